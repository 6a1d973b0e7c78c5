/*
 * Loads replay info for a courseware video through LiveReplayApi and opens the matching player.
 * requestReplay first checks the network, then parses the response string with LiveClassParser and
 * passes the list to handleReplayList, which checks the first entry. Only "cc" and "liveplus"
 * reach ReplayEntryLauncher.startReplay, with the server's last time point as the start position;
 * any other code shows a not-supported toast. Each instance registers itself with the default
 * EventBus when it is constructed.
 */
package com.pritaren.postgraduate.newliving.livelaunch;

import android.app.Activity;
import android.text.TextUtils;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppSync;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.livemodule.api.LiveReplayApi;
import com.pritaren.postgraduate.newliving.entity.RePlayInfo;
import com.pritaren.postgraduate.newliving.parser.LiveClassParser;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.simple.eventbus.EventBus;

public class ReplayLoader {

    // -----------------------------------------变量-----------------------------------------

    // 上下文
    private Activity activity;

    // TAG
    private final String tag = "ReplayLoader";

    protected int maxRetries = 10;

    protected boolean isLoading = false;

    protected int currentRetry = 0;

    private boolean isReplayStarted = false;

    // -----------------------------------------实例化-----------------------------------------

    public ReplayLoader(Activity activity) {
        this.activity = activity;
        // Registration happens on every construction, and VideoPlayLauncher creates a new instance
        // for each replay.
        EventBus.getDefault().register(this);
    }

    // -----------------------------------------业务-----------------------------------------

    /**
     * 对外请求入口
     */
    public void requestReplay(
            String courseID,
            String videoID,
            String vID) {
        // 请求
        if (!AppCrash.isNetworkAvailable(activity)) {
            // 提示
            DialogUtil2.showToast(activity, "请连接网络！");
            return;
        }

        new LiveReplayApi().requestReplayInfo(courseID, vID, videoID, new Observer() {
            @Override
            public void onSubscribe(Disposable _disposable) {

            }

            @Override
            public void onNext(Object result) {
                String parseResult = (String) result;
                // The loading dialog is closed before the context check, so it is not left open
                // over a destroyed activity.
                DialogUtil2.dismissLoading();

                // A finishing or destroyed activity gets no parsing, toast or navigation.
                if (DialogUtil2.isContextInvalid(activity)) {
                    return;
                }

                List<RePlayInfo> classInfos = LiveClassParser.parseRePlayResult(parseResult);
                DialogUtil2.dismissLoading();

                // An empty or null parse result shows the generic request-failed toast.
                if (ListUtil.isEmpty(classInfos)) {
                    ToastUtils.show(activity, R.string.request_failed);
                    return;
                }

                ReplayLoader.this.handleReplayList(classInfos);
            }

            @Override
            public void onError(Throwable throwable) {
                // Errors only close the dialog; no message is shown.
                DialogUtil2.dismissLoading();
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 处理请求接口
     *
     * @param result 类数据
     */
    private void handleReplayList(List<RePlayInfo> result) {
        if (result == null || result.size() == 0) {
            AppSync.showToast(activity, R.string.live_replay_no_info);
            return;
        }
        // Only the first entry is used.
        RePlayInfo rePlayInfo = result.get(0);
        if (rePlayInfo == null) {
            AppSync.showToast(activity, R.string.live_replay_no_class_info);
            return;
        }
        // A code of 1 means success; any other code shows the server's message.
        if (rePlayInfo.getCode() != 1) {
            AppSync.showToast(activity, rePlayInfo.getMsg());
            return;
        }
        RePlayInfo.RoomBean roomBean = rePlayInfo.getRoom();
        if (roomBean == null) {
            AppSync.showToast(activity, R.string.live_replay_no_room_info);
            return;
        }
        // Defaults to an empty string when the server sends no resume point.
        String lastTimePoint = "";
        if (!TextUtils.isEmpty(rePlayInfo.getLastTimePoint())) {
            lastTimePoint = rePlayInfo.getLastTimePoint();
        }
        // The platform code may be null; a null code falls through to the unsupported toast.
        if ("cc".equals(roomBean.getPlatformCode())) {
            // 跳转到cc录播
            ReplayEntryLauncher.startReplay(activity, roomBean, null, lastTimePoint);
        } else if ("liveplus".equals(roomBean.getPlatformCode())) {
            // 跳转到liveplus录播
            ReplayEntryLauncher.startReplay(activity, roomBean, null, lastTimePoint);
        } else {
            // The unknown platform code is logged so that unsupported replays can be identified.
            AppSync.showToast(activity, R.string.live_replay_not_support);
            Logger.log("判断录播平台类型", "录播平台类型为：" + roomBean.getPlatformCode());
        }
    }
}
