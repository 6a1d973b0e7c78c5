// Stand-in for the Weibo SDK's SSO handler (com.sina.weibo.sdk, a sign-in service that cannot be
// had), under the obfuscated name its caller uses. No Weibo screen is ever opened, so there is no
// authorisation result to hand back.
package com.sina.weibo.sdk.a.a;

import android.content.Intent;

public class a_2 {
    /** authorizeCallBack: handles the result of the Weibo authorisation screen. */
    public void a(int requestCode, int resultCode, Intent data) {
    }
}
