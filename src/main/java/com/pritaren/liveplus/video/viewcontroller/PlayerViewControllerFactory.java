/*
 * Static factory that picks a view controller from three view-request flags; its private
 * constructor keeps it from being instantiated.
 */
package com.pritaren.liveplus.video.viewcontroller;

import android.content.Context;
import android.view.ViewGroup;

public class PlayerViewControllerFactory {
    private PlayerViewControllerFactory() {
    }

    /**
     * 创建video渲染UI控制器
     *
     * @param needWindow    是否需要视频窗口页面
     */
    public static ILivePlusPlayerViewController create(Context context, ViewGroup parent,
                                                  boolean needWindow, boolean needFullScreen, boolean needFloat) {
        // The non-short-circuit | evaluates all three flags and is true when any is set; needFloat
        // alone still goes through the Builder with window and fullscreen requested. Both branches
        // yield an EmptyPlayerViewControllerImpl.
        if (needWindow | needFullScreen | needFloat) {
            return ILivePlusPlayerViewController.Builder().initWindow().initFullScreen()
                    .setWindowDefault().build(context, parent);
        } else {
            return new EmptyPlayerViewControllerImpl(context, parent);
        }
    }
}
