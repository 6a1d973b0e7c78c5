/*
 * Static helpers that sort custom live-room messages for the popup flow. They tell whether two
 * messages are the same kind for the same recipient, whether a message is addressed to the current
 * user, whether a code must be shown at once, and which dialog type a code maps to. One more
 * helper measures whether text fits on one line of a TextView. No state is kept: each method reads
 * only its arguments and, in one case, the stored user id.
 */
package com.obdera.seckillprize.util;

import android.text.TextUtils;
import android.widget.TextView;

import com.obdera.baselib.prefs.UserPreferences;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.seckillprize.constants.LiveCustomMsgType;
import com.obdera.seckillprize.constants.LiveDialogType;
import com.obdera.seckillprize.entity.BaseCustomMsg;
import com.obdera.seckillprize.entity.LiveCustomMsg;

/**
 * 直播 弹窗 工具
 */
public class LiveDialogUtil {

    /**
     * Returns true only when the new code is in the old code's group and both messages have the
     * same recipient. A null getTo counts as empty, so two broadcasts match. A product push
     * matches a push, start or stop. The three draw phases match each other. Bingo, login, start
     * and stop each match only themselves. Example: old PUSH_PRODUCT and new SECKILL_START, both
     * with a null target, gives true. Old START with new PUSH gives false, so the check is not
     * symmetric.
     */
    public static boolean isSameKindMsg(BaseCustomMsg oldNode, BaseCustomMsg newNode) {
        if (null == oldNode || null == newNode) {
            return false;
        }
        boolean sameType = false;
        // Any old code not listed leaves sameType false, whatever the new message is.
        switch (oldNode.getC()) {
            case LiveCustomMsgType.SECKILL_PUSH_PRODUCT:
                sameType = (LiveCustomMsgType.SECKILL_START == newNode.getC()
                    || LiveCustomMsgType.SECKILL_STOP == newNode.getC()
                    || LiveCustomMsgType.SECKILL_PUSH_PRODUCT == newNode.getC());
                break;
            case LiveCustomMsgType.LUCK_DRAW_READY:
            case LiveCustomMsgType.LUCK_DRAW_START:
            case LiveCustomMsgType.LUCK_DRAW_RESULT:
                sameType = (LiveCustomMsgType.LUCK_DRAW_READY == newNode.getC()
                    || LiveCustomMsgType.LUCK_DRAW_START == newNode.getC()
                    || LiveCustomMsgType.LUCK_DRAW_RESULT == newNode.getC());
                break;
            case LiveCustomMsgType.LUCK_DRAW_BINGO:
                sameType = (LiveCustomMsgType.LUCK_DRAW_BINGO == newNode.getC());
                break;
            case LiveCustomMsgType.LUCK_DRAW_LOGIN:
                sameType = (LiveCustomMsgType.LUCK_DRAW_LOGIN == newNode.getC());
                break;
            case LiveCustomMsgType.SECKILL_START:
                sameType = (LiveCustomMsgType.SECKILL_START == newNode.getC());
                break;
            case LiveCustomMsgType.SECKILL_STOP:
                sameType = (LiveCustomMsgType.SECKILL_STOP == newNode.getC());
                break;
        }
        return sameType
            && TextUtils.equals(
            StringUtils.nullToEmpty(oldNode.getTo()),
            StringUtils.nullToEmpty(newNode.getTo()));
    }

    /**
     * ViewText 文字排版是否满足一行
     *
     * @param contentTextView   TextView控件
     * @param contentStr        TextView内容
     * @param maxOneLineTextWidth   一行内容最大宽度
     */
    public static boolean isTextViewContainOK(TextView contentTextView, String contentStr, int maxOneLineTextWidth) {
        // A null view cannot be measured, so the text is reported as not fitting.
        if (null == contentTextView) {
            return false;
        }
        //一行的内容宽度
        float oneLineTextWidth = contentTextView.getPaint().measureText(contentStr);
        //一行最大内容宽度
        int totalOneLineTextWidth = maxOneLineTextWidth;
        // The comparison is strict, so text exactly as wide as the limit counts as not fitting.
        if (oneLineTextWidth < totalOneLineTextWidth) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * A message is for this user when it has no target (null or empty getTo) or its target equals
     * the stored user id.
     */
    public static boolean isValidMsg(LiveCustomMsg msg) {
        return null != msg && (TextUtils.isEmpty(msg.getTo())
            || TextUtils.equals(UserPreferences.getUserId(), msg.getTo()));
    }

    /**
     * 消息类型 7、8 需要立即显示
     *
     * @param msgType
     */
    public static boolean isImmediateMsg(int msgType) {
        // Only the seckill start and stop codes return true. Every other code, including a product
        // push, returns false.
        switch (msgType) {
            case LiveCustomMsgType.SECKILL_START:
            case LiveCustomMsgType.SECKILL_STOP:
                return true;
            default:
                return false;
        }
    }

    /**
     * The three draw phases share the single LUCK_DRAW dialog. Any code not listed, such as
     * seckill start, stop or draw login, stays INVALID.
     */
    public static int getDialogType(int c) {
        int result = LiveDialogType.INVALID;
        switch (c) {
            case LiveCustomMsgType.SECKILL_PUSH_PRODUCT:
                result = LiveDialogType.SECKILL_PUSH_PRODUCT;
                break;
            case LiveCustomMsgType.LUCK_DRAW_READY:
            case LiveCustomMsgType.LUCK_DRAW_START:
            case LiveCustomMsgType.LUCK_DRAW_RESULT:
                result = LiveDialogType.LUCK_DRAW;
                break;
            case LiveCustomMsgType.LUCK_DRAW_BINGO:
                result = LiveDialogType.LUCK_DRAW_BINGO;
                break;
            case LiveCustomMsgType.RANK_LIST_LUCK_DRAW_BINGO:
                result = LiveDialogType.GET_PRIZE_LIST;
                break;
        }
        return result;
    }
}
