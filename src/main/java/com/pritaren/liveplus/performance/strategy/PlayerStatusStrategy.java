package com.pritaren.liveplus.performance.strategy;

import com.pritaren.liveplus.performance.strategy.bean.PlayerPERFCheckBean;

/**
 * A stutter while the player switches definition is expected and does not count.
 */
public class PlayerStatusStrategy implements IPerformanceStrategy {
    @Override
    public boolean isEffectiveBlock(PlayerPERFCheckBean bean) {
        return bean != null && !bean.isDefinitionSwitching();
    }
}
