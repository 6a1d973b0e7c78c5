/*
 * Passes an activity result on to ssoHandler when it is set; with no handler, it does nothing.
 */
package com.obdera.dllogin.presenter;

import android.content.Intent;

/**
 * Function：微博登录授权结果回调<br>
 */

public class WeiboLoginHelper {

  private com.sina.weibo.sdk.a.a.a_2 ssoHandler;

  public void onActivityResult(int requestCode, int resultCode, Intent data) {
    if (ssoHandler != null) {
      ssoHandler.a(requestCode, resultCode, data);
    }
  }
}
