/*
 * Draws the image, video and sticker variants of a custom message. onDraw inflates the image
 * layout and attaches it, then initVariableViews clears the bubble background and switches on the
 * message type string, with each plain name and its "1"-suffixed twin sharing one handler. The
 * image and video handlers parse the JSON content, repad the enclosing FrameLayout and size the
 * ImageView so its longer side is 540. They then load the picture and wire click handlers. The
 * sticker handler centers a bitmap looked up by index and name instead. Each handler returns
 * quietly when its JSON does not parse.
 */
package com.tencent.qcloud.tim.lib.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cdel.com.imcommonuilib.widget.PicViewerDialog;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.api.TuikitUtilManager;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomFaceMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomImageMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomVideoMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.ImageInfo;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/**
 * 自定义图片、视频消息布局
 */
public class CustomImageHelper {

    public static void onDraw(Context context,ICustomMessageViewGroup parent,final CustomMessageInfo customMessageInfo,MessageInfo msg) {
        View contentView = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.message_adapter_content_image,  null, false);

        // 将view添加到组件中
        parent.addMessageContentView(contentView);

        // 动态设置不同样式的消息
        initVariableViews(context,parent,contentView, msg,customMessageInfo);
    }

    /**
     * 根据消息类型绘制表情、视频或图片
     */
    private static void initVariableViews(Context mContext, ICustomMessageViewGroup parent, View contentView, MessageInfo msg, CustomMessageInfo customMessageInfo) {
        ImageView content_image_iv = contentView.findViewById(R.id.content_image_iv);
        ImageView video_play_btn = contentView.findViewById(R.id.video_play_btn);
        TextView video_duration_tv = contentView.findViewById(R.id.video_duration_tv);

        //图片无背景 图片自己的边框
        parent.getParentContentView().setBackground(null);

        // An unknown type string falls to default and leaves the inflated view empty, although the
        // background has already been cleared above.
        switch (customMessageInfo.getMsgType()) {
            case "TIMImageElem1":
            case "TIMImageElem":
                performImage(mContext,parent,customMessageInfo, content_image_iv, video_play_btn, video_duration_tv);
                break;
            case "TIMVideoFileElem":
            case "TIMVideoFileElem1":
                performVideo(parent,customMessageInfo, content_image_iv, video_play_btn, video_duration_tv);
                break;
            case "TIMFaceElem":
            case "TIMFaceElem1":
                performCustomFace(customMessageInfo, content_image_iv, video_play_btn, video_duration_tv);
                break;
            default:
                break;
        }
    }

    /**
     * Stickers hide the video controls and replace the image's layout params with wrap-content
     * centered in the parent, so none of the 540 sizing applies to them.
     */
    private static void performCustomFace(CustomMessageInfo customMessageInfo, ImageView image, ImageView mPlayBtn, TextView mDurationTv){
        mPlayBtn.setVisibility(View.GONE);
        mDurationTv.setVisibility(View.GONE);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.CENTER_IN_PARENT);
        image.setLayoutParams(params);
        CustomFaceMessage customFaceMessage = null;
        try {
            customFaceMessage = JsonParser2.getInstance().fromJson(CustomFaceMessage.class, JsonParser2.getInstance().parse(customMessageInfo.getMsgContent()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if(customFaceMessage == null){
            return;
        }

        // The face name gets an "@2x" suffix only if it lacks one, so "smile" is looked up as
        // "smile@2x" while "smile@2x" is kept as it is.
        String faceName = new String(customFaceMessage.getData());
        if (!faceName.contains("@2x")) {
            faceName = faceName + "@2x";
        }
        // Lookup order is: the custom sticker by index and suffixed name, then an emoji by the
        // original unsuffixed data, then the face_delete drawable as the last resort.
        Bitmap bitmap = FaceManager.getCustomBitmap(customFaceMessage.getIndex(), faceName);
        if (bitmap == null) {
            bitmap = FaceManager.getEmoji( new String(customFaceMessage.getData()));
            if(bitmap == null){
                image.setImageDrawable(TUIKit.getAppContext().getResources().getDrawable(R.drawable.face_delete));
            }else{
                image.setImageBitmap(bitmap);
            }
        }else{
            image.setImageBitmap(bitmap);
        }
    }

    /**
     * Modifies the passed params in place and returns them. For a 1080x720 image, width wins:
     * width is 540 and height is 540*720/1080 = 360. A 600x800 portrait gives width 540*600/800 =
     * 405 and height 540, and a square takes the else branch and becomes 540x540. Multiplying
     * before dividing keeps precision under integer division. A zero width or height leaves params
     * as they were.
     */
    private static ViewGroup.LayoutParams getImageParams(ViewGroup.LayoutParams params, ImageInfo info) {
        // 将图片高和宽中较大的一边固定为一个值，根据宽高比设置另一个边的值，避免图片变形
        final int maxWidth = 540;

        if (info.getWidth() != 0 && info.getHeight() != 0) {
            if (info.getWidth() > info.getHeight()) {
                params.width = maxWidth;
                params.height = maxWidth * info.getHeight() / info.getWidth();
            } else {
                params.width = maxWidth * info.getWidth() / info.getHeight();
                params.height = maxWidth;
            }
        }
        return params;
    }

    /**
     * Follows the same 540 rule as getImageParams but uses the thumbnail size. For example, a
     * 1920x1080 thumbnail becomes 540 wide and 540*1080/1920 = 303 high after integer truncation.
     */
    private static ViewGroup.LayoutParams getVideoParams(ViewGroup.LayoutParams params, CustomVideoMessage videoInfo) {
        // 将图片高和宽中较大的一边固定为一个值，根据宽高比设置另一个边的值，避免图片变形
        final int maxWidth = 540;

        if (videoInfo.getThumbWidth() != 0 && videoInfo.getThumbHeight() != 0) {
            if (videoInfo.getThumbWidth() > videoInfo.getThumbHeight()) {
                params.width = maxWidth;
                params.height = maxWidth * videoInfo.getThumbHeight() / videoInfo.getThumbWidth();
            } else {
                params.width = maxWidth * videoInfo.getThumbWidth() / videoInfo.getThumbHeight();
                params.height = maxWidth;
            }
        }
        return params;
    }

    /**
     * Reaches two levels up from the ImageView, casts that ancestor to FrameLayout, and sets left
     * padding 17 and right padding 13 in pixels, with zero top and bottom padding.
     */
    private static void resetParentLayout(ImageView imgView){
      FrameLayout contentLayout = (FrameLayout) imgView.getParent().getParent();
      contentLayout.setPadding(17, 0, 13, 0);
    }

    private static void performImage(Context mContext,ICustomMessageViewGroup parent, CustomMessageInfo customMessageInfo, ImageView image, final ImageView mPlayBtn, final TextView mDurationTv) {

        // This runs before the JSON parse, so the padding changes even when parsing then fails.
        resetParentLayout(image);

        mPlayBtn.setVisibility(View.GONE);
        mDurationTv.setVisibility(View.GONE);


        CustomImageMessage imageMessage = null;
        try {
            imageMessage = JsonParser2.getInstance().fromJson(CustomImageMessage.class, JsonParser2.getInstance().parse(customMessageInfo.getMsgContent()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (imageMessage == null) {
            return;
        }

        // Only the first entry whose type is 3 sizes the view and supplies the URL loaded inline.
        // If no entry has that type, the view keeps its layout size and shows no picture.
        for (int i = 0; i < imageMessage.getImageInfoArray().size(); i++) {
            ImageInfo imageInfo = imageMessage.getImageInfoArray().get(i);
            if (imageInfo.getType() == 3) {
                image.setLayoutParams(getImageParams(image.getLayoutParams(), imageInfo));
                GlideEngine.loadCornerImage(image, imageInfo.getURL(), null, 10);
                break;
            }
        }

        // A final copy is needed for capture by the anonymous listener, since imageMessage is
        // assigned twice.
        final CustomImageMessage finalImageMessage = imageMessage;
        image.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The viewer uses the first entry of type 1, not the type 3 entry shown inline.
                // With no such entry or an empty URL, imgPath stays empty and the invalid-URL
                // toast appears.
                String imgPath = "";
                for (int i = 0; i < finalImageMessage.getImageInfoArray().size(); i++) {
                    ImageInfo imageInfo = finalImageMessage.getImageInfoArray().get(i);
                    if (imageInfo.getType() == 1) {
                        imgPath = imageInfo.getURL();
                        break;
                    }
                }
                if (!TextUtils.isEmpty(imgPath)) {
                    PicViewerDialog dialog = PicViewerDialog.newInstance(imgPath);
                    // Without a ChatActivity there is no fragment manager to show the dialog with,
                    // so the click does nothing.
                    if (mContext instanceof ChatActivity) {
                        dialog.showDialog(((ChatActivity) mContext).getSupportFragmentManager());
                    }
                } else {
                    ToastUtil.toastShortMessage(mContext.getString(R.string.image_url_invalid));
                }
            }
        });

        // A long press is forwarded to the parent group and consumed by returning true, so it does
        // not also count as a click.
        image.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                parent.setOnLongClick(v);
                return true;
            }
        });
    }

    /**
     * Unlike images, videos show the play button and duration, and their click listener goes on
     * the parent group rather than on the ImageView.
     */
    private static void performVideo(ICustomMessageViewGroup parent, CustomMessageInfo customMessageInfo, final ImageView image, ImageView mPlayBtn, final TextView mDurationTv) {

        resetParentLayout(image);

        // The controls are made visible before parsing, so a failed parse still shows them with
        // whatever the layout holds.
        mPlayBtn.setVisibility(View.VISIBLE);
        mDurationTv.setVisibility(View.VISIBLE);

        CustomVideoMessage videoInfo = null;
        try {
            videoInfo = JsonParser2.getInstance().fromJson(CustomVideoMessage.class, JsonParser2.getInstance().parse(customMessageInfo.getMsgContent()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (videoInfo == null) {
            return;
        }

        // The thumbnail dimensions drive the size, and the thumbnail URL is what gets loaded, not
        // the video itself.
        image.setLayoutParams(getVideoParams(image.getLayoutParams(), videoInfo));
        GlideEngine.loadCornerImage(image, videoInfo.getThumbUrl(),null,10);


        // Minutes and seconds, zero-padded: 7 becomes "00:07" and 75 becomes "01:15".
        String duration = String.format("%02d:%02d", videoInfo.getVideoSecond() / 60, videoInfo.getVideoSecond() % 60);
        mDurationTv.setText(duration);

        final CustomVideoMessage finalVideoMessage = videoInfo;
        parent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TuikitUtilManager.getInstance().getTuikitListener() != null) {
                    // The video URL is passed with the fixed name "video.mp4", whatever the real
                    // file is called. Without a registered listener the click does nothing.
                    TuikitUtilManager.getInstance().getTuikitListener().openFile(finalVideoMessage.getVideoUrl(),"video.mp4");
                }
            }
        });
    }
}
