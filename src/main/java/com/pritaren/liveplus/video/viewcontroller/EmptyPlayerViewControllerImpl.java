/*
 * Controller that builds no views and ignores every callback and update except onSwitchPlayMode.
 * That method rotates the host activity to landscape for FULLSCREEN and to portrait for WINDOW.
 * PlayerViewControllerFactory and ILivePlusPlayerViewController.Builder both hand out this class.
 */
package com.pritaren.liveplus.video.viewcontroller;

import android.content.Context;
import android.view.ViewGroup;

import com.pritaren.liveplus.superplayer.model.entity.VideoQuality;
import com.pritaren.liveplus.superplayer.ui.player.OnSuperPlayerViewCallback;
import com.pritaren.liveplus.video.VideoConstants;

public class EmptyPlayerViewControllerImpl extends ILivePlusPlayerViewController {

    public EmptyPlayerViewControllerImpl(Context context, ViewGroup parent) {
        super(context, parent);
    }

    /**
     * Creates nothing, so the controller adds no child views to the parent container and release
     * has nothing to undo.
     */
    @Override
    protected void createView(boolean needWindow, boolean needFullScreen, boolean needFloat) {

    }

    @Override
    public void onHWAccelerationToggle(boolean enable) {

    }

    @Override
    public void onSnapshot() {

    }

    @Override
    public void onMirrorToggle(boolean isMirror) {

    }

    @Override
    public void onQualityChange(VideoQuality quality) {

    }

    @Override
    public void onSpeedChange(float speedLevel) {

    }

    @Override
    public void onBackPressed(VideoConstants.PlayerMode playMode) {

    }

    /**
     * Rotation goes through rotateScreenOrientation, which casts the context to Activity, so this
     * controller must be built with an Activity context; FLOAT and any other mode leave
     * orientation unchanged.
     */
    @Override
    public void onSwitchPlayMode(VideoConstants.PlayerMode playMode) {
        if (playMode == VideoConstants.PlayerMode.FULLSCREEN) {
            rotateScreenOrientation(VideoConstants.Orientation.LANDSCAPE);
        } else if (playMode == VideoConstants.PlayerMode.WINDOW) {
            rotateScreenOrientation(VideoConstants.Orientation.PORTRAIT);
        }
    }

    @Override
    public void onFloatPositionChange(int xPercent, int yPercent) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onResumeLive() {

    }

    @Override
    public void onDanmuToggle(boolean open) {

    }

    @Override
    public void release() {

    }

    /**
     * Empty here, so only the onSwitchPlayMode callback path changes orientation.
     */
    @Override
    public void switchPlayMode(VideoConstants.PlayerMode playMode) {

    }

    @Override
    public void updatePlayState(VideoConstants.PlayerState playState) {

    }

    /**
     * Progress, state, title and type updates are dropped; nothing is stored.
     */
    @Override
    public void updateVideoProgress(long current, long duration, long playable) {

    }

    @Override
    public void updateTitle(String title) {

    }

    @Override
    public void setPlayerType(VideoConstants.PlayerType playerType) {

    }

    @Override
    public void onSeekTo(int position) {

    }

    /**
     * The callback is discarded, so nothing on this controller ever calls it.
     */
    @Override
    public void setPlayerViewCallback(OnSuperPlayerViewCallback mPlayerContralCallback) {

    }
}
