/*
 * Audio-side singleton of the business player manager, driven by DLAudioService. It installs an
 * error dispatcher when constructed and reports playback to the controller's callback through
 * onPlay before resuming or resizing. It hands pending study records over through
 * startRecordSubmit when the service stops or its task is removed. Several hooks are left empty
 * here.
 */
package com.obdera.dlbizplayer.audio;

import android.os.RemoteException;

import com.obdera.dlbizplayer.base.BaseBizPlayerManager;
import com.obdera.dlbizplayer.exception.PlayerErrorDispatcher;
import com.obdera.dlbizplayer.exception.PlayerErrorStrategyFactory;
import com.obdera.dlplayer.base.BaseAudioPlayerViewController;
import com.obdera.dlplayer.domain.PlayerItem;

public class BizAudioPlayerManager extends BaseBizPlayerManager<BaseAudioPlayerViewController> {

    public static BizAudioPlayerManager getInstance() {
        return Holder.INSTANCE;
    }

    @Override
    public boolean isPlaying() {
        // Always reports not playing, whatever the underlying player's state.
        return false;
    }

    @Override
    public void setPlayerController(BaseAudioPlayerViewController playerController) {
        super.setPlayerController(playerController);

    }

    @Override
    public void onPlayerPosition(int i) {

    }


    @Override
    public void setSpeedForItem(int position, float speed) {
        super.setSpeedForItem(position, speed);
    }

    private static final class Holder {
        private static final BizAudioPlayerManager INSTANCE = new BizAudioPlayerManager();
    }

    /**
     * Private so that Holder's instance is the only one; the strategy number is passed to the
     * factory as is.
     */
    private BizAudioPlayerManager() {
        // 注册错误策略
        errorHelper = new PlayerErrorDispatcher(PlayerErrorStrategyFactory.createStrategy(1));
    }

    @Override
    public void setSizeScale(int videoWidth, int videoHeight, float videoRatio) {
        // onPlay is sent before the superclass handles the new size; a RemoteException from the
        // callback is printed and does not stop the resize.
        if (isPlayerControllerNotNull() && getPlayerController().getCallback() != null) {

            try {
                getPlayerController().getCallback().onPlay();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        super.setSizeScale(videoWidth, videoHeight, videoRatio);
    }

    @Override
    public void resume() {
        // Same notification as in setSizeScale, sent before the superclass resumes.
        if (isPlayerControllerNotNull() && getPlayerController().getCallback() != null) {

            try {
                getPlayerController().getCallback().onPlay();
            } catch (RemoteException e) {
                e.printStackTrace();
            }
        }
        super.resume();
    }

    @Override
    public void showSrtForPosition(int position) {

    }

    @Override
    public void setMuted(boolean muted) {

    }

    @Override
    public void setCurrentItem(PlayerItem item) {
        // Changing the item only closes out the current study record; the superclass is not
        // called.
        if (this.studyRecorder != null) {
            this.studyRecorder.onPlayEnd();
        }
    }

    /**
     * Package-private for DLAudioService: listener gets onStop before the study recorder ends the
     * record, and each step is skipped if its object is null.
     */
    void startRecordSubmit() {
        if (listener != null) {
            listener.onStop();
        }
        if (this.studyRecorder != null) {
            this.studyRecorder.onPlayEnd();
        }
    }
}
