/*
 * Renders a voice entry inside the shared content row. It first resets the play icon and puts it
 * at the front of the content strip. It then rebuilds a CustomSoundMessage from the entry's
 * untyped content by round-tripping it through JSON. The duration sets the bubble width and the
 * label. A tap either stops the shared AudioPlayer or starts it on this entry's URL, animating the
 * icon until playback completes.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.holder;

import android.graphics.drawable.AnimationDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomSoundMessage;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class MergeMessageAudioHolder extends MergeMessageContentHolder {

    private static final int UNREAD = 0;
    private static final int READ = 1;

    /**
     * Converted from dp to pixels once, when the class loads; these bound the bubble width that
     * layoutVariableViews computes.
     */
    public static final int AUDIO_MIN_WIDTH = ScreenUtil.getPxByDp(69);
    public static final int AUDIO_MAX_WIDTH = ScreenUtil.getPxByDp(250);


    private TextView audioTimeText;
    private ImageView audioPlayImage;
    private LinearLayout audioContentView;

    public MergeMessageAudioHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.merge_message_adapter_content_audio;
    }

    @Override
    public void initVariableViews() {
        audioTimeText = rootView.findViewById(R.id.audio_time_tv);
        audioPlayImage = rootView.findViewById(R.id.audio_play_iv);
        audioContentView = rootView.findViewById(R.id.audio_content_ll);
    }

    @Override
    public void layoutVariableViews(CustomMessageInfo msg, final int position) {
        // Rows are recycled, so each bind rebuilds the params and puts the static icon back first
        // in the strip, undoing any previous row's playing state.
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        param.addRule(RelativeLayout.CENTER_VERTICAL);
        param.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
        param.leftMargin = ScreenUtil.getPxByDp(14);
        audioPlayImage.setImageResource(R.drawable.voice_msg_playing_left_3);
        // The icon is removed before it is re-added at index 0, because addView rejects a view
        // that already has a parent.
        audioContentView.removeView(audioPlayImage);
        audioContentView.addView(audioPlayImage, 0);
        audioContentView.setLayoutParams(param);


        CustomSoundMessage soundMessage = null;
        try {
            // The content object is serialised to JSON and parsed back, so a generic map from an
            // earlier parse still becomes a typed CustomSoundMessage. Any exception is only
            // printed, leaving soundMessage null.
            soundMessage = GsonUtil.getInstance().jsonStringToObject(CustomSoundMessage.class, GsonUtil.getInstance().objectToJson(msg.getMsgContent()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        final CustomSoundMessage finalSoundMessage = soundMessage;

        int audioTime = (int) soundMessage.getSecond();
        // A zero duration is shown as 1 second, so the label never reads 0 and the bubble still
        // grows past the minimum.
        audioTime = audioTime == 0 ? 1 : audioTime;
        ViewGroup.LayoutParams layoutParams = msgContentFrame.getLayoutParams();
        // Width grows 6 dp per second on top of the 69 dp minimum: 10 s gives 69 + 60 = 129 dp. At
        // 31 s the sum is 69 + 186 = 255 dp, which the check below clamps to 250 dp.
        layoutParams.width = AUDIO_MIN_WIDTH + ScreenUtil.getPxByDp(audioTime * 6);
        if (layoutParams.width > AUDIO_MAX_WIDTH) {
            layoutParams.width = AUDIO_MAX_WIDTH;
        }
        msgContentFrame.setLayoutParams(layoutParams);
        // Shown as the seconds followed by two apostrophes, e.g. 10''.
        audioTimeText.setText(audioTime + "''");


        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View listener) {
                // AudioPlayer is a single shared instance, so a tap while any clip is playing,
                // even another row's, stops it instead of starting this one.
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stopPlay();
                } else {
                    audioPlayImage.setImageResource(R.drawable.play_voice_message);
                    // The cast expects play_voice_message to be an AnimationDrawable; the
                    // animation runs until the completion callback stops it.
                    final AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayImage.getDrawable();
                    animationDrawable.start();

                    AudioPlayer.getInstance().startPlay(finalSoundMessage.getUrl(), new AudioPlayer.Callback() {
                        @Override
                        public void onCompletion(Boolean success) {
                            // post queues the reset onto the view's UI thread, whichever thread
                            // the completion callback arrives on.
                            audioPlayImage.post(new Runnable() {
                                @Override
                                public void run() {
                                    animationDrawable.stop();
                                    audioPlayImage.setImageResource(R.drawable.voice_msg_playing_left_3);
                                }
                            });
                        }
                    });
                }

            }
        });
    }

}
