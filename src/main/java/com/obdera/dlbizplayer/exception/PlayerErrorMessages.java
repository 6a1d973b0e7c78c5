/*
 * Maps numeric error codes to localized strings, passing the code as the format argument. In the
 * short form, 1002, 1006, 1007 and 1009 use biz_error_message1. In the detailed form, -1004 and
 * -110 use biz_error_message2 and 2000 uses biz_error_message3. Every other code falls back to
 * biz_error_message.
 */
package com.obdera.dlbizplayer.exception;

import android.content.Context;

import com.obdera.dlbizplayer.R;

/**
 * 播放器异常信息控制类
 */
public class PlayerErrorMessages {

    public static String getErrorMessage(Context context, int type) {
        String message;
        switch (type) {
            case 1002:
            case 1009:
            case 1006:
            case 1007:
                message = context.getResources().getString(R.string.biz_error_message1, type);
                break;
            default:
                message = context.getResources().getString(R.string.biz_error_message, type);
        }
        return message;
    }

    public static String getDetailedErrorMessage(Context context, int type) {
        String message;
        switch (type) {
            case -1004:
            case -110:
                message = context.getResources().getString(R.string.biz_error_message2, type);
                break;
            case 2000:
                message = context.getResources().getString(R.string.biz_error_message3, type);
                break;
            default:
                message = context.getResources().getString(R.string.biz_error_message, type);
        }
        return message;
    }

}
