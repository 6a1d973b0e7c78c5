/*
 * Renders image, video and custom-face entries inside a merged-message view. It converts the
 * message type and dispatches to one of three perform methods, each of which rebuilds its typed
 * payload from the content through a JSON round trip and gives up silently if that fails. Images
 * and video thumbnails are scaled so their longer side is DEFAULT_MAX_SIZE and are loaded with
 * rounded corners. Faces use wrap-content sizing and fall back from the custom face to an emoji
 * and then to a placeholder. Because a holder is reused, each path resets the play button, the
 * duration label and the click listeners it relies on.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.holder;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.api.TuikitUtilManager;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomFaceMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomImageMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomMessageInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomVideoMessage;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.ImageInfo;
import com.tencent.qcloud.tim.uikit.modules.chat.message.util.CustomMessageUtil;
import com.tencent.qcloud.tim.uikit.utils.GsonUtil;

import java.util.ArrayList;
import java.util.List;

public class MergeMessageImageHolder extends MergeMessageContentHolder {

    public static final int DEFAULT_MAX_SIZE = 540;   // 图片和视频的最大尺寸
    public static final int DEFAULT_RADIUS = 10;   // 图片圆角尺寸

    private ImageView contentImage;
    private ImageView videoPlayBtn;
    private TextView videoDurationText;

    /**
     * Set just before play runs and cleared at its end, so a click that arrives while the flag is
     * true returns at once.
     */
    private boolean mClicking;
    private final List<String> downloadEles = new ArrayList<>();

    public MergeMessageImageHolder(View itemView) {
        super(itemView);
    }

    @Override
    public int getVariableLayout() {
        return R.layout.message_adapter_content_image;
    }

    @Override
    public void initVariableViews() {
        contentImage = rootView.findViewById(R.id.content_image_iv);
        videoPlayBtn = rootView.findViewById(R.id.video_play_btn);
        videoDurationText = rootView.findViewById(R.id.video_duration_tv);
    }

    @Override
    public void layoutVariableViews(final CustomMessageInfo msg, final int position) {


        // Cleared on every bind so that a media bubble never keeps a background left by an earlier
        // binding.
        msgContentFrame.setBackground(null);

        // Any type outside the three pairs hits the default branch, so only the background reset
        // above applies.
        int msgType = CustomMessageUtil.ConvertMessageType(msg.getMsgType());
        // image: 32/33, video: 64/65, custom face: 112/113
        switch (msgType) {
            case 32:
            case 33:
                performImage(msg, position);
                break;
            case 64:
            case 65:
                performVideo(msg, position);
                break;
            case 112:
            case 113:
                performCustomFace(msg, position);
                break;
            default:
                break;
        }
    }

    /**
     * 显示自定义表情
     */
    private void performCustomFace(CustomMessageInfo msg, int position) {

        // Faces show no play button or duration, and these views may still be visible from an
        // earlier video binding.
        videoPlayBtn.setVisibility(View.GONE);
        videoDurationText.setVisibility(View.GONE);

        // New wrap-content params, centered in the parent, replace any fixed size that an image or
        // video binding left behind.
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        lp.addRule(RelativeLayout.CENTER_IN_PARENT);
        contentImage.setLayoutParams(lp);

        CustomFaceMessage customFaceMessage = null;
        try {
            customFaceMessage = GsonUtil.getInstance().jsonStringToObject(CustomFaceMessage.class, GsonUtil.getInstance().objectToJson(msg.getMsgContent()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customFaceMessage == null) {
            return;
        }
        // The face data is turned into a string key, and the "@2x" suffix is appended only when it
        // is not already present.
        String faceKey = new String(customFaceMessage.getData());
        if (!faceKey.contains("@2x")) {
            faceKey = faceKey + "@2x";
        }
        // Lookup order: the custom face under the index and suffixed key, then the unsuffixed data
        // as an emoji, then the face_delete drawable when both come back null.
        Bitmap customBitmap = FaceManager.getCustomBitmap(customFaceMessage.getIndex(), faceKey);
        if (customBitmap == null) {
            Bitmap emoji = FaceManager.getEmoji(new String(customFaceMessage.getData()));
            if (emoji == null) {
                contentImage.setImageDrawable(rootView.getContext().getResources().getDrawable(R.drawable.face_delete));
            } else {
                contentImage.setImageBitmap(emoji);
            }
        } else {
            contentImage.setImageBitmap(customBitmap);
        }
    }

    /**
     * 获取图片尺寸
     */
    private ViewGroup.LayoutParams getImageParams(ViewGroup.LayoutParams params, ImageInfo imageInfo) {
        // Fits the image into a DEFAULT_MAX_SIZE box while keeping its aspect ratio. For example,
        // 1080x720 becomes 540x360 and 600x900 becomes 360x540. A square takes the else branch and
        // becomes 540x540. When either dimension is 0 the incoming params are returned unchanged,
        // which also avoids a division by zero.
        final int maxSize = DEFAULT_MAX_SIZE;
        if (imageInfo.getWidth() != 0 && imageInfo.getHeight() != 0) {
            if (imageInfo.getWidth() > imageInfo.getHeight()) {
                params.width = maxSize;
                params.height = imageInfo.getHeight() * maxSize / imageInfo.getWidth();
            } else {
                params.width = imageInfo.getWidth() * maxSize / imageInfo.getHeight();
                params.height = maxSize;
            }
        }
        return params;
    }

    /**
     * 显示图片
     */
    private void performImage(CustomMessageInfo msg, int position) {
        // The content image's grandparent must be a FrameLayout, or the cast in resetParentLayout
        // throws.
        resetParentLayout();

        videoPlayBtn.setVisibility(View.GONE);
        videoDurationText.setVisibility(View.GONE);

        CustomImageMessage customImageMessage = null;
        try {
            customImageMessage = GsonUtil.getInstance().jsonStringToObject(CustomImageMessage.class, GsonUtil.getInstance().objectToJson(msg.getMsgContent()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customImageMessage == null) {
            return;
        }

        // Only the first entry of type 3 is sized and loaded. If no such entry exists, the image
        // view keeps whatever it showed before.
        for (int i = 0; i < customImageMessage.getImageInfoArray().size(); i++) {
            ImageInfo info = customImageMessage.getImageInfoArray().get(i);
            // type 3: thumbnail
            if (info.getType() == 3) {
                contentImage.setLayoutParams(getImageParams(contentImage.getLayoutParams(), info));
                GlideEngine.loadCornerImage(contentImage, info.getURL(), null, DEFAULT_RADIUS);
                break;
            }

        }

        final CustomImageMessage finalImageMessage = customImageMessage;

        // The tap looks up the first type-1 entry. If there is none, url stays "" and that empty
        // string is passed on to openImage.
        contentImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String url = "";
                for (int i = 0; i < finalImageMessage.getImageInfoArray().size(); i++) {
                    ImageInfo imageInfo = finalImageMessage.getImageInfoArray().get(i);
                    // type 1: original image
                    if (imageInfo.getType() == 1) {
                        url = imageInfo.getURL();
                        break;
                    }
                }

                if (TuikitUtilManager.getInstance().getTuikitListener() != null) {
                    TuikitUtilManager.getInstance().getTuikitListener().openImage(mAdapter.getmContext().getSupportFragmentManager(), url);
                }
            }
        });


    }

    /**
     * 恢复父控件属性
     */
    private void resetParentLayout() {
        // Casts contentImage's grandparent and sets raw pixel padding of 17 on the left and 13 on
        // the right, with none on the top or bottom.
        FrameLayout parent = (FrameLayout) contentImage.getParent().getParent();
        parent.setPadding(17, 0, 13, 0);
    }

    /**
     * 获取视频尺寸
     */
    private ViewGroup.LayoutParams getVideoParams(ViewGroup.LayoutParams params, CustomVideoMessage info) {
        // Works like getImageParams but reads the thumbnail dimensions; for example, a 720x1280
        // thumbnail becomes 303x540 after integer division.
        final int maxSize = DEFAULT_MAX_SIZE;
        if (info.getThumbWidth() != 0 && info.getThumbHeight() != 0) {
            if (info.getThumbWidth() > info.getThumbHeight()) {
                params.width = maxSize;
                params.height = info.getThumbHeight() * maxSize / info.getThumbWidth();
            } else {
                params.width = info.getThumbWidth() * maxSize / info.getThumbHeight();
                params.height = maxSize;
            }
        }
        return params;
    }

    /**
     * 显示视频
     */
    private void performVideo(CustomMessageInfo msg, int position) {
        // Unlike the face path, the play button and duration label are made visible here before
        // the payload is parsed, so they stay visible even if parsing fails.
        resetParentLayout();
        videoPlayBtn.setVisibility(View.VISIBLE);
        videoDurationText.setVisibility(View.VISIBLE);

        CustomVideoMessage customVideoMessage = null;
        try {
            customVideoMessage = GsonUtil.getInstance().jsonStringToObject(CustomVideoMessage.class, GsonUtil.getInstance().objectToJson(msg.getMsgContent()));
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (customVideoMessage == null) {
            return;
        }

        // The existing layout params are resized in place to fit the thumbnail, and the thumbnail
        // URL is loaded with DEFAULT_RADIUS corners.
        contentImage.setLayoutParams(getVideoParams(contentImage.getLayoutParams(), customVideoMessage));
        GlideEngine.loadCornerImage(contentImage, customVideoMessage.getThumbUrl(), null, DEFAULT_RADIUS);


        // Formats seconds as "mm:ss", zero-padded. For example, 7 gives "00:07" and 75
        // gives "01:15".
        String duration = String.format("%02d:%02d", customVideoMessage.getVideoSecond() / 60, customVideoMessage.getVideoSecond() % 60);
        if (customVideoMessage.getVideoSecond() < 10) {
            duration = "00:0" + customVideoMessage.getVideoSecond();
        }
        videoDurationText.setText(duration);

        final CustomVideoMessage finalVideoMessage = customVideoMessage;
        // performImage may have set a click listener on the image in an earlier binding. It is
        // removed, and the image is made unclickable, so taps reach the frame listener below.
        contentImage.setOnClickListener(null);
        contentImage.setClickable(false);
        msgContentFrame.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mClicking) {
                    return;
                }
                mClicking = true;
                play(finalVideoMessage);
            }
        });
    }

    /**
     * 播放视频
     */
    private void play(CustomVideoMessage info) {
        // The video URL is passed to the file opener under the fixed name "video.mp4". With no
        // listener registered nothing opens, but mClicking is still cleared.
        if (TuikitUtilManager.getInstance().getTuikitListener() != null) {
            TuikitUtilManager.getInstance().getTuikitListener().openFile(info.getVideoUrl(), "video.mp4");
        }
        mClicking = false;
    }
}
