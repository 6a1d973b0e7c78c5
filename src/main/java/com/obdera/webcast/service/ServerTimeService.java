package com.obdera.webcast.service;

public class ServerTimeService {
}
