/*
 * Sets an ImageView's drawable, background and size from an integer style type.
 */
package com.pritaren.postgraduate.hlsplayer.helper;

import android.view.ViewGroup;
import android.widget.ImageView;

import com.obdera.framework.helper.AppActivity;
import com.pritaren.postgraduate.R;

/**
 * Class descp: 图片样式工具
 */
public class IconStyleUtil {

    /**
     * (根据type设置图标样式)
     */
    public static void setIconByType(ImageView viewById, int type) {
        // The layout params are edited in place, not replaced. Types 1, 3, 4 and 7 give a
        // wrap-content icon with no background. Type 2 gives a fixed 5dp dot drawn as background
        // with no image. Each case clears the other resource with 0, so a view given a new type
        // doesn't keep the previous drawable.
        ViewGroup.LayoutParams layoutParams = viewById.getLayoutParams();
        switch (type) {
            case 1:
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewById.setBackgroundResource(0);
                viewById.setImageResource(R.drawable.kk_icon_xin);
                break;
            case 2:
                layoutParams.width = AppActivity.dpToPx(5);
                layoutParams.height = AppActivity.dpToPx(5);
                viewById.setBackgroundResource(R.drawable.video_point_black);
                viewById.setImageResource(0);
                break;
            case 3:
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewById.setBackgroundResource(0);
                viewById.setImageResource(R.drawable.list_biaoqian_gary);
                break;
            case 4:
                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewById.setBackgroundResource(0);
                viewById.setImageResource(R.drawable.list_icon_bf);
                break;
            case 7:

                layoutParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                viewById.setBackgroundResource(0);
                viewById.setImageResource(R.drawable.xx_icon_new);
                break;

            // Any other type leaves the view's size and drawables as they were.
            default:
                // do nothing
                break;
        }

    }
}
