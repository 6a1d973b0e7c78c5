// Stand-in for the Chuanglan (ShanYan) one-tap login SDK, a sign-in service that cannot be had;
// obfuscated name kept as its caller uses it. OpenLoginAuthListener: the result of opening the one-tap page (1000 = shown).
package com.chuanglan.shanyan_sdk.e;

public interface h {
    void a(int code, String result);
}
