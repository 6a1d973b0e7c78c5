// Stand-in for the Alipay SDK's PayTask (com.alipay.sdk:alipaysdk-android), a billing SDK that can't be had.
// It never pays: payV2 answers "6001" (cancelled by the user) unless a test's own call sets another status.
package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

public class PayTask {
    private static volatile String testResultStatus;

    public PayTask(Activity activity) {
    }

    /** Only for tests: the resultStatus the next payV2 calls answer (null restores the unpaid answer). */
    public static void setResultStatusForTest(String resultStatus) {
        testResultStatus = resultStatus;
    }

    public Map<String, String> payV2(String orderInfo, boolean showLoading) {
        String status = testResultStatus != null ? testResultStatus : "6001";
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", status);
        result.put("result", "");
        result.put("memo", "6001".equals(status) ? "cancelled" : "");
        return result;
    }
}
