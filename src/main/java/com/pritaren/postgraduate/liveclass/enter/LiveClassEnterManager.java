/*
 * Coordinates how the app enters a live-class course. After login and network checks it fetches
 * course JSON, parses it into the courseInfo and courseResult fields, starts a buy-state query
 * and, by the course status, launches the live, preview or replay activity. A second path looks up
 * a room through LiveRoomRepository or a ReplayRequest, picks SDK credentials by platform code
 * ("cc" or "liveplus") and logs in through DLLiveManager or DLReplayManager. The class is a lazily
 * created singleton, so each call overwrites shared fields: context, course result, course type,
 * bought flag, enter listener and pending live callback. Sharing, appointment, buying and duration
 * calls read courseResult, so a course must have been loaded by loadCourseInfo first.
 */
package com.pritaren.postgraduate.liveclass.enter;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obdera.baseui.compat.LegacyView;
import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlplayer.base.audio.AudioManager2;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dllivesdk.DLReplayManager;
import com.obdera.dllivesdk.entry.DLLiveLoginInfo;
import com.obdera.dllivesdk.entry.DLReplayLoginInfo;
import com.obdera.dllivesdk.listener.DLLoginListener;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.task.GenericTask;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppPermission;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.log.Logger;
import com.obdera.seckillprize.util.LiveParams;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppSettings;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.entity.BaseBean;
import com.pritaren.postgraduate.app.entity.ShareMessage;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.liveclass.enter.ShareHelper;
import com.pritaren.postgraduate.liveclass.activity.LiveClassPreviewActivity;
import com.pritaren.postgraduate.liveclass.api.LiveCourseApi;
import com.pritaren.postgraduate.liveclass.constants.LiveClassKeys;
import com.pritaren.postgraduate.app.webbridge.ShareHelper2;
import com.pritaren.postgraduate.liveclass.entity.CourseDurationEntity;
import com.pritaren.postgraduate.liveclass.entity.CourseInfoEntity;
import com.pritaren.postgraduate.liveclass.entity.CourseSaveCancelEvent;
import com.pritaren.postgraduate.liveclass.entity.FollowStatusInfo;
import com.pritaren.postgraduate.livemodule.LiveClassLiveActivity;
import com.pritaren.postgraduate.livemodule.LiveClassReplayActivity;
import com.pritaren.postgraduate.login.logout.LogoutHelper;
import com.pritaren.postgraduate.newliving.callback.LiveEnterCallback;
import com.pritaren.postgraduate.newliving.callback.LiveEnterCallback2;
import com.pritaren.postgraduate.newliving.room.LiveRoomRepository;
import com.pritaren.postgraduate.newliving.entity.NewLiveClassInfo;
import com.pritaren.postgraduate.newliving.entity.RePlayInfo;
import com.pritaren.postgraduate.newliving.net.api.LiveApiUrls;
import com.pritaren.postgraduate.newliving.parser.LiveClassParser;
import com.pritaren.postgraduate.newliving.net.request.ReplayRequest;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;
import com.pritaren.postgraduate.shopping.activities.ConfirmOrderH5Act;
import com.pritaren.postgraduate.shopping.cart.ShopCartUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

import org.simple.eventbus.EventBus;

/**
 * The type parameter S is only passed through to the BuildListener and BuildResult used in
 * requestReplayInfo.
 */
public class LiveClassEnterManager<S> {

    /**
     * Volatile so that the unsynchronized first null check in getInstance never sees a partly
     * constructed instance.
     */
    private static volatile LiveClassEnterManager instance;
    /**
     * Holds the last parsed course info and is reset to null when parsing fails.
     */
    private CourseInfoEntity courseInfo;
    /**
     * Set by loadCourseInfo and read by shareCourse, applyAppointment, fetchCourseDuration and the
     * appointment tasks; null until a course has loaded.
     */
    private CourseInfoEntity.Result courseResult;
    /**
     * Status code copied from courseResult (1 to 4 are handled). It chooses the share text and is
     * passed to the preview screen.
     */
    private int courseType;
    /**
     * The pinYin of the last startLiveClass call, reused by reenterLiveClass.
     */
    private String sourceTag;
    /**
     * Only enterLiveClass assigns this, and nothing clears it, so a listener keeps receiving
     * intoSuccess from later launches and room logins.
     */
    private EnterListener enterListener;
    private String tag = LiveClassEnterManager.class.getSimpleName();
    /**
     * Starts as the activity that was current when the singleton was built. Entry methods refresh
     * it, and the toast helpers skip their work while it is null.
     */
    private Context context = AppLifecycle.currentActivity;
    private CompositeDisposable disposables;
    /**
     * Written by buy-state responses and by updateAppointState; applyAppointment reads it to
     * decide whether a paid course may be booked.
     */
    private boolean courseBought;
    /**
     * Prepended to the course code to form the room app id in enterLiveRoom, e.g. "123" becomes
     * "zb_123".
     */
    private String roomPrefix = "zb_";
    /**
     * The callback of the most recent requestLiveInfo, which openLiveRoom calls once the room is
     * resolved.
     */
    private LiveEnterCallback liveCallback;

    private LiveClassEnterManager() {
        // Registration happens once, when the single instance is first created.
        EventBus.getDefault().register(this);
    }

    /**
     * Double-checked locking: the unsynchronized check keeps later calls lock-free, and the check
     * inside the lock stops two threads from both building an instance.
     */
    public static LiveClassEnterManager getInstance() {
        if (instance == null) {
            synchronized (LiveClassEnterManager.class) {
                if (instance == null) {
                    instance = new LiveClassEnterManager();
                }
            }
        }
        return instance;
    }

    /**
     * 进入直播间
     *
     * @param courseCode 课程编码
     * @param pinYin     拼音
     */
    public void enterLiveClass(String courseCode, String pinYin, EnterListener enterListener) {
        // Stored before starting so that launchLive, launchPreview, launchReplay and the room
        // logins can notify it.
        this.enterListener = enterListener;
        startLiveClass(courseCode, pinYin);
    }

    public void reenterLiveClass(String courseCode) {
        // Reuses the pinYin saved by the previous startLiveClass; before any such call sourceTag
        // is null.
        startLiveClass(courseCode, sourceTag);
    }

    /**
     * Checks login state and network, then fetches course info and hands it to loadCourseInfo. If
     * isLogin returns false, only the login screen opens.
     */
    public void startLiveClass(String courseCode, String pinYin) {
        // Saved before the login and network checks, so a later reenterLiveClass uses this pinYin
        // even if this attempt stopped early.
        this.sourceTag = pinYin;
        // Refreshed so that toasts, the loading dialog and launched activities use the screen in
        // front.
        this.context = AppLifecycle.currentActivity;
        if (!AppState.isLogin()) {
            LogoutHelper.startLoginActivity(context);
            return;
        }
        if (!AppCrash.isNetworkAvailable(context)) {
            ToastUtils.showMessage(context, ResourceUtils.getString(R.string.no_net));
            return;
        }
        // The dialog shown here is closed by loadCourseInfo, the launch methods or the toast
        // helpers on the error paths.
        DialogUtil2.showLoading(context);
        LiveCourseApi.getInstance().getCourseInfo(courseCode, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Object o) {
                // The response is cast to String, so any other emission type would throw
                // ClassCastException here.
                String result = (String) o;
                handleCourseInfo(result);
            }

            public void handleCourseInfo(String result) {
                Logger.log(tag, result);
                // fuDaoId is null, so the launch methods take their variants without that id.
                loadCourseInfo(result, pinYin, null);
            }

            @Override
            public void onError(Throwable e) {
                // Besides showing the message, showToastMsg dismisses the loading dialog while
                // context is non-null.
                showToastMsg(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * 登录同屏
     *
     * @param vID vID
     */
    public void enterReplayRoom(String vID, DLLoginListener listener) {
        // The login only goes ahead when both the listener and the room are non-null; for a "cdel"
        // or empty platform code, handleReplayInfo calls onDefaultReplay instead, which this
        // callback leaves to LiveEnterCallback2.
        this.context = AppLifecycle.currentActivity;
        requestReplayInfo(context, vID, new LiveEnterCallback2() {
            @Override
            public void onReplayRoom(RePlayInfo.RoomBean roomBean) {
                super.onReplayRoom(roomBean);
                if (listener != null && roomBean != null) {
                    loginReplayRoom(roomBean, listener);
                }
            }
        });
    }

    /**
     * 登录互动
     *
     * @param courseCode 课程编码
     */
    public void enterLiveRoom(String courseCode, DLLoginListener listener) {
        this.context = AppLifecycle.currentActivity;
        // The app id is the prefixed code and the room id is the bare code, e.g. "123" gives app
        // id "zb_123" and room id "123". The last argument lists the platform types the request
        // accepts.
        requestLiveInfo(context, roomPrefix + courseCode, String.valueOf(courseCode), "cc,polyv,liveplus", new LiveEnterCallback() {
            @Override
            public void onRoomInfo(String liveRoomId, NewLiveClassInfo.RoomBean roomBean) {
                super.onRoomInfo(liveRoomId, roomBean);
                // The id passed on is the bare course code that requestLiveInfo received as
                // roomId.
                loginLiveRoom(liveRoomId, roomBean, listener);
            }
        });
    }


    public boolean isCourseBought() {
        return courseBought;
    }

    public void setCourseBought(boolean courseBought) {
        this.courseBought = courseBought;
    }


    /**
     * Turns a resolved room into a DLLiveLoginInfo, combining SDK credentials taken from the
     * platform-specific bean with the app user's identity, and hands it to
     * DLLiveManager.startLogin. The login result reaches only liveManageListener.
     */
    private void loginLiveRoom(String liveRoomId, final NewLiveClassInfo.RoomBean roomBean,
                               DLLoginListener liveManageListener) {
        if (roomBean == null) {
            showToastRes(R.string.live_no_info);
            return;
        }
        // intoSuccess fires before the SDK login starts, so the enter listener learns that an
        // attempt was made, not whether it succeeded.
        if (enterListener != null) {
            enterListener.intoSuccess();
        }

        // These start as null; a platform other than cc or liveplus, or a missing bean, passes
        // them to the SDK as null.
        String sdkRoomId = null;
        String sdkUserId = null;
        String userName = null;
        String accessKey = null;
        String startTime = null;
        String viewerToken = null;
        String accessId = null;

        String platformCode = roomBean.getPlatformCode();
        String groupId = roomBean.getGroupids();
        startTime = roomBean.getStartTime();
        String lastUserId = AppSettings.getInstance().getUid();
        String newsAccount = AppSettings.getInstance().getLoginAccount();
        // The saved login account is used unless it is empty. If a uid is also stored and differs
        // from the user id, the id replaces the account.
        if (TextUtils.isEmpty(newsAccount)) {
            newsAccount = AppState.getUid();
        } else {
            if (!TextUtils.isEmpty(lastUserId)) {
                if (!lastUserId.equals(AppState.getUid())) {
                    newsAccount = AppState.getUid();
                }
            }
        }

        // For cc the user name is the device name, and no access key or id is set. For liveplus
        // the name comes from the bean, and no viewer token is set.
        if (platformCode.equals("cc")) {
            NewLiveClassInfo.RoomBean.CcBean cc = roomBean.getCc();
            if (cc != null) {
                sdkUserId = cc.getUserID();
                sdkRoomId = cc.getRoomID();
                viewerToken = cc.getViewerToken();
                userName = AppState.getDeviceName();
            }
        } else if (platformCode.equals("liveplus")) {
            NewLiveClassInfo.RoomBean.LivePlusBean livePlusBean = roomBean.getLivePlusBean();
            if (livePlusBean != null) {
                sdkUserId = livePlusBean.getUserID();
                sdkRoomId = livePlusBean.getRoomID();
                userName = livePlusBean.getUserName();
                accessId = livePlusBean.getAccessId();
                accessKey = livePlusBean.getAccessKey();
            }
        }

        // The app identity is always filled in: uid as live user id and viewer name, the nickname,
        // and an avatar URL built from the uid.
        DLLiveLoginInfo liveLoginInfo = new DLLiveLoginInfo();
        liveLoginInfo.setPlatformCode(roomBean.getPlatformCode());
        liveLoginInfo.setSDKRoomId(sdkRoomId);
        liveLoginInfo.setLiveRoomId(liveRoomId);
        liveLoginInfo.setSDKUserId(sdkUserId);
        liveLoginInfo.setLiveUserId(AppState.getUid());
        liveLoginInfo.setUserName(userName);
        liveLoginInfo.setUserNick(AppState.getNickName());
        liveLoginInfo.setViewerName(AppState.getUid());
        liveLoginInfo.setAvatar(AppConfig.getInstance().getAvatarUrl(AppState.getUid()));
        liveLoginInfo.setViewerToken(viewerToken);
        liveLoginInfo.setStartTime(startTime);
        liveLoginInfo.setGroupId(groupId);
        liveLoginInfo.setAccount(newsAccount);
        liveLoginInfo.setAccessKey(accessKey);
        liveLoginInfo.setAccessId(accessId);
        DLLiveManager.getInstance().startLogin(liveLoginInfo, liveManageListener);
    }


    /**
     * Stores the callback and asks LiveRoomRepository for the room by appId. roomId is not sent;
     * it is only carried through to openLiveRoom.
     */
    private void requestLiveInfo(Context context, String appId, String roomId,
                                 String supportType, LiveEnterCallback liveEnterCallback) {
        liveCallback = liveEnterCallback;
        LiveRoomRepository.getInstance().requestRoom(appId, supportType, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Object response) {
                String json = (String) response;
                liveCallback = liveEnterCallback;
                handleLiveResponse(json, context, appId, roomId);
            }

            public void handleLiveResponse(String json, Context context, String appId, String roomId) {
                // The response is parsed before the context check, and a parse result is still
                // needed to decide between the two error toasts below.
                List<NewLiveClassInfo> list = LiveClassParser.parseNewLiveClassResult(json);
                // When isContextInvalid reports the context unusable, the response is dropped
                // without any toast.
                if (DialogUtil2.isContextInvalid(context)) {
                    return;
                }
                // An empty result shows request_failed here, before openLiveRoom's own empty
                // check.
                if (AppDownloader.isEmpty(list)) {
                    showToastRes(R.string.request_failed);
                    return;
                }
                openLiveRoom(appId, roomId, list, context);
            }

            @Override
            public void onError(Throwable throwable) {
                // A null throwable produces no toast, and then the loading dialog is not dismissed
                // either.
                if (throwable != null) {
                    showToastMsg(throwable.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * Validates the first parsed entry and forwards its room to liveCallback for the supported
     * platforms. Only list element 0 is looked at.
     */
    private void openLiveRoom(String appId, String roomId, List<NewLiveClassInfo> list, Context context) {

        if (list == null || list.size() == 0) {
            showToastRes(R.string.live_no_info);
            return;
        }

        NewLiveClassInfo info = list.get(0);
        if (info == null) {
            showToastRes(R.string.live_no_info);
            return;
        }
        // success must be exactly the text "true". For example, success "false" with msg "closed"
        // toasts "closed"; with an empty msg it toasts the live_no_info text.
        if (!"true".equals(info.getSuccess())) {
            String msg = info.getMsg();
            showToastMsg(TextUtils.isEmpty(msg) ? context.getString(R.string.live_no_info) : msg);
            return;
        }
        NewLiveClassInfo.RoomBean room = info.getRoom();
        if (room == null) {
            showToastRes(R.string.live_no_info);
            return;
        }
        String platformCode = room.getPlatformCode();

        // Both supported platforms store the ids in LiveParams before the callback: the bare room
        // id as room id and the "zb_"-prefixed app id as course code.
        if (TextUtils.equals(platformCode, "cc")) {
            LiveParams.getInstance().setRoomID(roomId);
            LiveParams.getInstance().setCourseCode(appId);
            // liveCallback is a field that each response sets back to its own request's callback.
            if (liveCallback != null) {
                liveCallback.onRoomInfo(roomId, room);
            }
        } else if (TextUtils.equals(platformCode, "liveplus")) {
            LiveParams.getInstance().setRoomID(roomId);
            LiveParams.getInstance().setCourseCode(appId);
            if (liveCallback != null) {
                liveCallback.onRoomInfo(roomId, room);
            }
        } else {
            // Any other platform code gets a toast, and the code is logged for diagnosis.
            showToastRes(R.string.live_not_support);
            Logger.log("判断直播平台类型", "直播平台类型为：" + platformCode);
        }
    }

    /**
     * 视频回放
     */
    private void loginReplayRoom(RePlayInfo.RoomBean roomBean, DLLoginListener replayManageListener) {

        // A cc bean is required here for every platform, so a liveplus room without a cc bean
        // stops with live_class_enter_fail.
        if (roomBean == null || roomBean.getCc() == null) {
            showToastRes(R.string.live_class_enter_fail);
            return;
        }
        // As in loginLiveRoom, this notification comes before the SDK login outcome.
        if (enterListener != null) {
            enterListener.intoSuccess();
        }

        DLReplayLoginInfo loginInfo = new DLReplayLoginInfo();
        if (null != roomBean) {
            //liveId,recordId,sdkRoomId,sdkUserId
            String liveId = null;
            String recordId = null;
            String sdkRoomId = null;
            String sdkUserId = null;
            String viewerToken = null;
            String accessKey = null;
            String accessId = null;
            String platformCode = roomBean.getPlatformCode();
            // For cc, all ids and the viewer token come from the cc bean. For liveplus, the replay
            // id becomes recordId, the access key and id are set, and liveId, userId and token
            // stay null. Other codes leave every field null.
            if (platformCode.equals("cc")) {
                RePlayInfo.RoomBean.CcBean cc = roomBean.getCc();
                if (cc != null) {
                    liveId = cc.getLiveID();
                    recordId = cc.getRecordID();
                    sdkRoomId = cc.getRoomID();
                    sdkUserId = cc.getUserID();
                    viewerToken = cc.getViewerToken();
                }
            } else if (platformCode.equals("liveplus")) {
                RePlayInfo.RoomBean.LivePlusBean livePlus = roomBean.getLivePlusBean();
                if (livePlus != null) {
                    viewerToken = null;
                    liveId = null;
                    recordId = livePlus.getReplayId();
                    sdkRoomId = livePlus.getRoomID();
                    sdkUserId = null;
                    accessKey = livePlus.getAccessKey();
                    accessId = livePlus.getAccessId();
                }
            }
            loginInfo.setPlatformCode(platformCode);
            loginInfo.setRoomID(sdkRoomId);
            loginInfo.setUserID(sdkUserId);
            loginInfo.setLiveId(liveId);
            loginInfo.setReplayId(recordId);
            loginInfo.setAccessKey(accessKey);
            loginInfo.setAccessId(accessId);
            loginInfo.setViewerToken(viewerToken);
            // The viewer name is always the app uid, whatever the platform.
            loginInfo.setViewerName(AppState.getUid());
            DLReplayManager.getInstance().startLogin(loginInfo, replayManageListener);
        }
    }

    /**
     * Sends a replay-info request for vID. If the context is still usable and the build succeeded,
     * the parsed list goes to handleReplayInfo, which picks the callback method. No loading dialog
     * is shown on this path.
     */
    public void requestReplayInfo(Context context, String vID,
                                  LiveEnterCallback2 liveEnterCallback) {
        ReplayRequest spointInfoRequest = new ReplayRequest<>(
                LiveApiUrls.GET_REPLAY_INFO, new BuildListener<S>() {
            @Override
            public void onBuildResult(BuildResult<S> result) {
                if (DialogUtil2.isContextInvalid(context)) {
                    return;
                }
                if (!result.getSuccess()) {
                    showToastRes(R.string.request_failed);
                    return;
                }
                // Unchecked cast; the request is relied on to deliver a list of RePlayInfo as its
                // data.
                List<RePlayInfo> list = (List<RePlayInfo>) result.getData();
                handleReplayInfo(list, liveEnterCallback);
            }
        });
        // The vID parameter must be added before execute so that it is part of the sent request.
        spointInfoRequest.getRequestParams().addParam("vID", vID);
        spointInfoRequest.execute();
    }

    /**
     * 处理回放数据
     */
    private void handleReplayInfo(List<RePlayInfo> list, LiveEnterCallback2 liveRePlayCallback) {
        if (list == null || list.size() == 0) {
            showToastRes(R.string.live_replay_no_info);
            return;
        }

        RePlayInfo info = list.get(0);
        if (info == null) {
            showToastRes(R.string.live_replay_no_class_info);
            return;
        }
        // Only code 1 counts as success; any other code shows the server's message.
        if (info.getCode() != 1) {
            showToastMsg(info.getMsg());
            return;
        }
        RePlayInfo.RoomBean room = info.getRoom();
        if (room == null) {
            showToastRes(R.string.live_replay_no_room_info);
            return;
        }
        String platformCode = room.getPlatformCode();
        // An empty or null platform code is caught here first, so the equals calls in the later
        // branches never receive null.
        if ("cdel".equals(platformCode) || TextUtils.isEmpty(platformCode)) {
            liveRePlayCallback.onDefaultReplay();
        } else if (platformCode.equals("cc")) {
            liveRePlayCallback.onReplayRoom(room);
        } else if (platformCode.equals("liveplus")) {
            liveRePlayCallback.onReplayRoom(room);
        } else {
            showToastRes(R.string.live_replay_not_support);
            LogUtil.log("NewLiveUtil-判断录播平台类型", "录播平台类型为：" + platformCode);
        }
    }

    /**
     * 查询课程购买状态
     *
     * @param selCourseId 购买id
     * @param listener    监听器
     */
    public void fetchCourseBuyState(String selCourseId, BuyStateListener listener) {

        // An empty id returns without calling the listener. courseBought then keeps whatever value
        // it had, which may come from an earlier course.
        if (TextUtils.isEmpty(selCourseId)) {
            return;
        }

        LiveCourseApi.getInstance().getBuyCourseState(selCourseId, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Object o) {
                String result = (String) o;
                handleBuyState(result);
            }

            public void handleBuyState(String result) {
                BaseBean base = null;
                try {
                    // On a parse failure the message is toasted, base stays null, and the listener
                    // is not called.
                    base = JsonParser2.getInstance().parse(BaseBean.class, result);
                } catch (Exception e) {
                    if (context != null) {
                        ToastUtils.showMessage(context, e.getMessage());
                    }
                    e.printStackTrace();
                }
                if (base != null) {
                    // The result is cast to String, and only the exact text "1" means bought. For
                    // example, "0", null or any other value sets courseBought to false.
                    String buyStatus = (String) base.getResult();
                    if ("1".equals(buyStatus)) {
                        courseBought = true;
                    } else {
                        courseBought = false;
                    }

                    // The listener is called after the field is updated, so isCourseBought already
                    // matches the value passed.
                    if (listener != null) {
                        listener.courseBuyState(courseBought);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                // A failed request only shows a toast; the listener is not called and courseBought
                // is unchanged.
                if (context != null) {
                    ToastUtils.showMessage(context, e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * add disposable
     */
    public void addDisposable(Disposable d) {
        // The composite is created lazily on first use; every Observer subscription in this class
        // is added here.
        if (disposables == null) {
            disposables = new CompositeDisposable();
        }
        disposables.add(d);
    }


    /**
     * Builds a share message from the loaded course and shows either the system share (isSysShare
     * true) or the in-app share dialog. Without a loaded course it does nothing.
     */
    public void shareCourse(Activity activity, boolean isSysShare) {

        if (courseResult == null) {
            return;
        }

        String courseTitle = courseResult.getTitle();
        String teacherName = courseResult.getTeacherName();
        String path = courseResult.getPath();
        String pic = courseResult.getImageUrl();

        ShareMessage shareMessage = new ShareMessage();
        if (!TextUtils.isEmpty(courseTitle)) {
            shareMessage.setTitle(courseTitle);
        }

        if (!TextUtils.isEmpty(teacherName)) {
            // The teacher name is formatted into a template chosen by course type: 1 live, 2
            // preview, 3 replay. Type 4 or any other value leaves the content unset.
            switch (courseType) {
                case 1:
                    shareMessage.setContent(String.format(activity.getString(R.string.live_rtc_share_content), teacherName));
                    break;
                case 2:
                    shareMessage.setContent(String.format(activity.getString(R.string.live_preview_share_content), teacherName));
                    break;
                case 3:
                    shareMessage.setContent(String.format(activity.getString(R.string.live_replay_share_content), teacherName));
                    break;
            }
        }

        if (!TextUtils.isEmpty(path)) {
            shareMessage.setUrl(path);
        }

        if (!TextUtils.isEmpty(pic)) {
            shareMessage.setThumbUrl(pic);
        }

        if (isSysShare) {
            ShareHelper2.share(activity, shareMessage, LegacyView.get());
        } else {
            ShareHelper.showShareDialog(activity, shareMessage, LegacyView.get());
        }
    }


    /**
     * The toast and the dialog dismissal both depend on context; with a null context the loading
     * dialog stays open.
     */
    private void showToastRes(int errStr) {
        if (context != null) {
            ToastUtils.showToast(context, errStr);
            DialogUtil2.dismissLoading();
        }
    }

    private void showToastMsg(String errStr) {
        if (context != null) {
            ToastUtils.showMessage(context, errStr);
            DialogUtil2.dismissLoading();
        }
    }

    /**
     * Called after a live, preview or replay screen opens, and before a live or replay SDK login
     * starts.
     */
    public interface EnterListener {
        void intoSuccess();
    }

    public interface BuyStateListener {
        void courseBuyState(boolean boughtState);
    }

    /**
     * 判断课程是否已购买，未购买时则进行购买
     */
    public void buyCourseIfNeeded(String selCourseId, String productId, String lastVideoId, BuyStateListener listener) {
        this.context = AppLifecycle.currentActivity;
        // AppPermission.isEmpty guards both ids; a missing one shows param_error and no request is
        // made.
        if (AppPermission.isEmpty(selCourseId) || AppPermission.isEmpty(productId)) {
            ToastUtils.showToast(context, R.string.param_error);
            return;
        }
        LiveClassEnterManager<S> self = this;
        // The result comes back asynchronously through fetchCourseBuyState into handleBuyResult.
        fetchCourseBuyState(selCourseId, (boughtState -> self.handleBuyResult(productId, listener, boughtState)));
    }

    /**
     * When the course is not bought, the order page opens with the formatted product id and the
     * listener is not called. When it is bought, the listener receives true.
     */
    private void handleBuyResult(String productId,  BuyStateListener listener, boolean bought){
            if (!bought) {
                ConfirmOrderH5Act.startWithFromType(context,
                        ShopCartUtils.formatDefaultNum(productId),
                        "0",
                        "", LiveClassKeys.fromKey);
            } else {
                if (listener != null) {
                    listener.courseBuyState(true);
                }
            }
    }

    /**
     * Follows the same steps as startLiveClass but loads the course with an app id and secret key.
     * sourceTag is not updated here, so reenterLiveClass still uses the pinYin of the last
     * startLiveClass.
     */
    public void enterCourseWithSecret(String appId, String secretKey, String pinYin) {
        this.context = AppLifecycle.currentActivity;
        if (!AppState.isLogin()) {
            LogoutHelper.startLoginActivity(context);
            return;
        }
        if (!AppCrash.isNetworkAvailable(context)) {
            ToastUtils.showMessage(context, ResourceUtils.getString(R.string.no_net));
            return;
        }
        DialogUtil2.showLoading(context);
        LiveCourseApi.getInstance().getReplayCourseInfo(appId, secretKey, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Object o) {
                String result = (String) o;
                handleCourseInfo(result);
            }

            public void handleCourseInfo(String result) {
                loadCourseInfo(result, pinYin, null);
            }

            @Override
            public void onError(Throwable e) {
                showToastMsg(e.getMessage());
            }

            @Override
            public void onComplete() {

            }
        });
    }


    /**
     * Parses course JSON into the shared fields, starts the buy-state query, then chooses the
     * screen by status. Statuses 1 and 2 go live; 3 goes to replay, or to preview when replayId is
     * 0; 4 goes to preview. Any other status only closes the dialog.
     */
    private void loadCourseInfo(String courseInfoJson, String pinYin, String fuDaoId) {
        Logger.log(tag, courseInfoJson);
        try {
            courseInfo = JsonParser2.getInstance().parse(CourseInfoEntity.class, courseInfoJson);
        } catch (Exception e) {
            courseInfo = null;
            e.printStackTrace();
            showToastMsg(e.getMessage());
        }
        // A failed parse has already shown a toast; a missing result closes the dialog here
        // without a message.
        if (courseInfo == null || courseInfo.getResult() == null) {
            DialogUtil2.dismissLoading();
            return;
        }
        courseResult = courseInfo.getResult();
        LiveClassEnterManager<S> self = this;
        // The buy query is not awaited: the activity launch below goes ahead at once, and
        // courseBought may change afterwards.
        fetchCourseBuyState(courseResult.getSelCourseId(), ((boughtState) -> self.updateCourseBought(boughtState)));
        courseType = courseResult.getStatus();

        switch (courseType) {
            case 1:
            case 2:
                launchLive(courseResult, pinYin, fuDaoId);
                break;
            case 3:
                // For example, status 3 with replayId 0 opens the preview screen, which receives
                // courseType 3.
                if (courseResult.getReplayId() == 0) {
                    launchPreview(courseResult, pinYin, fuDaoId);
                } else {
                    launchReplay(courseResult, pinYin, fuDaoId);
                }
                break;
            case 4:
                launchPreview(courseResult, pinYin, fuDaoId);
                break;
            default:
                DialogUtil2.dismissLoading();
                break;
        }

    }

    private void updateCourseBought(boolean boughtState){
            courseBought = boughtState;
    }

    /**
     * 跳转直播页面
     */
    private void launchLive(CourseInfoEntity.Result courseResult, String pinYin, String fuDaoId) {
        // The dialog is dismissed before the null checks, so it closes even when the launch is
        // skipped.
        DialogUtil2.dismissLoading();
        if (courseResult == null || context == null) {
            return;
        }
        // Audio playback is stopped before the live screen opens.
        AudioManager2.getInstance().destroy();
        AudioManager2.getInstance().stopAudioService(context);

        // A non-empty fuDaoId selects the launch variant that also carries it.
        if (TextUtils.isEmpty(fuDaoId)) {
            LiveClassLiveActivity.launch(context, courseResult, pinYin);
        } else {
            LiveClassLiveActivity.launchWithPinyin(context, courseResult, pinYin, fuDaoId);
        }
        if (enterListener != null) {
            enterListener.intoSuccess();
        }
    }

    /**
     * 预约
     */
    public void applyAppointment(AppointmentListener appointmentListener) {
        if (!AppCrash.isNetworkAvailable(context)) {
            ToastUtils.showToast(ModelApplication.getAppContext(), R.string.no_net);
            return;
        }
        if (courseResult == null) {
            return;
        }
        if (courseResult.getIsApply() == 1) {
            cancelAppointment(appointmentListener);
        } else {
            if (courseResult.getPrice() > 0 && !TextUtils.isEmpty(courseResult.getSelCourseId())) {
                if (courseBought) {
                    makeAppointment(courseResult.getId(), appointmentListener);
                } else {
                    checkPriceAndBuy(appointmentListener);
                }
            } else {
                makeAppointment(courseResult.getId(), appointmentListener);
            }
        }
    }

    /**
     * 取消预约
     */
    private void cancelAppointment(AppointmentListener appointmentListener) {
        // The network is checked again here because this method sends its own request.
        if (!AppCrash.isNetworkAvailable(context)) {
            ToastUtils.showToast(ModelApplication.getAppContext(), R.string.no_net);
            return;
        }
        LiveCourseApi.getInstance().cancelCourseApply(String.valueOf(courseResult.getId()),
                new GenericTask() {
                    @Override
                    public void onNext(Object o) {
                        String result = (String) o;
                        handleCancelResult(result);
                    }

                    public void handleCancelResult(String result) {
                        FollowStatusInfo followStatusInfo = null;
                        String errMsg = null;
                        try {
                            followStatusInfo = JsonParser2.getInstance().parse(FollowStatusInfo.class, result);
                        } catch (Exception e) {
                            errMsg = e.getMessage();
                        }

                        // On success a CourseSaveCancelEvent(false, id) is posted under the
                        // "live_appointment_apply_or_cancel" tag, and isApply is reset to 0 so
                        // that the next applyAppointment books again.
                        if (followStatusInfo != null) {
                            if (followStatusInfo.getSuccess()) {
                                CourseSaveCancelEvent courseSaveCancelEvent = new CourseSaveCancelEvent(false, courseResult.getId());
                                EventBus.getDefault().post(courseSaveCancelEvent, "live_appointment_apply_or_cancel");
                                ToastUtils.showToast(ModelApplication.getAppContext(), R.string.live_cancel_appointment_success);
                                courseResult.setIsApply(0);
                                if (appointmentListener != null) {
                                    appointmentListener.onAppointmentChanged(false);
                                }
                            } else {
                                ToastUtils.showMessage(ModelApplication.getAppContext(), followStatusInfo.getErrorMsg());
                            }
                        } else {
                            // A parse failure toasts the exception message; a server refusal above
                            // toasts the returned error message.
                            ToastUtils.showMessage(ModelApplication.getAppContext(), errMsg);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        ToastUtils.showMessage(ModelApplication.getAppContext(), e.getMessage());
                    }
                });
    }

    /**
     * 预约课程
     */
    private void makeAppointment(String courseId, AppointmentListener appointmentListener) {
        if (!AppCrash.isNetworkAvailable(context)) {
            ToastUtils.showToast(ModelApplication.getAppContext(), R.string.no_net);
            return;
        }
        LiveCourseApi.getInstance().saveCourseApply(courseId, new GenericTask() {
            @Override
            public void onNext(Object o) {
                String result = (String) o;
                handleApplyResult(result);
            }

            public void handleApplyResult(String result) {
                FollowStatusInfo followStatusInfo = null;
                String errMsg = null;
                try {
                    followStatusInfo = JsonParser2.getInstance().parse(FollowStatusInfo.class, result);
                } catch (Exception e) {
                    errMsg = e.getMessage();
                }

                if (followStatusInfo != null) {
                    // On success the event carries true. The reminder dialog opens only when
                    // context is an Activity, and isApply becomes 1 so that the next
                    // applyAppointment cancels.
                    if (followStatusInfo.getSuccess()) {
                        CourseSaveCancelEvent courseSaveCancelEvent = new CourseSaveCancelEvent(true, courseResult.getId());
                        EventBus.getDefault().post(courseSaveCancelEvent, "live_appointment_apply_or_cancel");
                        ToastUtils.showToast(ModelApplication.getAppContext(), R.string.live_appointment_success);
                        if (context instanceof Activity) {
                            CourseUtils.showReminderDialog((Activity) context,
                                    courseResult.getId(), courseResult.getStartTime(),
                                    courseResult.getEndTime(), courseResult.getTitle());
                        }
                        courseResult.setIsApply(1);
                        if (appointmentListener != null) {
                            appointmentListener.onAppointmentChanged(true);
                        }
                    } else {
                        ToastUtils.showMessage(ModelApplication.getAppContext(), followStatusInfo.getErrorMsg());
                    }
                } else {
                    ToastUtils.showMessage(ModelApplication.getAppContext(), errMsg);
                }

            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showMessage(ModelApplication.getAppContext(), e.getMessage());
            }
        });
    }

    public void openChat() {
        // Uses the stored context, which is the one from the last entry method that refreshed it.
        ChatWebActivity.start(context);
    }

    /**
     * Runs the buy flow for the loaded course on this same singleton, passing the course id as the
     * lastVideoId argument. buyCourseIfNeeded refreshes context before checking.
     */
    private void checkPriceAndBuy(AppointmentListener appointmentListener) {
        LiveClassEnterManager<S> self = this;
        getInstance().buyCourseIfNeeded(courseResult.getSelCourseId(),
                courseResult.getProductId(),
                courseResult.getId(),
                (boughtState -> self.updateAppointState(appointmentListener, boughtState)));

    }

    /**
     * Only reached through handleBuyResult's bought branch, so boughtState is true here and the
     * listener is told the course is bought.
     */
    private void updateAppointState(AppointmentListener appointmentListener, boolean boughtState) {
        this.courseBought = boughtState;
        if (appointmentListener != null) {
            appointmentListener.onCourseBoughtChanged(true);
        }
    }

    /**
     * 获取课程时长
     *
     * @param durationListener listener
     */
    public void fetchCourseDuration(DurationListener durationListener) {
        if (courseResult == null) {
            return;
        }
        LiveCourseApi.getInstance().getCourseDuration(courseResult.getRoomNum(), new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                addDisposable(d);
            }

            @Override
            public void onNext(Object o) {
                String result = (String) o;
                handleDuration(result);
            }

            public void handleDuration(String result) {
                Logger.log(tag, result);
                CourseDurationEntity courseDuration = null;
                try {
                    courseDuration = JsonParser2.getInstance().parse(CourseDurationEntity.class, result);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (courseDuration == null) {
                    return;
                }
                CourseDurationEntity.Result durationResult = courseDuration.getResult();
                if (durationResult == null) {
                    return;
                }
                if (durationListener != null) {
                    // The listener receives the integer duration exactly as parsed.
                    durationListener.courseDuration(durationResult.getCourseDuration());
                }
            }


            @Override
            public void onError(Throwable e) {
                if (context != null) {
                    ToastUtils.showShortToast(context, e.getMessage());
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }


    public interface DurationListener {
        void courseDuration(int courseDuration);
    }

    /**
     * 跳转课程预览
     */
    private void launchPreview(CourseInfoEntity.Result courseResult, String pinYin, String fuDaoId) {
        DialogUtil2.dismissLoading();
        if (courseResult == null || context == null) {
            return;
        }
        AudioManager2.getInstance().destroy();
        AudioManager2.getInstance().stopAudioService(context);
        if (TextUtils.isEmpty(fuDaoId)) {
            LiveClassPreviewActivity.start(context, courseType, courseResult, pinYin);
        } else {
            LiveClassPreviewActivity.startWithPinyinFuDaoId(context, courseType, courseResult, pinYin, fuDaoId);
        }
        if (enterListener != null) {
            enterListener.intoSuccess();
        }
    }

    /**
     * 跳转视频回放
     */
    private void launchReplay(CourseInfoEntity.Result courseResult, String pinYin, String fuDaoId) {
        // Same sequence as launchLive, opening the replay screen; only status 3 with a non-zero
        // replayId reaches it.
        DialogUtil2.dismissLoading();
        if (courseResult == null || context == null) {
            return;
        }
        AudioManager2.getInstance().destroy();
        AudioManager2.getInstance().stopAudioService(context);

        if (TextUtils.isEmpty(fuDaoId)) {
            LiveClassReplayActivity.start(context, courseResult, pinYin);
        } else {
            LiveClassReplayActivity.startWithPinyin(context, courseResult, pinYin, fuDaoId);
        }
        if (enterListener != null) {
            enterListener.intoSuccess();
        }
    }


    /**
     * onAppointmentChanged reports the new booking state after a successful book or cancel;
     * onCourseBoughtChanged fires when the buy flow finds the course already bought.
     */
    public interface AppointmentListener {
        void onAppointmentChanged(boolean isAppointment);

        void onCourseBoughtChanged(boolean isBought);
    }


}
