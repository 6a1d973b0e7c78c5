/*
 * Shows a panel over the live area that reports camera state: a dark panel with a reset icon and
 * no label, a light panel with a camera-closed icon and its label, or nothing when the camera is
 * open. The layout is inflated once through the constructor chain. After that, the two public
 * setters only change the visibility, background and icon of the inflated children.
 */
package com.obdera.dlliveuikit.live.view.state;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.live.ui.R;

public class DLLiveCameraStateView extends RelativeLayout {


    private TextView mTvCameraText;
    private ImageView mIvCameraDrawable;
    private LinearLayout mCameraStateLayout;

    public DLLiveCameraStateView(Context context) {
        this(context, null);
    }

    public DLLiveCameraStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLLiveCameraStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.view_state_live_camera, this, true);
        mCameraStateLayout = findViewById(R.id.camera_state_layout);
        mIvCameraDrawable = findViewById(R.id.iv_camera_drawable);
        mTvCameraText = findViewById(R.id.tv_camera_text);
    }
    /**
     * Dark reset look. Unlike setCameraView(false), this hides the text label. mCameraStateLayout
     * is used without a null check, so the inflated layout must contain camera_state_layout.
     */
    public void setResetView() {
        mCameraStateLayout.setVisibility(VISIBLE);
        mCameraStateLayout.setBackgroundResource(R.color.color_0c0c0c);
        if (null != mIvCameraDrawable) {
            mIvCameraDrawable.setImageResource(R.drawable.ic_live_reset);
        }
        if (null != mTvCameraText) {
            mTvCameraText.setVisibility(GONE);
        }

    }
    public void setCameraView(boolean isOpen) {
        // When the camera is open, only the whole panel is hidden. The icon, background and label
        // keep their last values until the next false or reset call replaces them.
        if ((isOpen)){
            mCameraStateLayout.setVisibility(GONE);
            return;
        }else {
            mCameraStateLayout.setVisibility(VISIBLE);
            mCameraStateLayout.setBackgroundResource(R.color.color_f4f4f4);
            if (null != mIvCameraDrawable) {
                mIvCameraDrawable.setImageResource(R.drawable.ic_camera_close);
            }
            if (null != mTvCameraText) {
                mTvCameraText.setVisibility(VISIBLE);
            }
        }
    }

}
