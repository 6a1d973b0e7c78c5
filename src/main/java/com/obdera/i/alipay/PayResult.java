/*
 * Reads the three answer fields out of the Alipay result map once, at construction, and exposes
 * them read-only.
 */
package com.obdera.i.alipay;

import java.util.Map;

/**
 * The Alipay SDK's answer (PayTask.payV2): its resultStatus ("9000" is paid), result and memo.
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    /**
     * A null map leaves all three fields null, and a missing key also gives null.
     */
    public PayResult(Map<String, String> rawResult) {
        if (rawResult == null) {
            return;
        }
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }

    public String getResult() {
        return result;
    }

    public String getMemo() {
        return memo;
    }
}
