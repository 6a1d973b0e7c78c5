/*
 * No-argument callback fired when the user gives feedback in the live room.
 */
package com.obdera.dlliveuikit.listener;

/**
 * desc : 反馈监听
 */
public interface DLLiveStreamFeedbackListener {

    void onFeedback();

}
