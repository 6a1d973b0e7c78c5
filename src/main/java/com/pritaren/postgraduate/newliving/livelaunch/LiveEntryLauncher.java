/*
 * Turns a live-broadcast code into a room launch. enterLiveByCode validates the code and takes the
 * part after the first underscore as the room ID, requestLiveClassList asks LiveRoomRepository for
 * the room and parses the string result, and handleLiveClassList checks the first parsed entry and
 * branches on its platform code. Codes "cc" and "liveplus" store the room ID and course code in
 * LiveParams and call onEnterRoom, which stops audio and opens LiveLoadingActivity; "cdel" or an
 * empty code calls onDefaultPlatform, which opens the web broadcast; any other code shows a
 * not-supported toast. The request's callback is kept in a field that handleLiveClassList reads,
 * so it must be set before that method runs.
 */
package com.pritaren.postgraduate.newliving.livelaunch;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppSync;
import com.obdera.seckillprize.util.LiveParams;
import com.obdera.webcast.consts.Global;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.home.entity.WebCastBean;
import com.pritaren.postgraduate.newliving.activity.living.LiveLoadingActivity;
import com.pritaren.postgraduate.newliving.callback.LiveEnterCallback;
import com.pritaren.postgraduate.newliving.room.LiveRoomRepository;
import com.pritaren.postgraduate.newliving.entity.NewLiveClassInfo;
import com.pritaren.postgraduate.newliving.parser.LiveClassParser;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class LiveEntryLauncher<S> {

    /**
     * Callback of the latest request; handleLiveClassList calls it directly, so it is null until
     * requestLiveClassList has run.
     */
    private LiveEnterCallback callback;
    /**
     * Created lazily by addDisposable and stays null until the first subscription arrives.
     */
    private CompositeDisposable disposables;

    // 按直播码进入直播
    public void enterLiveByCode(final String code) {
        if (TextUtils.isEmpty(code)) {
            AppSync.toast(ModelApplication.getAppContext(), R.string.data_error);
            return;
        }
        // For "abc_123" the split gives ["abc","123"] and the room ID "123"; for "a_b_c" only "b"
        // is used. "abc" and "abc_" give a one-element array because trailing empty parts are
        // dropped, and "abc__x" gives an empty second part; each of these returns with no toast.
        String[] split = code.split("_");
        if (split == null || split.length <= 1 || TextUtils.isEmpty(split[1])) return;

        // 请求
        requestLiveClassList(AppLifecycle.currentActivity, code, split[1], "cc,polyv,liveplus",
                new LiveEnterCallback() {
                    @Override
                    public void onEnterRoom(String roomID, NewLiveClassInfo.RoomBean roomBean) {
                        super.onEnterRoom(roomID, roomBean);
                        // AppLifecycle.currentActivity is read when the response arrives, so the
                        // screen launched from may differ from the one that made the request.
                        startLiveLoading(roomID, roomBean, AppLifecycle.currentActivity);
                    }

                    @Override
                    public void onDefaultPlatform() {
                        super.onDefaultPlatform();
                        // The web broadcast needs only the full original code, not the room ID
                        // split from it.
                        WebCastBean webCastBean = new WebCastBean();
                        webCastBean.setZbCode(code);
                        openWebCast(AppLifecycle.currentActivity, webCastBean);
                    }
                });

    }

    /** A room on no supported platform opens the legacy web broadcast for its course code. */
    public void openWebCast(Context context, WebCastBean info) {
        if (context == null || info == null) {
            return;
        }
        // The web broadcast reads user and course from static Global fields, so they must be set
        // before the activity starts.
        Global.userId = AppState.getUserId();
        Global.userName = AppState.getUserName();
        Global.course_code = info.getZbCode();
        // The activity is addressed by class name string, so no compile-time reference to its
        // class is needed.
        Intent intent = new Intent().setClassName(context, "com.obdera.webcast.activity.Welcome");
        intent.putExtra("loginTime", String.valueOf(System.currentTimeMillis()));
        context.startActivity(intent);
    }

    // 请求直播间信息
    public void requestLiveClassList(
            final Context context,
            final String courseCode,
            final String roomId,
            final String platformList,
            final LiveEnterCallback callback) {
        // The callback is kept in a field and read later by handleLiveClassList; each response
        // sets it back to its own request's callback before using it.
        this.callback = callback;

        // platformList is passed through unchanged; enterLiveByCode asks for "cc,polyv,liveplus",
        // and a "polyv" room that comes back still ends in the not-supported branch below.
        LiveRoomRepository.getInstance().requestRoom(courseCode, platformList, new Observer() {
            @Override
            public void onSubscribe(Disposable _disposable) {
                // Each subscription is kept so its disposable is held in the shared composite.
                addDisposable(_disposable);
            }

            @Override
            public void onNext(Object result) {
                // The repository is expected to emit a String; any other type throws
                // ClassCastException here.
                String parseResult = (String) result;
                List<NewLiveClassInfo> classInfos = LiveClassParser.parseNewLiveClassResult(parseResult);
                DialogUtil2.dismissLoading();

                // An empty or null parse result ends the flow with a toast, and neither callback
                // method is called.
                if (AppDownloader.isEmpty(classInfos)) {
                    AppSync.showToast(context, R.string.request_failed);
                    return;
                }

                // Restores this request's callback in case a later request overwrote the field in
                // the meantime.
                LiveEntryLauncher.this.callback = callback;
                LiveEntryLauncher.this.handleLiveClassList(courseCode, roomId, classInfos, context);
            }

            @Override
            public void onError(Throwable throwable) {
                if (null != context && null != throwable) {
                    // 请求失败后的处理
                    AppSync.showToast(context, throwable.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Creates the composite on first use, so callers never have to initialise it.
     */
    public void addDisposable(Disposable disposable) {
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        this.disposables.add(disposable);
    }

    private void handleLiveClassList(String courseCode, String roomID, List<NewLiveClassInfo> result, Context context) {
        if (result == null || result.size() == 0) {
            AppSync.showToast(context, R.string.live_no_info);
            return;
        }
        // Only the first entry of the list is used; any others are ignored.
        NewLiveClassInfo liveClassInfo = result.get(0);
        if (liveClassInfo == null) {
            AppSync.showToast(context, R.string.live_no_info);
            return;
        }
        // Success is compared as the exact string "true", so "TRUE" or a null value counts as
        // failure; the server message is shown, or a default text when it is empty.
        if (!"true".equals(liveClassInfo.getSuccess())) {
            String msg = liveClassInfo.getMsg();
            AppSync.showToast(context, TextUtils.isEmpty(msg) ? context.getString(R.string.live_no_info) : msg);
            return;
        }

        NewLiveClassInfo.RoomBean roomBean = liveClassInfo.getRoom();
        if (roomBean == null) {
            AppSync.showToast(context, R.string.live_no_info);
            return;
        }
        // The "cdel" and empty test comes first, so a null platform code is handled here and the
        // .equals("cc") call below never runs on null.
        if ("cdel".equals(roomBean.getPlatformCode()) || TextUtils.isEmpty(roomBean.getPlatformCode())) {
            callback.onDefaultPlatform();
        } else if (roomBean.getPlatformCode().equals("cc")) {
            // LiveParams must hold the room and course before onEnterRoom launches the loading
            // screen.
            LiveParams.getInstance().setRoomID(roomID); // 在跳转前设置Room id
            LiveParams.getInstance().setCourseCode(courseCode);
            callback.onEnterRoom(roomID, roomBean);
        } else if ("liveplus".equals(roomBean.getPlatformCode())) {
            LiveParams.getInstance().setRoomID(roomID); // 在跳转前设置Room id
            LiveParams.getInstance().setCourseCode(courseCode);
            callback.onEnterRoom(roomID, roomBean);
        } else {
            // The unknown platform code is logged so that unsupported rooms can be identified.
            AppSync.showToast(context, R.string.live_not_support);
            Logger.print("判断直播平台类型", "直播平台类型为：" + roomBean.getPlatformCode());
        }
    }

    /**
     * Stops the shared audio player and its service before the live screen takes over playback.
     */
    public void startLiveLoading(String roomID, NewLiveClassInfo.RoomBean roomBean, Context context) {
        // 提前销毁播放器
        AudioManager2.getInstance().destroy();
        AudioManager2.getInstance().stopAudioService(context);

        Intent intent = new Intent(context, LiveLoadingActivity.class);
        // The room bean is passed as an extra, so LiveLoadingActivity receives its own copy
        // through the intent.
        intent.putExtra("roomBean", roomBean);
        intent.putExtra("roomID", roomID);
        context.startActivity(intent);
    }
}
