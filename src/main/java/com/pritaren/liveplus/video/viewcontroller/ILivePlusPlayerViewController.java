/*
 * Base class for player UI controllers: it holds the host context, the parent container, an
 * optional IVodPlayer and the current play mode, and receives Player.Callback events. Subclasses
 * build their views in createView and react to the state, progress, title and player type pushed
 * to them. The nested Builder records which views to create, which one is the default, and a
 * player delegate.
 */
package com.pritaren.liveplus.video.viewcontroller;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ActivityInfo;
import android.view.ViewGroup;

import com.pritaren.liveplus.superplayer.ui.player.OnSuperPlayerViewCallback;
import com.pritaren.liveplus.superplayer.ui.player.Player;
import com.pritaren.liveplus.video.VideoConstants;
import com.pritaren.liveplus.video.abs.IVodPlayer;

public abstract class ILivePlusPlayerViewController implements Player.Callback {

    private Context mContext;
    private ViewGroup mParentView;
    private IVodPlayer mPlayer;

    /**
     * Private with no setter in this class, so getPlayerMode reports WINDOW.
     */
    private VideoConstants.PlayerMode mCurrentPlayMode = VideoConstants.PlayerMode.WINDOW;

    public ILivePlusPlayerViewController(Context context, ViewGroup parent) {
        this.mParentView = parent;
        this.mContext = context;
    }

    /**
     * 控制器所在的父容器
     */
    protected ViewGroup getParentView() {
        return this.mParentView;
    }

    protected Context getContext() {
        return this.mContext;
    }

    protected VideoConstants.PlayerMode getPlayerMode() {
        return this.mCurrentPlayMode;
    }

    /**
     * create View by param
     */
    protected abstract void createView(boolean needWindow, boolean needFullScreen, boolean needFloat);

    /**
     * release player
     */
    public abstract void release();

    /**
     * switch play mode
     */
    public abstract void switchPlayMode(VideoConstants.PlayerMode playMode);

    /**
     * update play state
     */
    public abstract void updatePlayState(VideoConstants.PlayerState playState);

    /**
     * update video play progress
     */
    public abstract void updateVideoProgress(long current, long duration, long playable);

    /**
     * update video title
     */
    public abstract void updateTitle(String title);

    /**
     * set player type
     */
    public abstract void setPlayerType(VideoConstants.PlayerType playerType);

    /**
     * Null until setPlayer is called, so subclasses must set the player before using it.
     */
    protected IVodPlayer getPlayer() {
        return mPlayer;
    }

    protected void setPlayer(IVodPlayer player) {
        this.mPlayer = player;
    }


    /**
     * Casts the context to Activity, so a non-Activity context throws ClassCastException; a new
     * requested orientation can trigger an Activity configuration change.
     */
    protected void rotateScreenOrientation(VideoConstants.Orientation screenOrientation) {
        switch (screenOrientation) {
            case LANDSCAPE:
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case PORTRAIT:
                ((Activity) getContext()).setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            // Any other Orientation value requests nothing.
            default:
                break;
        }
    }

    public abstract void setPlayerViewCallback(OnSuperPlayerViewCallback mPlayerContralCallback);

    /**
     * The Builder constructor is private, so code outside this class gets a Builder only through
     * this method.
     */
    public static Builder Builder() {
        return new Builder();
    }

    public static class Builder {

        /**
         * mDefaultView takes one of these codes, 0 for window, 1 for fullscreen and 2 for float.
         */
        private static short DEFAULT_VIEW_WINDOW = 0;
        private static short DEFAULT_VIEW_FULL_SCREEN = 1;
        private static short DEFAULT_VIEW_FLOAT = 2;

        private Builder() {

        }

        /**
         * -1 means no default view has been chosen; calling more than one set*Default keeps the
         * last one.
         */
        private short mDefaultView = -1;
        private boolean mNeedViewWindow = false;
        private boolean mNeedViewFullScreen = false;
        private boolean mNeedViewFloat = false;

        private IVodPlayer mPlayerDelegate;

        public Builder setWindowDefault() {
            mDefaultView = DEFAULT_VIEW_WINDOW;
            return this;
        }

        public Builder setFullScreenDefault() {
            mDefaultView = DEFAULT_VIEW_FULL_SCREEN;
            return this;
        }

        public Builder setFloatDefault() {
            mDefaultView = DEFAULT_VIEW_FLOAT;
            return this;
        }

        /**
         * The init flags only turn on, so calling one twice has no further effect.
         */
        public Builder initWindow() {
            mNeedViewWindow = true;
            return this;
        }

        public Builder initFullScreen() {
            mNeedViewFullScreen = true;
            return this;
        }

        public Builder initFloat() {
            mNeedViewFloat = true;
            return this;
        }

        public Builder setPlayerDelegate(IVodPlayer player) {
            mPlayerDelegate = player;
            return this;
        }

        /**
         * Constructs an EmptyPlayerViewControllerImpl from the context and parent only; the
         * default view, init flags and player delegate are not passed to it.
         */
        public ILivePlusPlayerViewController build(Context context, ViewGroup parent) {
            return new EmptyPlayerViewControllerImpl(context, parent);
        }
    }

}
