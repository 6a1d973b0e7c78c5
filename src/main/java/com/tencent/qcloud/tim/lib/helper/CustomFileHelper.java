/*
 * Renders a custom file message inside a chat bubble. onDraw inflates the file layout and attaches
 * it to the parent group, then initVariableViews parses the message's JSON content into a
 * CustomFileMessage. initVariableViews fills in the name and size and picks an icon from the
 * lowercased file-name suffix, then replaces the bubble background and sets a click listener on
 * the parent content view. On click, image suffixes open a picture viewer dialog on the URL; other
 * names go to the registered kit listener when FileUtil accepts them, or produce a toast. If the
 * JSON cannot be parsed, the inflated view stays attached but nothing is filled in and no listener
 * is set.
 */
package com.tencent.qcloud.tim.lib.helper;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cdel.com.imcommonuilib.widget.PicViewerDialog;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.api.TuikitUtilManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomFileMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 自定义文件消息布局
 */
public class CustomFileHelper {

    public static void onDraw(Context context,ICustomMessageViewGroup parent,final CustomMessageInfo customMessageInfo,MessageInfo msg) {
        // With a null root and attachToRoot false, the view comes back detached;
        // addMessageContentView on the next step is what attaches it.
        View contentView = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_content_file,  null, false);

        // 将view添加到组件中
        parent.addMessageContentView(contentView);

        // 动态设置不同样式的消息
        initVariableViews(context,parent,contentView, customMessageInfo);
    }

    /**
     * 根据消息的信息设置文件名、大小、图标及点击事件
     */
    private static void initVariableViews(Context mContext,ICustomMessageViewGroup parent,View contentView, CustomMessageInfo customMessageInfo) {

        TextView file_name_tv = contentView.findViewById(R.id.file_name_tv);
        TextView file_size_tv = contentView.findViewById(R.id.file_size_tv);
        TextView file_status_tv = contentView.findViewById(R.id.file_status_tv);
        ImageView file_icon_iv = contentView.findViewById(R.id.file_icon_iv);

        CustomFileMessage customFileMessage = null;
        try {
            // A parse failure is printed and swallowed, so customFileMessage stays null and the
            // check below ends the method.
            customFileMessage = JsonParser2.getInstance().fromJson(CustomFileMessage.class, JsonParser2.getInstance().parse(customMessageInfo.getMsgContent()));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning here leaves the already-attached view with its layout defaults, the original
        // background and no click handling.
        if(customFileMessage == null){
            return;
        }
        String path = customFileMessage.getUrl();
        file_name_tv.setText(customFileMessage.getFileName());


        // Suffixes are tested on the lowercased name without a dot, so "photo.JPG" matches "jpg".
        // The first matching branch wins, and any suffix not listed falls through to the default
        // icon.
        if (customFileMessage.getFileName().toLowerCase().endsWith("jpg") || customFileMessage.getFileName().toLowerCase().endsWith("png")
                || customFileMessage.getFileName().toLowerCase().endsWith("jpeg")) {//图片文件，显示图片图标
            file_icon_iv.setImageResource(R.drawable.dlim_chat_file_img_icon);
        }else if(customFileMessage.getFileName().toLowerCase().endsWith("doc") || customFileMessage.getFileName().toLowerCase().endsWith("docx")){
            file_icon_iv.setImageResource(R.drawable.dlim_chat_file_doc_icon);
        }else if(customFileMessage.getFileName().toLowerCase().endsWith("ppt") || customFileMessage.getFileName().toLowerCase().endsWith("pptx")){
            file_icon_iv.setImageResource(R.drawable.dlim_chat_file_ppt_icon);
        }else if(customFileMessage.getFileName().toLowerCase().endsWith("xls") || customFileMessage.getFileName().toLowerCase().endsWith("xlsx")){
            file_icon_iv.setImageResource(R.drawable.dlim_chat_file_xls_icon);
        }
        else if(customFileMessage.getFileName().toLowerCase().endsWith("pdf")){
            file_icon_iv.setImageResource(R.drawable.dlim_chat_file_pdf_icon);
        }else if(customFileMessage.getFileName().toLowerCase().endsWith("mp3")){
            file_icon_iv.setImageResource(R.drawable.dlim_chat_file_audio_icon);
        }else if(customFileMessage.getFileName().toLowerCase().endsWith("mp4")){
            file_icon_iv.setImageResource(R.drawable.dlim_chat_file_video_icon);
        }else{
            file_icon_iv.setImageResource(R.drawable.dlim_chat_file_default_icon);
        }

        file_size_tv.setText(FileUtil.FormetFileSize(customFileMessage.getFileSize()));

        // The status line is hidden on every path that gets this far.
        file_status_tv.setVisibility(View.GONE);


        //通过修改消息布局的 背景图 来实现自定义的样式
        parent.getParentContentView().setBackgroundResource(R.drawable.dlim_chat_custom_bg);

        // A final copy is needed because the anonymous listener can only capture effectively final
        // locals, and customFileMessage is assigned twice above.
        final CustomFileMessage finalFileMessage = customFileMessage;
        parent.getParentContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // This is the same image-suffix test used for the icon, so a file shown with the
                // image icon opens in the picture viewer instead of being handed off.
                if(finalFileMessage.getFileName().toLowerCase().endsWith("jpg") || finalFileMessage.getFileName().toLowerCase().endsWith("png")
                        || finalFileMessage.getFileName().toLowerCase().endsWith("jpeg")){//图片
                    if (!TextUtils.isEmpty(path)) {
                        PicViewerDialog dialog = PicViewerDialog.newInstance(path);
                        // The dialog needs a fragment manager, so it is shown only when the
                        // context is a ChatActivity; with any other context a valid image click
                        // does nothing.
                        if (mContext instanceof ChatActivity) {
                            dialog.showDialog(((ChatActivity) mContext).getSupportFragmentManager());
                        }
                    } else {
                        ToastUtil.toastShortMessage(mContext.getString(R.string.image_url_invalid));
                    }
                    return;
                }else{
                        // A supported non-image file is passed by URL and name to the registered
                        // listener; with no listener set, the click does nothing.
                        if(FileUtil.isSupportFile(finalFileMessage.getFileName())){
                            if (TuikitUtilManager.getInstance().getTuikitListener() != null) {
                                TuikitUtilManager.getInstance().getTuikitListener().openFile(path,finalFileMessage.getFileName());
                            }
                        }else{
                            ToastUtil.toastLongMessage(TUIKit.getAppContext().getString(R.string.dlim_file_not_support_tips));
                        }
                }
            }
        });

    }
}
