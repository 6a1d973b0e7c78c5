/*
 * Converts player errors like the default strategy, but for source types 1 and 3 it walks a line
 * list stored in settings. It writes the next usable IP as the current line and reports fault code
 * 7. lineIndex holds the position of the last line switched to, with -1 meaning none. It resets
 * when the URL changes or when no usable entry remains, in which case code 4 is returned. State
 * persists across calls, so the same instance must see successive errors for the walk to advance.
 */
package com.obdera.dlbizplayer.exception;

import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.dlplayurllibrary.playurl.PlayUrlException;
import com.obdera.dlbizplayer.config.BizPlayerSettings;
import com.obdera.dlbizplayer.entity.LineListBean;
import com.obdera.dlconfig.dlutil.JsonUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlplayurllibrary.playurl.PlayUrlFaultException;

import java.util.List;

public class SwitchLinePlayerErrorStrategy implements IPlayerErrorStrategy {
    private int lineIndex = -1;             // index：-1初始位置，>=0为线路index
    private LineListBean lineList = null;
    private String lastUrl = null;

    @Override
    public Exception createError(String currentUrl, int currentSourceType, int what, int extra) {
        Logger.info("SwitchLinePlayerErrorStrategy", "currentSourceType = " + currentSourceType + " what = " + what + " extra = " + extra);
        if(TextUtils.isEmpty(currentUrl)) {
            return new PlayUrlException(what, "" + extra);
        }

        // A new URL restarts the walk; lastUrl starts null, so the first call also resets.
        if(!currentUrl.equalsIgnoreCase(lastUrl)) {
            lastUrl = currentUrl;
            lineIndex = -1;
        }

        // Once this class has switched lines, the specified-IP check is skipped, because the class
        // itself has replaced the current IP.
        if(lineIndex == -1 && !TextUtils.isEmpty(BizPlayerSettings.getInstance().getSpecifiedLineIp()) && !(BizPlayerSettings.getInstance().getCurrentLineIp().equalsIgnoreCase(BizPlayerSettings.getInstance().getSpecifiedLineIp()))) {
            return new PlayUrlException(what, "" + extra);
        }

        switch (currentSourceType) {
            case 1:
                // Type 1 keeps walking the list only once lineIndex points at a line; otherwise it
                // yields code 2, like the default.
                if(lineIndex == -1) {
                    return new PlayUrlFaultException(2, "hls ip ssec player error , what:" + what + ",extra:" + extra);
                }
                return createLineSwitchError(what, extra);
            case 2:
                return new PlayUrlFaultException(3, "hls domain player error, what:" + what + ",extra:" + extra);
            case 3:
                if (BizPlayerSettings.getInstance().isUrlTypeCheck()) {
                    //指定播放格式为hls
                    if (BizPlayerSettings.getInstance().isUrlTypeHlsCheck()) {
                        Logger.debug("SwitchLinePlayerErrorStrategy", "disposePlayerError: 指定播放url 类型为hls，错误不再转化");
                        return new PlayUrlException(what, "" + extra);
                    }
                }
                return createLineSwitchError(what, extra);
            case 4:
                return new PlayUrlFaultException(5, "online proxy domain player error, what:" + what + ",extra:" + extra);
            default:
                return new PlayUrlException(what, "" + extra);
        }
    }

    /**
     * Trace with list IPs [A, B, C] and current IP A. From -1, index 0 is skipped as equal, B is
     * set, lineIndex becomes 1 and code 7 is returned. Next, C is set with code 7. After that
     * nothing remains, so the index resets to -1 and code 4 is returned.
     */
    private Exception createLineSwitchError(int what, int extra) {
        if (trySwitchLine(lineIndex)) {
            return new PlayUrlFaultException(7, "hls ip sec player error , what:" + what + ",extra:" + extra);
        } else {
            lineIndex = -1;
            return new PlayUrlFaultException(4, "hls ip sec player error , what:" + what + ",extra:" + extra);
        }
    }

    /**
     * 尝试切换线路，新线路
     * @return true：newip获取成功；false：获取失败
     */
    private boolean trySwitchLine(int currentIndex) {
        try {
            try {
                // The list JSON is parsed once per instance and cached, so later changes to the
                // settings are not seen.
                if(null == lineList) {
                    lineList = JsonUtil.getInstance().fromJson(LineListBean.class, BizPlayerSettings.getInstance().getPlayLineListTag());
                }
                if(lineList.result != null) {
                    List<LineListBean.LineListItemBean> list = lineList.result.list;
                    int i = currentIndex + 1;
                    // An exhausted list fails this check and falls through to false.
                    if(ListUtil.checkIndex(list, i)) {
                        for(; i < list.size(); i++) {
                            if(list.get(i) != null) {
                                String newip = list.get(i).ip;
                                // Skips null or empty IPs and the one already in use, so a switch
                                // always moves to a different IP.
                                if(!BizPlayerSettings.getInstance().getCurrentLineIp().equalsIgnoreCase(newip) && !TextUtils.isEmpty(newip)) {
                                    BizPlayerSettings.getInstance().setCurrentLineIp(newip);
                                    lineIndex = i;
                                    return true;
                                }
                            }
                        }
                    }
                }
                return false;
            } catch(Exception e) {
                e.printStackTrace();
                return false;
            }
        } catch (Throwable e) {

        }

        return false;
    }

    /**
     * PlayerErrorDispatcher.isLineSwitching reads this.
     */
    public boolean hasSwitchedLine() {
        return lineIndex != -1 ? true : false;
    }
}
