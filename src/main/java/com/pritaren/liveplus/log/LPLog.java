/*
 * Debug-gated wrapper over android.util.Log: nothing is written until init(true) is called, and
 * null content is replaced by an empty string before it reaches Log.
 */
package com.pritaren.liveplus.log;

import android.util.Log;

/**
 * 说明：liveplus日志内部处理
 */

public class LPLog {
    private static boolean isDebug = false;

    public static void init(boolean debug){
        isDebug = debug;
    }

    public static void d(String tag, String content){
        if(isDebug){
            Log.d(tag, content == null ? "" : content);
        }
    }

    /**
     * Upper-case variants check the flag and then delegate to the lower-case method of the same
     * level, which checks it again.
     */
    public static void D(String tag, String content){
        if(isDebug){
            d(tag, content);
        }
    }

    public static void i(String tag, String content){
        if(isDebug){
            Log.i(tag, content == null ? "" : content);
        }
    }

    public static void I(String tag, String content){
        if(isDebug){
            i(tag, content);
        }
    }

    public static void e(String tag, String content){
        if(isDebug){
            Log.e(tag, content == null ? "" : content);
        }
    }

    public static void E(String tag, String content){
        if(isDebug){
            e(tag, content);
        }
    }

}
