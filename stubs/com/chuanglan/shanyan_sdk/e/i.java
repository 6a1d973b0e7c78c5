// Stand-in for the Chuanglan (ShanYan) one-tap login SDK; obfuscated name kept as its caller uses it.
// ShanYanCustomInterface: a tap on a custom view of the one-tap page.
package com.chuanglan.shanyan_sdk.e;

import android.content.Context;
import android.view.View;

public interface i {
    void a(Context context, View view);
}
