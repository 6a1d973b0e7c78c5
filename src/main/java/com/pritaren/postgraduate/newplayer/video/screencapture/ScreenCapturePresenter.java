/*
 * Turns a granted screen-capture result into a saved PNG and shares it. handleCaptureResult runs
 * ScreenCapture, writes the bitmap under DCIM with a timestamped name, reloads it and hands it to
 * the view. shareCapture sends the file at capturePath (set here or by the Activity for a
 * preloaded image) through WeChatShare, using the app id from the ShareConfig model. closeCapture
 * resumes the shared player controller.
 */
package com.pritaren.postgraduate.newplayer.video.screencapture;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.text.TextUtils;

import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlplayer.util.PlayerUtil;
import com.obdera.share.WeChatShare;
import com.pritaren.postgraduate.bitmap.BitmapUtils;
import com.pritaren.postgraduate.newplayer.util.ScreenCapture;
import com.pritaren.postgraduate.newplayer.base.BasePresenter;

import java.io.File;

public class ScreenCapturePresenter extends BasePresenter<ScreenCaptureView, ShareConfig> {
    public String capturePath;

    @Override
    public void initModel() {
        model = new ShareConfigImpl();
    }

    public void handleCaptureResult(int resultCode, Intent data) {
        // Without a context or view there is nowhere to save or show the capture, so nothing
        // starts.
        if (context == null || view == null) {
            return;
        }
        new ScreenCapture(resultCode, data).startCapture(new ScreenCapture.CaptureCallback() {
            @Override
            public void onCaptured(Bitmap bitmap) {
                if (bitmap != null){
                    // The name is a fixed prefix plus the current milliseconds, e.g. at 123 ms it
                    // is DCIM/examplecorp123.png.
                    capturePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getAbsolutePath() +
                    File.separator + "examplecorp" + System.currentTimeMillis() + ".png";
                    BitmapUtils.saveBitmap(context,bitmap,capturePath);
                    Bitmap temp = BitmapUtils.loadBitmap(capturePath);
                    view.showCapture(temp);
                } else {
                    // A null bitmap hides the capture layer instead of showing an empty one.
                    view.hideCapture();
                }
            }
        });
    }

    public void shareCapture(final int scene) {
        // Nothing is shared when there is no path yet or the file is missing.
        if (TextUtils.isEmpty(capturePath)) return;
        File file = new File(capturePath);
        if (!file.exists()) return;
        if (context == null) return;
        WeChatShare weChatShare = new WeChatShare(PlayerUtil.getActivity(context), model.getWxAppId());
        weChatShare.shareImage(scene, capturePath, 150, 70);
    }

    public void closeCapture() {
        // The player resumes only if a controller was set on the manager, for example by
        // playWareList.
        if (BizVideoPlayerManager.getInstance().getPlayerController() != null)
            BizVideoPlayerManager.getInstance().getPlayerController().resumePlay();
    }
}
