// Stand-in for the JD pay SDK's JDPayAuthor (com.jdpaysdk), a billing SDK that can't be had.
// A payment never goes through: like the real SDK it hands the calling activity onActivityResult with result
// code 1024 and jdpay_Result {"payStatus":"JDP_PAY_CANCEL"}, unless a test's own call sets another status.
package com.jdpaysdk.author;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class JDPayAuthor {
    public static final int JDPAY_RESULT_CODE = 1024;
    private static volatile String testPayStatus;

    /** Only for tests: the payStatus the next payments answer (null restores JDP_PAY_CANCEL). */
    public static void setPayStatusForTest(String payStatus) {
        testPayStatus = payStatus;
    }

    public void author(final Activity activity, String orderId, String merchant, String appKey, String signData,
                       String extraInfo) {
        final String status = testPayStatus != null ? testPayStatus : "JDP_PAY_CANCEL";
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent().putExtra("jdpay_Result",
                        "{\"payStatus\":\"" + status + "\",\"errorCode\":\"\"}");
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
