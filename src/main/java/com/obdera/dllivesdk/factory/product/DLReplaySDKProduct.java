/*
 * Vendor-neutral replay playback contract that DLReplaySDKFactory returns for each SDK type. Local
 * replays use unZipVideo, which unpacks a password-protected archive and reports the result as a
 * boolean, and startLocalLogin, which takes a local path and file type. Online replays go through
 * startLogin. After that, callers attach views, control playback with start, pause, resume,
 * seeking, speed and retry, and read position and duration.
 */
package com.obdera.dllivesdk.factory.product;

import com.obdera.dllivesdk.baseView.DLDocView;
import com.obdera.dllivesdk.baseView.DLReplayVideoView;
import com.obdera.dllivesdk.entry.DLReplayLoginInfo;
import com.obdera.dllivesdk.listener.DLCheckSDKUpdateCallback;
import com.obdera.dllivesdk.listener.DLLoginListener;

public interface DLReplaySDKProduct {

  /** 解压回放 */
  boolean unZipVideo(
      String unZipPath,
      String zipPath,
      String password);

  /**
   * Opens a replay stored on disk; the outcome arrives only through the login listener.
   */
  void startLocalLogin(
      String replayLocalPath,
      String fileType,
      DLLoginListener loginListener);

  /**
   * Logs in to an online replay, reporting the result through the same listener type as the local
   * path.
   */
  void startLogin(
      DLReplayLoginInfo replayLoginInfo, DLLoginListener loginListener);

  /**
   * Update check results come back through the callback.
   */
  void updateSDKCheck(DLCheckSDKUpdateCallback updateCallback);

  /** 设置播放View */
  void setReplayVideoView(DLReplayVideoView replayVideoView);

  /** 设置Doc */
  void setDocView(DLDocView docView);

  boolean hasPdfView();

  boolean hasChatView();

  void start();

  /** 设置播放速度 */
  void setSpeed(float speedRange);

  /** 得到播放速度 */
  float getSpeed();

  /** 暂停 */
  void pause();

  /** 恢复 */
  void resume();

  /** 释放 */
  void release();

  /** 是否正在播放 */
  boolean isPlaying();

  /** seek */
  void seekTo(int position);

  /** 播放报错后的重试 */
  void retryReplay(long seek, boolean force);

  /** 得到当前播放位置 */
  long getPlayerCurrentPosition();

  /** 得到播放总时长 */
  long getPlayerDuration();

  /** 回看标题 */
  String replayTitle();

  /** 回看描述 */
  String replayInfoDesc();

  /**
   * Declared apart from pause and release; the interface does not say how stop relates to them.
   */
  void stop();
}
