/*
 * Holds TIMER_TYPE, an empty annotation with source retention, so the compiler discards it.
 */
package com.obdera.dlplayer.base;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 常量基类
 */
public interface BaseConstant {

    @Retention(RetentionPolicy.SOURCE)
    @interface TIMER_TYPE {
    }
}
