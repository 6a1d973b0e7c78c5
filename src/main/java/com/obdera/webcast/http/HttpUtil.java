package com.obdera.webcast.http;

public class HttpUtil {
}
