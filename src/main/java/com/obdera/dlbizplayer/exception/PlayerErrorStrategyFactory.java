/*
 * Returns a new strategy on each call: type 2 switches lines, while 1 and any other value give the
 * default.
 */
package com.obdera.dlbizplayer.exception;

public class PlayerErrorStrategyFactory {
    public static IPlayerErrorStrategy createStrategy(int strategyType) {
        switch (strategyType) {
            case 1:
                return new DefaultPlayerErrorStrategy();
            case 2:
                return new SwitchLinePlayerErrorStrategy();
            default:
                return new DefaultPlayerErrorStrategy();
        }
    }
}
