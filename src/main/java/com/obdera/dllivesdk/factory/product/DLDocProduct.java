/*
 * Contract for a document display component that exposes its view, sets a background color, saves
 * a snapshot to a file path and releases itself.
 */
package com.obdera.dllivesdk.factory.product;

import android.view.View;

public interface DLDocProduct {
  View getDLDocView();

  void setDocBackgroundColor(int color);

  /** 进行文档快照 */
  void docSnapShot(String filePath);

  void release();
}
