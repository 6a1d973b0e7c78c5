/*
 * Drives the viewer's link mic request: it shows the DLLiveLinkMicPop type chooser, checks runtime
 * permissions for the picked type, and only then hands the type to the
 * LiveChooseLinkMickTypeListener given to showLinkMicPopupWindow. Permission checks use the
 * Context passed to the constructor, which must be an Activity, while the popup is built with the
 * Context passed at show time. The apply, cancel and hang-up calls forward directly to the
 * DLLiveManager singleton, and unInit closes the popup and on one platform also hangs up.
 */
package com.obdera.dlliveuikit.pop.linkmic;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.view.View;

import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dllivesdk.listener.DLLiveResultCallBack;
import com.obdera.dllivesdk.util.LivePlatformUtil;
import com.obdera.dlliveuikit.permission.PlayerPermissionUtil;
import com.obdera.dlliveuikit.permission.listener.PermissionListener;
import com.obdera.live.uikit.R;
import com.pritaren.liveplus.util.AppUtil;

/**
 * 类描述：连麦功能处理类
 */
public class DLLinkMicHandler {

    /**
     * Built on first show and reused after that; hidePopup sets it back to null so the next show
     * builds a new one.
     */
    private DLLiveLinkMicPop linkMicPop;
    private Context mContext;
    private String mLinkMicType;
    private LiveChooseLinkMickTypeListener mListener;

    public DLLinkMicHandler(Context context) {
        this.mContext = context;
    }

    public void showLinkMicPopupWindow(Context context, LiveChooseLinkMickTypeListener listener, View view) {
        if (view == null) {
            return;
        }
        // Replaced on every show, and the permission callbacks read this field when they finish,
        // so the latest listener is the one called.
        mListener = listener;
        if (linkMicPop == null) {
            linkMicPop = new DLLiveLinkMicPop(context, liveLinkMickListener);
        }
        linkMicPop.showLeft(view);
    }

    public void hidePopup() {
        if (linkMicPop != null) {
            if (linkMicPop.isShowing()) {
                linkMicPop.dismiss();
            }
            linkMicPop = null;
        }
    }

    public void applyLinkMic(String type, DLLiveResultCallBack callback) {
        DLLiveManager.getInstance().applyLinkMic(type, callback);
    }

    public void cancelApplyLinkMic(DLLiveResultCallBack callback) {
        DLLiveManager.getInstance().cancelApplyLinkMic(callback);
    }

    public void hangUpLinkMic(DLLiveResultCallBack callback) {
        DLLiveManager.getInstance().hangUpLinkMic(callback);
    }

    /**
     * Hangs up with no callback only when LivePlatformUtil.isPlatformCC() is true; otherwise only
     * the popup is closed.
     */
    public void unInit() {
        hidePopup();
        if (LivePlatformUtil.isPlatformCC()) {
            DLLiveManager.getInstance().hangUpLinkMic(null);
        }
    }

    /**
     * 连麦监听
     */
    private LiveLinkMickListener liveLinkMickListener = new LiveLinkMickListener() {
        @Override
        public void onApplyLinkMick(String type) {
            // Without an Activity context the request is dropped and the listener is never called.
            if (mContext == null || !(mContext instanceof Activity)) {
                return;
            }
            Activity activity = (Activity) mContext;
            PlayerPermissionUtil.checkPermission(activity,
                    new PermissionListener() {
                        @Override
                        public void havePermission() {
                            // Type "1" comes from the video button in DLLiveLinkMicPop, so it also
                            // needs CAMERA after RECORD_AUDIO; any other type, such as "0" for
                            // audio, is applied with microphone permission alone.
                            if ("1".equals(type)) {
                                checkCameraPermission(activity, type);
                            } else {
                                if (mListener != null) {
                                    mListener.onApply(type);
                                }
                            }
                        }

                        @Override
                        public void requestPermissionFail() {

                        }

                    }, activity.getString(R.string.live_rtc_request_audio_title_permission,
                            AppUtil.getAppName(activity)),
                    activity.getString(R.string.live_rtc_request_audio_permission),
                    new String[]{Manifest.permission.RECORD_AUDIO});
        }

        // Second step for video: onApply fires only after both the audio check and the camera
        // check report permission.
        private void checkCameraPermission(final Activity activity, String type) {
            if (activity == null){
                return;
            }
            PlayerPermissionUtil.checkPermission(activity,
                    new PermissionListener() {
                        @Override
                        public void havePermission() {
                            if (mListener != null) {
                                mListener.onApply(type);
                            }
                        }

                        @Override
                        public void requestPermissionFail() {
                            if (!PlayerPermissionUtil.checkSinglePermission(activity, Manifest.permission.CAMERA)){
                            }
                        }

                    }, activity.getString(R.string.live_rtc_request_photo_title_permission,
                            AppUtil.getAppName(activity)),
                    activity.getString(R.string.live_rtc_request_camera_permission),
                    new String[]{Manifest.permission.CAMERA});
        }
    };
}
