// Stand-in for the Chuanglan (ShanYan) one-tap login SDK, a sign-in service that cannot be had;
// obfuscated name kept as its caller uses it. GetPhoneInfoListener: the pre-fetch result (1022 = a number is ready).
package com.chuanglan.shanyan_sdk.e;

public interface d_2 {
    void a(int code, String result);
}
