/*
 * Renders a custom voice message inside a chat bubble and plays it when tapped. onDraw inflates
 * the audio layout and adds it to the message view group. initVariableViews then places the play
 * icon on the sender's side, parses the sound payload, sizes the bubble by duration and attaches a
 * click handler. That handler starts or stops playback through the shared AudioPlayer instance. If
 * the payload does not parse, the bubble gets no duration text, no size change and no click
 * handler.
 */
package com.tencent.qcloud.tim.lib.helper;

import android.graphics.drawable.AnimationDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.AudioPlayer;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomSoundMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.holder.MergeMessageAudioHolder;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

public class CustomAudioHelper {
    public static void onDraw(ICustomMessageViewGroup viewGroup, CustomMessageInfo customInfo, MessageInfo messageInfo) {
        // The view is inflated with no parent, so its layout params are set explicitly further
        // down.
        View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_content_audio, null, false);
        viewGroup.addMessageContentView(view);
        initVariableViews(viewGroup, view, messageInfo, customInfo);
    }

    private static void initVariableViews(ICustomMessageViewGroup viewGroup, View view, MessageInfo messageInfo, CustomMessageInfo customInfo) {
        final TextView timeView = view.findViewById(R.id.audio_time_tv);
        final ImageView audioPlayImage = view.findViewById(R.id.audio_play_iv);
        LinearLayout audioLayout = view.findViewById(R.id.audio_content_ll);
        RelativeLayout.LayoutParams playImageLp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        playImageLp.addRule(RelativeLayout.CENTER_VERTICAL);

        // Own messages put the icon at the end of the row and others put it at index 0. It is
        // removed first because a view can only have one parent.
        if (messageInfo.isSelf()) {
            playImageLp.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            playImageLp.rightMargin = ScreenUtil.getPxByDp(14);
            audioPlayImage.setImageResource(R.drawable.voice_msg_playing_right_3);
            audioLayout.removeView(audioPlayImage);
            audioLayout.addView(audioPlayImage);
        } else {
            playImageLp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            playImageLp.leftMargin = ScreenUtil.getPxByDp(14);
            audioPlayImage.setImageResource(R.drawable.voice_msg_playing_left_3);
            audioLayout.removeView(audioPlayImage);
            audioLayout.addView(audioPlayImage, 0);
        }
        // The rules center the content row vertically and align it right with a 14dp margin for
        // own messages, or left for others.
        audioLayout.setLayoutParams(playImageLp);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.gravity = Gravity.CENTER_VERTICAL;
        view.setLayoutParams(lp);

        CustomSoundMessage soundMessage = null;
        try {
            // msgContent is serialized to JSON and parsed back as a CustomSoundMessage, which
            // turns whatever object it holds into the typed bean. Any failure leaves soundMessage
            // null.
            soundMessage = JsonParser2.getInstance().fromJson(CustomSoundMessage.class, JsonParser2.getInstance().toJson(customInfo.getMsgContent()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (soundMessage == null) {
            return;
        }

        int second = (int) soundMessage.getSecond();
        // A zero-second clip is shown as 1 second, so the label never reads 0'' and the bubble
        // still grows a little.
        if (second == 0) {
            second = 1;
        }
        ViewGroup.LayoutParams vlp = view.getLayoutParams();
        // The width is the minimum width plus 6dp per second, capped at the maximum. For example,
        // 10 seconds gives AUDIO_MIN_WIDTH plus the pixels for 60dp, unless that sum exceeds
        // AUDIO_MAX_WIDTH.
        vlp.width = MergeMessageAudioHolder.AUDIO_MIN_WIDTH + ScreenUtil.getPxByDp(second * 6);
        if (vlp.width > MergeMessageAudioHolder.AUDIO_MAX_WIDTH) {
            vlp.width = MergeMessageAudioHolder.AUDIO_MAX_WIDTH;
        }
        view.setLayoutParams(vlp);
        // The double single quote marks seconds, so 10 seconds shows as 10''.
        timeView.setText(second + "''");

        // Anonymous classes need effectively final locals, which is why the parsed message and the
        // side are copied here.
        final CustomSoundMessage finalSoundMessage = soundMessage;//解决内部类匿名使用外部变量的问题
        final boolean isSelf = messageInfo.isSelf();
        viewGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The player is shared, so tapping while any clip is playing stops it. A second
                // tap is needed to start this clip.
                if (AudioPlayer.getInstance().isPlaying()) {
                    AudioPlayer.getInstance().stopPlay();
                    return;
                }
                audioPlayImage.setImageResource(R.drawable.play_voice_message);
                // The cast requires play_voice_message to be an AnimationDrawable.
                final AnimationDrawable animationDrawable = (AnimationDrawable) audioPlayImage.getDrawable();
                animationDrawable.start();
                AudioPlayer.getInstance().startPlay(finalSoundMessage.getUrl(), new AudioPlayer.Callback() {
                    @Override
                    public void onCompletion(Boolean success) {
                        // Posting to the view runs the icon reset on the UI thread, whichever
                        // thread calls onCompletion.
                        audioPlayImage.post(new Runnable() {
                            @Override
                            public void run() {
                                animationDrawable.stop();
                                // The static icon for this message's side is restored whether or
                                // not playback succeeded.
                                audioPlayImage.setImageResource(isSelf ? R.drawable.voice_msg_playing_right_3 : R.drawable.voice_msg_playing_left_3);
                            }
                        });
                    }
                });
            }
        });
    }
}
