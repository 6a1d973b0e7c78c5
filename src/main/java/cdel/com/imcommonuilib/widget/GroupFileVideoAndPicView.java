/*
 * Shows a group file as a rounded image: a video displays its thumbnail with a play icon, and any
 * other file loads its own url. The layout is inflated into this FrameLayout at construction, and
 * bind can be called again to reuse the view for another file.
 */
package cdel.com.imcommonuilib.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.bean.FileBean;
import cdel.com.imcommonuilib.util.FileIconUtils;

import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;

/**
 * <p>描述：群文件图片或视频显示布局</p>
 */

public class GroupFileVideoAndPicView extends FrameLayout {
    private Context context;
    private ImageView picView;
    private ImageView playIcon;
    public FrameLayout picVideoContainer;

    public GroupFileVideoAndPicView(Context context) {
        this(context, null);
    }

    public GroupFileVideoAndPicView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupFileVideoAndPicView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(context).inflate(R.layout.item_pic_or_video, this);
        picVideoContainer = (FrameLayout) findViewById(R.id.fl_pic_video);
        picView = (ImageView) findViewById(R.id.iv_pic);
        playIcon = (ImageView) findViewById(R.id.iv_play_icon);
    }

    /**
     * 绑定视频或图片数据
     *
     * @param fileBean 文件数据
     */
    public void bind(FileBean fileBean) {
        String fileUrl;
        // The url decides the file type; fileBean must be non-null, or this throws a
        // NullPointerException.
        boolean isVideo = FileIconUtils.isVideo(fileBean.url);
        if (isVideo) {
            fileUrl = fileBean.thumbnail;
        } else {
            fileUrl = fileBean.url;
        }

        // Set on every bind, so a reused view drops the icon for non-video files.
        playIcon.setVisibility(isVideo ? VISIBLE : GONE);

        // Glide rounds the corners by 15 pixels before the bitmap reaches picView.
        RequestOptions options = RequestOptions.bitmapTransform(new RoundedCorners(15));
        com.bumptech.glide.Glide.with(context).load(fileUrl).apply(options).into(picView);
    }
}
