package com.pritaren.liveplus.performance.strategy;

import com.pritaren.liveplus.performance.strategy.bean.PlayerPERFCheckBean;

/**
 * One rule that decides whether a player stutter is worth reporting.
 */
public interface IPerformanceStrategy {
    boolean isEffectiveBlock(PlayerPERFCheckBean bean);
}
