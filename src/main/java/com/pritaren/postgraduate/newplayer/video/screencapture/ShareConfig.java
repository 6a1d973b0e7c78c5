/*
 * Model for ScreenCapturePresenter that supplies the WeChat app id passed to WeChatShare.
 */
package com.pritaren.postgraduate.newplayer.video.screencapture;

import com.pritaren.postgraduate.newplayer.base.BaseModel;

public interface ShareConfig extends BaseModel {
    String getWxAppId();
}
