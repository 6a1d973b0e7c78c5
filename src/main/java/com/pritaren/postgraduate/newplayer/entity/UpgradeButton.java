package com.pritaren.postgraduate.newplayer.entity;

/**
 * The upgrade offer shown under a free video's chapter list.
 */
public class UpgradeButton {

    public static class Upgrade {
    }
}
