package com.pritaren.postgraduate.app.webbridge;

/**
 * A setting switch and the status number the server keeps for it: 1 on, 0 off.
 */
public class StatusConverter {
    public static final int ON = 1;
    public static final int OFF = 0;

    public static int toStatus(boolean on) {
        return on ? ON : OFF;
    }

    public static int toSwitchValue(boolean on) {
        return toStatus(on);
    }

    public static boolean convert(int status) {
        return status == ON;
    }
}
