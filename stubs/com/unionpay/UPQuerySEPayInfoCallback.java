// Stand-in for the UnionPay SDK (com.unionpay), a billing SDK that can't be had: the callback of getSEPayInfo.
package com.unionpay;

import android.os.Bundle;

public interface UPQuerySEPayInfoCallback {
    void onResult(String seName, String seType, int cardNumbers, Bundle extra);

    void onError(String seName, String seType, String errorCode, String errorDesc);
}
