// Stand-in for the UnionPay SDK (com.unionpay), a billing SDK that can't be had: return codes of getSEPayInfo.
package com.unionpay;

public class UPSEInfoResp {
    public static final int SUCCESS = 0;
    public static final int PARAM_ERROR = -1;
}
