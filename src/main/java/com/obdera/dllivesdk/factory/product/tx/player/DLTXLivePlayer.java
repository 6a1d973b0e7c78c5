/*
 * Adapts a LivePlusLivePlayer to the IDLLivePlayer interface for live streams. initPlayer creates
 * the underlying player, setPlayerView attaches the rendering view, and the other methods forward
 * playback calls to the player. Player events become DLLivePlayListener callbacks, and many error
 * statuses are grouped into three DLLiveErrorCode values, each with a localized message. Every
 * method checks the player for null, so calls made before initPlayer or after release do nothing
 * and playing() reports false.
 */
package com.obdera.dllivesdk.factory.product.tx.player;

import android.content.Context;
import android.os.Bundle;

import com.obdera.dllivesdk.IBasePlayer.IDLLivePlayer;
import com.obdera.dllivesdk.IBasePlayer.IDLPlayerView;
import com.obdera.dllivesdk.R;
import com.obdera.dllivesdk.contants.DLLiveErrorCode;
import com.obdera.dllivesdk.listener.DLLiveChangeSourceListener;
import com.obdera.dllivesdk.listener.DLLivePlayListener;
import com.pritaren.liveplus.core.listener.OnLivePlusChangeSourceListener;
import com.pritaren.liveplus.liveview.LPLiveStatus;
import com.pritaren.liveplus.liveview.LivePlusLivePlayer;
import com.pritaren.liveplus.liveview.OnLivePlusICLiveListener;

/**
 * 功能说明：腾讯视频播放器
 */
public class DLTXLivePlayer implements IDLLivePlayer {

    /**
     * View taken from the IDLPlayerView wrapper and kept so that release can destroy it together
     * with the player.
     */
    private DLTXPlayerView txPlayerView;
    private LivePlusLivePlayer player;
    /**
     * Kept only to resolve localized error strings; while it is null, error events are not
     * forwarded to the listener.
     */
    private Context mContext;


    @Override
    public void initPlayer(Context context) {
        this.mContext = context;
        player = new LivePlusLivePlayer(context);
    }

    @Override
    public void setPlayerView(IDLPlayerView idlPlayerView) {
        if (idlPlayerView != null) {
            // The cast relies on the wrapper's surface view being a DLTXPlayerView, which
            // DLTXPlayerView.getDLSurfaceView provides by returning itself; any other view type
            // throws ClassCastException.
            txPlayerView = (DLTXPlayerView) idlPlayerView.getDLSurfaceView();
            if (txPlayerView != null && player != null) {
                player.setPlayerView(txPlayerView);
            }
        }

    }

    @Override
    public void setLivePlayListener(final DLLivePlayListener dlLivePlayListener) {
        if (player != null) {
            player.setOnLivePlusICLiveListener(new OnLivePlusICLiveListener() {
                // One field shared by all events of this listener; each error case overwrites it
                // just before passing it on.
                String msg = null;

                @Override
                public void onLivePlusPlayEvent(LPLiveStatus event, Bundle extendParam) {
                    // The interface's default handling runs first, before the mapping below.
                    OnLivePlusICLiveListener.super.onLivePlusPlayEvent(event, extendParam);
                    switch (event) {
                        case LIVEPLUS_PLAY_EVT_PREPARED:
                            if (dlLivePlayListener != null)
                                dlLivePlayListener.onDLPrepared();
                            break;
                        case LIVEPLUS_PLAY_EVT_BEGIN:
                            if (dlLivePlayListener != null)
                                dlLivePlayListener.onDLPlaying();
                            break;
                        case LIVEPLUS_PLAY_EVT_LOADING:
                            if (dlLivePlayListener != null)
                                dlLivePlayListener.onDLPlayLoading();
                            break;
                        case LIVEPLUS_PLAY_EVT_END:
                            if (dlLivePlayListener != null)
                                dlLivePlayListener.onDLPlayEnd();
                            break;
                        // All four connection-level warnings are reported to the caller as a
                        // timeout.
                        case LIVEPLUS_PLAY_EVT_WARNING_DNS_FAIL:
                        case LIVEPLUS_PLAY_EVT_WARNING_SEVER_CONN_FAIL:
                        case LIVEPLUS_PLAY_EVT_WARNING_SHAKE_FAIL:
                        case LIVEPLUS_PLAY_EVT_WARNING_SERVER_DISCONNECT:
                            if (dlLivePlayListener != null && mContext != null) {
                                msg = mContext.getString(R.string.play_error_timeout);
                                dlLivePlayListener.onDLError(DLLiveErrorCode.PLAY_ERROR_TIMEOUT, msg);
                            }
                            break;
                        // Loss of network is the only status reported with its own disconnect
                        // code.
                        case LIVEPLUS_PLAY_EVT_ERR_NET_DISCONNECT:
                            if (dlLivePlayListener != null && mContext != null) {
                                msg = mContext.getString(R.string.play_error_net_disconnect);
                                dlLivePlayListener.onDLError(DLLiveErrorCode.PLAY_ERROR_NET_DISCONNECT, msg);
                            }
                            break;
                        // The remaining failures, including the no-status value, fall into one
                        // generic exception code.
                        case LIVEPLUS_PLAY_EVT_HLS_KEY:
                        case LIVEPLUS_PLAY_EVT_HEVC_DECODE_FAIL:
                        case LIVEPLUS_PLAY_EVT_FILE_NOT_FOUND:
                        case LIVEPLUS_PLAY_EVT_ERR_GET_PLAYINFO_FAIL:
                        case LIVEPLUS_PLAY_EVT_ERR_STREAM_SWITCH_FAIL:
                        case LIVEPLUS_PLAY_EVT_ERR_GET_RTMP_ACC_URL_FAIL:
                        case LIVEPLUS_PLAY_EVT_STATUS_NONE:
                            if (dlLivePlayListener != null && mContext != null) {
                                msg = mContext.getString(R.string.play_error_exception);
                                dlLivePlayListener.onDLError(DLLiveErrorCode.PLAY_ERROR_EXCEPTION, msg);
                            }
                            break;
                        // Statuses not listed, for example progress events, are not forwarded.
                        default:
                            break;
                    }
                }
            });
        }
    }

    @Override
    public boolean playing() {
        if (player != null) {
            return player.playing();
        }
        return false;
    }

    @Override
    public void start() {
        if (player != null) {
            player.startPlay();
        }
    }

    @Override
    public void pause() {
        if (player != null) {
            player.pausePlay();
        }
    }

    @Override
    public void resume() {
        if (player != null) {
            player.resumePlay();
        }
    }

    @Override
    public void stop() {
        if (player != null) {
            player.stopPlay();
        }
    }

    @Override
    public void release() {
        if (player != null) {
            player.release();
            // Nulling the player turns every later call into a no-op until initPlayer builds a new
            // one.
            player = null;
        }
        if (txPlayerView != null) {
            // Destroys the video view, so the same view cannot render again after release.
            txPlayerView.releaseView();
            txPlayerView = null;
        }
    }

    @Override
    public void changeQuality(int quality, final DLLiveChangeSourceListener changeSourceListener) {
        if (player != null) {
            // Wraps the SDK callback so the caller receives the same error code; a null caller
            // listener is tolerated.
            player.switchQuality(quality, new OnLivePlusChangeSourceListener() {
                @Override
                public void onChange(int errorCode) {
                    if (changeSourceListener != null)
                        changeSourceListener.onChange(errorCode);
                }
            });
        }
    }

    @Override
    public void changeLine(int line, DLLiveChangeSourceListener changeSourceListener) {
    }

    @Override
    public void setRenderMode(int renderMode) {
        // Only render modes 0 and 1 reach the player; any other value is ignored.
        if (renderMode == 1) {
            if (player != null)
                player.setRenderMode(1);
        } else if (renderMode == 0) {
            if (player != null)
                player.setRenderMode(0);
        }

    }
}
