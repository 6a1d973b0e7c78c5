/*
 * Gives app code one process-wide entry point to the audio playback service: each control or query
 * method forwards to the static AIDL handle remoteService, and does nothing or returns a fixed
 * fallback while that handle is null or the binder call throws RemoteException. Failures are
 * printed and never rethrown, so a caller cannot tell a dropped command from one that ran. play
 * and pause also push the resulting play status to the registered AudioPlayerCallback. The class
 * also reads the notification jump target from the application's manifest meta-data and keeps a
 * plain flag for speed switching.
 */
package com.obdera.dlplayer.base.audio;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.RemoteException;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.dlplayer.AudioAidlInterface;
import com.obdera.dlplayer.listener.PlayerEventListener;
import com.obdera.dlplayer.listener.ProgressListener;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.player.PlayerLog;

/**
 * 播放器管理类
 */
public class AudioManager2<T extends BaseAudioService> implements ProgressListener {
    /**
     * AIDL服务
     */
    public static AudioAidlInterface remoteService;
    /**
     * Receives onPlayStatusChanged after play and pause; while it is null those methods send the
     * command and skip the notification.
     */
    public AudioPlayerCallback callback;
    /**
     * 锁屏监听广播接收器
     */
    public LockScreenReceiver lockScreenReceiver = null;
    /**
     * 通知栏监听广播接收器
     */
    private NotificationStatusBarReceiver statusBarReceiver = null;
    /**
     * Only written by setSpeedSwitchEffective and read by isSpeedSwitchEffective; no other method
     * in this class looks at it.
     */
    private boolean speedSwitchEffective;

    public AudioPlayerView playerView;
    
    private PlayerEventListener listener;

    /**
     * Private, so the holder's instance is the only one; play and pause rely on this when they
     * read the callback through getInstance() instead of this.
     */
    private AudioManager2() {
    }

    public static AudioManager2 getInstance() {
        return AudioManager2.InstanceHolder.instance;
    }
    
    public void setListener(PlayerEventListener listener) {
    	this.listener=listener;
    }
    /**
     * Initialization-on-demand holder: the instance is created on the first getInstance call, and
     * class initialization runs once, so concurrent first calls still see a single object.
     */
    private static final class InstanceHolder {
        private static final AudioManager2 instance = new AudioManager2();
    }

    /**
     * 获取应用meta-data中定义的audio_jump_path
     *
     * @return 跳转路径
     */
    public static String getJumpPath() throws PackageManager.NameNotFoundException {
        // Reads the app's own manifest meta-data; NotificationHelper uses the value as the action
        // of the Intent that the notification opens, so a missing key gives that Intent a null
        // action.
        return DLBaseApplication.appContext.getPackageManager()
                .getApplicationInfo(DLBaseApplication.appContext.getPackageName(), PackageManager.GET_META_DATA).metaData
                .getString("audio_jump_path");
    }
    /**
     * 获取应用meta-data中定义的audio_jump_service
     *
     * @return 跳转的service
     */
    public static String getJumpService() throws PackageManager.NameNotFoundException {
        // Same meta-data lookup as getJumpPath, under the audio_jump_service key; it returns null
        // when that key is absent.
        return DLBaseApplication.appContext.getPackageManager()
                .getApplicationInfo(DLBaseApplication.appContext.getPackageName(), PackageManager.GET_META_DATA).metaData
                .getString("audio_jump_service");
    }

    public void stopAudioService(Context context) {
        // A null context is logged and ignored rather than passed on to
        // BaseAudioService.stopAudioService.
        if (context == null) {
            PlayerLog.warn("DLAudioManager", "stopAudioService context is null, return!");
            return;
        }
        BaseAudioService.stopAudioService(context);
    }

    public void setCallback(AudioPlayerCallback callback) {
        this.callback = callback;
    }

    public void stop() {
        try {
            if (null!=remoteService){
                // When the binder is an AudioServiceStub this ends in the controller's
                // stopPlayback.
                remoteService.stop();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    public void seekTo(int position) {
        try {
            if (null!=remoteService){
                // The AIDL name is selectIndex, but AudioServiceStub passes the value straight to
                // the controller's seekTo.
                remoteService.selectIndex(position);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    public void playNext() {
        try {
            if (null!=remoteService){
                remoteService.next();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    public void playPrevious() {
        try {
            if (null!=remoteService){
                remoteService.previous();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    public float getSpeed() {
        try {
            if (null!=remoteService){
                // Zero from the service is treated as unset. Example: a reported speed of 0 gives
                // 1.0f, 1.5f is returned as 1.5f, and an unbound or failed call also gives 1.0f.
                return remoteService.getSpeed()!=0?remoteService.getSpeed():1.0f;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
        return 1.0f;
    }

    public void setSpeed(float speed) {
        try {
            if (null!=remoteService){
                remoteService.setSpeed(speed);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    public void play() {
        try {
            if (null!=remoteService){
                // AudioServiceStub maps prepare to the controller's clickPlay.
                remoteService.prepare();
            }
            // The status is read right after the command, so it is whatever the service reports at
            // that moment, or 0 when unbound. The broad catch also swallows exceptions thrown by
            // the callback itself.
            if (getInstance().callback!=null){
            	getInstance().callback.onPlayStatusChanged(getPlayStatus());
            }
             
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
    public PlayerItem getPlayerItem(){
        try {
            if (null!=remoteService){
			    return remoteService.getCurrentItem();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
		return null;
    }
    public int getPosition(){
        try {
            if (null!=remoteService){
			    return remoteService.getPosition();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
		return 0;
    }
    public int getDuration(){
        try {
            if (null!=remoteService){
			    return remoteService.getDuration();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
		return 0;
    }
    public boolean isPlaying(){
        try {
            if (null!=remoteService){
			    return remoteService.isPlaying();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
		return true;
    }
    public boolean isPaused(){
        try {
            if (null!=remoteService){
			    return remoteService.isPrepared();
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
		return true;
    }
    public int  getPlayerInfo(int index){
        try {
            if (null!=remoteService){
			    // Forwarded as indexOfTrack, which AudioServiceStub answers with the controller's
			    // getVolume(index); the result is 0 when unbound.
			    return remoteService.indexOfTrack(index);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
		return 0;
    }
    public int  getPlayerValue(int index){
        try {
            if (null!=remoteService){
			    // countAt reaches the controller's getMaxVolume(index) in AudioServiceStub.
			    return remoteService.countAt(index);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
		return 0;
    }
    public void  updatePlayState(int what, int type, int value){
        try {
            if (null!=remoteService){
			     // AudioServiceStub hands updateProgress to the controller's setVolume(what, type,
			     // value).
			     remoteService.updateProgress(what, type, value);
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }
    public int getPlayStatus(){
        try {
            if (null!=remoteService){
			   return  remoteService.getPlayStatus()  ;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
      
		return 0;
    }
    public int seekToAt(int prePosition,long remaining){
        try {
            if (null!=remoteService){
			     // AudioServiceStub turns setTrackPosition into the controller's
			     // startTimer(prePosition, remaining).
			     remoteService.setTrackPosition(prePosition, remaining);
            }
           
        } catch (RemoteException e) {
            e.printStackTrace();
        }
     
		// The argument is returned unchanged whether or not the remote call ran; for example,
		// seekToAt(2, 600000) returns 2.
		return prePosition;
    }
    public int getTimerType(){
        try {
            if (null!=remoteService){
			     // getBufferedPercent is answered with the controller's timer type.
			     return remoteService.getBufferedPercent();
            }
           
        } catch (RemoteException e) {
            e.printStackTrace();
        }
     
		return 0;
    }
    public long getRemaining(){
        try {
            if (null!=remoteService){
			     // getCurrentPosition is answered with the controller's remaining timer time.
			     return remoteService.getCurrentPosition();
            }
           
        } catch (RemoteException e) {
            e.printStackTrace();
        }
     
		// -1 marks the value as unavailable, matching what AudioServiceStub returns when it has no
		// controller.
		return -1;
    }
    public void setTimingUploadFrequency(int frequency){
        try {
            if (null!=remoteService){
			     // setRepeatMode carries the value to the controller's
			     // setSuperTimingUploadFrequency.
			     remoteService.setRepeatMode(frequency);
            }
           
        } catch (RemoteException e) {
            e.printStackTrace();
        }
    }
    
    /**
     * AudioServiceStub maps getBasePlayerType to the controller's getBasePlayerType().
     */
    public int getBasePlayerType() {
        try {
            if (null!=remoteService){
			    return  remoteService.getBasePlayerType() ;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }
		return 0;
    }

    public  void reset(){
        try {
            if (null!=remoteService){
			     // In AudioServiceStub, enterBackground first disables the system player in
			     // PlayerSettings and then reloads the current item.
			     remoteService.enterBackground() ;
            }
        } catch (RemoteException e) {
            e.printStackTrace();
        }

    }

     /**
      * AudioServiceStub maps fastForward to the controller's release().
      */
     public  void release(){
         try {
             if (null!=remoteService){
			     remoteService.fastForward() ;
             }

         } catch (RemoteException e) {
             e.printStackTrace();
         }

    }

    /**
     * AudioServiceStub maps rewind to the controller's release().
     */
    public  void destroy(){
        try {
            if (null!=remoteService){
			     remoteService.rewind() ;
            }

         } catch (RemoteException e) {
            e.printStackTrace();
         }

    }

     public  void resume(){
         try {
             if (null!=remoteService){
			      // restoreState is handled by the controller's prepareMedia.
			      remoteService.restoreState() ;
             }

         } catch (RemoteException e) {
             e.printStackTrace();
         }

    }

     /**
      * saveState maps to pausePlayback in the stub. The callback is then told the new status,
      * which is 0 when disconnected.
      */
     public  void pause(){
         try {
             if (null!=remoteService){
			    remoteService.saveState() ;
             }
             if (getInstance().callback!=null){
                 getInstance().callback.onPlayStatusChanged(getPlayStatus());
             }
             

          } catch (Exception e) {
             e.printStackTrace();
         }
    }

    /**
     * 设置倍速切换控制
     *
     * @param flag true：生效 false：不生效
     */
    public void setSpeedSwitchEffective(boolean flag) {
        this.speedSwitchEffective = flag;
    }

    /**
     * 倍速切换控制是否生效
     *
     * @return true：生效 false：不生效
     */
    public boolean isSpeedSwitchEffective() {
        return speedSwitchEffective;
    }
}
