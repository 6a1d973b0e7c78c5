package com.pritaren.liveplus.performance.strategy;

import com.pritaren.liveplus.performance.strategy.bean.PlayerPERFCheckBean;

/**
 * A stutter counts only while the class is on ("start").
 */
public class ClassStatusStrategy implements IPerformanceStrategy {
    @Override
    public boolean isEffectiveBlock(PlayerPERFCheckBean bean) {
        return bean != null && "start".equals(bean.getClassStatus());
    }
}
