/*
 * Process-wide appearance settings for message rows, held in one eagerly created Properties
 * instance. MessageLayout's setters write into it through setBubbles and setColors, and
 * MessageListAdapter reads it on every bind. A change therefore reaches every message list, but
 * only rows bound after it. Values never set stay 0 or null, which the adapter takes as "keep the
 * view's own colour" or "no bubble background".
 */
package com.tencent.qcloud.tim.uikit.modules.chat.layout.message;

import android.graphics.drawable.Drawable;
import android.view.View;

/** The look of the message list, shared by every message row. */
public class MessageLayoutUI {

    public static class Properties {
        /**
         * Created at class load and never replaced, so getInstance and properties() return the
         * same object.
         */
        private static final Properties INSTANCE = new Properties();
        private int avatar;
        private int avatarRadius;
        private int[] avatarSize;
        private int nameFontSize;
        private int nameFontColor;
        /**
         * The only field given a non-zero default, so the names of other senders show unless it is
         * changed.
         */
        private int leftNameVisibility = View.VISIBLE;
        private Drawable leftBubble;
        private Drawable rightBubble;
        private int leftChatContentFontColor;
        private int rightChatContentFontColor;
        private int chatContextFontSize;
        private int chatTimeFontColor;
        private int tipsMessageFontColor;
        private int messageLinkLeftColor;
        private int messageLinkRightColor;

        public static Properties getInstance() {
            return INSTANCE;
        }

        public int getAvatar() {
            return avatar;
        }

        public int getAvatarRadius() {
            return avatarRadius;
        }

        public int[] getAvatarSize() {
            return avatarSize;
        }

        public int getNameFontSize() {
            return nameFontSize;
        }

        public int getNameFontColor() {
            return nameFontColor;
        }

        public int getLeftNameVisibility() {
            return leftNameVisibility;
        }

        public Drawable getLeftBubble() {
            return leftBubble;
        }

        public Drawable getRightBubble() {
            return rightBubble;
        }

        public int getLeftChatContentFontColor() {
            return leftChatContentFontColor;
        }

        public int getRightChatContentFontColor() {
            return rightChatContentFontColor;
        }

        public int getChatContextFontSize() {
            return chatContextFontSize;
        }

        public int getChatTimeFontColor() {
            return chatTimeFontColor;
        }

        public int getTipsMessageFontColor() {
            return tipsMessageFontColor;
        }

        public int getMessageLinkLeftColor() {
            return messageLinkLeftColor;
        }

        public int getMessageLinkRightColor() {
            return messageLinkRightColor;
        }
    }

    static Properties properties() {
        return Properties.INSTANCE;
    }

    /**
     * A null argument keeps that side's current bubble, so one call can change either side on its
     * own.
     */
    static void setBubbles(Drawable left, Drawable right) {
        if (left != null) {
            properties().leftBubble = left;
        }
        if (right != null) {
            properties().rightBubble = right;
        }
    }

    /**
     * Each 0 argument leaves its field as it is; setColors(0, 0xFF00FF00, 0, 0, 0, 0, 0) changes
     * only the right-hand content colour. A colour value of 0 is therefore never written through
     * this method.
     */
    static void setColors(int leftContent, int rightContent, int name, int time, int tips, int linkLeft, int linkRight) {
        Properties p = properties();
        if (leftContent != 0) p.leftChatContentFontColor = leftContent;
        if (rightContent != 0) p.rightChatContentFontColor = rightContent;
        if (name != 0) p.nameFontColor = name;
        if (time != 0) p.chatTimeFontColor = time;
        if (tips != 0) p.tipsMessageFontColor = tips;
        if (linkLeft != 0) p.messageLinkLeftColor = linkLeft;
        if (linkRight != 0) p.messageLinkRightColor = linkRight;
    }
}
