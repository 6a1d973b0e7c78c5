/*
 * Holds ErrorType, an annotation with no members that is kept only in source code.
 */
package com.obdera.player;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * 播放错误类型
 */
public interface PlayerConstant {

    @Retention(RetentionPolicy.SOURCE)
    @interface ErrorType {}
}
