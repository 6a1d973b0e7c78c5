/*
 * Lets the first stutter through, then rejects every stutter for five minutes after it. The window
 * uses wall-clock time, is kept per instance, and ignores the bean.
 */
package com.pritaren.liveplus.performance.strategy;

import com.pritaren.liveplus.performance.strategy.bean.PlayerPERFCheckBean;

/**
 * At most one stutter counts in five minutes.
 */
public class MinuteFiveStrategy implements IPerformanceStrategy {
    private static final long FIVE_MINUTES = 5 * 60 * 1000L;
    private long lastEffective = -1;

    @Override
    public boolean isEffectiveBlock(PlayerPERFCheckBean bean) {
        long now = System.currentTimeMillis();
        // -1 means nothing has been accepted yet. For example, after one is accepted at t, a
        // stutter at t+299999 ms is rejected, and one at t+300000 ms is accepted and starts a new
        // window.
        if (lastEffective >= 0 && now - lastEffective < FIVE_MINUTES) {
            return false;
        }
        lastEffective = now;
        return true;
    }
}
