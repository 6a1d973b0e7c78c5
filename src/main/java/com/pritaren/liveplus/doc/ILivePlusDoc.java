/*
 * Contract for a document layer: build its view, set a background color, release its resources and
 * save a snapshot to a file path.
 */
package com.pritaren.liveplus.doc;

import android.content.Context;
import android.view.View;

/**
 * 文档层
 */
public interface ILivePlusDoc {
  View inflateViews(Context context);

  void setDocBackgroundColor(int color);

  void onDestroy();

  /**
   * @param filePath 截屏文件路径
   */
  void onSnapShot(String filePath);
}
