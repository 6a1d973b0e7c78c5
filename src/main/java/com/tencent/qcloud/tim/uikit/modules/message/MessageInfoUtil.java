/*
 * Turns content into MessageInfo objects in two directions. The build methods create the SDK
 * message for text, @-text, custom data, an image or a file, then wrap it through outgoing.
 * outgoing marks the message as the login user's own, stamps it with the current time in seconds
 * and sets its status to sending. convertTIMMessage2MessageInfo copies fields from a received SDK
 * message and picks the kit type and display text by element type.
 */
package com.tencent.qcloud.tim.uikit.modules.message;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.R;

import java.io.File;
import java.util.List;

/** Builds the kit's messages from IM messages and for sending. */
public class MessageInfoUtil {

    public static MessageInfo buildTextMessage(String text) {
        // extra holds the raw text, the same display text that conversion gives a received text
        // element.
        MessageInfo info = outgoing(V2TIMManager.getMessageManager().createTextMessage(text), MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(text);
        return info;
    }

    public static MessageInfo buildTextAtMessage(List<String> atUserList, String text) {
        // Locally this is the same as a plain text message; only the SDK message carries the @
        // user list.
        MessageInfo info = outgoing(V2TIMManager.getMessageManager().createTextAtMessage(text, atUserList), MessageInfo.MSG_TYPE_TEXT);
        info.setExtra(text);
        return info;
    }

    public static MessageInfo buildCustomMessage(String data) {
        // The string is sent as bytes in the platform's default charset, matching the decode in
        // convertTIMMessage2MessageInfo. Locally, extra is a generic label, or "" when there is no
        // app context.
        MessageInfo info = outgoing(V2TIMManager.getMessageManager().createCustomMessage(data.getBytes()), MessageInfo.MSG_TYPE_CUSTOM);
        info.setExtra(TUIKit.getAppContext() == null ? "" : TUIKit.getAppContext().getString(R.string.custom_msg));
        return info;
    }

    public static MessageInfo buildImageMessage(String path) {
        MessageInfo info = outgoing(V2TIMManager.getMessageManager().createImageMessage(path), MessageInfo.MSG_TYPE_IMAGE);
        info.setDataPath(path);
        info.setExtra(TUIKit.getAppContext() == null ? "" : TUIKit.getAppContext().getString(R.string.picture_extra));
        return info;
    }

    public static MessageInfo buildFileMessage(String path) {
        // The name is the last path segment: "/a/b/report.pdf" gives "report.pdf". It names the
        // SDK file and follows the file label in extra.
        String name = new File(path).getName();
        MessageInfo info = outgoing(V2TIMManager.getMessageManager().createFileMessage(path, name), MessageInfo.MSG_TYPE_FILE);
        info.setDataPath(path);
        info.setExtra(TUIKit.getAppContext() == null ? "" : TUIKit.getAppContext().getString(R.string.file_extra) + name);
        return info;
    }

    private static MessageInfo outgoing(V2TIMMessage msg, int type) {
        MessageInfo info = new MessageInfo();
        info.setTimMessage(msg);
        info.setMsgType(type);
        info.setSelf(true);
        info.setFromUser(V2TIMManager.getInstance().getLoginUser());
        // The millisecond clock is divided by 1000 to keep msgTime in seconds; for example, 5999
        // ms gives 5.
        info.setMsgTime(System.currentTimeMillis() / 1000);
        info.setStatus(MessageInfo.MSG_STATUS_SENDING);
        return info;
    }

    /** The kit's message for an IM message, or null for an element the kit does not show. */
    public static MessageInfo convertTIMMessage2MessageInfo(V2TIMMessage msg) {
        if (msg == null) {
            return null;
        }
        MessageInfo info = new MessageInfo();
        info.setTimMessage(msg);
        info.setId(msg.getMsgID());
        info.setFromUser(msg.getSender());
        info.setGroup(msg.getGroupID() != null);
        info.setGroupNameCard(msg.getNameCard());
        info.setSelf(msg.isSelf());
        info.setMsgTime(msg.getTimestamp());
        info.setStatus(msg.getStatus());
        // Each handled element type sets the kit code and extra. Text carries its text, custom and
        // face carry their bytes decoded as a string (or "" when absent), image carries a label
        // and file carries its name. Image and file also keep the element's path.
        switch (msg.getElemType()) {
            case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                info.setMsgType(MessageInfo.MSG_TYPE_TEXT);
                info.setExtra(msg.getTextElem().getText());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM);
                info.setExtra(msg.getCustomElem().getData() == null ? "" : new String(msg.getCustomElem().getData()));
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                info.setMsgType(MessageInfo.MSG_TYPE_IMAGE);
                info.setDataPath(msg.getImageElem().getPath());
                info.setExtra(TUIKit.getAppContext() == null ? "" : TUIKit.getAppContext().getString(R.string.picture_extra));
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FILE:
                info.setMsgType(MessageInfo.MSG_TYPE_FILE);
                info.setDataPath(msg.getFileElem().getPath());
                info.setExtra(msg.getFileElem().getFileName());
                break;
            case V2TIMMessage.V2TIM_ELEM_TYPE_FACE:
                info.setMsgType(MessageInfo.MSG_TYPE_CUSTOM_FACE);
                info.setExtra(msg.getFaceElem().getData() == null ? "" : new String(msg.getFaceElem().getData()));
                break;
            default:
                // Any other element type yields null, so callers must skip null results.
                return null;
        }
        return info;
    }
}
