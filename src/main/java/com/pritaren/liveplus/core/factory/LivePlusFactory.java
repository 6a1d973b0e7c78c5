package com.pritaren.liveplus.core.factory;

import com.pritaren.liveplus.core.modular.LivePlusBoardModular;
import com.pritaren.liveplus.core.modular.LivePlusIMModular;
import com.pritaren.liveplus.core.modular.LivePlusRTCModular;

/**
 * Java工厂类
 */

public abstract class LivePlusFactory {

    /**
     * 获取 RTC 模块
     */
    public abstract LivePlusRTCModular dlRTCModular();

    /**
     * 获取 IM 模块
     */
    public abstract LivePlusIMModular dlIMModular();

    /**
     * 获取 Board 模块
     */
    public abstract LivePlusBoardModular dlBoardModular();
}
