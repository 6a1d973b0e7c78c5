package com.obdera.webcast.domain;

public class DrawInfo {
}
