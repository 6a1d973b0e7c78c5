// Stand-in for the Chuanglan (ShanYan) one-tap login SDK, a sign-in service that cannot be had;
// obfuscated name kept as its caller uses it. OneKeyLoginListener: the one-tap result (1000 = token in the JSON result, 1011 = back pressed).
package com.chuanglan.shanyan_sdk.e;

public interface g {
    void a(int code, String result);
}
