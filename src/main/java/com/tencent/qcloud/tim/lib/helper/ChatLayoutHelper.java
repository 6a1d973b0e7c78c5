/*
 * Customises the group chat screen: it installs a renderer for custom messages and drives the
 * notice bars from group metadata. customizeChatLayout stores the context and message layout in
 * static fields, and CustomMessageDraw reads the context later when it draws, so
 * customizeChatLayout must run before messages are drawn. showNotice reads the group's custom data
 * and shows a stopped or dismissed banner that hides input. When the device is online it also
 * fetches the latest class notice and the red-dot flag for the class detail entry.
 * CustomInputFragment is a sample input panel whose two buttons send the same custom message.
 */
package com.tencent.qcloud.tim.lib.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.core.content.ContextCompat;

import cdel.com.imcommonuilib.bean.Notice;
import cdel.com.imcommonuilib.model.GroupModel;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.NetworkUtil;
import com.google.gson.Gson;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.api.ImUtilManger;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.lib.chat.bean.NoticeParse;
import com.tencent.qcloud.tim.lib.notice.activity.GroupNoticeDetailActivity;
import com.tencent.qcloud.tim.lib.utils.DemoLog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.NoticeLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.MineChatLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.BaseInputFragment;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.MineMessageLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.IOnCustomMessageDrawListener;
import com.tencent.qcloud.tim.uikit.modules.message.CustomStandardMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfoUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.json.JSONObject;

/**
 * this is use for im
 */
public class ChatLayoutHelper {
    /**
     * Set by customizeChatLayout and passed to CustomTIMUIController.onDraw for every custom
     * message. It is null until the first call, and being static, the most recent chat screen
     * replaces it.
     */
    private static Context mContext;
    /**
     * Static and public, so it always refers to the message layout of the most recently customised
     * chat.
     */
    public static MineMessageLayout mineMessageLayout;

    /**
     * 方法描述：自定义聊天布局
     *
     * @param context  上下文
     * @param layout   聊天ChatLayout
     */
    public static void customizeChatLayout(final Context context, final ChatLayout layout) {
        /**
         * 获取消息区域控件
         */
        final MineMessageLayout messageLayout = (MineMessageLayout) layout.getMessageLayout();
        // This cast needs the ChatLayout to supply a MineMessageLayout; any other type throws
        // ClassCastException.
        messageLayout.setOnCustomMessageDrawListener(new CustomMessageDraw());
        mContext = context;
        mineMessageLayout = messageLayout;

        /**
         * 获取输入区域
         */
        layout.getInputLayout();
    }


    public static void showNotice(final Context context, final ChatLayout layout, final String groupID) {
        TIMGroupDetailInfo info = TIMGroupManager.getInstance().queryGroupInfo(groupID);
        // If the group info or its custom map is null, nothing below runs: there is no status
        // banner, no dismissal check and no notice fetch.
        if (info == null) {
            return;
        }
        if (info.getCustom() == null) {
            return;
        }
        //判断班级停用状态 val为2表示停用
        if (info.getCustom().get("groupStatus") != null) {
            // Custom values come back as byte arrays and are decoded with the platform default
            // charset; the result is then compared against "2".
            String val = new String((byte[]) info.getCustom().get("groupStatus"));
            // Any value other than "2" takes the reset branch, which hides the banner and shows
            // input again.
            showStopNoticeLayout(layout, val, TUIKit.getAppContext().getString(R.string.dlim_group_stop_status));
        }
        //判断班级是否被解散
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                boolean exist = false;
                // The whole joined list is scanned. A group that is not in the list is treated as
                // dismissed and passed as type "2", so input is hidden. onError leaves the screen
                // unchanged.
                for (int i = 0; i < v2TIMGroupInfos.size(); i++) {
                    if (v2TIMGroupInfos.get(i).getGroupID().equals(groupID)) {
                        exist = true;
                    }
                }
                if (!exist) {
                    showStopNoticeLayout(layout, "2", TUIKit.getAppContext().getString(R.string.dlim_group_dismiss_status));
                }
            }

            @Override
            public void onError(int i, String s) {
            }
        });
        // Without a classID, the method stops before the red dot is cleared and before any notice
        // is fetched.
        if (info.getCustom().get("classID") == null) {
            return;
        }
        String classID = new String((byte[]) info.getCustom().get("classID"));
        //是否显示班级详情红点
        if (context instanceof ChatActivity) {
            ((ChatActivity) context).showUnreadClassDetail(false);
        }
        // The latest notice is only fetched with a connection. Otherwise the notice area keeps its
        // current state.
        if (NetworkUtil.isNetworkAvailable(context)) {
            // If the device is offline, the notice bar and red dot keep whatever state they had
            // before.
            GroupModel.getInstance().getLatestNotice(ImUtilManger.getInstance().getUID(), classID, false, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String data) {
                    try {
                        // A parse exception is caught below, which leaves the notice bar and red
                        // dot as they were.
                        NoticeParse noticeParse = JsonParser2.getInstance().fromJson(NoticeParse.class, data);
                        if (noticeParse == null) {
                            return;
                        }
                        if (noticeParse.getResult() == null) {
                            return;
                        }
                        // A null notice inside a valid result hides the notice bar.
                        showNoticeLayout(layout, noticeParse.getResult().getImNotice());
                        //是否显示班级详情红点
                        if (context instanceof ChatActivity) {
                            // Only the value 1 shows the red dot; any other value clears it.
                            if (noticeParse.getResult().getIsShowRedDot() == 1) {
                                ((ChatActivity) context).showUnreadClassDetail(true);
                            } else {
                                ((ChatActivity) context).showUnreadClassDetail(false);
                            }
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    private static void showNoticeLayout(ChatLayout layout, final Notice noticeBean) {
        // Notices go to getNoticeApplyLayout, while status banners use getNoticeLayout.
        NoticeLayout noticeLayout = layout.getNoticeApplyLayout();
        if (noticeBean == null) {
            //公告隐藏
            noticeLayout.alwaysShow(false);
            noticeLayout.setVisibility(View.GONE);
        } else {
            //公告显示
            noticeLayout.alwaysShow(true);
            noticeLayout.setBackground(ContextCompat.getDrawable(TUIKit.getAppContext(), R.drawable.dlim_notice_common_bg));
            noticeLayout.getContentMiddle().setText(noticeBean.getContent());
            noticeLayout.getContentMiddle().setTextColor(ContextCompat.getColor(TUIKit.getAppContext(), R.color.white));
            Drawable drawable = TUIKit.getAppContext().getResources().getDrawable(R.drawable.qtz_icon_lb);
            // setCompoundDrawables draws a drawable at its current bounds, so without these bounds
            // the icon would have zero size.
            drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
            noticeLayout.getContentMiddle().setCompoundDrawables(drawable, null, null, null);
            noticeLayout.getContentExtra().setVisibility(View.GONE);
            noticeLayout.setOnNoticeClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The captured notice bean is what the detail screen opens with.
                    GroupNoticeDetailActivity.start(TUIKit.getAppContext(), noticeBean);
                }
            });
        }
    }

    private static void showStopNoticeLayout(ChatLayout layout, String type, String str) {
        // Type "2" means stopped or dismissed: the method shows the banner text str, hides the
        // input and transmit layouts and marks the chat as stopped. Any other type, including
        // null, restores input. Both branches cast to MineChatLayout.
        if ("2".equals(type)) {
            NoticeLayout noticeLayout = layout.getNoticeLayout();
            noticeLayout.alwaysShow(true);
            //停用显示
            noticeLayout.setBackgroundColor(ContextCompat.getColor(TUIKit.getAppContext(), R.color.im_common_ui_FFF4ED));
            noticeLayout.getContentMiddle().setTextColor(ContextCompat.getColor(TUIKit.getAppContext(), R.color.im_common_ui_fe8713));
            noticeLayout.getContentMiddle().setText(str);
            noticeLayout.getContentExtra().setVisibility(View.GONE);
            //停用发消息,隐藏发送相关View
            layout.getInputLayout().setVisibility(View.GONE);
            layout.getTransmitLayout().setVisibility(View.GONE);
            ((MineChatLayout) layout).setStopChat(true);
        } else {
            NoticeLayout noticeLayout = layout.getNoticeLayout();
            noticeLayout.alwaysShow(false);
            noticeLayout.setVisibility(View.GONE);
            layout.getInputLayout().setVisibility(View.VISIBLE);
            // The transmit layout is hidden in both branches.
            layout.getTransmitLayout().setVisibility(View.GONE);
            ((MineChatLayout) layout).setStopChat(false);
        }

    }

    /**
     * 自定义消息渲染时, 可以监听处理
     */
    public static class CustomMessageDraw implements IOnCustomMessageDrawListener {

        @Override
        public void onDraw(ICustomMessageViewGroup viewGroup, MessageInfo messageInfo) {
            // 自定义view仅处理自定义消息
            if (messageInfo.getTimMessage().getElemType() != V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                // Messages that are not custom return without drawing any content.
                return;
            }

            V2TIMCustomElem elem = messageInfo.getTimMessage().getCustomElem();

            CustomStandardMessage data = new CustomStandardMessage();
            try {
                String temp = null;
                temp = new String(elem.getData());

                if (!TextUtils.isEmpty(temp)) {
                    // All four keys are read with getString, which throws on a missing key. The
                    // exception is caught, so earlier fields keep their values and later ones stay
                    // null. For example, if msgTypeName is missing, content and type are set while
                    // name and detail stay null.
                    JSONObject jsonObject = new JSONObject(temp);
                    data.setMsgContent(jsonObject.getString("msgContent"));
                    data.setMsgType(jsonObject.getString("msgType"));
                    data.setMsgTypeName(jsonObject.getString("msgTypeName"));
                    data.setMsgDetailData(jsonObject.getString("msgDetailData"));
                }
            } catch (Exception e) {
                DemoLog.e(TAG, "invalid json: " + new String(elem.getData()));
            }

            // Drawing still happens when parsing failed, using the partly filled or empty data
            // object.
            CustomTIMUIController.onDraw(mContext, viewGroup, data, messageInfo);
        }
    }

    /**
     * 自定义输入布局, 可以处理事件通知
     */
    public static class CustomInputFragment extends BaseInputFragment {
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View view = inflater.inflate(R.layout.test_chat_input_custom_fragment, container, false);
            Button button = view.findViewById(R.id.test_send_message_btn1);
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.toastShortMessage("自定义的按钮1");
                    if (getChatLayout() != null) {
                        // Both buttons build the same message from a default CustomMessageData
                        // serialized by Gson. Nothing is sent when no chat layout is attached.
                        MessageInfo info = MessageInfoUtil
                                .buildCustomMessage(new Gson().toJson(new CustomMessageData()));
                        getChatLayout().sendMessage(info, false);
                    }
                }
            });
            Button btn2 = view.findViewById(R.id.test_send_message_btn2);
            btn2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ToastUtil.toastShortMessage("自定义的按钮2");
                    if (getChatLayout() != null) {
                        MessageInfo info = MessageInfoUtil
                                .buildCustomMessage(new Gson().toJson(new CustomMessageData()));
                        getChatLayout().sendMessage(info, false);
                    }
                }
            });
            return view;
        }
    }

    private static final String TAG = "ChatLayoutHelper";
}
