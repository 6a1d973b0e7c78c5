/*
 * Reports whether the calling thread's Looper is the main Looper, that is, whether the caller is
 * on the UI thread.
 */
package com.obdera.baselib.util;

import android.os.Looper;

public class MainThreadUtils {

    //判断当前线程是否是主线程
    public static boolean isMainThread(){
        if(Looper.getMainLooper() == Looper.myLooper()){
            return true;
        }else {
            return false;
        }
    }
}
