package com.pritaren.postgraduate.home.utils;

/**
 * The screen helpers under the home package's name: the same as the IM UI library's ScreenUtils.
 */
public class ScreenUtils extends cdel.com.imcommonuilib.util.ScreenUtils {
}
