/*
 * Callback through which content views report a user action on content, giving the kind of action
 * and a path or URL.
 */
package com.obdera.doquestioncore.listener;

/**
 *
 * 打开图片回调接口
 */

public interface ContentActionListener {
    void onContentAction(ActionType type, String url);

    enum ActionType {
        TYPE_NET, TYPE_IMAGE_GETTER, TYPE_WEB_VIEW
    }
}
