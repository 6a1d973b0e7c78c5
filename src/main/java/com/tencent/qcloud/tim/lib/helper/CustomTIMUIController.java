/*
 * Chooses how a custom standard message is drawn and what tapping it does. An empty type name
 * draws a not-supported placeholder, and type "2" draws a card with a title and content line. Any
 * other type has its detail data parsed with Gson as a list, and the first element is dispatched
 * by its type string to the audio, image, file or text helper. After drawing, a click listener is
 * attached unless the type is "3": type "1" hands the detail data to the registered API listener,
 * type "2" opens the merged-message viewer, and other types do nothing on tap.
 */
package com.tencent.qcloud.tim.lib.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.TimLibApplication;
import com.tencent.qcloud.tim.lib.api.ImUtilManger;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.message.MergeMessageShowActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.CustomStandardMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

import java.util.List;

/**
 * 绘制自定义消息
 */
public class CustomTIMUIController {

    private static final String TAG = CustomTIMUIController.class.getSimpleName();

    public static void onDraw(Context context,ICustomMessageViewGroup parent, final CustomStandardMessage data, MessageInfo msg) {


        // This is checked before the type, so a message of any type with an empty type name gets
        // the placeholder. Its content line is hidden and only the not-supported text shows.
        if(TextUtils.isEmpty(data.getMsgTypeName())){
            //不支持的消息类型
            View contentView = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.test_custom_message_layout1,  null, false);
            parent.addMessageContentView(contentView);
            TextView dlim_custom_message_type_name = contentView.findViewById(R.id.dlim_custom_message_type_name);
            TextView dlim_custom_message_content= contentView.findViewById(R.id.dlim_custom_message_content);
            dlim_custom_message_type_name.setText(TUIKit.getAppContext().getString(R.string.dlim_not_support_message_type));
            dlim_custom_message_type_name.setTextColor(ContextCompat.getColor(TimLibApplication.getInstance().getContext(), R.color.text_black_color_333333));
            dlim_custom_message_content.setVisibility(View.GONE);
        }else if("2".equals(data.getMsgType())){
            //合并消息
            View contentView = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.test_custom_message_layout1,  null, false);
            parent.addMessageContentView(contentView);
            TextView dlim_custom_message_type_name = contentView.findViewById(R.id.dlim_custom_message_type_name);
            TextView dlim_custom_message_content= contentView.findViewById(R.id.dlim_custom_message_content);
            // Both lines are shown: the type name above and the message content below, each in its
            // own color resource.
            dlim_custom_message_content.setVisibility(View.VISIBLE);
            dlim_custom_message_type_name.setText(data.getMsgTypeName());
            dlim_custom_message_type_name.setTextColor(ContextCompat.getColor(TimLibApplication.getInstance().getContext(), R.color.im_common_ui_333333));
            dlim_custom_message_content.setTextColor(ContextCompat.getColor(TimLibApplication.getInstance().getContext(), R.color.im_common_ui_999999));
            dlim_custom_message_content.setText(data.getMsgContent());

        }else{
            //解析内部消息，按第一条消息的类型绘制
            try {
                Gson gson = new Gson();

                // A parse error, or a null list from empty detail data, throws inside this try and
                // is caught below, leaving nothing drawn.
                List<CustomMessageInfo> mCustomMessageInfos = gson.fromJson(data.getMsgDetailData(), new TypeToken<List<CustomMessageInfo>>() {}.getType());
                // Only the first inner message is drawn; any later entries are ignored.
                if (mCustomMessageInfos.size() > 0) {
                    CustomMessageInfo customMessageInfo = mCustomMessageInfos.get(0);

                    // Type names are matched exactly, so an unmatched name, including a
                    // "1"-suffixed one, draws nothing. Image, video and face all go to
                    // CustomImageHelper, which switches on the type again.
                    if(customMessageInfo.getMsgType().equals("TIMSoundElem")){
                         CustomAudioHelper.onDraw(parent,customMessageInfo,msg);
                    }else if(customMessageInfo.getMsgType().equals("TIMImageElem")){
                         CustomImageHelper.onDraw(context,parent,customMessageInfo,msg);
                    }else if(customMessageInfo.getMsgType().equals("TIMVideoFileElem")){
                         CustomImageHelper.onDraw(context,parent,customMessageInfo,msg);
                    }else if(customMessageInfo.getMsgType().equals("TIMFaceElem")){
                         CustomImageHelper.onDraw(context,parent,customMessageInfo,msg);
                    }else if(customMessageInfo.getMsgType().equals("TIMFileElem")){
                         CustomFileHelper.onDraw(context,parent,customMessageInfo,msg);
                    }else if(customMessageInfo.getMsgType().equals("TIMTextElem")){
                        CustomTextHelper.getInstance().onDraw(context,parent,customMessageInfo,msg);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Type "3" gets no listener from here. An empty or null type still gets one, but its click
        // then matches neither branch.
        if (TextUtils.isEmpty(data.getMsgType()) || !data.getMsgType().equals("3")) {
            parent.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (data == null) {
                        return;
                    }
                    // Type "1" goes to the API listener, and type "2" opens the merged-message
                    // viewer with the detail data and the type name. Other types ignore the click.
                    if (!TextUtils.isEmpty(data.getMsgType()) && data.getMsgType().equals("1")) {
                        //考试类型消息，跳转到考试页面
                        if (ImUtilManger.getInstance().getImApiListener() != null) {
                            // The raw detail data is passed on as it is, and the registered
                            // listener decides what to open. With no listener registered, nothing
                            // happens.
                            ImUtilManger.getInstance().getImApiListener().jumpToExamQuestion(data.getMsgDetailData());
                        }
                    }else if (!TextUtils.isEmpty(data.getMsgType()) && data.getMsgType().equals("2")) {
                        //合并消息类型,跳转到查看详情页
                        MergeMessageShowActivity.startMergeMessageShow(TimLibApplication.getInstance().getContext(),data.getMsgDetailData(),data.getMsgTypeName());
                    }
                }
            });
        }
    }
}
