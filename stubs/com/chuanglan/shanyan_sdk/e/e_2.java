// Stand-in for the Chuanglan (ShanYan) one-tap login SDK, a sign-in service that cannot be had;
// obfuscated name kept as its caller uses it. InitListener: the SDK's init result (1022 = ready).
package com.chuanglan.shanyan_sdk.e;

public interface e_2 {
    void a(int code, String result);
}
