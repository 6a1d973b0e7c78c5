/*
 * String keys for live-session values, kept together as constants in an interface that has no
 * behavior.
 */
package com.obdera.dlliveuikit.contants;

public interface DLLiveInfoConstants {
    String HAS_PAPER = "hasPaper";
    String HAS_BIND = "hasBind";
    String LAST_TIME_POINT = "lastTimePoint";
    String TRACE_RESULT = "traceResult";
    String CODE_KEY = "YOUR_CODE_KEY";
}
