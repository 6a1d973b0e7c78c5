package com.obdera.dlbizplayer.exception;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public interface IPlayerErrorStrategy {
    /**
     * Source-only retention and no members, so it is dropped at compile time and has no runtime
     * effect.
     */
    @Retention(RetentionPolicy.SOURCE)
    @interface PLAY_ERROR_STRATEGY_TYPE {
    }

    /**
     * 处理播放异常
     *
     * @param currentUrl        当前播放的url
     * @param currentSourceType 当前播放url对应的类型
     * @param what              what值
     * @param extra             extra值
     */
    Exception createError(String currentUrl, int currentSourceType, int what, int extra);
}
