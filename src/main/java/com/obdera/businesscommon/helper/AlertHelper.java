/*
 * Shows a plain dialog with a title and a message, and does nothing when the message is empty or
 * the context is null.
 */
package com.obdera.businesscommon.helper;

import android.app.AlertDialog;
import android.content.Context;
import android.text.TextUtils;

/**
 * 常用弹窗
 */

public class AlertHelper {

  /**
   * 显示消息
   */
  public static void showAlertDialog(Context context, String title, String message) {
    if (TextUtils.isEmpty(message) | context == null)
      return;
    try {
      new AlertDialog.Builder(context).setTitle(title).setMessage(message)
          .setPositiveButton(null, null).setNegativeButton(null, null).show();
    } catch (Exception e) {
      e.printStackTrace();
    }
  }
}
