package com.obdera.webcast;

public class Common {
}
