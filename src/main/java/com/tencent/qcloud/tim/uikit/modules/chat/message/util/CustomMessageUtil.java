/*
 * Two static helpers for messages. One maps the element type name from a merged message to a
 * MessageInfo type code; the other puts a text message's text on the system clipboard through the
 * application context.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message.util;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.message.entity.CustomTextMessage;
import com.tencent.qcloud.tim.uikit.modules.message.MessageInfo;

public class CustomMessageUtil {

    /** The message type code of an element name inside a merged message ("TIMTextElem" ...); -1 if unknown. */
    public static int ConvertMessageType(String elemName) {
        // Checked first because a switch on a null String throws NullPointerException.
        if (elemName == null) {
            return -1;
        }
        // Matching is exact and case-sensitive: "TIMSoundElem" gives MSG_TYPE_AUDIO, while
        // "timsoundelem" or any unlisted name gives -1.
        switch (elemName) {
            case "TIMTextElem":
                return MessageInfo.MSG_TYPE_TEXT;
            case "TIMImageElem":
                return MessageInfo.MSG_TYPE_IMAGE;
            case "TIMSoundElem":
                return MessageInfo.MSG_TYPE_AUDIO;
            case "TIMVideoFileElem":
                return MessageInfo.MSG_TYPE_VIDEO;
            case "TIMFileElem":
                return MessageInfo.MSG_TYPE_FILE;
            case "TIMFaceElem":
                return MessageInfo.MSG_TYPE_CUSTOM_FACE;
            case "TIMCustomElem":
                return MessageInfo.MSG_TYPE_CUSTOM;
            default:
                return -1;
        }
    }

    public static void copyText(CustomTextMessage message) {
        // A missing message or missing text copies nothing and leaves the clipboard as it was.
        if (message == null || message.getText() == null) {
            return;
        }
        ClipboardManager cm = (ClipboardManager) TUIKit.getAppContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (cm != null) {
            // Replaces the clip currently on the clipboard; "message" is only the clip's label,
            // and the text is the content.
            cm.setPrimaryClip(ClipData.newPlainText("message", message.getText()));
        }
    }
}
