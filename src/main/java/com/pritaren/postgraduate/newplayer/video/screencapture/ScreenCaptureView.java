/*
 * The two callbacks ScreenCapturePresenter uses to show a captured bitmap or hide the capture
 * layer.
 */
package com.pritaren.postgraduate.newplayer.video.screencapture;

import android.graphics.Bitmap;

import com.pritaren.postgraduate.newplayer.base.BaseView;

public interface ScreenCaptureView extends BaseView {

    void showCapture(Bitmap bitmap);

    void hideCapture();
}
