/*
 * Bridges the live chat stream to an on-screen danmaku view. The constructor reads the saved
 * on/off flag from preferences. initDanmu must then be called with the view: it builds the
 * DanMuUtil renderer, applies that flag and registers the stream listener with the
 * DLLiveCoreHandler singleton. Incoming gift and text messages are turned into strings and routed
 * through addDanmaku, while onDanmuOpen toggles visibility later.
 */
package com.obdera.dlliveuikit.live.danmu;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obdera.common.res.R;
import com.obdera.dllivesdk.entry.DLChatMessage;
import com.obdera.dlliveuikit.DLLiveCoreHandler;
import com.obdera.dlliveuikit.listener.DLLiveStreamDanmuListener;
import com.obdera.dlliveuikit.live.danmu.constants.DanmuBundleKeys;
import com.obdera.dlliveuikit.live.danmu.listener.DLLiveBarrageListener;
import com.obdera.dlliveuikit.live.danmu.util.DanMuUtil;
import com.obdera.dlliveuikit.util.ChatImageUtils;
import com.obdera.liveplus.network.storage.PreferenceUtil;
import com.pritaren.liveplus.log.LPLog;

import java.util.HashMap;

import master.flame.danmaku.ui.widget.DanmakuView;

/**
 * 弹幕处理入口类
 */
public class DLLiveDanmuHandler implements DLLiveBarrageListener {

    private final static String TAG = DLLiveDanmuHandler.class.getSimpleName();
    /**
     * Read once in the constructor; later onDanmuOpen calls change visibility but never update or
     * store this flag.
     */
    private boolean danMuFlag;
    private Context context;
    private DanMuUtil danMuUtil;
    private DanmakuView danmakuView;
    /**
     * Raw map handed unchanged to DanMuUtil, which passes it on to the danmaku context in
     * initDanmaku.
     */
    private HashMap maxLinesPair;


    public DLLiveDanmuHandler(Context context) {
        this.context = context;
        this.danMuFlag = PreferenceUtil.getBoolean(DanmuBundleKeys.DANMU_STATUS_FLAG);
        //默认设置只分配4行
        maxLinesPair = new HashMap();
        maxLinesPair.put(1, 4);
    }

    /**
     * Until this runs, danMuUtil and danmakuView are null, so addDanmaku drops every message and
     * show/hide do nothing.
     */
    public void initDanmu(Activity activity, DanmakuView danmakuView) {
        this.danmakuView = danmakuView;
        danMuUtil = new DanMuUtil(activity, maxLinesPair, danmakuView);
        danMuUtil.initDanmaku();
        if (danMuFlag) {
            showDanmu();
        } else {
            hideDanmu();
        }
        DLLiveCoreHandler.getInstance().setLiveStreamDanmuListener(dlLiveStreamDanmuListener);
    }


    public void hideDanmu() {
        if (danmakuView != null) {
            danmakuView.j();
        }
    }

    public void showDanmu() {
        if (danmakuView != null) {
            danmakuView.i();
        }
    }

    /**
     * 添加弹幕消息
     *
     * @param content    : 消息内容
     * @param isOwnerMsg : 是否带边框
     */
    @Override
    public void addDanmaku(String content, boolean isOwnerMsg) {
        // Image chat messages are logged and skipped; the log line after this branch runs for
        // every message once the renderer exists.
        if (danMuUtil != null) {
            if (!ChatImageUtils.isImgChatMessage(content)) {
                danMuUtil.addDanmaku(content, isOwnerMsg);
            } else {
                LPLog.d(TAG, "addDanmaku isImgChatMessage content: " + content + " withBorder: " + isOwnerMsg);
            }
            LPLog.d(TAG, "addDanmaku content: " + content + " withBorder: " + isOwnerMsg);
        }

    }

    /**
     * 添加礼物弹幕和文本弹幕的监听回调
     */
    private DLLiveStreamDanmuListener dlLiveStreamDanmuListener = new DLLiveStreamDanmuListener() {
        @Override
        public void onLiveDanmuText(DLChatMessage dlChatMessage) {
            // Type 1 is formatted as a gift line from nick, gift name and count; type 0 is sent as
            // plain text when non-empty; any other type is ignored. Both paths pass false, so no
            // stream message gets the owner border.
            if (1 == dlChatMessage.getChatItemType()) {
                String userNick = dlChatMessage.getUserNick();
                String giftName = dlChatMessage.getGiftName();
                String giftNum = dlChatMessage.getGiftCount();
                String giftContent = context.getString(R.string.live_gift_danmu, userNick, giftName, giftNum);
                addDanmaku(giftContent, false);
            } else if (dlChatMessage.getChatItemType() == 0) {
                String message = dlChatMessage.getMessage();
                if (!TextUtils.isEmpty(message)) {
                    addDanmaku(message, false);
                }
            }
        }
    };

    @Override
    public void onDanmuOpen(boolean flag) {
        if (flag) {
            showDanmu();
        } else {
            hideDanmu();
        }
    }
}
