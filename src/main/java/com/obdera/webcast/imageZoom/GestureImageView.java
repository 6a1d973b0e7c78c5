package com.obdera.webcast.imageZoom;

public class GestureImageView {
}
