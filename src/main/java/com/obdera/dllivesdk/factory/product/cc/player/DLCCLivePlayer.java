/*
 * Adapts the DWLive player to the IDLLivePlayer interface. initPlayer creates a DWLivePlayer and
 * registers it with the DWLive singleton. setPlayerView hands the player the Surface of a
 * DLCCPlayerView once its texture exists, and setLivePlayListener turns the player's state, size
 * and error events into DLLivePlayListener calls. Playback controls and quality or line changes go
 * straight to DWLive.getInstance(), not to the held player. initPlayer has to run first: while the
 * player is null, setLivePlayListener does nothing and playing returns false.
 */
package com.obdera.dllivesdk.factory.product.cc.player;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.Surface;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLivePlayer;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.listener.LiveChangeSourceListener;
import com.bokecc.sdk.mobile.live.player.DWBasePlayer;
import com.bokecc.sdk.mobile.live.player.PlayerEvent;
import com.obdera.dllivesdk.IBasePlayer.IDLLivePlayer;
import com.obdera.dllivesdk.IBasePlayer.IDLPlayerView;
import com.obdera.dllivesdk.R;
import com.obdera.dllivesdk.contants.DLLiveErrorCode;
import com.obdera.dllivesdk.listener.DLLiveChangeSourceListener;
import com.obdera.dllivesdk.listener.DLLivePlayListener;

public class DLCCLivePlayer implements IDLLivePlayer {

    /**
     * Used only to load error strings; while it is null, onError reports a null message.
     */
    private Context mContext;
    /**
     * Receives video size changes; release releases it and sets it to null.
     */
    private DLCCPlayerView ccPlayerView;
    private DWLivePlayer player;

    @Override
    public void initPlayer(Context mContext) {
        this.mContext = mContext;
        player = new DWLivePlayer(mContext);
        DWLive.getInstance().setDWLivePlayer(player);

    }

    @Override
    public void setPlayerView(IDLPlayerView idlPlayerView) {
        if (idlPlayerView != null) {
            // The view object must be a DLCCPlayerView, or this cast throws ClassCastException.
            ccPlayerView = (DLCCPlayerView) idlPlayerView.getDLSurfaceView();
            ccPlayerView.setListener(new DLCCPlayerView.OnPlayViewTextureListener() {
                @Override
                public void onSurfaceTextureAvailable(SurfaceTexture surfaceTexture) {
                    if (null != ccPlayerView) {
                        // DLCCPlayerView creates this Surface just before the callback, so the
                        // player gets it the first time the texture becomes available. Later
                        // re-attachments reuse the same Surface and do not call back.
                        Surface surface = ccPlayerView.getDLSurface();
                        if (null != surface && null != player) {
                            player.setSurface(surface);
                        }
                    }
                }
            });
        }
    }

    @Override
    public void setLivePlayListener(final DLLivePlayListener dlLivePlayListener) {
        // If this runs before initPlayer, the listener is dropped silently and not stored for
        // later.
        if (player != null) {
            player.setPlayerEventListener(new PlayerEvent() {
                @Override
                public void onPlayStateChange(DWBasePlayer.State state) {
                    super.onPlayStateChange(state);
                    // PREPARING and BUFFERING both map to onDLPlayLoading; states other than the
                    // five listed are not forwarded.
                    switch (state) {
                        case PREPARING:
                        case BUFFERING:
                            if (null != dlLivePlayListener) {
                                dlLivePlayListener.onDLPlayLoading();
                            }
                            break;
                        case PREPARED:
                            if (null != dlLivePlayListener) {
                                dlLivePlayListener.onDLPrepared();
                            }
                            break;
                        case PLAYING:
                            if (null != dlLivePlayListener) {
                                dlLivePlayListener.onDLPlaying();
                            }
                            break;
                        case PLAYBACK_COMPLETED:
                            if (null != dlLivePlayListener) {
                                dlLivePlayListener.onDLPlayEnd();
                            }
                            break;
                        default:
                            break;
                    }
                }

                @Override
                public void onVideoSizeChanged(int width, int height) {
                    super.onVideoSizeChanged(width, height);
                    // Updating the view's video size triggers a new measure pass, which fits the
                    // view to the video's aspect ratio.
                    if (ccPlayerView != null) {
                        ccPlayerView.setVideoSize(width, height);
                    }
                }

                @Override
                public void onError(int errorCode, DWLiveException exp) {
                    String errorMsg = null;
                    DLLiveErrorCode livePlayErrorCode;
                    // Only the network-error and timeout codes get their own DLLiveErrorCode.
                    // Every other code, unknown ones included, becomes PLAY_ERROR_EXCEPTION, and
                    // the exception argument is not passed on.
                    if (errorCode == DWLivePlayer.MEDIA_ERROR_NET_ERROR) {
                        if (null != mContext) {
                            errorMsg = mContext.getString(R.string.play_error_net_disconnect);
                        }
                        livePlayErrorCode = DLLiveErrorCode.PLAY_ERROR_NET_DISCONNECT;
                    } else if (errorCode == DWLivePlayer.MEDIA_ERROR_TIMEOUT) {
                        if (null != mContext) {
                            errorMsg = mContext.getString(R.string.play_error_timeout);
                        }
                        livePlayErrorCode = DLLiveErrorCode.PLAY_ERROR_TIMEOUT;
                    } else {
                        if (null != mContext) {
                            errorMsg = mContext.getString(R.string.play_error_exception);
                        }
                        livePlayErrorCode = DLLiveErrorCode.PLAY_ERROR_EXCEPTION;
                    }

                    if (dlLivePlayListener != null) {
                        dlLivePlayListener.onDLError(livePlayErrorCode, errorMsg);
                    }
                }
            });
        }
    }

    @Override
    public void setRenderMode(int renderMode) {
    }

    @Override
    public boolean playing() {
        if (player != null) {
            return player.isPlaying();
        }
        return false;
    }

    @Override
    public void start() {
        DWLive.getInstance().start();
    }

    @Override
    public void pause() {
        DWLive.getInstance().pause();
    }

    @Override
    public void resume() {
        // Resume restarts the video through DWLive rather than calling the held player object.
        DWLive.getInstance().restartVideo();
    }

    @Override
    public void stop() {
        DWLive.getInstance().stop();
    }

    @Override
    public void release() {
        // DWLive is destroyed before the view's Surface and SurfaceTexture are released. Setting
        // ccPlayerView to null afterwards makes later onVideoSizeChanged events do nothing.
        DWLive.getInstance().onDestroy();
        if (null != ccPlayerView) {
            ccPlayerView.releaseView();
            ccPlayerView = null;
        }
    }

    /**
     * 改变清晰度
     *
     * @param definitionIndex              哪个层清
     * @param dlLiveChangeSourceListener 监听
     */
    @Override
    public void changeQuality(final int definitionIndex, final DLLiveChangeSourceListener dlLiveChangeSourceListener) {
        // The listener is called with DWLive's result code (0 switched). A null listener is allowed.
        DWLive.getInstance().changeQuality(definitionIndex, new LiveChangeSourceListener() {
            @Override
            public void onChange(int index) {
                if (null != dlLiveChangeSourceListener) {
                    dlLiveChangeSourceListener.onChange(index);
                }
            }
        });
    }

    /**
     * 切换线路
     *
     * @param changeLinesIndex             线路
     * @param dlLiveChangeSourceListener 监听
     */
    @Override
    public void changeLine(final int changeLinesIndex, final DLLiveChangeSourceListener dlLiveChangeSourceListener) {
        // As in changeQuality, the index DWLive reports is passed to the listener unchanged.
        DWLive.getInstance().changeLine(changeLinesIndex, new LiveChangeSourceListener() {
            @Override
            public void onChange(int index) {
                if (null != dlLiveChangeSourceListener) {
                    dlLiveChangeSourceListener.onChange(index);
                }
            }
        });
    }
}
