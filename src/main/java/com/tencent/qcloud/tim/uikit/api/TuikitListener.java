/*
 * Callback contract for the host app. It covers opening images, files and URLs, acting on messages
 * (forward, collect, revoke), showing check boxes, refreshing a chat notice and marking file
 * messages read. An implementation is stored in TuikitUtilManager.
 */
package com.tencent.qcloud.tim.uikit.api;

import androidx.fragment.app.FragmentManager;

import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public interface TuikitListener {
    void openImage(FragmentManager fragmentManager, String path);
    void openFile(String path, String fileName);
    void openUrl(String url);
    void forwardMessage(int code, MessageInfo info);
    void collectMessage(int code, MessageInfo info);
    void showCheckBox();
    void revokeMessage(int code, MessageInfo info);
    void refreshNotice(ChatLayout chatLayout, String notice);

    void setFileMessageRead(MessageInfo info);
}
