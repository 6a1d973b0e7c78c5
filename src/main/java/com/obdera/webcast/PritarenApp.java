package com.obdera.webcast;

public class PritarenApp {
}
