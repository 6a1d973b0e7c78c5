/*
 * Renders a text entry inside a merged-message view, with emoji handling and optional font size
 * and color taken from properties. When the text is a URL, the bubble switches to link mode: it
 * looks for cached page info keyed by the lowercased text, or else fetches the page title on a
 * worker thread and posts the result back to the UI thread. The listener field fills the link
 * card, and boundMsg lets a late fetch result be dropped once the holder has been rebound to
 * another message. Tapping a link bubble opens the URL through the registered listener.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.holder;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.api.TuikitUtilManager;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.db.IMDBService;
import com.tencent.qcloud.tim.uikit.modules.chat.base.MessageUrl;
import com.tencent.qcloud.tim.uikit.modules.chat.base.MessageWebUrlInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IMessageTextUrlListener;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomTextMessage;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;
import com.tencent.qcloud.tim.uikit.utils.MessageTextUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;

public class MergeMessageTextHolder extends MergeMessageContentHolder {

    private TextView msgBodyText;
    private RelativeLayout msgUrlLayout;
    private TextView msgUrlTitle;
    private TextView msgUrlDec;
    private ImageView msgUrlIcon;
    /**
     * The message currently bound to this holder. The async fetch checks it by reference so it
     * updates only the holder that still shows the message it started for.
     */
    private CustomMessageInfo boundMsg;

    public MergeMessageTextHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.merge_message_adapter_content_text;
    }

    @Override
    public void initVariableViews() {
        msgBodyText = rootView.findViewById(R.id.msg_body_tv);
        msgUrlLayout = rootView.findViewById(R.id.dlim_chat_text_url_layout);
        msgUrlTitle = rootView.findViewById(R.id.dlim_chat_text_url_title);
        msgUrlDec = rootView.findViewById(R.id.dlim_chat_text_url_dec);
        msgUrlIcon = rootView.findViewById(R.id.dlim_chat_text_url_icon);
    }

    @Override
    public void layoutVariableViews(final CustomMessageInfo msg, int position) {

        // Each bind resets the click listener, the body visibility and the link card, because a
        // recycled holder may still carry link-mode state.
        boundMsg = msg;
        msgContentFrame.setOnClickListener(null);
        msgBodyText.setVisibility(View.VISIBLE);
        msgUrlLayout.setVisibility(View.GONE);

        // A font size or left text color of 0 means it is not set, so the layout's default stays.
        if (properties.getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(properties.getChatContextFontSize());
        }

        CustomTextMessage customTextMessage = null;
        try {
            customTextMessage = GsonUtil.getInstance().jsonStringToObject(CustomTextMessage.class, GsonUtil.getInstance().objectToJson(msg.getMsgContent()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (customTextMessage == null) {
            return;
        }

        // A null text ends the bind early; the body stays visible with whatever text it had
        // before.
        if (customTextMessage.getText() == null) {
            return;
        }

        FaceManager.handlerEmojiText(msgBodyText, customTextMessage.getText(), false, properties.getMessageLinkLeftColor());


        if (properties.getLeftChatContentFontColor() != 0) {
            msgBodyText.setTextColor(properties.getLeftChatContentFontColor());
        }

        /**
         * 文字消息移除背景
         */
        msgContentFrame.setBackground(null);
        // The padding is given in dp and converted to pixels, and is 16 on the left and 10 on the
        // other sides.
        msgBodyText.setPadding(ScreenUtil.getPxByDp(16), ScreenUtil.getPxByDp(10), ScreenUtil.getPxByDp(10), ScreenUtil.getPxByDp(10));

        // A non-null result means the text is treated as a link; any other text stops after the
        // plain emoji rendering.
        final MessageUrl messageUrl = MessageTextUtil.onlyUrl(customTextMessage.getText().toString());

        if (messageUrl != null) {

            // Link text uses the main color, which overrides the left content color set just
            // above.
            msgBodyText.setTextColor(TUIKit.getAppContext().getResources().getColor(R.color.main_color));
            // The cache key is the lowercased text, which is also the id given to freshly fetched
            // results, so a second bind of the same link skips the network fetch.
            MessageWebUrlInfo message = IMDBService.getUrlMessage(customTextMessage.getText().toLowerCase());
            if (message != null) {
                if (listener != null) {
                    listener.callBack(message);
                }
            } else {
                // Placeholder text stays until the title fetch finishes and the listener replaces
                // it.
                msgBodyText.setText(R.string.dlim_chat_url_recognize);
                final CustomTextMessage finalTextMessage = customTextMessage;
                ThreadHelper.INST.execute(new Runnable() {
                    @Override
                    public void run() {
                        final MessageWebUrlInfo message = MessageTextUtil.getWebTitle(messageUrl.getUrl());
                        // The id set here has to match the key used in the lookup above, or the
                        // stored entry would never be found again.
                        message.setMessageId(finalTextMessage.getText().toLowerCase());
                        msgContentFrame.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    // The result is stored in the cache even when the holder has
                                    // moved on to another message; only the view update is
                                    // skipped.
                                    if (boundMsg == msg) {
                                        listener.callBack(message);
                                    }
                                    IMDBService.insertUrlMessage(message);
                                }
                            }
                        });
                    }
                });
            }

            msgContentFrame.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (TuikitUtilManager.getInstance().getTuikitListener() != null) {
                        if (!messageUrl.getUrl().startsWith("http://") && !messageUrl.getUrl().startsWith("https://")) {
                            messageUrl.setUrl("http://" + messageUrl.getUrl());
                        }
                        TuikitUtilManager.getInstance().getTuikitListener().openUrl(messageUrl.getUrl());
                    }
                }
            });

        }

    }

    /**
     * Fills the bubble from fetched or cached page info. With an empty title only the URL is shown
     * as body text. With a title the bubble gets the custom background, and the card shows the
     * title, the description and a circular icon that uses the default link icon as a placeholder.
     */
    private IMessageTextUrlListener listener = new IMessageTextUrlListener() {

        @Override
        public void callBack(MessageWebUrlInfo message) {
            if (message == null || TextUtils.isEmpty(message.getUrlTitle())){
                msgBodyText.setText(message.getUrl());
            }else{
                msgContentFrame.setBackgroundResource(R.drawable.dlim_chat_custom_bg);
                msgUrlLayout.setVisibility(View.VISIBLE);
                msgBodyText.setText(message.getUrl());
                msgUrlTitle.setText(message.getUrlTitle());
                msgUrlDec.setText(message.getDec());
                GlideEngine.loadCircleImage(msgUrlIcon, message.getIcon(), R.drawable.dlim_chat_link_icon);
            }
        }
    };
}
