package com.obdera.webcast.vo;

public class DrawTextVO {
}
