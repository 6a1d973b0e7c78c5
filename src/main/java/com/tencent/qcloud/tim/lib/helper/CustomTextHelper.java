/*
 * Renders a custom text chat message into the bubble that the message list supplies, and turns a
 * message recognised as a link into a preview with title, description and icon. One shared
 * instance comes from getInstance. onDraw inflates the content layout and hands over to
 * initVariableViews, which stores the views in fields and then sets text, colours, padding and
 * press handlers. A preview comes either from a local store keyed by message id or from a
 * background fetch; the fetch result is posted back to the view's thread, shown through the
 * listener and then saved. Long presses rebuild a single copy action on a shared chat layout's
 * popup list before passing the press to the parent.
 */
package com.tencent.qcloud.tim.lib.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.api.TuikitUtilManager;
import com.tencent.qcloud.tim.uikit.component.action.PopActionClickListener;
import com.tencent.qcloud.tim.uikit.component.action.PopMenuAction;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.db.IMDBService;
import com.tencent.qcloud.tim.uikit.modules.chat.base.MessageUrl;
import com.tencent.qcloud.tim.uikit.modules.chat.base.MessageWebUrlInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MessageLayoutUI;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IMessageTextUrlListener;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomTextMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.util.CustomMessageUtil;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.MessageTextUtil;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;

import java.util.ArrayList;
import java.util.List;

public class CustomTextHelper {

    /**
     * Created on the first call through the holder class's initialisation, so every caller gets
     * the same object.
     */
    public static CustomTextHelper getInstance() {
        return CustomTextHelper.CustomTextManagerHolder.textHelper;
    }

    /**
     * Like the fields below, this points at the views of the most recently drawn message, because
     * each onDraw overwrites it.
     */
    private TextView msgBodyText;//文字消息
    protected List<PopMenuAction> mMorePopActions = new ArrayList<>();
    protected List<PopMenuAction> mPopActions = new ArrayList<>();
    private TextView msgUrlDec;
    private ImageView msgUrlIcon;
    private TextView msgUrlTitle;
    private RelativeLayout msgUrlLayout;

    /**
     * One shared instance serves every message, so these view fields and parent refer to the most
     * recent onDraw call; a title fetch points them back at its own message's views to show it.
     */
    ICustomMessageViewGroup parent;

    /**
     * Fills whichever views the fields point at. Without a title only the URL text is shown. With
     * a title the bubble gets the custom background, the preview block is made visible and filled,
     * and the icon falls back to the default link drawable.
     */
    private IMessageTextUrlListener listener = new IMessageTextUrlListener() {
        @Override
        public void callBack(MessageWebUrlInfo info) {
            if (info == null || TextUtils.isEmpty(info.getUrlTitle())) {
                msgBodyText.setText(info.getUrl());
            } else {
                parent.getParentContentView().setBackgroundResource(R.drawable.dlim_chat_custom_bg);
                msgUrlLayout.setVisibility(View.VISIBLE);
                msgBodyText.setText(info.getUrl());
                msgUrlTitle.setText(info.getUrlTitle());
                msgUrlDec.setText(info.getDec());
                GlideEngine.loadCircleImage(msgUrlIcon, info.getIcon(), R.drawable.dlim_chat_link_icon);
            }
        }
    };

    /**
     * Inflated with no root, so the parent sets the layout params when it adds the view. The
     * parent is stored before initVariableViews runs because the listener reads it.
     */
    public void onDraw(Context context, ICustomMessageViewGroup parent, CustomMessageInfo info, MessageInfo msg) {
        View view = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_content_text, null, false);
        parent.addMessageContentView(view);
        this.parent = parent;
        initVariableViews(context, parent, view, msg, info);
    }

    private void initVariableViews(final Context context, final ICustomMessageViewGroup parent, View view, final MessageInfo msg, CustomMessageInfo msgInfo) {
        // The body starts visible and the preview hidden; only the listener shows the preview
        // again.
        msgBodyText = view.findViewById(R.id.msg_body_tv);
        msgUrlLayout = view.findViewById(R.id.dlim_chat_text_url_layout);
        msgUrlTitle = view.findViewById(R.id.dlim_chat_text_url_title);
        msgUrlDec = view.findViewById(R.id.dlim_chat_text_url_dec);
        msgUrlIcon = view.findViewById(R.id.dlim_chat_text_url_icon);
        msgBodyText.setVisibility(View.VISIBLE);
        msgUrlLayout.setVisibility(View.GONE);
        //设置相关属性
        if (MessageLayoutUI.Properties.getInstance().getChatContextFontSize() != 0) {
            msgBodyText.setTextSize(MessageLayoutUI.Properties.getInstance().getChatContextFontSize());
        }
        // Own messages sit on the right and get 16dp padding on the right and 10dp elsewhere, plus
        // the right-hand link and font colours; other messages mirror this.
        if (msg.isSelf()) {
            FaceManager.handlerEmojiText(msgBodyText, msg.getExtra().toString(), false, MessageLayoutUI.Properties.getInstance().getMessageLinkRightColor());
            if (MessageLayoutUI.Properties.getInstance().getRightChatContentFontColor() != 0) {
                msgBodyText.setTextColor(MessageLayoutUI.Properties.getInstance().getRightChatContentFontColor());
            }
            msgBodyText.setPadding(ScreenUtil.getPxByDp(10), ScreenUtil.getPxByDp(10), ScreenUtil.getPxByDp(16), ScreenUtil.getPxByDp(10));
        } else {
            FaceManager.handlerEmojiText(msgBodyText, msg.getExtra().toString(), false, MessageLayoutUI.Properties.getInstance().getMessageLinkLeftColor());
            if (MessageLayoutUI.Properties.getInstance().getLeftChatContentFontColor() != 0) {
                msgBodyText.setTextColor(MessageLayoutUI.Properties.getInstance().getLeftChatContentFontColor());
            }
            msgBodyText.setPadding(ScreenUtil.getPxByDp(16), ScreenUtil.getPxByDp(10), ScreenUtil.getPxByDp(10), ScreenUtil.getPxByDp(10));
        }

        CustomTextMessage finalTextMessage = null;
        try {
            // The content is written to JSON and read back as CustomTextMessage, which turns
            // whatever object getMsgContent returns into the typed class. A parse error is printed
            // and leaves the value null, and the method then returns with the extra text from
            // above still shown.
            finalTextMessage = JsonParser2.getInstance().fromJson(CustomTextMessage.class, JsonParser2.getInstance().toJson(msgInfo.getMsgContent()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (finalTextMessage == null) {
            return;
        }

        // The parsed text replaces the extra text set above and is styled with the left colours
        // and left padding whichever side the message is on.
        FaceManager.handlerEmojiText(msgBodyText, finalTextMessage.getText(), false, MessageLayoutUI.Properties.getInstance().getMessageLinkLeftColor());
        if (MessageLayoutUI.Properties.getInstance().getLeftChatContentFontColor() != 0) {
            msgBodyText.setTextColor(MessageLayoutUI.Properties.getInstance().getLeftChatContentFontColor());
        }
        msgBodyText.setPadding(ScreenUtil.getPxByDp(16), ScreenUtil.getPxByDp(10), ScreenUtil.getPxByDp(10), ScreenUtil.getPxByDp(10));

        // A null result means the text is treated as plain text and the preview branch is skipped.
        MessageUrl messageUrl = MessageTextUtil.onlyUrl(finalTextMessage.getText());

        //设置消息
        if (messageUrl != null) {
            msgBodyText.setTextColor(TUIKit.getAppContext().getResources().getColor(R.color.main_color));
            // The cached preview is looked up by message id, so a redraw does not fetch again.
            MessageWebUrlInfo urlInfo = IMDBService.getUrlMessage(msg.getId());
            if (urlInfo == null) {
                msgBodyText.setText(R.string.dlim_chat_url_recognize);
                // The views are copied into locals because later onDraw calls for other messages
                // can overwrite the shared fields before the fetch returns. The posted runnable
                // restores them, with parent, so the listener writes into this message's bubble.
                final TextView bodyText = msgBodyText;
                final RelativeLayout urlLayout = msgUrlLayout;
                final TextView urlTitle = msgUrlTitle;
                final TextView urlDec = msgUrlDec;
                final ImageView urlIcon = msgUrlIcon;
                ThreadHelper.INST.execute(new Runnable() {
                    @Override
                    public void run() {
                        // Runs on a ThreadHelper.INST thread. Tagging the result with the message
                        // id lets insertUrlMessage store it under the key that getUrlMessage
                        // reads.
                        MessageWebUrlInfo tmpInfo = MessageTextUtil.getWebTitle(messageUrl.getUrl());
                        tmpInfo.setMessageId(msg.getId());
                        // Posting to the body view brings the work back to the thread that owns
                        // the views before they are touched.
                        bodyText.post(new Runnable() {
                            @Override
                            public void run() {
                                if (listener != null) {
                                    msgBodyText = bodyText;
                                    msgUrlLayout = urlLayout;
                                    msgUrlTitle = urlTitle;
                                    msgUrlDec = urlDec;
                                    msgUrlIcon = urlIcon;
                                    CustomTextHelper.this.parent = parent;
                                    listener.callBack(tmpInfo);
                                    // Saved after it is shown, so the next draw of this message
                                    // takes the cached branch.
                                    IMDBService.insertUrlMessage(tmpInfo);
                                }
                            }
                        });
                    }
                });
            } else {
                if (listener != null) {
                    listener.callBack(urlInfo);
                }
            }
            // The link opens only when the kit has a listener registered; otherwise the click does
            // nothing.
            parent.getParentContentView().setOnClickListener(new View.OnClickListener() {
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
            CustomTextMessage finalTextMessage1 = finalTextMessage;
            parent.getParentContentView().setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Clearing and then testing for empty always passes, so the shared popup list
                    // holds exactly one copy action, bound to this message's parsed text.
                    ChatLayoutHelper.mineMessageLayout.mMorePopActions.clear();
                    if (ChatLayoutHelper.mineMessageLayout.mMorePopActions.size() == 0) {
                        PopMenuAction popMenuAction = new PopMenuAction();
                        popMenuAction.setActionName(TUIKit.getAppContext().getString(R.string.copy_action));
                        popMenuAction.setActionClickListener(new PopActionClickListener() {
                            @Override
                            public void onActionClick(int position, Object data) {
                                CustomMessageUtil.copyText(finalTextMessage1);
                            }
                        });
                        ChatLayoutHelper.mineMessageLayout.addPopAction(popMenuAction);
                    }
                    // The parent takes the press to show its popup, and returning true consumes
                    // the event so no click follows.
                    parent.setOnLongClick(v);
                    return true;
                }
            });

        }
        // Cleared on every draw, so a list left by an earlier message's long press does not carry
        // over.
        ChatLayoutHelper.mineMessageLayout.mMorePopActions.clear();

        CustomTextMessage finalTextMessage1 = finalTextMessage;
        // The same copy menu is set on the text view itself, so it applies to both link and plain
        // messages.
        msgBodyText.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                ChatLayoutHelper.mineMessageLayout.mMorePopActions.clear();
                // Cleared first, so the copy action is built again with this message's text.
                if (ChatLayoutHelper.mineMessageLayout.mMorePopActions.size() == 0) {
                    PopMenuAction popMenuAction = new PopMenuAction();
                    popMenuAction.setActionName(TUIKit.getAppContext().getString(R.string.copy_action));

                    popMenuAction.setActionClickListener(new PopActionClickListener() {
                        @Override
                        public void onActionClick(int position, Object data) {
                            CustomMessageUtil.copyText(finalTextMessage1);
                        }
                    });
                    ChatLayoutHelper.mineMessageLayout.addPopAction(popMenuAction);
                }
                parent.setOnLongClick(v);
                return true;
            }
        });
    }


    /**
     * Class initialisation runs once under the JVM's lock, so concurrent first calls still see a
     * single instance without explicit locking.
     */
    private final static class CustomTextManagerHolder {
        private final static CustomTextHelper textHelper = new CustomTextHelper();
    }

}
