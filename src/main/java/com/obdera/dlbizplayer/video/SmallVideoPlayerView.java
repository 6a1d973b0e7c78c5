/*
 * Short-video player view that adds a title, a volume toggle, an ad tag with a countdown, up to
 * three link rows and like/share/collect buttons to the base small player. Clicks on these views
 * go to one onClick method. It forwards most of them to a BizSmallVideoListener and handles replay
 * and mute itself. The playback position is kept in IntStateStore under the numeric video id. Each
 * seek update stores it, completion removes it, and clickPlay seeks back to it.
 */
package com.obdera.dlbizplayer.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.log.Logger;
import com.obdera.dlbizplayer.R;
import com.obdera.dlplayer.base.video.BaseSmallVideoPlayerView;
import com.obdera.dlplayer.domain.PlayerItem;
import com.obdera.dlplayer.util.TimeFormatter;
import com.obdera.player.core.PlayerApi;

import java.util.List;

/**
 * 小视频播放器
 */
public class SmallVideoPlayerView extends BaseSmallVideoPlayerView implements View.OnClickListener {

    private TextView titleText; //标题
    private ImageView volumeIcon;
    private TextView adTagText;
    private TextView countdownText;
    private LinearLayout linkContainer;
    private LinearLayout link1Layout;
    private LinearLayout link2Layout;
    private LinearLayout link3Layout;
    private TextView link1Text;
    private TextView link2Text;
    private TextView link3Text;
    /**
     * Counts onSeekChanged calls. It stops growing once the ad tag and countdown are hidden.
     */
    private int playCount;
    private BizSmallVideoListener bizListener;

    public SmallVideoPlayerView(Context context) {
        this(context, null);
    }

    public SmallVideoPlayerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmallVideoPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void addRenderView(Context context) {
        super.addRenderView(context);
        // A field stays null when its id is absent from the layout, and setClicks skips such
        // views.
        titleText = rootView.findViewById(R.id.small_video_title);
        volumeIcon = rootView.findViewById(R.id.small_video_volume);
        adTagText = rootView.findViewById(R.id.small_video_ad_tag);
        countdownText = rootView.findViewById(R.id.small_video_countdown);
        linkContainer = rootView.findViewById(R.id.small_video_links);
        link1Layout = rootView.findViewById(R.id.small_video_link1);
        link2Layout = rootView.findViewById(R.id.small_video_link2);
        link3Layout = rootView.findViewById(R.id.small_video_link3);
        link1Text = rootView.findViewById(R.id.small_video_link1_text);
        link2Text = rootView.findViewById(R.id.small_video_link2_text);
        link3Text = rootView.findViewById(R.id.small_video_link3_text);
        setClicks(rootView.findViewById(R.id.small_video_item_zan_num), rootView.findViewById(R.id.small_video_item_share_num),
                rootView.findViewById(R.id.small_video_item_collect_num), link1Layout, link2Layout, link3Layout,
                rootView.findViewById(R.id.small_video_replay), volumeIcon);
    }

    /**
     * 批量设置OnClickListener
     *
     * @param views
     */
    protected void setClicks(View... views) {
        for (View v : views) {
            if (v != null) {
                v.setOnClickListener(this);
            }
        }
    }

    @Override
    public void onClick(View v) {
        int vid = v.getId();
        if (vid == R.id.small_video_item_zan_num) {
            if (bizListener != null) {
                bizListener.onZanClick();
            }
        } else if (vid == R.id.small_video_item_share_num) {
            if (bizListener != null) {
                bizListener.onShareClick();
            }
        } else if (vid == R.id.small_video_item_collect_num) {
            if (bizListener != null) {
                bizListener.onCollectClick();
            }
        } else if (vid == R.id.small_video_link1) {
            if (bizListener != null) {
                bizListener.onLink1Click();
            }
        } else if (vid == R.id.small_video_link2) {
            if (bizListener != null) {
                bizListener.onLink2Click();
            }
        } else if (vid == R.id.small_video_link3) {
            if (bizListener != null) {
                bizListener.onLink3Click();
            }
        } else if (vid == R.id.small_video_replay) {
            // Replay goes through clickPlay, which also restores the saved position.
            clickPlay();
        } else if (vid == R.id.small_video_volume) {
            setMute(!isMuted());
            // The auto-next setting follows the new mute state. The icon is refreshed after
            // setMute so that it shows that state.
            BizVideoPlayerManager.getInstance().setAutoNext(isMuted());
            unregisterBatteryReceiver();
        }
    }

    @Override
    public void createPlayer(PlayerItem playerItem, int playerCtrlFlag) {
        super.createPlayer(playerItem, playerCtrlFlag);
        // The title is set after the base class creates the player. A null titleText just skips
        // it.
        setSmallVideoTitle(playerItem.getVideoName());
    }

    @Override
    protected void onSeekChanged(int curtime, int durationTime) {
        super.onSeekChanged(curtime, durationTime);
        if (countdownText != null) {
            // Remaining time in whole seconds, truncated and never below 0. For example, duration
            // 60000 and current 15500 give 44500 / 1000 = 44.
            int temp = (durationTime - curtime) / 1000;
            temp = temp < 0 ? 0 : temp;
            countdownText.setText(TimeFormatter.formatSeconds(temp));
        }
        if (adTagText != null) {
            // The first three calls only increment playCount. From the fourth call on, the ad tag
            // and the countdown are hidden.
            if (playCount > 2) {
                adTagText.setVisibility(View.GONE);
                countdownText.setVisibility(View.GONE);
            } else {
                playCount++;
            }
        }
        if (playerItem != null) {
            // The video id must parse as a decimal int, or parseInt throws NumberFormatException.
            // onCompletion and clickPlay use the same key.
            IntStateStore.getInstance().put(Integer.parseInt(playerItem.getVideoId()), curtime);
        }
    }

    public void setBizSmalVideoListener(BizSmallVideoListener lisenter) {
        bizListener = lisenter;
    }

    public void setSmallVideoTitle(String title) {
        if (titleText != null) {
            titleText.setText(title);
        }
    }

    public void setLinks(List<String> links) {
        if (linkContainer != null) {
            linkContainer.setVisibility(View.VISIBLE);
            // Only the first three entries are shown, in order, and any extra entries are ignored.
            // Link rows are only ever made visible here, so rows shown for a longer earlier list
            // stay visible.
            for (int i = 0; i < links.size(); i++) {
                if (i == 0) {
                    link1Layout.setVisibility(View.VISIBLE);
                    link1Text.setText(links.get(i));
                } else if (i == 1) {
                    link2Layout.setVisibility(View.VISIBLE);
                    link2Text.setText(links.get(i));
                } else if (i == 2) {
                    link3Layout.setVisibility(View.VISIBLE);
                    link3Text.setText(links.get(i));
                }
            }
        }
    }

    @Override
    protected void initControlViewIds() {
        super.initControlViewIds();
        // With a biz listener set, that listener is notified. Otherwise the media click listener
        // is called directly with mediaView.
        if (bizListener != null) {
            bizListener.onControlsInit();
        } else {
            if (mediaClickListener != null) {
                mediaClickListener.onClick(mediaView);
            }
        }
    }

    // 根据静音状态切换音量图标
    private void unregisterBatteryReceiver() {
        if (volumeIcon != null) {
            if (isMuted()) {
                volumeIcon.setImageResource(R.drawable.icon_volume_closed);
            } else {
                volumeIcon.setImageResource(R.drawable.icon_volume_open);
            }
        }
    }

    @Override
    public void onCompletion(PlayerApi playerApi) {
        super.onCompletion(playerApi);
        Logger.info("BaseSmallVideoPlayerView", "onCompletion");
        // The saved position is dropped on completion, so it only covers unfinished playback.
        if (playerItem != null) {
            IntStateStore.getInstance().remove(Integer.parseInt(playerItem.getVideoId()));
        }
    }

    @Override
    public void clickPlay() {
        super.clickPlay();
        Logger.info("BaseSmallVideoPlayerView", "clickPlay");
        if (playerItem != null) {
            // Seeks to the position saved by onSeekChanged, after the base class has started
            // playback.
            seekTo(IntStateStore.getInstance().get(Integer.parseInt(playerItem.getVideoId())));
        }
    }
}
