package com.obdera.seckillprize.dialog;

import android.util.DisplayMetrics;
import android.view.Window;
import android.view.WindowManager;

public class SeckillDialog extends SeckillBaseDialog {

    @Override
    WindowManager.LayoutParams setWindowLayoutParams(Window window, WindowManager.LayoutParams params) {
        WindowManager windowManager = window.getWindowManager();
        DisplayMetrics outMetrics = new DisplayMetrics();
        windowManager.getDefaultDisplay().getMetrics(outMetrics);
        int height = outMetrics.heightPixels;//高
        int shortSide = Math.min(outMetrics.widthPixels, outMetrics.heightPixels);//短边
        // Width is 3/5 of the long side and height 6/10 of the short side. For example, 1920x1080
        // gives 1152x648. min(shortSide, height) is always shortSide.
        params.width = Math.max(outMetrics.widthPixels, outMetrics.heightPixels) * 3 / 5;
        params.height = Math.min(shortSide,height) * 6 / 10;
        params.dimAmount = 0.2f;//背景变暗程度
        return params;
    }

    public interface OnDismissListener {
        //dialog消失监听
        void onDismiss();
    }

}
