// Stand-in for the JD pay SDK's JDPayAuthor (com.jdpaysdk), a billing SDK that can't be had.
// A payment never goes through: like the real SDK it hands the calling activity onActivityResult with result
// code 1024 and jdpay_Result {"payStatus":"JDP_PAY_CANCEL"}.
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class JDPayAuthor {
    public static final int JDPAY_RESULT_CODE = 1024;

    public void author(final Activity activity, String orderId, String merchant, String appKey, String signData,
                       String extraInfo) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent().putExtra("jdpay_Result",
                        "{\"payStatus\":\"JDP_PAY_CANCEL\",\"errorCode\":\"\"}");
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(activity, JDPAY_RESULT_CODE, JDPAY_RESULT_CODE, data);
                } catch (Exception ignored) {
                }
            }
        });
    }
}
