/*
 * Plays videos for a free-preview screen through the biz player library. playVideo builds a
 * PlayerItem from a path, title and rating, applies type-specific settings, then passes it with a
 * view item from the PlayerItemProvider model to the shared BizVideoPlayerManager singleton and
 * registers itself as the video listener. playWareList plays a converted ware list from a chosen
 * position, and fetchPathAndPlay asks ApiClient for a path, parses the JSON reply with Gson and
 * starts the view directly. Among the player callbacks, only pause (opens a share from the hosting
 * Activity's intent extras) and finish (opens ChatWebActivity) do anything.
 */
package com.pritaren.postgraduate.newplayer.video.free;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obdera.dlbizplayer.video.BizVideoPlayerManager;
import com.obdera.dlbizplayer.video.BizVideoPlayerView;
import com.obdera.dlbizplayer.video.VideoEventListener;
import com.obdera.dlbizplayer.video.VideoRefreshListener;
import com.obdera.dlplayer.base.video.VideoPlayerView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ShareHelper;
import com.pritaren.postgraduate.newliving.net.ApiClient;
import com.pritaren.postgraduate.newliving.entity.FreeVideoCwarePath;
import com.pritaren.postgraduate.newplayer.base.BasePresenter;
import com.pritaren.postgraduate.school.entity.gson.MakeUpWare;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class FreeVideoPresenter extends BasePresenter<FreeVideoView, PlayerItemProvider> implements VideoEventListener, VideoRefreshListener {
    /**
     * Subscription of the latest path request; onSubscribe disposes the previous one if it is
     * still live and then replaces it.
     */
    private Disposable disposable;

    @Override
    public void initModel() {
        // playWareList and fetchPathAndPlay do nothing while model is still null.
        model = new PlayerItemProvider();
    }

    /**
     * 常规播放
     * @param type 1是免费试听，2是正常播放
     */
    public void playVideo(VideoPlayerView playerView, String path, String title,int rating,int type) {
        PlayerItem item = new PlayerItem(path);
        item.setTitle(title);
        item.setRating(rating);
        // The item is configured before it reaches initPlayerView, so modes and the rotation ban
        // are already set when the manager sets up the view.
        configureItem(playerView, type, item);
        BizVideoPlayerManager.getInstance()
                .initPlayerView(playerView, item, model.createViewItem(type));
        // Registering as listener is what routes pause and finish events to onPlayPaused and
        // onPlayFinished.
        BizVideoPlayerManager.getInstance().setVideoListener(this);
    }

    public void playWareList(VideoPlayerView playerView, List<MakeUpWare.WareListEntity> wareList,
                             int cPosition) {
        // Views of any other type are ignored because setPlayerController needs a
        // BizVideoPlayerView.
        if (playerView instanceof BizVideoPlayerView && model != null) {
            List<PlayerItem> playerItems = model.toPlayerItems(wareList);
            BizVideoPlayerManager.getInstance().setPlayerController((BizVideoPlayerView) playerView);
            // cPosition must be a valid index into playerItems; an empty list or an out-of-range
            // index throws IndexOutOfBoundsException.
            BizVideoPlayerManager.getInstance().setPlayData(playerItems, playerItems.get(cPosition));
        }
    }

    private void configureItem(VideoPlayerView playerView, int type, PlayerItem item) {
        // Type 1 bans rotation and sets play and display mode 4; type 2 only bans rotation; any
        // other value leaves view and item unchanged.
        switch (type) {
            case 1:
                //免费试听不允许旋转
                banRotation(playerView);

                item.setPlayMode(4);
                item.setDisplayMode(4);

                break;
            case 2:
                //不允许旋转
                banRotation(playerView);
                break;
            default:
                break;
        }
    }

    /**
     * 不允许旋转
     */
    private void banRotation(VideoPlayerView playerView) {
        // A null view is skipped.
        if (null != playerView) playerView.setBanRotate(true);
    }

    public void fetchPathAndPlay(final VideoPlayerView playerView, String disId, String id, final String title) {
        if (model != null && playerView instanceof BizVideoPlayerView) {
            // The reply arrives as a raw JSON string through an RxJava Observer.
            ApiClient.getInstance().getFreeVideoPath(disId, id, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    // Disposing the earlier subscription stops its reply from reaching parsePath,
                    // so only the latest request can start playback.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                    disposable = d;
                }

                @Override
                public void onNext(String o) {
                    parsePath(o);
                }

                // An empty body, unparseable JSON, isSuccess false, a null result or an empty path
                // all return quietly without touching the loading state; only onError hides
                // loading.
                public void parsePath(String path) {
                    if (playerView == null) {
                        return;
                    }

                    if (TextUtils.isEmpty(path)) {
                        return;
                    }
                    FreeVideoCwarePath freeVideoCwarePath;
                    try {
                        // Gson's JsonSyntaxException extends JsonParseException, so malformed JSON
                        // is caught here too.
                        freeVideoCwarePath = new Gson().fromJson(path, FreeVideoCwarePath.class);
                    } catch (JsonParseException e) {
                        return;
                    }
                    if (freeVideoCwarePath != null) {
                        if (freeVideoCwarePath.isSuccess() && freeVideoCwarePath.getResult() != null && !TextUtils.isEmpty(
                                freeVideoCwarePath.getResult().getPath())) {
                            setupPlayer(freeVideoCwarePath.getResult().getPath(), playerView, title);
                        }
                    }
                }

                @Override
                public void onError(Throwable e) {
                    // A failed request turns the loading indicator off.
                    if (playerView != null) playerView.showLoading(false);

                }

                @Override
                public void onComplete() {
                }

            });
        }
    }

    /**
     * Configures the view directly rather than through the manager: cover image, item, playerType
     * 2, speed 1.0, rotation 0 and tiny gesture are all set before startPlay, so playback begins
     * with these values.
     */
    private void setupPlayer(String playPath, VideoPlayerView videoPlayer, String title) {
        PlayerItem item = new PlayerItem(playPath);
        item.setTitle(title);
        videoPlayer.getCoverImageView().setImageResource(R.drawable.dlplayer_video_cover);
        videoPlayer.setPlayerItem(item);
        videoPlayer.playerType = 2;
        videoPlayer.setSpeed(1.0F);
        videoPlayer.setVideoRotation(0);
        videoPlayer.setTinyGesture(true);
        videoPlayer.startPlay();
    }

    @Override
    public void onPlayPrepared(PlayerItem playerItem) {
    }

    @Override
    public void onPlayPaused(PlayerItem item) {
        if (context == null) {
            return;
        }
        // Assumes context is an Activity; any other non-null context would throw
        // ClassCastException.
        Activity ctx = (Activity) context;
        Intent intent = ctx.getIntent();
        if (intent == null) {
            return;
        }
        // These four extras must be put by whoever launched the Activity; any missing one arrives
        // as null and is passed to ShareHelper unchanged.
        String disId = intent.getStringExtra("disID");
        String shareId = intent.getStringExtra("shareID");
        String shareTitle = intent.getStringExtra("title");
        String picPath = intent.getStringExtra("sharePic");
        ShareHelper.emptyShare(context,disId,shareId,shareTitle,picPath);
    }

    @Override
    public void onPlayResumed(PlayerItem item) {
    }

    @Override
    public void onPlayProgress(PlayerItem item, int duration, long totalTime) {
    }

    @Override
    public void onPlayNext(PlayerItem item) {
    }

    @Override
    public void onPlayFinished() {
        // The end of playback opens ChatWebActivity with this presenter's context.
        ChatWebActivity.start(context);
    }

    @Override
    public void onPlayError(String errorMessage) {
    }

    /** The screen hands this presenter to the player as its callback; the free screen itself follows the player's reset. */
    @Override
    public void onRefresh() {
    }
}
