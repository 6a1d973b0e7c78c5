/*
 * Runs one shared live-classroom session from login to logout. loginClassroom posts the user's
 * credentials, keeps the returned session data in fields and in LiveMMKV (token, IM uid, user
 * signature, stream URL, live key), and initialises the producer's SDK modules for the room
 * layout. livePlusJoinIM must come after a successful login, because it reads loginData and
 * mGroupIDIM to log into IM, join the group, register the internal message listener and, for
 * three-split rooms, log into the whiteboard. Incoming custom group messages are parsed to a
 * DLMessageLiveType and passed to the receive and live listeners, while some types also change
 * fields or stored keys. Outgoing actions either serialise a LivePlusIMMessage and send it through
 * the IM module or post a form through LivePlusClient. logoutClassroom quits the group, tears the
 * modules down and clears the token once the server confirms.
 */
package com.pritaren.liveplus.core.manager;

import android.content.Context;
import android.os.Build;
import android.text.TextUtils;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.liveplus.network.auth.AuthTokenUtil;
import com.obdera.liveplus.network.storage.PreferenceUtil;
import com.pritaren.liveplus.R;
import com.pritaren.liveplus.constants.DLMessageLiveType;
import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.constants.RoomLayoutType;
import com.pritaren.liveplus.constants.SDKCreatorType;
import com.pritaren.liveplus.constants.UrlConstants;
import com.pritaren.liveplus.core.entity.LivePlusBaseEntity;
import com.pritaren.liveplus.core.entity.LivePlusGiftEntity;
import com.pritaren.liveplus.core.entity.LivePlusGiftSummaryEntity;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;
import com.pritaren.liveplus.core.entity.LivePlusLoginEntity;
import com.pritaren.liveplus.core.entity.LivePlusLoginInfo;
import com.pritaren.liveplus.core.entity.LivePlusQualityInfo;
import com.pritaren.liveplus.core.entity.LivePlusRoomEntity;
import com.pritaren.liveplus.core.entity.LivePlusUpdateEntity;
import com.pritaren.liveplus.core.listener.LoginCallbackDelegate;
import com.pritaren.liveplus.core.listener.OnLivePlusEnterRTCCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusICRecvMessageListener;
import com.pritaren.liveplus.core.listener.OnLivePlusICSendMessageListener;
import com.pritaren.liveplus.core.listener.OnLivePlusIMSimpleMessageListener;
import com.pritaren.liveplus.core.listener.OnLivePlusInitSDKListener;
import com.pritaren.liveplus.core.listener.OnLivePlusLoginCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusLogoutCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusMemberChangeListener;
import com.pritaren.liveplus.core.listener.OnLivePlusMemberIncreaseListener;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusUpdateCheckCallback;
import com.pritaren.liveplus.core.modular.LivePlusBoardModular;
import com.pritaren.liveplus.core.modular.LivePlusIMModular;
import com.pritaren.liveplus.core.modular.LivePlusRTCModular;
import com.pritaren.liveplus.core.producer.LivePlusImplProducer;
import com.pritaren.liveplus.core.producer.LivePlusProducer;
import com.pritaren.liveplus.http.ClientResultCallback;
import com.pritaren.liveplus.http.LivePlusClient;
import com.pritaren.liveplus.liveview.OnLivePlusICLiveListener;
import com.pritaren.liveplus.log.LPLog;
import com.pritaren.liveplus.performance.LivePlayerPERFManager;
import com.pritaren.liveplus.util.AppUtil;
import com.pritaren.liveplus.util.LiveMMKV;
import com.pritaren.liveplus.util.THQSUtil;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Random;
import java.util.WeakHashMap;

/**
 * 描述：IM SDK总的入口类
 * 支持登录、退出教室操作，动态发送消息(签到、答题等),
 * 动态接收消息处理(收到群消息、结束签到消息等)
 * 获取IM模块，供IM状态改变、收发消息时局部刷新使用
 * 获取白板模块，提供白板状态改变、登录、注销等使用
 * 获取RTC模块，提供登录、退出RTC功能
 * 【目前只支持单例模式】
 */
public class DLLivePlusICManager implements OnLivePlusICSendMessageListener {

    private final String TAG = DLLivePlusICManager.class.getSimpleName();

    /**
     * Application context kept by loginClassroom; sdkUpdateCheck returns early while it is still
     * null, and linkMicStart hands it to the RTC module, so both depend on a login having run.
     */
    private Context mContext;
    /**
     * IM group id read from the login room info; livePlusJoinIM joins this group and
     * logoutClassroom quits it, so a login must set it before either call.
     */
    private String mGroupIDIM;
    /**
     * Mute flag: loaded from loginData on each successful login, then set or cleared by
     * add-blacklist and remove-blacklist messages addressed to loginUserId while a receive
     * listener is registered.
     */
    private boolean isBan;
    private String roomTitle;
    private String announce;
    private String mUserNick;
    private String mAvatar;
    /**
     * Role code from the login credential; it is sent as a string in the login form and copied
     * into outgoing chat, question and sign messages.
     */
    private int mRole;
    private String mRoomId;
    /**
     * Set only when an interaction-connect message arrives, then passed to the RTC module by
     * linkMicStart; until such a message it holds null.
     */
    private String teacherUserId;
    /**
     * Set from the first stream's type at login, "screen" giving true and "camera" false; any
     * other type, or an empty stream URL, leaves the previous value in place.
     */
    private boolean isShareScreen;
    /**
     * True only when the login layout is THREE_SPLIT_SCREEN; livePlusJoinIM uses it to decide
     * whether a whiteboard login follows the IM join.
     */
    private boolean isHasPdfView;
    /**
     * Starts from the login's supportRTCConnect flag and is then overwritten by interaction-on and
     * interaction-off messages.
     */
    private boolean isHasLinkMic;
    private boolean isOpenTeacherCamera;
    /**
     * Loaded from room info at login; requestGiftSummary later sets it to false when the gift list
     * cannot be fetched, so it can change shortly after the login callback.
     */
    private boolean isHasGift;
    private boolean isSupportFeedback;
    /**
     * User id from the credential, or "" when it was empty; it is matched against the to field of
     * blacklist messages and passed as the user id when entering RTC.
     */
    private String loginUserId;
    private RoomLayoutType mRoomLayoutType;
    /**
     * Receives every dispatched IM event; unInit sets it to null, after which incoming messages
     * still parse but reach no screen.
     */
    private OnLivePlusICRecvMessageListener mOnLivePlusICRecvMessageListener;
    private OnLivePlusICLiveListener mOnLivePlusICLiveListener;
    /**
     * Rebuilt on each successful login: cleared, then filled with three entries coded 0, 1 and 2
     * from the first stream, or left empty when there are no streams. getQualityList returns this
     * same list object, not a copy.
     */
    private ArrayList<LivePlusQualityInfo> qualityList = new ArrayList<>();
    /**
     * Data of the last successful login response; livePlusJoinIM reads its sid and user signature,
     * so it needs a login that returned data.
     */
    private LivePlusLoginEntity.Data loginData;
    /**
     * Built once in the constructor and never replaced; it supplies the RTC, IM and board modules
     * that the three getters return and receives init and unInit calls.
     */
    private final LivePlusProducer mLivePlusProducer;

    /**
     * 默认采用腾讯SDK
     */
    private SDKCreatorType mSDKCreatorType = SDKCreatorType.TENCENT;

    /**
     * Volatile so that the double-checked locking in getInstance publishes a fully constructed
     * manager to every thread that reads the field.
     */
    private static volatile DLLivePlusICManager livePlusICManager;

    /**
     * Private so that getInstance is the only way to obtain the manager, which keeps all session
     * state in one object.
     */
    private DLLivePlusICManager() {
        mLivePlusProducer = new LivePlusImplProducer();
    }

    /**
     * First null check skips the lock once the instance exists; the second check inside the lock
     * stops two threads that both saw null from each creating a manager.
     */
    public static DLLivePlusICManager getInstance() {
        if (livePlusICManager == null) {
            synchronized (DLLivePlusICManager.class) {
                if (livePlusICManager == null) {
                    livePlusICManager = new DLLivePlusICManager();
                }
            }
        }
        return livePlusICManager;
    }

    /**
     * 初始化SDK，供内部使用
     * @param context
     * @param sdkAppId
     */
    private void init(Context context, String sdkAppId, SDKCreatorType sdkCreatorType, RoomLayoutType roomLayoutType, OnLivePlusInitSDKListener initSDKListener) {
        // The creator type is recorded first, then the layout picks the three flags for the
        // overload below: BIG_SCREEN gives lookOn false, host true, member false, and
        // THREE_SPLIT_SCREEN gives false, true, true.
        mSDKCreatorType = sdkCreatorType;
        switch (roomLayoutType) {
            case BIG_SCREEN:
                init(context, sdkAppId, sdkCreatorType, false, true, false, initSDKListener);
                break;
            case THREE_SPLIT_SCREEN:
                init(context, sdkAppId, sdkCreatorType, false, true, true, initSDKListener);
                break;
            // For any layout value other than the two above the producer's init is not called from
            // here.
            default:
                break;
        }
    }

    /**
     * Passes the context, app id, creator type, the three layout flags and the connection listener
     * unchanged to the producer's init.
     */
    private void init(Context context, String sdkAppId, SDKCreatorType sdkCreatorType, boolean isLookOn, boolean isNeedHost, boolean isNeedMember, OnLivePlusInitSDKListener initSDKListener) {
        mLivePlusProducer.init(context, sdkAppId, sdkCreatorType, isLookOn, isNeedHost, isNeedMember, initSDKListener);
    }

    /**
     * 注销SDK
     */
    private void unInit() {
        // Producer teardown comes first; the two listeners are then nulled so the message
        // dispatcher finds no one to notify, and the member manager is destroyed, so the next
        // login must call initMemberCount again.
        if (mLivePlusProducer != null) {
            mLivePlusProducer.unInit();
        }
        mOnLivePlusICLiveListener = null;
        mOnLivePlusICRecvMessageListener = null;
        RoomMemberManager.getInstance().destroy();
    }

    /**
     * 获取RTC模块
     *
     * @return
     */
    public LivePlusRTCModular getRTCModular() {
        // Returns the producer's RTC module when it exists; otherwise it logs an error and returns
        // null, which callers must be ready for.
        if (mLivePlusProducer != null) {
            LivePlusRTCModular dlrtcModular = mLivePlusProducer.dlRTCModular();
            if (dlrtcModular != null) {
                return dlrtcModular;
            }
        }
        LPLog.e(TAG, "DLRTCModular==null 没有初始化");
        return null;
    }

    /**
     * 获取IM模块
     *
     * @return
     */
    public LivePlusIMModular getIMModular() {
        // Same lookup as getRTCModular for the IM module; every outgoing IM send and the join and
        // logout flows go through this getter.
        if (mLivePlusProducer != null) {
            LivePlusIMModular livePlusIMModular = mLivePlusProducer.dlIMModular();
            if (livePlusIMModular != null) {
                return livePlusIMModular;
            }
        }
        LPLog.e(TAG, "DLIMModular==null 没有初始化");
        return null;
    }

    /**
     * 获取白板模块
     *
     * @return
     */
    public LivePlusBoardModular getTBoardModular() {
        // Same lookup for the whiteboard module; it is used for the board login after joining IM
        // and for syncing incoming board data.
        if (mLivePlusProducer != null) {
            LivePlusBoardModular livePlusBoardModular = mLivePlusProducer.dlBoardModular();
            if (livePlusBoardModular != null) {
                return livePlusBoardModular;
            }
        }
        LPLog.e(TAG, "DLBoardModular==null 没有初始化");
        return null;
    }

    /**
     * 设置 IM 接收消息监听
     */
    public void setLivePlusICMessageListener(OnLivePlusICRecvMessageListener onLivePlusICRecvMessageListener) {
        // If a previous login already filled the quality list, the list is replayed to a listener
        // set afterwards, with entry 0 (HD) as the current quality. Clearing the listener with
        // null replays nothing.
        mOnLivePlusICRecvMessageListener = onLivePlusICRecvMessageListener;
        // Nothing is replayed when the list is empty, for example before any login or after a
        // login whose response had no streams.
        if (!ListUtil.isEmpty(qualityList)) {
            LivePlusQualityInfo qualityInfo = qualityList.get(0);
            if (qualityInfo != null && mOnLivePlusICRecvMessageListener != null) {
                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupHDVideoQuality(qualityList, qualityInfo);
            }
        }
    }

    /**
     * 设置直播接收消息监听
     */
    public void setLivePlusICLiveListener(OnLivePlusICLiveListener onLivePlusICLiveListener) {
        // This listener only receives start-play, pause, resume and stop events from the message
        // dispatcher; all other events go to the receive listener.
        mOnLivePlusICLiveListener = onLivePlusICLiveListener;
    }

    /**
     * 是否是屏幕共享
     *
     * @return
     */
    public boolean isShareScreen() {
        // Reflects the last login only; switch-stream messages are passed to the listener without
        // changing this flag.
        return isShareScreen;
    }

    /**
     * 是否有pdf课件
     *
     * @return
     */
    public boolean hasPdfView() {
        // True only when the last login's layout was THREE_SPLIT_SCREEN, so only those rooms have
        // a whiteboard login.
        return isHasPdfView;
    }

    /**
     * 是否有连麦
     *
     * @return
     */
    public boolean hasLinkMic() {
        // Follows the login flag at first and then the latest interaction-on or interaction-off
        // message.
        return isHasLinkMic;
    }

    /**
     * 是否开启教师摄像头
     *
     * @return
     */
    public boolean isOpenTeacherCamera() {
        // Fixed at login from cameraState; camera-change messages update the performance manager
        // and the listener but leave this field as it was.
        return isOpenTeacherCamera;
    }

    /**
     * 是否支持礼物
     *
     * @return
     */
    public boolean hasGift() {
        // Can turn false after login when requestGiftSummary gets a non-zero code, fails to parse,
        // or hits an HTTP error.
        return isHasGift;
    }

    /**
     * 是否支持反馈
     *
     * @return
     */
    public boolean isSupportFeedback() {
        // Taken from room info at login; without room info it is false.
        return isSupportFeedback;
    }

    /**
     * 当前用户是否被禁言，true 被禁言
     *
     * @return
     */
    public boolean isBan() {
        // Reflects the login value plus any later blacklist messages aimed at this user.
        return isBan;
    }

    /**
     * 房间名称
     *
     * @return
     */
    public String getRoomTitle() {
        // Room name from the last login's room info; null when the response had no room info.
        return roomTitle;
    }

    /**
     * 清晰度
     *
     * @return
     */
    public List<LivePlusQualityInfo> getQualityList() {
        // Callers get the live list, so the next login's clear and refill change what they hold.
        return qualityList;
    }

    /**
     * 获取当前使用的SDK类型
     * @return
     */
    public SDKCreatorType getSDKCreatorType() {
        // Keeps its initial value until a login reaches init; the login path passes TENCENT there.
        return mSDKCreatorType;
    }

    /**
     * 登录
     *
     * @param loginCredential 登录鉴权实体
     * @return
     */
    public void loginClassroom(Context context, LivePlusLoginInfo loginCredential, OnLivePlusLoginCallback callback) {
        // Without a context or a credential the method returns quietly and the callback is never
        // invoked.
        if (context == null) {
            return;
        }
        if (loginCredential == null) {
            return;
        }
        // Keeping the application context means the singleton does not retain the caller's
        // activity after it is gone.
        mContext = context.getApplicationContext();

        /**
         * 业务参数
         */
        LinkedHashMap<String, String> paramMap = new LinkedHashMap<>();

        // Null or empty credential fields become "", so the checks and concatenations below never
        // meet null from these fields.
        mRoomId = TextUtils.isEmpty(loginCredential.getRoomId()) ? "" : loginCredential.getRoomId();
        this.loginUserId = TextUtils.isEmpty(loginCredential.getUserId()) ? "" : loginCredential.getUserId();
        String loginAccount = TextUtils.isEmpty(loginCredential.getUserName()) ? "" : loginCredential.getUserName();
        // The account falls back to the user id when empty; for example account null and user id
        // "u1" sends ACCOUNT "u1".
        String userName = (TextUtils.isEmpty(loginCredential.getAccount()) ? loginUserId : loginCredential.getAccount());
        mUserNick = TextUtils.isEmpty(loginCredential.getUserNick()) ? "" : loginCredential.getUserNick();
        mRole = loginCredential.getUserRole();
        mAvatar = TextUtils.isEmpty(loginCredential.getAvatar()) ? "" : loginCredential.getAvatar();

        // Every outcome of the request below, success, server error code, parse failure or HTTP
        // error, reports through this wrapper around the caller's callback.
        final LoginCallbackDelegate loginCallbackDelegate = new LoginCallbackDelegate(callback);

        // 值中混有字符串和业务参数map
        WeakHashMap loginMap = new WeakHashMap<>();
        // Account, room id, user id and nick are sent only when non-empty, while avatar, role,
        // platform, OS, device and app version are always added.
        if (!TextUtils.isEmpty(userName)) {
            loginMap.put(LivePlusConstants.ACCOUNT, userName);
        }
        if (!TextUtils.isEmpty(mRoomId)) {
            loginMap.put(LivePlusConstants.ROOM_ID, mRoomId);
        }
        if (!TextUtils.isEmpty(this.loginUserId)) {
            // The user id and user name are joined with a colon, so id "u1" and name "n1" send
            // "u1:n1"; the performance parameters below use the same form.
            loginMap.put(LivePlusConstants.USER_ID, this.loginUserId + ":" + loginAccount);
        }
        if (!TextUtils.isEmpty(mUserNick)) {
            loginMap.put(LivePlusConstants.NICK, mUserNick);
        }
        loginMap.put(LivePlusConstants.AVATAR, mAvatar);
        // Role goes into the form as text, so role 2 is sent as "2".
        loginMap.put(LivePlusConstants.ROLE, mRole + "");
        loginMap.put(LivePlusConstants.PLATFORM, LivePlusConstants.ANDROID);
        loginMap.put(LivePlusConstants.OS, Build.VERSION.RELEASE);// OS版本
        loginMap.put(LivePlusConstants.DEVICE, Build.BRAND + Build.MODEL);// 机型
        loginMap.put(LivePlusConstants.VERSION, UserInfoUtil.getVersionName(this.mContext));// 客户端版本号

        // Business parameters are kept in insertion order in the LinkedHashMap; THQSUtil derives
        // the final set from them and the result is nested under BUZ_PARAMS only when it is not
        // null.
        paramMap.put(LivePlusConstants.BUZ_ACCESS_ID, loginCredential.getAccessId());
        paramMap.put(LivePlusConstants.BUZ_ACCESS_KEY, loginCredential.getAccessKey());
        paramMap.put(LivePlusConstants.BUZ_USER_ID, loginCredential.getUserId());
        paramMap.put(LivePlusConstants.BUZ_USER_NAME, loginCredential.getUserName());
        paramMap.put(LivePlusConstants.BUZ_ROOM_ID, loginCredential.getRoomId());

        LinkedHashMap<String, String> params = THQSUtil.bodyAllBuzParam(paramMap);
        if (params != null) {
            loginMap.put(LivePlusConstants.BUZ_PARAMS, params);
        }

        // The login response arrives through this callback, and all session state below is written
        // inside it.
        LivePlusClient.getInstance().postLoginRoom(loginMap, new ClientResultCallback() {
            @Override
            public void httpSuccess(String responseStr) {
                LPLog.d(TAG, responseStr);
                try {
                    // A response that fails to parse, or a null parse result, throws inside this
                    // try and ends in the catch, which reports HTTP_ERROR_CODE with a fixed
                    // message.
                    LivePlusLoginEntity loginEntity = JsonParser2.getInstance().fromJson(LivePlusLoginEntity.class, responseStr);
                    int responseCode = loginEntity.getCode();
                    if (responseCode == LivePlusCode.SUCCESS_CODE) {
                        //登录成功
                        loginData = loginEntity.getData();
                        // With null data the success callback still fires and the gift request
                        // still runs, but no field or stored value is updated.
                        if (loginData != null) {
                            /**
                             * 登录信息存入本地mmkv存储
                             */
                            LiveMMKV.setStringKV(LivePlusConstants.NICK, mUserNick);
                            LiveMMKV.setStringKV(LivePlusConstants.IM_UID, loginData.getSid());
                            AuthTokenUtil.setToken(loginData.getToken());
                            LiveMMKV.setStringKV(LivePlusConstants.MMKV_KEY_USERSIG, loginData.getUserSig());

                            // Only the first stream is looked at here; its URL is stored and its
                            // type decides isShareScreen.
                            List<LivePlusLoginEntity.Data.Streams> streamsList = loginData.getStreams();
                            if (!ListUtil.isEmpty(streamsList)) {
                                LivePlusLoginEntity.Data.Streams streams = streamsList.get(0);
                                if (streams != null) {
                                    // An empty URL skips both the store and the type check, so the
                                    // earlier stored URL and isShareScreen remain.
                                    if (!TextUtils.isEmpty(streams.getStreamUrl())) {
                                        LiveMMKV.setStringKV(LivePlusConstants.STREAM_URL, streams.getStreamUrl());
                                        String streamType = streams.getStreamType();
                                        if (!TextUtils.isEmpty(streamType)) {
                                            if ("screen".equals(streamType)) {
                                                isShareScreen = true;
                                            } else if ("camera".equals(streamType)) {
                                                isShareScreen = false;
                                            }
                                        }
                                    }
                                }
                            } else {
                                // A response without streams clears the stored stream URL.
                                LiveMMKV.setStringKV(LivePlusConstants.STREAM_URL, "");
                            }

                            // layoutType is null when the response has no room info; that null is
                            // passed on to getRoomLayoutType, and the result chooses the init
                            // flags and isHasPdfView.
                            String layoutType = loginData.getRoomInfo() != null ? loginData.getRoomInfo().getLayoutType() : null;
                            isBan = loginData.isBan();
                            // The init call that follows always passes TENCENT as the creator type
                            // and the app SDK id from the response, and its listener reports
                            // connection events to the receive listener.
                            mRoomLayoutType = RoomLayoutType.getRoomLayoutType(layoutType);
                            //开始初始化
                            init(mContext, loginData.getAppSdkId(), SDKCreatorType.TENCENT, mRoomLayoutType, new OnLivePlusInitSDKListener() {
                                @Override
                                public void onConnectSuccess() {
                                    // Each successful connection is reported to the receive
                                    // listener as a group reconnection.
                                    LPLog.d(TAG, "onConnectSuccess");
                                    if (mOnLivePlusICRecvMessageListener != null) {
                                        mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupReconnection();
                                    }
                                }

                                @Override
                                public void onConnectFailed(int code, String error) {
                                    // Connection failures are only logged; neither listener is
                                    // told.
                                    LPLog.d(TAG, "onInitFailed code：" + code + " error: " + error);
                                }

                                @Override
                                public void onKickedOffline() {
                                    // Being kicked offline is reported to the receive listener as
                                    // a group kick-out.
                                    if (mOnLivePlusICRecvMessageListener != null) {
                                        mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupKickout();
                                    }
                                }
                            });

                            //初始化房间人数
                            RoomMemberManager.getInstance().initMemberCount(mRoomId, loginData.getUserCount(), loginData.getPeerBaseNum());

                            //pdf
                            isHasPdfView = RoomLayoutType.THREE_SPLIT_SCREEN.equals(mRoomLayoutType);

                            //连麦
                            isHasLinkMic = loginData.isSupportRTCConnect();

                            // The camera is open only when cameraState equals CAMERA_OPEN; null or
                            // any other value gives false.
                            String cameraState = loginData.getCameraState();
                            isOpenTeacherCamera = LivePlusConstants.CAMERA_OPEN.equals(cameraState);
                            // If roomInfo is null, the group id, gift flag, feedback flag and
                            // title are cleared, so none is kept from the previous login.
                            LivePlusRoomEntity roomInfo = loginData.getRoomInfo() != null ? loginData.getRoomInfo() : new LivePlusRoomEntity();
                            if (roomInfo != null) {
                                // The group id set here is the one livePlusJoinIM joins and
                                // logoutClassroom later quits.
                                mGroupIDIM = roomInfo.getGroupIdIM();
                                isHasGift = roomInfo.isSupportGiftGiving();
                                isSupportFeedback = roomInfo.isSupportFeedback();
                                roomTitle = roomInfo.getRoomName();
                            }

                            /**
                             * livekey存入Mmkv中
                             */
                            try {
                                // An exception from storing the live key or from the performance
                                // manager is caught here so the announcement and quality list
                                // below are still built.
                                LiveMMKV.setStringKV(LivePlusConstants.MMKV_KEY_LIVEKEY, loginData.getLiveKey());
                                LivePlayerPERFManager.getInstance().setBasicParams(loginUserId + ":" + loginAccount, loginData.getSid(), mUserNick, mRoomId, loginData.getClassStatus());
                                LivePlayerPERFManager.getInstance().searchLocalCacheFile(mContext);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // The announcement is the text of the last notify message; an empty
                            // list or a last entry without a body leaves the previous announce.
                            List<LivePlusIMMessage> list = loginData.getNotifyText();
                            if (!ListUtil.isEmpty(list)) {
                                LivePlusIMMessage entity = list.get(list.size() - 1);
                                if (entity != null) {
                                    if (entity.getMessage() != null) {
                                        announce = entity.getMessage().getText();
                                    }
                                }
                            }

                            //清晰度列表
                            List<LivePlusLoginEntity.Data.Streams> streams = loginData.getStreams();
                            // The list is cleared before rebuilding so a login without streams
                            // leaves it empty rather than holding the previous room's entries.
                            qualityList.clear();
                            if (!ListUtil.isEmpty(streams)) {
                                // Code 0 takes the first stream's main URL with the HD label, code
                                // 1 the standard URL with SD, code 2 the low URL with LD, in that
                                // order; setLivePlusICMessageListener treats entry 0 as current.
                                LivePlusLoginEntity.Data.Streams firstStream = streams.get(0);
                                if (firstStream != null) {
                                    LivePlusQualityInfo hdQualityInfo = new LivePlusQualityInfo();
                                    hdQualityInfo.setQualityCode(0);
                                    hdQualityInfo.setQualityStream(firstStream.getStreamUrl());
                                    // Labels come from the resources of the context passed to
                                    // loginClassroom, not the stored application context.
                                    hdQualityInfo.setQualityDesc(context.getResources().getString(R.string.live_definition_hd));
                                    qualityList.add(hdQualityInfo);

                                    LivePlusQualityInfo sdHdQualityInfo = new LivePlusQualityInfo();
                                    sdHdQualityInfo.setQualityCode(1);
                                    sdHdQualityInfo.setQualityStream(firstStream.getStreamUrlStandard());
                                    sdHdQualityInfo.setQualityDesc(context.getResources().getString(R.string.live_definition_sd));
                                    qualityList.add(sdHdQualityInfo);

                                    LivePlusQualityInfo ldHdQualityInfo = new LivePlusQualityInfo();
                                    ldHdQualityInfo.setQualityCode(2);
                                    ldHdQualityInfo.setQualityStream(firstStream.getStreamUrlLow());
                                    ldHdQualityInfo.setQualityDesc(context.getResources().getString(R.string.live_definition_ld));
                                    qualityList.add(ldHdQualityInfo);
                                }
                            }
                        }
                        // Success is reported only after all fields above are set, so the getters
                        // already reflect this login when the callback runs.
                        loginCallbackDelegate.onLoginLivePlus(LivePlusCode.SUCCESS_CODE, responseStr);
                        /**
                         * 获取礼物列表
                         */
                        requestGiftSummary(loginUserId, mRoomId);
                    } else {
                        // A non-success code is passed to the callback as it came, together with
                        // the raw response text.
                        loginCallbackDelegate.onLoginLivePlus(responseCode, responseStr);
                    }
                } catch (Exception e) {
                    // Any exception in handling the response is reported with HTTP_ERROR_CODE and
                    // a fixed message instead of the response text.
                    loginCallbackDelegate.onLoginLivePlus(LivePlusCode.HTTP_ERROR_CODE, "客户端登录内部错误");
                    e.printStackTrace();
                }
            }

            @Override
            public void httpError(String errorMsg) {
                // Transport failures reach the callback with HTTP_ERROR_CODE and the client's
                // error text.
                loginCallbackDelegate.onLoginLivePlus(LivePlusCode.HTTP_ERROR_CODE, errorMsg);
            }
        });

    }

    /**
     * 退出教室 (内部退出IM SDK, 清除缓存)
     */
    public void logoutClassroom(final OnLivePlusLogoutCallback<String> callback) {
        // Without an IM module the method returns and the callback is never invoked.
        if (getIMModular() == null) {
            return;
        }
        // The stored stream URL is cleared before quitting the group, so it is empty whatever the
        // quit result.
        LiveMMKV.setStringKV(LivePlusConstants.STREAM_URL, "");
        // Logout runs in order: quit the IM group, tear down the modules, then tell the server;
        // each step starts only inside the previous step's success callback.
        getIMModular().quitGroup(mGroupIDIM, new OnLivePlusResultCallback<Boolean>() {
            @Override
            public void onSuccess(int code, Boolean result) {
                // Modules and listeners are torn down as soon as the group is left, before the
                // server logout request is sent.
                unInit();
                //注销后台IM登录状态(退出房间内部接口).
                WeakHashMap<String, String> map = new WeakHashMap<>();
                // The server logout is keyed by the IM uid stored at login and the room id of this
                // session.
                map.put(LivePlusConstants.IM_UID, LiveMMKV.getStringKV(LivePlusConstants.IM_UID));
                map.put(LivePlusConstants.ROOM_ID, mRoomId);
                LivePlusClient.getInstance().postLogoutRoom(map, new ClientResultCallback() {
                    @Override
                    public void httpSuccess(String responseStr) {
                        try {
                            LivePlusBaseEntity responseEntity = JsonParser2.getInstance().fromJson(LivePlusBaseEntity.class, responseStr);
                            // A null parse result skips the callback, but IMGroupManager is still
                            // cleared below.
                            if (responseEntity != null) {
                                int responseCode = responseEntity.getCode();
                                if (responseCode == LivePlusCode.SUCCESS_CODE) {
                                    //退出直播间接口成功,清空token
                                    AuthTokenUtil.setToken("");
                                    LPLog.d(TAG, "退出直播间接口成功");
                                    callback.onLogoutLivePlus(LivePlusCode.SUCCESS_CODE, responseStr);
                                } else {
                                    callback.onLogoutLivePlus(responseCode, responseStr);
                                }
                            }
                            // Group filter state is cleared whatever code the server returned.
                            IMGroupManager.getInstance().clear();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void httpError(String responseErrorMsg) {
                        LPLog.d(TAG, "退出直播间接口失败");
                        // A failed logout request reaches the callback with HTTP_ERROR_CODE and
                        // the client's error text.
                        callback.onLogoutLivePlus(LivePlusCode.HTTP_ERROR_CODE, responseErrorMsg);
                    }
                });
            }

            @Override
            public void onError(int code, String errorMsg) {
                // A failed quit is only logged; the callback is not invoked and the later steps do
                // not run.
                LPLog.d(TAG, "退出群聊失败");
            }
        });
    }


    /**
     * 加入IM群
     */
    public void livePlusJoinIM(final OnLivePlusResultCallback<Boolean> callback) {
        // Needs a prior successful login, since mGroupIDIM and loginData both come from it.
        joinIM(mGroupIDIM, loginData, new OnLivePlusResultCallback<Boolean>() {
            @Override
            public void onSuccess(int code, Boolean result) {
                if (getIMModular() != null) {
                    // The internal dispatcher is registered only after the group join succeeds.
                    getIMModular().addMessageListener(onLivePlusICMessageListener);
                }
                //登录SDK成功之后，此时进行白板登录
                if (isHasPdfView && getTBoardModular() != null) {
                    // With a whiteboard, the board login receives the caller's callback, so its
                    // result, not the IM join's, becomes the result of this call.
                    getTBoardModular().loginBoard(loginData.getSid(), loginData.getUserSig(), mRoomId, callback);
                } else {
                    if (callback != null) {
                        // Without a whiteboard, success is reported with the join result.
                        callback.onSuccess(LivePlusCode.SUCCESS_CODE, result);
                    }
                }
            }

            @Override
            public void onError(int code, String msg) {
                if (callback != null) {
                    // A failure in the IM login or the group join is passed through with its own
                    // code and message.
                    callback.onError(code, msg);
                }
            }
        });
    }

    /**
     * 登录IM SDK,并加入IM群
     */
    private void joinIM(final String groupIDIM, final LivePlusLoginEntity.Data loginEntity, final OnLivePlusResultCallback<Boolean> callback) {
        // Without an IM module it returns and the callback never fires.
        if (getIMModular() == null) {
            return;
        }
        // Two steps in order: IM login with the sid and user signature, then joining the group
        // with an empty second argument and the group type "AVChatRoom"; a failure at either step
        // goes to callback.onError with that step's code.
        getIMModular().loginIM(loginEntity.getSid(), loginEntity.getUserSig(), new OnLivePlusResultCallback<Boolean>() {
            @Override
            public void onSuccess(int code, Boolean result) {
                getIMModular().joinGroup(groupIDIM, "", "AVChatRoom", new OnLivePlusResultCallback<Boolean>() {
                    @Override
                    public void onSuccess(int code, Boolean result) {
                        LPLog.I(TAG, "加入群组成功");
                        callback.onSuccess(code, result);
                    }

                    @Override
                    public void onError(int code, String msg) {
                        LPLog.I(TAG, "加入群组失败：" + msg + "code:" + code);
                        callback.onError(code, msg);
                    }
                });
            }

            @Override
            public void onError(int code, String msg) {
                LPLog.d(TAG, "登录IM失败");
                callback.onError(code, msg);
            }
        });
    }

    /**
     * 直播间简介url地址
     *
     * @return
     */
    public String introduceUrl() {
        // Appends the room id to the base URL; before any login mRoomId is null and the string
        // ends in "null".
        return UrlConstants.LIVE_ROOM_INfO_URL + mRoomId;
    }

    /**
     * 直播间公告
     */
    public String getAnnounce() {
        // Null until a login's notify list supplies a last entry with a message body.
        return announce;
    }

    /**
     * 检查sdk更新更新状态
     *
     * @param roomId
     * @param replayId 回放id
     * @param userId
     * @param callback
     */
    public void sdkUpdateCheck(String roomId, String replayId, String userId, final OnLivePlusUpdateCheckCallback callback) {
        // Requires mContext from a prior loginClassroom; before that it returns without calling
        // back.
        if (mContext == null) {
            return;
        }
        String nick = LiveMMKV.getStringKV(LivePlusConstants.NICK);
        // The platform is "5" on a tablet and "3" otherwise, as AppUtil and UserInfoUtil report.
        String loginPlat = UserInfoUtil.isTablet(mContext) ? "5" : "3";
        WeakHashMap<String, Object> map = new WeakHashMap<>();
        map.put(LivePlusConstants.ROOM_ID_HUMP, TextUtils.isEmpty(roomId) ? "" : roomId);
        map.put(LivePlusConstants.BUZ_REPLAY_ID, TextUtils.isEmpty(replayId) ? "" : replayId);
        // The SDK version is sent as the fixed text "2.0.0".
        map.put(LivePlusConstants.SDK_VER, "2.0.0");
        map.put(LivePlusConstants.APP_ID, AppUtil.getAppId(mContext));
        map.put(LivePlusConstants.APP_VER, UserInfoUtil.getVersionName(mContext));
        map.put(LivePlusConstants.USER_ID_HUMP, userId);
        map.put(LivePlusConstants.NICK, TextUtils.isEmpty(nick) ? "" : nick);
        map.put(LivePlusConstants.PLATFORM, loginPlat);
        LivePlusClient.getInstance().postUpdateCheck(map, new ClientResultCallback() {
            @Override
            public void httpSuccess(String responseStr) {
                // With no callback the response is ignored without parsing.
                if (callback == null) {
                    return;
                }
                try {
                    LivePlusUpdateEntity responseEntity = JsonParser2.getInstance().fromJson(LivePlusUpdateEntity.class, responseStr);
                    if (responseEntity != null) {
                        int responseCode = responseEntity.getCode();
                        // Only a success code reaches the callback; other codes, parse failures
                        // and HTTP errors produce no callback at all.
                        if (LivePlusCode.SUCCESS_CODE == responseCode) {
                            callback.onNeedUpdate(responseEntity.isNeedUpdate(), responseEntity.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpError(String responseErrorMsg) {

            }
        });
    }

    /**
     * 随机生成发送消息 messageId
     *
     * @return
     */
    public String randomMsgId() {
        // Builds 8 characters, each drawn uniformly from the 36 digits and lowercase letters, so
        // there are 36^8, about 2.8 trillion, possible ids, for example "k3x09abq".
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 8; i++) {
            String str = "0123456789abcdefghijklmnopqrstuvwxyz";
            char ch = str.charAt(new Random().nextInt(str.length()));
            sb.append(ch);
        }
        return sb.toString();
    }

    /**
     * 获取直播间人数
     */
    public int getRoomMemberCount() {
        // The count is kept by RoomMemberManager, seeded at login and lowered by disconnect
        // messages.
        return RoomMemberManager.getInstance().getCurrentNum();
    }

    /**
     * 设置房间人数变化监听
     *
     * @param changeListener
     */
    public void setRoomMemberChangeListener(OnLivePlusMemberChangeListener changeListener) {
        // The listener is held by RoomMemberManager, so unInit's destroy call can drop it.
        RoomMemberManager.getInstance().setListener(changeListener);
    }

    /**
     * 设置房间人数变化监听
     *
     * @param increaseListener
     */
    public void setRoomMemberIncreaseListener(OnLivePlusMemberIncreaseListener increaseListener) {
        // Stored in RoomMemberManager alongside the change listener.
        RoomMemberManager.getInstance().setIncreaseListener(increaseListener);
    }

    /**
     * 供内部调用
     */
    private OnLivePlusIMSimpleMessageListener onLivePlusICMessageListener = new OnLivePlusIMSimpleMessageListener() {
        // Holds the body of the message being handled; it is overwritten at the start of each
        // custom message, so each dispatch reads only its own body.
        private LivePlusIMMessage.Message chatMessage;

        //收到白板数据交给白板模块自己处理
        @Override
        public void onDLRecvBoardMessage(String message) {
            // Board data goes to the whiteboard module; any exception, including one from a
            // missing module, is swallowed.
            super.onDLRecvBoardMessage(message);
            LPLog.d(TAG, "onDLRecvBoardMessage--" + message);
            try {
                getTBoardModular().syncData(message);
            } catch (Exception e) {
            }
        }

        @Override
        public void onDLRecvGroupCustomMessage(String currentGroupId, String sender, String senderName, String message) {
            super.onDLRecvGroupCustomMessage(currentGroupId, sender, senderName, message);
            try {
                // Messages that do not parse, or that carry no type, are dropped before being
                // logged.
                LivePlusIMMessage imMessage = JsonParser2.getInstance().fromJson(LivePlusIMMessage.class, message);
                if (imMessage == null || TextUtils.isEmpty(imMessage.getType())) {
                    return;
                }
                LPLog.d(TAG, "onDLRecvGroupCustomMessage--" + message);

                String type = imMessage.getType();
                String to = imMessage.getTo();
                // The envelope id is copied into the body as its chat id, so listeners that
                // receive only the body still know which message it was.
                chatMessage = imMessage.getMessage();
                if (chatMessage != null) {
                    chatMessage.setChatId(imMessage.getId());
                }
                // Each case below handles one message type; any value that matches no case goes to
                // the default branch, which forwards the raw JSON.
                DLMessageLiveType liveType = DLMessageLiveType.getMessageType(type);
                switch (liveType) {
                    case DL_MESSAGE_LIVE_TYPE_START_CLASS:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            // Starting class is reported to the receive listener and recorded as
                            // class status "start" in the performance manager.
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupStartClass(message, senderName, sender);
                        }
                        LivePlayerPERFManager.getInstance().setClassStatus("start");
                        break;
                    case DL_MESSAGE_LIVE_TYPE_PAUSE_CLASS:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupPauseClass();
                        }
                        if (mOnLivePlusICLiveListener != null) {
                            // Pause reaches both listeners, the live listener also getting the raw
                            // message and sender.
                            mOnLivePlusICLiveListener.onPausePlay(message, senderName, sender);
                        }
                        LivePlayerPERFManager.getInstance().setClassStatus("pause");
                        break;
                    case DL_MESSAGE_LIVE_TYPE_RESUME_CLASS:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupResumeClass();
                        }
                        if (mOnLivePlusICLiveListener != null) {
                            mOnLivePlusICLiveListener.onResumePlay(message, senderName, sender);
                        }
                        // Resuming records the same "start" status as starting class.
                        LivePlayerPERFManager.getInstance().setClassStatus("start");
                        break;
                    case DL_MESSAGE_LIVE_TYPE_STOP_CLASS:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupStopClass();
                        }
                        if (mOnLivePlusICLiveListener != null) {
                            mOnLivePlusICLiveListener.onStopPlay(message, senderName, sender);
                        }
                        // Stopping class reaches both listeners and records status "stop".
                        LivePlayerPERFManager.getInstance().setClassStatus("stop");
                        break;
                    case DL_MESSAGE_LIVE_TYPE_START_PUSH:
                        // The new stream URL is stored before the listeners run so they can read
                        // it from the store; after them setLiveKey parses the raw JSON again for
                        // the live key.
                        if (chatMessage != null) {
                            String streamUrl = chatMessage.getStreamUrl();
                            LiveMMKV.setStringKV(LivePlusConstants.STREAM_URL, streamUrl);
                        }
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupStartPush();
                        }
                        if (mOnLivePlusICLiveListener != null) {
                            mOnLivePlusICLiveListener.onStartPlay(message, senderName, sender);
                        }

                        /**
                         * 开始直播需要添加livekey到mmkv中
                         */
                        setLiveKey(message);
                        break;
                    case DL_MESSAGE_LIVE_TYPE_STOP_PUSH:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            // Stop-push goes only to the receive listener; the stored stream URL
                            // is kept.
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupStopPush(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_CHAT_TEXT:
                        if (chatMessage == null) {
                            return;
                        }
                        // Chat text passes only when IMGroupManager allows the body's chat group
                        // and sender role; otherwise it is dropped without notice.
                        if (!IMGroupManager.getInstance().canReceiveCustomMsg(chatMessage.getChatGroupId(), chatMessage.getRole())) {
                            return;
                        }
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupChatText(chatMessage);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_DELETE_CHAT_TEXT:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            if (chatMessage != null) {
                                // Delete requests are handed to the listener as the parsed body,
                                // which carries the chat id copied above.
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupDeleteChatText(chatMessage);
                            }
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_NOTIFY_TEXT:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            if (chatMessage != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupNotifyText(chatMessage);
                            }
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_DELETE_NOTIFY_TEXT:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            if (chatMessage != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupDeleteNotifyText(chatMessage);
                            }
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_SEND_MSG_ALL:
                        // Enable ON is passed to the listener's second argument as false and OFF
                        // as true; any other value reports nothing.
                        if (chatMessage.getEnable().equals(LivePlusConstants.ON)) {
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSendMsgAll(to, false);
                            }
                        } else if (chatMessage.getEnable().equals(LivePlusConstants.OFF)) {
                            if (mOnLivePlusICRecvMessageListener != null) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSendMsgAll(to, true);
                            }
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_ADD_BLACKLIST:
                        // Blacklist changes count only when addressed to this login's user id, and
                        // isBan changes only while a receive listener is set.
                        if (loginUserId.equals(to)) {
                            if (mOnLivePlusICRecvMessageListener != null) {
                                isBan = true;
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupAddBlacklist(to, true);
                            }
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_REMOVE_BLACKLIST:
                        if (loginUserId.equals(to)) {
                            if (mOnLivePlusICRecvMessageListener != null) {
                                isBan = false;
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupRemoveBlacklist(to, false);
                            }
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_SEND_SIGN:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            if (chatMessage != null) {
                                String prompt = chatMessage.getPrompt();
                                // An empty or non-digit duration becomes 0 seconds.
                                boolean isNumeric = !TextUtils.isEmpty(chatMessage.getDuration()) && TextUtils.isDigitsOnly(chatMessage.getDuration());
                                int duration = 0;
                                if (isNumeric) {
                                    // Digits beyond int range make parseInt throw, which ends in
                                    // the outer catch and drops the message.
                                    duration = Integer.parseInt(chatMessage.getDuration());
                                }
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSendSign(prompt, duration);
                            }
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_STOP_SIGN:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupStopSign();
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_SEND_QUESTION:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            if (chatMessage == null) {
                                return;
                            }
                            // The whole question body is handed to the listener.
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSendQuestion(chatMessage);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_STOP_QUESTION:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupStopQuestion();
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_SEND_GIFT:
                        if (chatMessage == null) {
                            return;
                        }
                        // Gift messages are checked against the body's chat group with the student
                        // role constant rather than the sender's role.
                        if (!IMGroupManager.getInstance().canReceiveCustomMsg(chatMessage.getChatGroupId(), LivePlusConstants.IM_ROLE_STUDENT)) {
                            return;
                        }
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSendGift(chatMessage);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_SEC_KILL_START:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            // Seckill, lucky-draw and similar events pass the raw JSON with the
                            // sender's name and id, leaving parsing to the listener.
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSecKillStart(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_SEC_KILL_STOP:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSecKillStop(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_SEC_KILL_PUSH_PRODUCT:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSecKillPushProduct(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_READY:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupLuckDrawReady(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_START:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupLuckDrawStart(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_RESULT:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupLuckDrawResult(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_BINGO:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupLuckDrawBingo(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_PAPER_START:
                        String extra = null;
                        if (chatMessage != null) {
                            // The body is serialised back to JSON and passed with the type; a
                            // missing body gives null extra.
                            extra = JsonParser2.getInstance().toJson(chatMessage);
                        }
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupPaperStart(type, extra);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_PAPER_STOP:
                        String extra_unpublish = null;
                        if (chatMessage != null) {
                            // Same as paper start, with the body serialised for the stop callback.
                            extra_unpublish = JsonParser2.getInstance().toJson(chatMessage);
                        }
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupPaperStop(type, extra_unpublish);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_SWITCH_STREAM:
                        if (chatMessage != null) {
                            if (mOnLivePlusICRecvMessageListener != null) {
                                if (!TextUtils.isEmpty(chatMessage.getType())) {
                                    // "screen" reports true and "camera" false; other types report
                                    // nothing, and isShareScreen is not updated here.
                                    switch (chatMessage.getType()) {
                                        case "screen":
                                            //切换成共享屏幕流
                                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSwitchStream(true);
                                            break;
                                        case "camera":
                                            //切换成摄像头流
                                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSwitchStream(false);
                                            break;
                                    }
                                }
                            }
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_DISCONNECT:
                        // A disconnect is reported to the listener first, then the room member
                        // count drops by one.
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupDisconnect(message, senderName, sender);
                        }
                        //人数监听减1
                        RoomMemberManager.getInstance().currentNumReduce();
                        break;
                    case DL_MESSAGE_LIVE_TYPE_INTERACTION_ON:
                        // Interaction on and off update the link-mic flag before telling the
                        // listener, so hasLinkMic already matches inside the callback.
                        isHasLinkMic = true;
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupInterActionOn();
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_INTERACTION_OFF:
                        isHasLinkMic = false;
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupInterActionOff();
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_INTERACTION_CONNECT:
                        if (chatMessage == null) {
                            return;
                        }
                        String userId = chatMessage.getUserId();
                        // The stored RTC user id is the one saved by onDLLPICSendGroupRTCApply;
                        // when it matches the message's user id the TX live key is stored and the
                        // listener is told, so apply with "u1" then connect for "u1" notifies,
                        // while connect for "u2" does not.
                        String rtcUserId = LiveMMKV.getStringKV(LivePlusConstants.MMKV_KEY_RTC_USERID, "");
                        if (!TextUtils.isEmpty(rtcUserId) && rtcUserId.equals(userId)) {
                            //对livekey进行存储
                            LiveMMKV.setStringKV(LivePlusConstants.MMKV_KEY_RTC_TX_LIVE_KEY, chatMessage.getLiveKey());
                        }
                        // teacherUserId is updated for every connect message, whoever it targets,
                        // and is what linkMicStart passes on.
                        teacherUserId = chatMessage.getTeacher();
                        String connectType = chatMessage.getType();
                        if (mOnLivePlusICRecvMessageListener != null) {
                            if (rtcUserId.equals(userId)) {
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupInterActionConnect(teacherUserId, userId, connectType);
                            }
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_INTERACTION_HANGUP:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupInterActionHangUp();
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_INTER_INTERACTION_CANCEL:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupInterActionCancel();
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_CAMERA_STATE_CHANGED:
                        // An enabled value equal to CAMERA_OPEN means available; the performance
                        // manager is updated even when no listener is set.
                        String enable = imMessage.getMessage().getEnabled();
                        LivePlayerPERFManager.getInstance().setTeacherCameraAvailable(LivePlusConstants.CAMERA_OPEN.equals(enable));
                        if (mOnLivePlusICRecvMessageListener != null) {
                            boolean isAvailable = LivePlusConstants.CAMERA_OPEN.equals(enable);
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupCameraStateChange(isAvailable);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_RAISE_HAND:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupRaiseHand(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_APPROVE_RAISE_HAND:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupApproveRaiseHand(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_REFUSE_RAISE_HAND:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupRefuseRaiseHand(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_UP_TABLE:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupUpTable(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_DOWN_TABLE:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupDownTable(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_SEND_SIGN_INFO:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSendSignInfo(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_AUTH_PAINT_ON:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupAuthPaintOn(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_AUTH_PAINT_OFF:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupAuthPaintOff(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_ADD_TROPHY:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupAddTrophy(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_SUB_TROPHY:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupSubTrophy(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_VOICE_ALL:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupVoiceAll(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_LOGIN:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupLuckDrawLogin(message, senderName, sender);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_DIALOG_MESSAGE:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            // Dialog messages reach the listener as raw JSON only.
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupDialogMessage(message);
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_CLEAR_ROOM:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupClearRoom();
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_CHANGE_PLATFORM:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            if (chatMessage != null) {
                                String newRoomId = chatMessage.getRoomId();
                                String courseCode = chatMessage.getCourseCode();
                                String url = chatMessage.getUrl();
                                // The new room id, course code and URL come from the body; the
                                // manager itself does not switch rooms.
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupChangePlatform(newRoomId, courseCode, url);
                            }
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_ANSWER_RANK_UPDATE:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            if (chatMessage != null) {
                                String rankRoomId = chatMessage.getRoomId();
                                String rankUserId = chatMessage.getUserId();
                                // Rank updates pass the body's room id and user id.
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupLiveAnswerRankUpdate(rankRoomId, rankUserId);
                            }
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_ANSWER_RANK_ROUND_RESULT:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            if (chatMessage != null) {
                                String roundId = chatMessage.getRoundId();
                                String roundNum = chatMessage.getRound();
                                // Round results pass the raw JSON with the round id and round
                                // number from the body.
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupLiveAnswerRoundResult(message, roundId, roundNum);
                            }
                        }
                        break;
                    case DL_MESSAGE_LIVE_TYPE_ANSWER_RANK_ADD_ADDRESS:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            if (chatMessage != null) {
                                String resultId = chatMessage.getResultId();
                                String awardName = chatMessage.getAwardName();
                                // Address requests pass the raw JSON with the result id and award
                                // name.
                                mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupLiveAnswerRankAddAddress(message, resultId, awardName);
                            }
                        }
                        break;
                    default:
                        if (mOnLivePlusICRecvMessageListener != null) {
                            // Unrecognised types reach the listener as the raw JSON text.
                            mOnLivePlusICRecvMessageListener.onDLLPICRecvGroupCustomMessage(message);
                        }
                        break;
                }
            } catch (Exception e) {
                // Any exception thrown while parsing or dispatching is printed and that message is
                // dropped; later messages are still handled.
                e.printStackTrace();
            }
        }
    };

    /**
     * 发送聊天消息
     *
     * @param text     发送的文本消息
     * @param callback 发送聊天消息回调
     */
    @Override
    public void onDLLPICSendGroupChatText(String text, OnLivePlusResultCallback<String> callback) {
        // Each IM send builds an envelope of type, a random 8-character id, sender IM_UID from
        // LiveMMKV and recipient ALL, wraps a body, serialises it to JSON and hands the text to
        // the IM module with the caller's callback.
        if (getIMModular() == null) {
            return;
        }
        try {
            LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
            livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_CHAT_TEXT.getType());
            livePlusIMMessage.setId(randomMsgId());
            livePlusIMMessage.setFrom(LiveMMKV.getStringKV(LivePlusConstants.IM_UID));
            livePlusIMMessage.setTo(LivePlusConstants.ALL);
            LivePlusIMMessage.Message message = new LivePlusIMMessage.Message();
            // The body is marked as the sender's own and carries role, stored nick, avatar and the
            // room id as its group id.
            message.setSelf(true);
            message.setText(text);
            message.setRole(mRole);
            message.setNick(LiveMMKV.getStringKV(LivePlusConstants.NICK));
            message.setAvatar(mAvatar);
            message.setGroupId(mRoomId);
            // The sender's chat group is attached so receivers can filter it with
            // canReceiveCustomMsg, as the chat-text branch above does.
            message.setChatGroupId(IMGroupManager.getInstance().getGroupBelonging());
            livePlusIMMessage.setMessage(message);
            String messageText = JsonParser2.getInstance().toJson(livePlusIMMessage);
            getIMModular().sendIMMessage(messageText, callback);
            LPLog.d(TAG, "onDLLPICSendGroupChatText--" + messageText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICSendGroupDeleteChatText(String deleteId, OnLivePlusResultCallback<String> callback) {
        if (getIMModular() == null) {
            return;
        }
        try {
            LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
            livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_DELETE_CHAT_TEXT.getType());
            livePlusIMMessage.setId(randomMsgId());
            livePlusIMMessage.setFrom(LiveMMKV.getStringKV(LivePlusConstants.IM_UID));
            livePlusIMMessage.setTo(LivePlusConstants.ALL);
            LivePlusIMMessage.Message message = new LivePlusIMMessage.Message();
            // The body names the chat id to delete and the sender; receivers hand it to listeners
            // through the delete-chat-text branch.
            message.setDeleteId(deleteId);
            message.setFrom(LiveMMKV.getStringKV(LivePlusConstants.IM_UID));
            message.setChatGroupId(IMGroupManager.getInstance().getGroupBelonging());
            livePlusIMMessage.setMessage(message);
            String messageText = JsonParser2.getInstance().toJson(livePlusIMMessage);
            getIMModular().sendIMMessage(messageText, callback);
            LPLog.d(TAG, "onDLLPICSendGroupDeleteChatText--" + messageText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDLLPICSendGroupFinishQuestion(String questionKey, String answer, int isCorrect, OnLivePlusResultCallback<String> callback) {
        try {
            LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
            livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_FINISH_QUESTION.getType());
            livePlusIMMessage.setId(randomMsgId());
            livePlusIMMessage.setFrom(LiveMMKV.getStringKV(LivePlusConstants.IM_UID));
            livePlusIMMessage.setTo(LivePlusConstants.ALL);
            LivePlusIMMessage.Message message = new LivePlusIMMessage.Message();
            // Carries the question key, answer and correctness flag as given, plus the sender's
            // role, stored nick, avatar and room id.
            message.setQuestionKey(questionKey);
            message.setAnswer(answer);
            message.setIsCorrect(isCorrect);
            message.setRole(mRole);
            message.setNick(LiveMMKV.getStringKV(LivePlusConstants.NICK));
            message.setAvatar(mAvatar);
            message.setGroupId(mRoomId);
            livePlusIMMessage.setMessage(message);
            String messageText = JsonParser2.getInstance().toJson(livePlusIMMessage);
            getIMModular().sendIMMessage(messageText, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送完成签到消息
     *
     * @param callback 发送完成签到消息回调
     */
    @Override
    public void onDLLPICSendGroupFinishSign(OnLivePlusResultCallback<String> callback) {
        if (getIMModular() == null) {
            return;
        }
        try {
            LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
            livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_FINISH_SIGN.getType());
            livePlusIMMessage.setId(randomMsgId());
            livePlusIMMessage.setFrom(LiveMMKV.getStringKV(LivePlusConstants.IM_UID));
            livePlusIMMessage.setTo(LivePlusConstants.ALL);
            LivePlusIMMessage.Message message = new LivePlusIMMessage.Message();
            // The student id in a finished-sign message is the stored IM uid, the same value as
            // the envelope sender.
            message.setStuId(LiveMMKV.getStringKV(LivePlusConstants.IM_UID));
            message.setRole(mRole);
            message.setNick(LiveMMKV.getStringKV(LivePlusConstants.NICK));
            message.setAvatar(mAvatar);
            message.setGroupId(mRoomId);
            livePlusIMMessage.setMessage(message);
            String messageText = JsonParser2.getInstance().toJson(livePlusIMMessage);
            getIMModular().sendIMMessage(messageText, callback);
            LPLog.d(TAG, "onDLLPICSendGroupFinishSign--" + messageText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 直播间反馈
     */
    @Override
    public void onDLLPICSendGroupFeedback(
            String isSatisfied, String content, final OnLivePlusResultCallback<String> callback) {
        // Feedback goes over HTTP, not IM: stored IM uid, satisfaction flag, content and room id.
        WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
        weakHashMap.put(LivePlusConstants.IM_UID, LiveMMKV.getStringKV(LivePlusConstants.IM_UID));
        weakHashMap.put(LivePlusConstants.IS_SATISFIED, isSatisfied);
        weakHashMap.put(LivePlusConstants.FEEDBACK_CONTENT, content);
        weakHashMap.put(LivePlusConstants.ROOM_ID, mRoomId);
        LivePlusClient.getInstance().postLiveFeedback(weakHashMap, new ClientResultCallback() {
            @Override
            public void httpSuccess(String responseStr) {
                try {
                    LivePlusBaseEntity entity = JsonParser2.getInstance().fromJson(LivePlusBaseEntity.class, responseStr);
                    // A success code is reported with the raw response and any other code goes to
                    // onError with it; HTTP failures below use -1.
                    if (entity.getCode() == LivePlusCode.SUCCESS_CODE) {
                        callback.onSuccess(LivePlusCode.SUCCESS_CODE, responseStr);
                    } else {
                        callback.onError(entity.getCode(), responseStr);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void httpError(String responseErrorMsg) {
                callback.onError(-1, responseErrorMsg);
            }
        });
    }

    /**
     * 发送打赏礼物
     *
     * @param userId
     * @param giftId
     * @param giftCount
     * @param giftPrice
     * @param callback
     */
    @Override
    public void onDLLPICSendGroupSendGift(String userId, String giftId, String giftCount, String giftPrice, final OnLivePlusResultCallback<String> callback) {
        // Gift sending goes over HTTP with the user, room, gift id, count and price values the
        // caller passed.
        WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
        weakHashMap.put(LivePlusConstants.USER_ID, userId);
        weakHashMap.put(LivePlusConstants.ROOM_ID, mRoomId);
        weakHashMap.put(LivePlusConstants.GIFT_ID, giftId);
        weakHashMap.put(LivePlusConstants.GIFT_COUNT, giftCount);
        weakHashMap.put("giftPrice", giftPrice);
        weakHashMap.put(LivePlusConstants.GIFT_NAME, giftPrice);
        LivePlusClient.getInstance().postLiveGivingGift(weakHashMap, new ClientResultCallback() {
            @Override
            public void httpSuccess(String responseStr) {
                try {
                    LivePlusBaseEntity entity = JsonParser2.getInstance().fromJson(LivePlusBaseEntity.class, responseStr);
                    if (entity != null) {
                        if (entity.getCode() == LivePlusCode.SUCCESS_CODE) {
                            callback.onSuccess(LivePlusCode.SUCCESS_CODE, responseStr);
                        } else {
                            // A server error code is reported with the server's message; a null
                            // parse result reports nothing.
                            callback.onError(entity.getCode(), entity.getMsg());
                        }
                    }
                } catch (Exception e) {
                    // Parse failures report -1 with a fixed message.
                    callback.onError(-1, "数据异常");
                    e.printStackTrace();
                }
            }

            @Override
            public void httpError(String responseErrorMsg) {
                callback.onError(LivePlusCode.HTTP_ERROR_CODE, responseErrorMsg);
            }
        });
    }

    /**
     * 学生发送连麦申请
     *
     * @param type     学生连麦申请类型
     * @param callback 请求连麦消息回调
     */
    @Override
    public void onDLLPICSendGroupRTCApply(String userId, String type, OnLivePlusResultCallback<String> callback) {
        // A fresh random session id and the requesting user id are stored before sending; cancel,
        // hang-up and connect-success messages reuse the session id, and the interaction-connect
        // branch compares against the stored user id.
        try {
            LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
            livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_INTERACTION_APPLY.getType());
            livePlusIMMessage.setId(randomMsgId());
            livePlusIMMessage.setFrom(LiveMMKV.getStringKV(LivePlusConstants.IM_UID));
            livePlusIMMessage.setTo(LivePlusConstants.ALL);
            LivePlusIMMessage.Message message = new LivePlusIMMessage.Message();
            message.setPlatform(LivePlusConstants.ANDROID);
            message.setNick(LiveMMKV.getStringKV(LivePlusConstants.NICK));
            message.setAvatar(mAvatar);
            message.setType(type);
            message.setUserId(userId);
            String sessionId = randomMsgId();
            LiveMMKV.setStringKV(LivePlusConstants.MMKV_KEY_RTC_SESSIONID, sessionId);
            LiveMMKV.setStringKV(LivePlusConstants.MMKV_KEY_RTC_USERID, userId);
            message.setSessionId(sessionId);
            livePlusIMMessage.setMessage(message);
            String messageText = JsonParser2.getInstance().toJson(livePlusIMMessage);
            getIMModular().sendIMMessage(messageText, callback);
            LPLog.d(TAG, "onDLLPICSendGroupRTCApply--" + messageText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 学生取消连麦
     *
     * @param from     取消连麦的用户id
     * @param callback 取消连麦消息回调
     */
    @Override
    public void onDLLPICSendGroupRTCCancel(String from, OnLivePlusResultCallback<String> callback) {
        try {
            LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
            livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_INTER_INTERACTION_CANCEL.getType());
            livePlusIMMessage.setId(randomMsgId());
            livePlusIMMessage.setFrom(LiveMMKV.getStringKV(LivePlusConstants.IM_UID));
            livePlusIMMessage.setTo(LivePlusConstants.ALL);
            LivePlusIMMessage.Message message = new LivePlusIMMessage.Message();
            message.setFrom(from);
            // Cancel reuses the stored session id, or "" when no apply was sent.
            message.setSessionId(LiveMMKV.getStringKV(LivePlusConstants.MMKV_KEY_RTC_SESSIONID, ""));
            livePlusIMMessage.setMessage(message);
            String messageText = JsonParser2.getInstance().toJson(livePlusIMMessage);
            getIMModular().sendIMMessage(messageText, callback);
            LPLog.d(TAG, "onDLLPICSendGroupRTCCancel--" + messageText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 发送直播间挂断消息
     *
     * @param userId 用户id
     * @param type   挂断类型
     */
    @Override
    public void onDLLPICSendGroupRTCHangUp(String userId, String type, OnLivePlusResultCallback<String> callback) {
        try {
            LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
            livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_INTERACTION_HANGUP.getType());
            livePlusIMMessage.setId(randomMsgId());
            livePlusIMMessage.setFrom(LiveMMKV.getStringKV(LivePlusConstants.IM_UID));
            livePlusIMMessage.setTo(LivePlusConstants.ALL);
            LivePlusIMMessage.Message message = new LivePlusIMMessage.Message();
            message.setUserId(userId);
            message.setType(type);
            // Hang-up carries the given user id and type with the stored session id.
            message.setSessionId(LiveMMKV.getStringKV(LivePlusConstants.MMKV_KEY_RTC_SESSIONID, ""));
            livePlusIMMessage.setMessage(message);
            String messageText = JsonParser2.getInstance().toJson(livePlusIMMessage);
            getIMModular().sendIMMessage(messageText, callback);
            LPLog.d(TAG, "onDLLPICSendGroupRTCHangUp--" + messageText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 连麦上麦成功，发送连麦参数消息
     */
    @Override
    public void onDLLPICSendGroupRTCConnectSuccess(String bitRate, String frameRate, String width, String height, String videoDevice) {
        // Sent with a null callback, so the caller gets no result; the body reports the stream
        // parameters, the student role constant, the stored IM uid and the live key last stored by
        // login or a start-push message.
        try {
            LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
            livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_STU_INTERACTION_STU_CONNECT.getType());
            livePlusIMMessage.setId(randomMsgId());
            livePlusIMMessage.setFrom(LiveMMKV.getStringKV(LivePlusConstants.IM_UID));
            livePlusIMMessage.setTo(LivePlusConstants.ALL);
            LivePlusIMMessage.Message message = new LivePlusIMMessage.Message();
            message.setBitRate(bitRate);
            message.setFrameRate(frameRate);
            message.setWidth(width);
            message.setHeight(height);
            message.setSessionId(LiveMMKV.getStringKV(LivePlusConstants.MMKV_KEY_RTC_SESSIONID, ""));
            message.setNick(LiveMMKV.getStringKV(LivePlusConstants.NICK));
            message.setRole(LivePlusConstants.IM_ROLE_STUDENT);
            message.setSid(LiveMMKV.getStringKV(LivePlusConstants.IM_UID, ""));
            message.setVideoDevice(videoDevice);
            message.setLiveKey(LiveMMKV.getStringKV(LivePlusConstants.MMKV_KEY_LIVEKEY, ""));
            livePlusIMMessage.setMessage(message);
            String messageText = JsonParser2.getInstance().toJson(livePlusIMMessage);
            getIMModular().sendIMMessage(messageText, null);
            LPLog.d(TAG, "onDLLPICSendGroupRTCConnectSuccess--" + messageText);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 学生端连麦
     *
     * @param type
     * @param onEnterRTCCallback
     */
    public void linkMicStart(String type, final OnLivePlusEnterRTCCallback onEnterRTCCallback) {
        try {
            if (mLivePlusProducer != null) {
                // The app id comes from the producer and the user signature from the login store;
                // teacherUserId is whatever the last interaction-connect message set.
                int sdkAppId = mLivePlusProducer.getAppId();
                String userSig = LiveMMKV.getStringKV(LivePlusConstants.MMKV_KEY_USERSIG, "");
                LPLog.d(TAG, "mContext :" + mContext + " loginUserId: " + loginUserId + " teacherUserId: " + teacherUserId);
                getRTCModular().onEnterRTC(mContext, sdkAppId, loginUserId, userSig, mRoomId, teacherUserId, type, mRole, onEnterRTCCallback);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 学生端连麦恢复
     */
    public void linkMicResume() {
        // Resume and pause call straight into the RTC module, without the exception guard used by
        // start and stop.
        getRTCModular().onResumeRTC();
    }

    /**
     * 学生端连麦暂停
     */
    public void linkMicPause() {
        getRTCModular().onPauseRTC();
    }

    /**
     * 学生端退出
     */
    public void linkMicStop(boolean isClearMMKV, final OnLivePlusResultCallback<String> callback) {
        try {
            // Any exception from the RTC exit is printed; the callback is then up to the RTC
            // module.
            getRTCModular().onExitRTC(isClearMMKV, callback);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 学生端是否已经连麦，true 已经连麦
     */
    public boolean isLinkingMic() {
        // Returns false when the RTC call throws, so a missing module reads as not connected.
        boolean isConnected = false;
        try {
            isConnected = getRTCModular().isConnected();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return isConnected;
    }

    /**
     * 从开始直播获得livekey,存储 livekey,对livekey进行存储
     *
     * @param message
     */
    public void setLiveKey(String message) {
        try {
            // Parses the raw message; an empty or missing live key leaves the stored value
            // unchanged, and parse errors are printed and ignored.
            LivePlusIMMessage livePlusIMMessage = JsonParser2.getInstance().fromJson(LivePlusIMMessage.class, message);
            if (livePlusIMMessage != null) {
                LivePlusIMMessage.Message messageBody = livePlusIMMessage.getMessage();
                if (messageBody != null) {
                    String liveKey = messageBody.getLiveKey();
                    if (!TextUtils.isEmpty(liveKey)) {
                        LiveMMKV.setStringKV(LivePlusConstants.MMKV_KEY_LIVEKEY, liveKey);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 设置即时通信可见消息过滤groupId（供内部使用）
     *
     * @param groupId
     */
    public void setGroupBelonging(String groupId) {
        // The group stored here is attached to outgoing chat and delete messages and used by
        // IMGroupManager when filtering incoming ones.
        IMGroupManager.getInstance().setGroupBelonging(groupId);
    }

    /**
     * 获取当前登陆用户的群组groupId（供内部使用）
     *
     * @return
     */
    public String getGroupBelonging() {
        // Reads the same value that setGroupBelonging stored.
        return IMGroupManager.getInstance().getGroupBelonging();
    }

    /**
     * 获取直播间礼物列表
     *
     * @param userId
     * @param roomId
     */
    private void requestGiftSummary(String userId, String roomId) {
        // Runs after every successful login with the login user and room, and a fixed platform
        // value of "3".
        WeakHashMap<String, String> weakHashMap = new WeakHashMap<>();
        weakHashMap.put(LivePlusConstants.USER_ID, userId);
        weakHashMap.put(LivePlusConstants.ROOM_ID, roomId);
        weakHashMap.put(LivePlusConstants.PLATFORM, "3");
        LivePlusClient.getInstance().postCoinSummary(weakHashMap, new ClientResultCallback() {
            @Override
            public void httpSuccess(String responseStr) {
                try {
                    LivePlusGiftSummaryEntity entity = JsonParser2.getInstance().fromJson(LivePlusGiftSummaryEntity.class, responseStr);
                    // On code 0 the gift list is saved as JSON under MMKV_KEY_GIFT_LIST through
                    // PreferenceUtil, replacing any earlier list.
                    if (entity.getCode() == 0) {
                        List<LivePlusGiftEntity> listGiftEntity = entity.getData().getGiftList();
                        String giftListStr = JsonParser2.getInstance().toJson(listGiftEntity);
                        PreferenceUtil.put(LivePlusConstants.MMKV_KEY_GIFT_LIST, giftListStr);
                    } else {
                        // Any other code, a parse failure or an HTTP error turns gift support off
                        // for the session.
                        isHasGift = false;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    isHasGift = false;
                }
            }

            @Override
            public void httpError(String responseErrorMsg) {
                isHasGift = false;
            }
        });
    }

}
