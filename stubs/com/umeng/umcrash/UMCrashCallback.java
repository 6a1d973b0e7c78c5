/*
 * Stand-in for the Umeng crash SDK (com.umeng.umcrash), which can't be had here: the callback whose text
 * goes with a crash report.
 */
package com.umeng.umcrash;

public interface UMCrashCallback {
    String onCallback();
}
