package com.obdera.webcast.components;

public class FixGridLayout {
}
