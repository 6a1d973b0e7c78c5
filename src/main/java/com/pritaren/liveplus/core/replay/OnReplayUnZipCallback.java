/*
 * Callback pair reporting either the unpacked replay record bean or a failure message.
 */
package com.pritaren.liveplus.core.replay;

import com.pritaren.liveplus.core.entity.LivePlusRecordUnzipBean;

public interface OnReplayUnZipCallback {
  void onSuccess(LivePlusRecordUnzipBean bean);

  void onFail(String errorMsg);
}
