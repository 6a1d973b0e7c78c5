// Stand-in for the Chuanglan (ShanYan) one-tap login SDK; obfuscated name kept as its caller uses it.
// ActionListener: user actions on the one-tap page (type, code, message).
package com.chuanglan.shanyan_sdk.e;

public interface a_2 {
    void a(int type, int code, String message);
}
