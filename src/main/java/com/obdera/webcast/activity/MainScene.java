package com.obdera.webcast.activity;

public class MainScene {
}
