package com.obdera.baselib.util;

/**
 * 判断屏幕方向 under this name (the one type is OrientationUtils).
 */
public class OrientationUtil extends OrientationUtils {
}
