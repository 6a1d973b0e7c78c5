/*
 * Renders a file entry inside a merged-message view: it rebuilds the message content as a
 * CustomFileMessage, shows the name, a type icon and a formatted size, and hides the status text.
 * The icon and the click action are both chosen from the lowercased file name's ending. Tapping
 * the bubble sends image files to the listener's image viewer, and other files to its file opener
 * when FileUtil accepts the name; otherwise it shows a toast. The views are looked up once in
 * initVariableViews and then reused by every layoutVariableViews call.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.holder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.api.TuikitUtilManager;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomFileMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;
import com.tencent.qcloud.tim.uikit.utils.FileUtil;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

public class MergeMessageFileHolder extends MergeMessageContentHolder {

    private TextView fileNameText;
    private TextView fileSizeText;
    private TextView fileStatusText;
    private ImageView fileIconImage;

    public MergeMessageFileHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_file;
    }

    @Override
    public void initVariableViews() {
        fileNameText = rootView.findViewById(R.id.file_name_tv);
        fileSizeText = rootView.findViewById(R.id.file_size_tv);
        fileStatusText = rootView.findViewById(R.id.file_status_tv);
        fileIconImage = rootView.findViewById(R.id.file_icon_iv);

    }

    @Override
    public void layoutVariableViews(CustomMessageInfo msg, int position) {

        // The content object is serialized to JSON and parsed back as CustomFileMessage. Any parse
        // failure is printed and leaves it null, and the method then returns without touching the
        // views, so they keep whatever the previous binding showed.
        CustomFileMessage customFileMessage = null;
        try {
            customFileMessage = GsonUtil.getInstance().jsonStringToObject(CustomFileMessage.class, GsonUtil.getInstance().objectToJson(msg.getMsgContent()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customFileMessage == null) {
            return;
        }

        // Captured as a final local so the click listener below can read it after this method
        // returns.
        final String path = customFileMessage.getUrl();

        fileNameText.setText(customFileMessage.getFileName());
        // Matching uses endsWith on the lowercased name with no dot, so "Photo.PNG" gets the image
        // icon and "report.docx" the doc icon. The first branch that matches wins, and any
        // unmatched extension falls through to the default icon.
        if (customFileMessage.getFileName().toLowerCase().endsWith("jpg") || customFileMessage.getFileName().toLowerCase().endsWith("png")
                || customFileMessage.getFileName().toLowerCase().endsWith("jpeg")) {
            fileIconImage.setImageResource(R.drawable.dlim_chat_file_img_icon);
        } else if (customFileMessage.getFileName().toLowerCase().endsWith("doc") || customFileMessage.getFileName().toLowerCase().endsWith("docx")) {
            fileIconImage.setImageResource(R.drawable.dlim_chat_file_doc_icon);
        } else if (customFileMessage.getFileName().toLowerCase().endsWith("ppt") || customFileMessage.getFileName().toLowerCase().endsWith("pptx")) {
            fileIconImage.setImageResource(R.drawable.dlim_chat_file_ppt_icon);
        } else if (customFileMessage.getFileName().toLowerCase().endsWith("xls") || customFileMessage.getFileName().toLowerCase().endsWith("xlsx")) {
            fileIconImage.setImageResource(R.drawable.dlim_chat_file_xls_icon);
        } else if (customFileMessage.getFileName().toLowerCase().endsWith("pdf")) {
            fileIconImage.setImageResource(R.drawable.dlim_chat_file_pdf_icon);
        } else if (customFileMessage.getFileName().toLowerCase().endsWith("mp3")) {
            fileIconImage.setImageResource(R.drawable.dlim_chat_file_audio_icon);
        } else if (customFileMessage.getFileName().toLowerCase().endsWith("mp4")) {
            fileIconImage.setImageResource(R.drawable.dlim_chat_file_video_icon);
        } else {
            fileIconImage.setImageResource(R.drawable.dlim_chat_file_default_icon);
        }

        // The raw size from the message is passed to FileUtil, which turns it into readable text.
        String fileSize = FileUtil.FormetFileSize(customFileMessage.getFileSize());
        fileSizeText.setText(fileSize);
        // The status text is always hidden here, so a recycled view never shows a status from
        // another file type.
        fileStatusText.setVisibility(View.GONE);

        msgContentFrame.setBackgroundResource(R.drawable.dlim_chat_custom_bg);
        // A final copy is needed because the anonymous listener cannot capture the non-final
        // variable assigned inside the try block.
        final CustomFileMessage finalFileMessage = customFileMessage;
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the same three image endings as the icon choice, so whatever shows the
                // image icon also opens in the image viewer.
                if (finalFileMessage.getFileName().toLowerCase().endsWith("jpg") ||
                        finalFileMessage.getFileName().toLowerCase().endsWith("png") ||
                        finalFileMessage.getFileName().toLowerCase().endsWith("jpeg")) {
                    // With no listener registered the tap does nothing; the fragment manager comes
                    // from the adapter's context.
                    if (TuikitUtilManager.getInstance().getTuikitListener() != null) {
                        TuikitUtilManager.getInstance().getTuikitListener().openImage(mAdapter.getmContext().getSupportFragmentManager(), path);
                    }
                } else {
                    // Non-image files are opened only when FileUtil.isSupportFile accepts the
                    // name. Otherwise the user gets a long toast and no open is attempted.
                    if (FileUtil.isSupportFile(finalFileMessage.getFileName())) {
                        if (TuikitUtilManager.getInstance().getTuikitListener() != null) {
                            TuikitUtilManager.getInstance().getTuikitListener().openFile(path, finalFileMessage.getFileName());
                        }
                    } else {
                        ToastUtil.toastLongMessage(TUIKit.getAppContext().getString(R.string.dlim_file_not_support_tips));
                    }
                }
            }
        });


    }
}
