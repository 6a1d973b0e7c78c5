/*
 * Stand-in for the Umeng analytics SDK (com.umeng.analytics), which can't be had here. An analytics
 * service is not rebuilt: the agent keeps the signed-in profile, the resumed page and the events it is
 * given in memory, and sends nothing.
 */
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MobclickAgent {

    public enum PageMode {
        AUTO, MANUAL, LEGACY_AUTO, LEGACY_MANUAL
    }

    private static final List<String> EVENTS = Collections.synchronizedList(new ArrayList<>());
    private static volatile String profile;
    private static volatile String resumed;
    private static volatile PageMode pageMode = PageMode.AUTO;

    public static void onResume(Context context) {
        resumed = context.getClass().getName();
    }

    public static void onPause(Context context) {
        resumed = null;
    }

    public static void onEvent(Context context, String eventId, Map<String, String> values) {
        EVENTS.add(eventId + (values == null ? new HashMap<>() : values));
    }

    public static void onProfileSignIn(String uid) {
        profile = uid;
    }

    public static void onProfileSignOff() {
        profile = null;
    }

    public static void setPageCollectionMode(PageMode mode) {
        pageMode = mode;
    }
}
