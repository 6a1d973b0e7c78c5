/*
 * Bottom-anchored variant of the seckill dialog: its window is pinned to the screen bottom, is as
 * wide as the display's short side and is a fixed 500 dp tall.
 */
package com.obdera.seckillprize.dialog;

import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.obdera.dlconfig.util.DeviceUtil;

/**
 * 底部显示的正常弹框
 */

public class SeckillNormalDialog extends SeckillBaseDialog {

    @Override
    WindowManager.LayoutParams setWindowLayoutParams(Window window, WindowManager.LayoutParams params) {
        window.setGravity(Gravity.BOTTOM);
        WindowManager windowManager = window.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;//高
        int shortSide = Math.min(outMetrics.widthPixels, outMetrics.heightPixels);//短边
        // Using the short side keeps the width the same in either orientation; on a 1080x1920
        // screen it is 1080 px.
        params.width = shortSide;
        params.height = DeviceUtil.dpToPx(getContext(),500);
        params.dimAmount = 0.2f;//背景变暗程度
        return params;
    }
}
