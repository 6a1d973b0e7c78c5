/*
 * Hands error creation to the strategy given at construction and reports whether that strategy has
 * switched lines; the strategy must not be null.
 */
package com.obdera.dlbizplayer.exception;

public class PlayerErrorDispatcher {
    private IPlayerErrorStrategy strategy;

    public PlayerErrorDispatcher(IPlayerErrorStrategy strategy) {
        this.strategy = strategy;
    }

    public Exception createError(String currentUrl, int currentSourceType, int what, int extra) {
        return strategy.createError(currentUrl, currentSourceType, what, extra);
    }

    /**
     * 当前是否已切换线路
     */
    public boolean isLineSwitching() {
        // Only SwitchLinePlayerErrorStrategy tracks lines, so any other strategy reports false.
        if(this.strategy instanceof SwitchLinePlayerErrorStrategy) {
            return ((SwitchLinePlayerErrorStrategy)this.strategy).hasSwitchedLine();
        }
        return false;
    }
}
