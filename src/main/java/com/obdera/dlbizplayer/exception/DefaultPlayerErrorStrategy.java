/*
 * Turns a raw player error (what, extra) into an exception chosen by source type. If a specified
 * line IP is set and differs, ignoring case, from the current line IP, a plain PlayUrlException is
 * returned. Otherwise source types 1 to 4 map to PlayUrlFaultException codes 2 to 5, except type 3
 * with both URL-type checks on, which also stays plain. currentUrl is never read.
 */
package com.obdera.dlbizplayer.exception;

import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.dlplayurllibrary.playurl.PlayUrlException;
import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dlplayurllibrary.playurl.PlayUrlFaultException;

public class DefaultPlayerErrorStrategy implements IPlayerErrorStrategy {
    @Override
    public Exception createError(String currentUrl, int currentSourceType, int what, int extra) {
        Logger.info("DefaultPlayerErrorStrategy", "currentSourceType = " + currentSourceType + " what = " + what + " extra = " + extra);
        if (!TextUtils.isEmpty(BizPlayerSettings.getInstance().getSpecifiedLineIp()) && !(BizPlayerSettings.getInstance().getCurrentLineIp().equalsIgnoreCase(BizPlayerSettings.getInstance().getSpecifiedLineIp()))) {
            return new PlayUrlException(what, "" + extra);
        }

        // Example: type 2, what -10000, extra 5 gives PlayUrlFaultException(3, "hls domain player
        // error, what:-10000,extra:5").
        switch (currentSourceType) {
            case 1:
                return new PlayUrlFaultException(2, "hls ip ssec player error , what:" + what + ",extra:" + extra);
            case 2:
                return new PlayUrlFaultException(3, "hls domain player error, what:" + what + ",extra:" + extra);
            case 3:
                if (BizPlayerSettings.getInstance().isUrlTypeCheck()) {
                    //指定播放格式为hls
                    if (BizPlayerSettings.getInstance().isUrlTypeHlsCheck()) {
                        Logger.debug("DefaultPlayerErrorStrategy", "disposePlayerError: 指定播放url 类型为hls，错误不再转化");
                        return new PlayUrlException(what, "" + extra);
                    }
                }
                return new PlayUrlFaultException(4, "hls ip sec player error , what:" + what + ",extra:" + extra);
            case 4:
                return new PlayUrlFaultException(5, "online proxy domain player error, what:" + what + ",extra:" + extra);
            default:
                return new PlayUrlException(what, "" + extra);
        }
    }
}
