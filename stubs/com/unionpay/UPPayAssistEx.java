// Stand-in for the UnionPay SDK's UPPayAssistEx (com.unionpay), a billing SDK that can't be had.
// No phone pay (SE) channel is present, and a payment never goes through: like the real plugin it hands the
// calling activity onActivityResult(10, RESULT_CANCELED, pay_result) with "cancel".
package com.unionpay;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.reflect.Method;

public class UPPayAssistEx {
    public static final int PLUGIN_VALID = 0;
    public static final int PLUGIN_NOT_FOUND = -1;
    static final int REQUEST_CODE = 10;

    public static int getSEPayInfo(Context context, final UPQuerySEPayInfoCallback callback) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                callback.onError("", "", "01", "no SE pay channel");
            }
        });
        return UPSEInfoResp.SUCCESS;
    }

    public static int startPay(Context context, String spId, String sysProvider, String orderInfo, String mode) {
        return deliver(context);
    }

    public static int startSEPay(Context context, String spId, String sysProvider, String orderInfo, String mode,
                                 String seType) {
        return deliver(context);
    }

    private static int deliver(final Context context) {
        if (!(context instanceof Activity)) {
            return PLUGIN_NOT_FOUND;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                Intent data = new Intent().putExtra("pay_result", "cancel");
                try {
                    Method m = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
                    m.setAccessible(true);
                    m.invoke(context, REQUEST_CODE, Activity.RESULT_CANCELED, data);
                } catch (Exception ignored) {
                }
            }
        });
        return PLUGIN_VALID;
    }
}
