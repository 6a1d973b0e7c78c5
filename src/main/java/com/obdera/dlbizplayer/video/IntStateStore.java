/*
 * Keeps int values under int keys in a HashMap, and getInstance hands out one shared store. get
 * returns 0 for a missing key, so a stored 0 cannot be told apart from an absent one.
 */
package com.obdera.dlbizplayer.video;

import java.util.HashMap;

/**
 * 临时保存数据
 */
public class IntStateStore {
    private HashMap<Integer, Integer> values;

    private static final class InstanceHolder {
        private static final IntStateStore INSTANCE = new IntStateStore();
    }

    public static IntStateStore getInstance() {
        return InstanceHolder.INSTANCE;
    }

    /**
     * The constructor is public, so a store made with new has its own map and does not share data
     * with getInstance.
     */
    public IntStateStore() {
        values = new HashMap<>();
    }

    public void put(int key, int value) {
        values.put(key, value);
    }

    public int get(int key) {
        if (values.containsKey(key)) {
            return values.get(key);
        } else {
            return 0;
        }
    }

    public void remove(int key) {
        if (values.containsKey(key)) {
            values.remove(key);
        }
    }

}
