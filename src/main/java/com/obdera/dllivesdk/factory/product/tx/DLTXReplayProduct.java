/*
 * Implements the replay product by sending login to DLLivePlusReplayManager and playback control
 * to an injected DLReplayVideoView. A successful online login copies the session's PDF, chat and
 * intro-URL values into the shared room info held by DLReplayManager. The hasPdfView, hasChatView,
 * replayTitle and replayInfoDesc getters later read that room info back. The room, replay and user
 * IDs saved by startLogin are reused by updateSDKCheck. Playback methods do nothing, or return
 * neutral defaults, until setReplayVideoView is called and again after release.
 */
package com.obdera.dllivesdk.factory.product.tx;

import android.text.TextUtils;

import com.obdera.dllivesdk.DLLiveEngine;
import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.dllivesdk.R;
import com.obdera.dllivesdk.baseView.DLDocView;
import com.obdera.dllivesdk.baseView.DLReplayVideoView;
import com.obdera.dllivesdk.entry.DLReplayLoginInfo;
import com.obdera.dllivesdk.entry.DLRoomInfo;
import com.obdera.dllivesdk.factory.product.DLReplaySDKProduct;
import com.obdera.dllivesdk.listener.DLCheckSDKUpdateCallback;
import com.obdera.dllivesdk.listener.DLLoginListener;
import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.core.entity.LivePlusReplayInfo;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusUpdateCheckCallback;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.pritaren.liveplus.core.manager.DLLivePlusReplayManager;

import java.io.File;

public class DLTXReplayProduct implements DLReplaySDKProduct {
    /**
     * Set through setReplayVideoView. It is null before that and after release, and then every
     * playback call does nothing or returns a default.
     */
    private DLReplayVideoView mDLReplayVideoView;
    private DLDocView mDLDocView;

    /**
     * Captured in startLogin once the null checks pass, then passed to updateSDKCheck. All three
     * stay null until such a login runs.
     */
    private String roomID, replayId, userID;

    @Override
    public void startLogin(DLReplayLoginInfo replayLoginInfo, DLLoginListener dlLoginListener) {
        // Reports loginError to dlLoginListener, when one is given, and returns.
        if (replayLoginInfo == null || DLLiveEngine.getInstance().getContext() == null) {
            if (dlLoginListener != null) {
                dlLoginListener.loginError(new Exception("login info or context is null"));
            }
            return;
        }
        // The IDs are stored before the request is sent, so they hold the latest attempt even if
        // that login later fails.
        roomID = replayLoginInfo.getRoomID();
        replayId = replayLoginInfo.getReplayId();
        userID = replayLoginInfo.getUserID();

        LivePlusReplayInfo livePlusReplayInfo = new LivePlusReplayInfo();
        livePlusReplayInfo.setRoomID(roomID);
        livePlusReplayInfo.setReplayId(replayId);
        livePlusReplayInfo.setUserID(userID);
        livePlusReplayInfo.setAccessId(replayLoginInfo.getAccessId());
        livePlusReplayInfo.setAccessKey(replayLoginInfo.getAccessKey());
        livePlusReplayInfo.setSupportEncrypt(true);//使用加密PPT
        // The request is asynchronous: startLogin returns at once, and the outcome reaches
        // dlLoginListener only through this callback.
        DLLivePlusReplayManager.getInstance().getLivePlusPlayBack(DLLiveEngine.getInstance().getContext(), livePlusReplayInfo, new OnLivePlusResultCallback<String>() {
            @Override
            public void onSuccess(int i, String s) {
                // Only SUCCESS_CODE updates the room info and reports loginSuccess.
                if (i == LivePlusCode.SUCCESS_CODE) {
                    // The shared room info is read, changed in place and stored back, so other
                    // fields such as the title keep their earlier values.
                    DLRoomInfo roomInfo = DLReplayManager.getInstance().getRoomInfo();
                    roomInfo.setHasPdf(DLLivePlusReplayManager.getInstance().hasPdfView());
                    roomInfo.setHasChat(DLLivePlusReplayManager.getInstance().hasChatView());
                    roomInfo.setInfoDesc(DLLivePlusReplayManager.getInstance().introduceUrl());
                    DLReplayManager.getInstance().setDLRoomInfo(roomInfo);
                    if (dlLoginListener != null) {
                        dlLoginListener.loginSuccess();
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (dlLoginListener != null) {
                    // The code and message are joined into a single exception message for the
                    // listener.
                    dlLoginListener.loginError(new Exception(code + msg));
                }
            }
        });
    }

    @Override
    public void startLocalLogin(String localZipPath, String targetPath, DLLoginListener dlLoginListener) {
        // Local login makes no network call. It only checks that targetPath is non-empty and
        // exists on disk.
        if (TextUtils.isEmpty(targetPath)) {
            if (dlLoginListener != null) {
                String desc = DLLiveEngine.getInstance().getContext().getString(R.string.local_login_path_empty);
                dlLoginListener.loginError(new Exception(desc));
            }
            return;
        }
        // File.exists is true for directories as well as files, so an existing unpack folder
        // counts as success.
        File file = new File(targetPath);
        if (file.exists()) {
            if (dlLoginListener != null) {
                dlLoginListener.loginSuccess();
            }
        } else {
            if (dlLoginListener != null) {
                String desc = DLLiveEngine.getInstance().getContext().getString(R.string.local_login_no_exits);
                dlLoginListener.loginError(new Exception(desc));
            }
        }
    }

    @Override
    public void setReplayVideoView(DLReplayVideoView dlReplayVideoView) {
        mDLReplayVideoView = dlReplayVideoView;
    }

    @Override
    public void setDocView(DLDocView dlDocView) {
        mDLDocView = dlDocView;
    }

    @Override
    public boolean hasPdfView() {
        // Reports the flag stored by the last successful startLogin. Before that, it is whatever
        // the shared room info already held.
        return DLReplayManager.getInstance().getRoomInfo().isHasPdf();
    }

    @Override
    public boolean hasChatView() {
        return DLReplayManager.getInstance().getRoomInfo().isHasChat();
    }

    @Override
    public String replayTitle() {
        return DLReplayManager.getInstance().getRoomInfo().getRoomTitle();
    }

    @Override
    public String replayInfoDesc() {
        return DLReplayManager.getInstance().getRoomInfo().getInfoDesc();
    }

    @Override
    public boolean unZipVideo(String downloadId, String zipFile, String unzipPath) {
        try {
            // The unzip runs synchronously and blocks the calling thread until it ends. Any
            // exception is printed and turned into a false result.
            DLLivePlusReplayManager.getInstance().unZipVideoByFileSync(zipFile, unzipPath);
            return true;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    @Override
    public void updateSDKCheck(DLCheckSDKUpdateCallback dlCheckSDKUpdateCallback) {
        // Sends the IDs saved by the most recent startLogin, which are null if no login has run.
        DLLivePlusICManager.getInstance().sdkUpdateCheck(roomID, replayId, userID, new OnLivePlusUpdateCheckCallback() {
            @Override
            public void onNeedUpdate(boolean b, String s) {
                if (dlCheckSDKUpdateCallback != null) {
                    dlCheckSDKUpdateCallback.sdkUpdateCheck(b, s);
                }
            }
        });
    }

    @Override
    public boolean isPlaying() {
        if (mDLReplayVideoView != null) {
            return mDLReplayVideoView.playing();
        }
        return false;
    }

    @Override
    public void start() {
        if (mDLReplayVideoView != null) {
            mDLReplayVideoView.start();
        }
    }

    @Override
    public void pause() {
        if (mDLReplayVideoView != null) {
            mDLReplayVideoView.pause();
        }
    }

    @Override
    public void resume() {
        if (mDLReplayVideoView != null) {
            mDLReplayVideoView.resume();
        }
    }

    @Override
    public void stop() {
        if (mDLReplayVideoView != null) {
            mDLReplayVideoView.stop();
        }
    }

    @Override
    public void release() {
        // The video view is released before the doc view. Both fields are nulled, so a second
        // release, or any later playback call, finds null and does nothing.
        if (mDLReplayVideoView != null) {
            mDLReplayVideoView.release();
            mDLReplayVideoView = null;
        }
        if (mDLDocView != null) {
            mDLDocView.release();
            mDLDocView = null;
        }
    }

    @Override
    public void retryReplay(long milliseconds, boolean resetInfo) {
        if (mDLReplayVideoView != null) {
            mDLReplayVideoView.retryReplay(milliseconds, resetInfo);
        }
    }

    @Override
    public void seekTo(int msec) {
        if (mDLReplayVideoView != null) {
            mDLReplayVideoView.seekTo(msec);
        }
    }

    @Override
    public void setSpeed(float speed) {
        // A speed of 0 is treated as normal speed, so setSpeed(0) sends 1.0 to the view. Every
        // other value, negatives included, passes through unchanged.
        if (speed == 0) {
            speed = 1f;
        }
        if (mDLReplayVideoView != null) {
            mDLReplayVideoView.setSpeed(speed);
        }
    }

    @Override
    public float getSpeed() {
        if (mDLReplayVideoView != null) {
            return mDLReplayVideoView.getSpeed();
        }
        // With no view attached this returns 1x, the same value setSpeed substitutes for 0.
        return 1f;
    }

    @Override
    public long getPlayerDuration() {
        if (mDLReplayVideoView != null) {
            return mDLReplayVideoView.getPlayerDuration();
        }
        // Duration and current position both read 0 while no view is attached.
        return 0;
    }

    @Override
    public long getPlayerCurrentPosition() {
        if (mDLReplayVideoView != null) {
            return mDLReplayVideoView.getPlayerCurrentPosition();
        }
        return 0;
    }
}
