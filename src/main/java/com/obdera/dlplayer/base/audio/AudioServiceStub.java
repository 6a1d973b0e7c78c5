/*
 * Implements the server side of the AIDL audio interface inside the playback service: each binder
 * call looks up the service's playerController and forwards to one controller method, several of
 * them under a different name than the AIDL method. The service is held through a WeakReference,
 * so the binder does not keep it reachable. Once the service is collected or its controller is
 * null, calls log a warning and return fixed fallbacks such as 0, null, -1, true or 1.0f. Only
 * setPlaylist talks to the service itself rather than to the controller.
 */
package com.obdera.dlplayer.base.audio;

import android.os.RemoteException;

import com.obdera.dlplayer.AudioAidlInterface;
import com.obdera.dlplayer.AudioCallback;
import com.obdera.dlplayer.PlayerSettings;
import com.obdera.dlplayer.base.BaseAudioPlayerViewController;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.domain.PlayerViewItem;
import com.obdera.player.PlayerLog;

import java.lang.ref.WeakReference;
import java.util.List;

/**
 * IAudioServiceStub，提供ServiceBinder
 * <p>
 * 对外方法以及Binder实现，是调用者通过Binder调用服务的入口
 */
public class AudioServiceStub<T extends BaseAudioService> extends AudioAidlInterface.AudioAidlStub {
    /**
     * Never reassigned; getPlayerController dereferences it anew on every call.
     */
    private WeakReference<T> serviceRef;

    public AudioServiceStub(T service) {
        serviceRef = new WeakReference<>(service);
    }

    @Override
    public void setPlaylist(List<PlayerItem> items, int playIndex) throws RemoteException {
        // Works without a controller: only the service must still be reachable, and the items and
        // index go unchanged to its playList.
        T service = serviceRef.get();
        if (service != null) {
            service.playList(items, playIndex);
        }
    }

    @Override
    public void play() throws RemoteException {
        if (!isPlayerControllerNull()) {
            getPlayerController().startPlayback();
        }
    }

    @Override
    public void pause() throws RemoteException {
        if (!isPlayerControllerNull()) {
            getPlayerController().pausePlayback();
        }
    }

    @Override
    public void stop() {
        if (!isPlayerControllerNull()) {
            getPlayerController().stopPlayback();
        }
    }

    @Override
    public void selectIndex(int position) {
        if (!isPlayerControllerNull()) {
            getPlayerController().seekTo(position);
        }
    }

    @Override
    public void next() {
        if (!isPlayerControllerNull()) {
            getPlayerController().playNextMediaFile();
        }
    }

    @Override
    public void previous() {
        if (!isPlayerControllerNull()) {
            getPlayerController().playPreMediaFile();
        }
    }

    @Override
    public void release() throws RemoteException {
        if (!isPlayerControllerNull()) {
            getPlayerController().release();
        }
    }

    @Override
    public boolean switchMode(boolean isReader) {
        // Short-circuit: false without a controller, otherwise whatever setMute(isReader) returns.
        return !isPlayerControllerNull() && getPlayerController().setMute(isReader);
    }


    @Override
    public float getSpeed() throws RemoteException {
        return (!isPlayerControllerNull()) ? getPlayerController().getSpeed() : 1.0f;
    }

    @Override
    public void setMuted(boolean muted) throws RemoteException {
        if (isPlayerControllerNull()) {
            return;
        }

        // The AIDL muted flag is handed to setSwitchSpeedSingleEffective; this method changes no
        // mute state.
        getPlayerController().setSwitchSpeedSingleEffective(muted);
    }

    @Override
    public void setSpeed(float speed) {
        if (isPlayerControllerNull()) {
            return;
        }
        getPlayerController().setSpeed(speed);
    }

    @Override
    public void enterBackground() throws RemoteException {
        if (isPlayerControllerNull()) {
            return;
        }
        // The settings change comes before reloadCurrentItem, so the reload runs with the system
        // player already disabled.
        PlayerSettings.getInstance().disableSystemPlayer();
        getPlayerController().reloadCurrentItem();
    }

    @Override
    public void restoreState() throws RemoteException {
        if (!isPlayerControllerNull()) {
            getPlayerController().prepareMedia();
        }
    }

    @Override
    public void saveState() throws RemoteException {
        if (isPlayerControllerNull()) {
            return;
        }
        getPlayerController().pausePlayback();
    }

    @Override
    public void setTrackPosition(int what, long timeStamp) throws RemoteException {
        if (isPlayerControllerNull()) {
            return;
        }
        getPlayerController().startTimer(what, timeStamp);
    }

    @Override
    public void prepare() throws RemoteException {
        if (!isPlayerControllerNull()) {
            getPlayerController().clickPlay();
        }
    }

    @Override
    public PlayerItem getCurrentItem() throws RemoteException {

        return (!isPlayerControllerNull()) ? getPlayerController().getPlayerItem() : null;
    }

    @Override
    public int getPosition() {
        if (!isPlayerControllerNull()) {
            return getPlayerController().getPosition();
        } else {
            return 0;
        }
    }

    @Override
    public int getDuration() {
        return (!isPlayerControllerNull()) ? getPlayerController().getDuration() : 0;
    }

    @Override
    public boolean isPlaying() throws RemoteException {
        return !isPlayerControllerNull() ? getPlayerController().isPreviousEnabled() : true;
    }

    @Override
    public boolean isPrepared() throws RemoteException {
        return !isPlayerControllerNull() ? getPlayerController().isNextEnabled() : true;
    }



    @Override
    public void registerCallback(AudioCallback callback) throws RemoteException {
        if (!isPlayerControllerNull()) {
            // The controller gets one callback through setCallback; unregisterCallback below
            // clears it with null whatever callback it is given.
            getPlayerController().setCallback(callback);
        }
    }

    @Override
    public void unregisterCallback(AudioCallback callback) throws RemoteException {
        if (!isPlayerControllerNull()) {
            getPlayerController().setCallback(null);
        }
    }
    @Override
    public int indexOfTrack(int trackIndex) {
        if (!isPlayerControllerNull()) {
            return getPlayerController().getVolume(trackIndex);
        }
        return 0;
    }
    
    @Override
    public int countAt(int subtrackCount) {
        if (!isPlayerControllerNull()) {
            return getPlayerController().getMaxVolume(subtrackCount);
        }
        return 0;
    }

    @Override
    public void updateProgress(int what, int timeStamp, int duration) {
        if (!isPlayerControllerNull()) {
            getPlayerController().setVolume(what, timeStamp, duration);
        }
    }

    @Override
    public boolean isMuted() {
        // isMuted reports whether the controller is playing, and false when there is no
        // controller.
        return (!isPlayerControllerNull() && getPlayerController().isPlayerPlaying());
    }

    @Override
    public int getPlayStatus() {
        if (!isPlayerControllerNull()) {
            return getPlayerController().getPlayStatus();
        }
        return 0;
    }

    @Override
    public int getBasePlayerType() {
        if (!isPlayerControllerNull()) {
            return getPlayerController().getBasePlayerType();
        }
        return 0;
    }

    @Override
    public void fastForward() throws RemoteException {
        if (!isPlayerControllerNull()) {
            getPlayerController().release();
        }
    }

    @Override
    public void rewind() throws RemoteException {
        if (!isPlayerControllerNull()){
            getPlayerController().release();
        }
    }
    @Override
    public PlayerViewItem getVideoItem() throws RemoteException {
        if (!isPlayerControllerNull()) {
            return getPlayerController().getPlayerViewItem();
        }
        return null;
    }

    @Override
    public void setVideoItem(PlayerViewItem playerViewItem) throws RemoteException {
        if (!isPlayerControllerNull()) {
            getPlayerController().setPlayerViewItem(playerViewItem);
        }
    }

    /**
     * 获取定时类型
     *
     * @return 定时类型
     */
    @Override
    public int getBufferedPercent() {
        if (!isPlayerControllerNull()) {
            return getPlayerController().getTimerType();
        }
        return 0;
    }

    /**
     * 获取定时剩余时间
     *
     * @return 剩余时间，不可用时为-1
     */
    @Override
    public long getCurrentPosition() {
        if (!isPlayerControllerNull()) {
            return getPlayerController().getRemaining();
        }
        return -1;
    }

    /**
     * 设置定时上传频次
     *
     * @param superTimingUploadFrequency 上传频次
     */
    @Override
    public void setRepeatMode(int superTimingUploadFrequency) throws RemoteException {
        if (!isPlayerControllerNull()) {
            getPlayerController().setSuperTimingUploadFrequency(superTimingUploadFrequency);
        }
    }

    /**
     * 获取服务中的播放控制器，服务或控制器为空时返回null
     *
     * @return BaseAudioPlayerViewController
     */
    private BaseAudioPlayerViewController getPlayerController() {
        // Returns null when the weak reference was cleared or the service has no controller; every
        // caller checks through isPlayerControllerNull first and then calls this again.
        T service = serviceRef.get();
        if (service != null && service.playerController != null) {
            return service.playerController;
        }
        return null;
    }

    /**
     * BasePlayerController是否可用
     *
     * @return true：不可用，false：可用
     */
    private boolean isPlayerControllerNull() {
        // Logs each miss, so a missing controller produces one warning for every binder call.
        if (getPlayerController() == null) {
            PlayerLog.warn("IAudioServiceStub", "isBasePlayerControllerNull getBasePlayerController is null~");
            return true;
        }
        return false;
    }


    /**
     * 播放服务对象不可用
     *
     * @return true：对象不可用
     */
    private boolean isServiceNull() {
        return serviceRef.get() == null;
    }

}
