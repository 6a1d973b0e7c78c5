/*
 * Adapts the app's live-room product interface to the DLLivePlusICManager singleton and to the
 * video, document and link-mic views the app hands in. startLogin copies the app's login info into
 * a LivePlusLoginInfo, logs into the classroom, and on success stores the returned data, updates
 * the shared room info and maps the class status onto liveStatus. setLiveStreamListener then
 * pushes the initial room state to the listener from that stored data, so it only does so when
 * called after a successful login. The stream and link-mic listeners go to one lazily created
 * DLTXLiveStreamProduct, chat, gift, vote and link-mic calls are forwarded to the manager with
 * results relayed back, and playback calls go to whichever views were set.
 */
package com.obdera.dllivesdk.factory.product.tx;

import android.app.Application;
import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dllivesdk.DLLiveEngine;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dllivesdk.baseView.DLDocView;
import com.obdera.dllivesdk.baseView.DLLinkMicView;
import com.obdera.dllivesdk.baseView.DLLiveVideoView;
import com.obdera.dllivesdk.contants.DLLiveRoomStatus;
import com.obdera.dllivesdk.entry.DLChatMessage;
import com.obdera.dllivesdk.entry.DLLiveLoginInfo;
import com.obdera.dllivesdk.entry.DLRenderInfo;
import com.obdera.dllivesdk.entry.DLRoomInfo;
import com.obdera.dllivesdk.factory.product.DLLiveSDKProduct;
import com.obdera.dllivesdk.listener.DLCheckSDKUpdateCallback;
import com.obdera.dllivesdk.listener.DLLiveChangeSourceListener;
import com.obdera.dllivesdk.listener.DLLiveLinkMicListener;
import com.obdera.dllivesdk.listener.DLLiveResultCallBack;
import com.obdera.dllivesdk.listener.DLLiveStreamListener;
import com.obdera.dllivesdk.listener.DLLoginListener;
import com.obdera.dllivesdk.util.UserRoleUtils;
import com.obdera.liveplus.network.storage.PreferenceUtil;
import com.pritaren.liveplus.constants.DLMessageLiveType;
import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.constants.UserRole;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;
import com.pritaren.liveplus.core.entity.LivePlusLoginEntity;
import com.pritaren.liveplus.core.entity.LivePlusLoginInfo;
import com.pritaren.liveplus.core.entity.LivePlusRoomEntity;
import com.pritaren.liveplus.core.listener.OnLivePlusLoginCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusLogoutCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusMemberChangeListener;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.listener.OnLivePlusUpdateCheckCallback;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;
import com.pritaren.liveplus.core.manager.RoomMemberManager;
import com.pritaren.liveplus.core.modular.LivePlusIMModular;

import java.util.ArrayList;

public class DLTXLiveProduct implements DLLiveSDKProduct {

    /**
     * Tag passed to Logger.log for the send, roll-call and chat-error messages in this class.
     */
    private final String TAG = DLTXLiveProduct.class.getSimpleName();
    /**
     * Set only inside the login callback after a parse with SUCCESS_CODE; while it is null,
     * setLiveStreamListener registers the listener but pushes no initial room state.
     */
    private LivePlusLoginEntity.Data loginData;
    /**
     * Playback target; start, pause, resume, stop, quality, line and render calls do nothing while
     * it is null, and isPlaying returns false.
     */
    private DLLiveVideoView mDLLiveVideoView;
    /**
     * Paused, resumed and disconnected together with the video view; pause, resume and release
     * skip it while it is null.
     */
    private DLLinkMicView mDLLinkMicView;
    /**
     * Receives docSnapShot and is released on release; both are skipped while it is null.
     */
    private DLDocView mDLDocView;
    /**
     * Besides room-state events, this listener receives the chat messages built in this class: the
     * local echo of a sent gift, the server echo of an own chat message and the local-only echo
     * used while chat is banned.
     */
    private DLLiveStreamListener mDLLiveStreamListener;
    /**
     * Created by whichever listener setter runs first and reused by the other, so the stream and
     * link-mic listeners share one instance; once it exists, getLiveRoomStatus takes its state
     * over the cached liveStatus.
     */
    private DLTXLiveStreamProduct dltxLiveStream;
    /**
     * Starts as STOP and is overwritten from the login class status; it is copied into the stream
     * product only when a listener setter runs, so setting listeners before login hands over STOP.
     */
    private DLLiveRoomStatus liveStatus = DLLiveRoomStatus.STOP;
    /**
     * Only assigned here, so hasChatView returns true and login writes true into the room info.
     */
    private boolean isHasChat = true;
    /**
     * Pause time from the login data; getPauseTime returns 0 until a successful login sets it.
     */
    private long classPauseTime;

    /**
     * Identity fields captured in startLogin and reused later by gifts, link-mic requests, local
     * chat echoes and the update check; they stay null until startLogin runs with non-null login
     * info.
     */
    private String sdkUserId;
    private String liveUserId;
    private String userNick;
    private String avatar;
    private String groupId;
    private String roomId;


    /**
     * Does nothing; all setup with the manager happens in startLogin.
     */
    @Override
    public void initLiveSDK(Application application, boolean isDebug) {

    }

    @Override
    public void startLogin(DLLiveLoginInfo dlLiveLoginInfo, final DLLoginListener dlLoginListener) {
        // Reports loginError to dlLoginListener, when one is given, and returns.
        if (dlLiveLoginInfo == null || DLLiveEngine.getInstance().getContext() == null) {
            if (dlLoginListener != null) {
                dlLoginListener.loginError(new Exception("login info or context is null"));
            }
            return;
        }
        // These values are kept in fields because later calls send them again without the caller
        // passing them.
        roomId = dlLiveLoginInfo.getSDKRoomId();
        String account = dlLiveLoginInfo.getAccount();
        sdkUserId = dlLiveLoginInfo.getSDKUserId();
        liveUserId = dlLiveLoginInfo.getLiveUserId();
        String userName = dlLiveLoginInfo.getUserName();
        userNick = dlLiveLoginInfo.getUserNick();
        String accessId = dlLiveLoginInfo.getAccessId();
        String accessKey = dlLiveLoginInfo.getAccessKey();
        avatar = dlLiveLoginInfo.getAvatar();
        groupId = dlLiveLoginInfo.getGroupId();

        // groupId is not part of the login request; it is handed to the manager with
        // setGroupBelonging only after login succeeds.
        LivePlusLoginInfo livePlusLoginInfo = new LivePlusLoginInfo();
        livePlusLoginInfo.setRoomId(roomId);
        livePlusLoginInfo.setAccount(account);
        livePlusLoginInfo.setUserId(sdkUserId);
        livePlusLoginInfo.setUserName(userName);
        livePlusLoginInfo.setUserNick(userNick);
        livePlusLoginInfo.setAccessId(accessId);
        livePlusLoginInfo.setAccessKey(accessKey);
        livePlusLoginInfo.setAvatar(avatar);

        // Login completes asynchronously, so every field below that depends on loginData stays
        // unset until onResult runs.
        DLLivePlusICManager.getInstance().loginClassroom(DLLiveEngine.getInstance()
                .getContext(), livePlusLoginInfo, new OnLivePlusLoginCallback() {
            @Override
            public void onResult(int code, String result) {
                    try {
                        // The login result is stored even when dlLoginListener is null. A parse
                        // failure lands in the catch and is reported as loginError.
                        LivePlusLoginEntity loginEntity = JsonParser2.getInstance().fromJson(LivePlusLoginEntity.class, result);
                        // Success needs both a parsed entity and SUCCESS_CODE; a parsed entity
                        // with any other code takes the error branch.
                        if (loginEntity != null && LivePlusCode.SUCCESS_CODE == code) {
                            loginData = loginEntity.getData();
                            // The shared room info is read, updated from this product and the
                            // login data, then stored back so other readers see the chat, PDF,
                            // title and description flags.
                            DLRoomInfo dlRoomInfo = DLLiveManager.getInstance().getRoomInfo();
                            dlRoomInfo.setHasChat(hasChatView());
                            dlRoomInfo.setHasPdf(hasPdfView());
                            dlRoomInfo.setRoomTitle(loginData.getRoomInfo().getRoomName());
                            dlRoomInfo.setInfoDesc(liveInfoDesc());
                            DLLiveManager.getInstance().setDLRoomInfo(dlRoomInfo);
                            DLLivePlusICManager.getInstance().setGroupBelonging(groupId);

                            // A null classStatus makes the string switch throw, which the catch
                            // reports as loginError; an unknown status string leaves liveStatus at
                            // its previous value.
                            if (loginData != null) {
                                String classStatus = loginData.getClassStatus();
                                switch (classStatus) {
                                    case "start":
                                        liveStatus = DLLiveRoomStatus.PLAYING;
                                        break;
                                    case "pause":
                                        liveStatus = DLLiveRoomStatus.PAUSE;
                                        break;
                                    case "stop":
                                        liveStatus = DLLiveRoomStatus.STOP;
                                        break;
                                    default:
                                        break;
                                }
                                classPauseTime = loginData.getPauseTime();
                                // loginSuccess is only reached when loginData is non-null, so a
                                // caller told of success can rely on getPauseTime and the initial
                                // state pushes in setLiveStreamListener.
                                if (dlLoginListener != null) {
                                    dlLoginListener.loginSuccess();
                                }
                            }
                        } else {
                            // Builds the error text from the raw values, for example code 500 with
                            // result "x" gives "code: 500 result: x".
                            String msg = "code: " + code + " result: " + result;
                            if (dlLoginListener != null) {
                                dlLoginListener.loginError(new Exception(msg));
                            }
                        }
                    } catch (Exception e) {
                        if (dlLoginListener != null) {
                            dlLoginListener.loginError(e);
                        }
                        e.printStackTrace();
                    }
            }
        });
    }

    @Override
    public void joinGroup(final DLLiveResultCallBack dlLiveResultCallBack) {
        // Joins the IM group; on success the Boolean result is dropped and the caller gets the
        // code with an empty string.
        DLLivePlusICManager.getInstance().livePlusJoinIM(new OnLivePlusResultCallback<Boolean>() {
            @Override
            public void onSuccess(int code, Boolean result) {
                if (dlLiveResultCallBack != null) {
                    dlLiveResultCallBack.onResult(code, "");
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (dlLiveResultCallBack != null) {
                    dlLiveResultCallBack.onError(code, errMsg);
                }
            }
        });
    }

    @Override
    public void setLiveStreamListener(final DLLiveStreamListener dlLiveStreamListener) {
        // The stream product receives the listener even when it is null, so passing null also
        // clears it there before the early return.
        mDLLiveStreamListener = dlLiveStreamListener;
        if (dltxLiveStream == null) {
            dltxLiveStream = new DLTXLiveStreamProduct();
        }
        dltxLiveStream.setLiveStatus(liveStatus);
        dltxLiveStream.setLiveStreamListener(dlLiveStreamListener);
        if (mDLLiveStreamListener == null) {
            return;
        }
        // Initial state is pushed only when login data exists; before login the listener is stored
        // but hears nothing here.
        if (loginData != null) {
            LivePlusRoomEntity livePlusRoomInfo = loginData.getRoomInfo();
            if (livePlusRoomInfo != null) {
                mDLLiveStreamListener.onDLLiveTitle(livePlusRoomInfo.getRoomName());
            }

            String sendMsgAll = loginData.getSendMsgAll();
            // Chat is reported as banned, with argument 2, only when sendMsgAll equals OFF; an
            // empty or any other value sends no ban event.
            if (!TextUtils.isEmpty(sendMsgAll)) {
                if (LivePlusConstants.OFF.equals(sendMsgAll)) {
                    mDLLiveStreamListener.onDLBanChat(2);
                }
            }

            // Only a closed teacher camera is reported here; an open camera produces no event.
            boolean isOpenTeacherCamera = DLLivePlusICManager.getInstance().isOpenTeacherCamera();
            if (!isOpenTeacherCamera) {
                mDLLiveStreamListener.onDLCameraStateChange(isOpenTeacherCamera);
            }

            // Screen sharing is reported only when it is on.
            boolean isShareScreen = DLLivePlusICManager.getInstance().isShareScreen();
            if (isShareScreen) {
                mDLLiveStreamListener.onDLShareScreen(isShareScreen);
            }

            // The callback reads the field each time, so member counts go to whichever listener is
            // current and are dropped once it is set to null.
            RoomMemberManager.getInstance().setListener(new OnLivePlusMemberChangeListener() {
                @Override
                public void onMemberCountChange(int count) {
                    if (mDLLiveStreamListener != null) {
                        mDLLiveStreamListener.onDLUserCount(count);
                    }
                }
            });

            mDLLiveStreamListener.onDLSupportDocShot(hasPdfView());

            // Offers two render options: the first, with code 1, is preselected and the second has
            // code 0; both are reported with change-video-size support enabled.
            ArrayList<DLRenderInfo> renderInfos = new ArrayList<>();
            DLRenderInfo infoCover = new DLRenderInfo();
            infoCover.setRenderName("默认");
            infoCover.setCode(1);
            infoCover.setSelected(true);
            renderInfos.add(infoCover);

            DLRenderInfo infoFill = new DLRenderInfo();
            infoFill.setRenderName("全屏");
            infoFill.setCode(0);
            infoFill.setSelected(false);
            renderInfos.add(infoFill);
            mDLLiveStreamListener.onDLSupportChangeVideoSize(true, renderInfos);

            // Reports no HD or audio lines: a null list with index 0.
            mDLLiveStreamListener.onDLHDVideoAudioLines(null, 0);
        }
    }

    @Override
    public void setLiveLinkMicListener(DLLiveLinkMicListener dlLinkMicStateListener) {
        // Uses the same stream product as setLiveStreamListener and copies liveStatus into it at
        // this moment, so calling it before login hands over STOP.
        if (dltxLiveStream == null) {
            dltxLiveStream = new DLTXLiveStreamProduct();
        }
        dltxLiveStream.setLiveStatus(liveStatus);
        dltxLiveStream.setLiveLinkMicListener(dlLinkMicStateListener);
    }

    @Override
    public void setLiveVideoView(final DLLiveVideoView dlLiveVideoView) {
        mDLLiveVideoView = dlLiveVideoView;
    }

    @Override
    public void setDocView(DLDocView dlDocView) {
        mDLDocView = dlDocView;
    }

    @Override
    public void setLinkMicView(DLLinkMicView dlLinkMicView) {
        mDLLinkMicView = dlLinkMicView;
    }

    @Override
    public void sendChatMsg(String msg) {
        // While the manager reports a ban, the message is not sent anywhere; it is only shown to
        // this user through the local echo.
        if (DLLivePlusICManager.getInstance().isBan()) {
            sendLocalPublicChatMsg(msg);
        } else {
            sendPublicChatMsg(msg);
        }
    }

    @Override
    public void withdrawChatMsg(final String msgId, final DLLiveResultCallBack dlLiveResultCallBack) {
        // Asks the manager to delete the group chat message with this id and relays the result or
        // error unchanged.
        DLLivePlusICManager.getInstance().onDLLPICSendGroupDeleteChatText(msgId, new OnLivePlusResultCallback<String>() {
            @Override
            public void onSuccess(int code, String result) {
                if (dlLiveResultCallBack != null) {
                    dlLiveResultCallBack.onResult(code, result);
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (dlLiveResultCallBack != null) {
                    dlLiveResultCallBack.onError(code, errMsg);
                }
            }
        });
    }

    @Override
    public void sendRollCall() {
        // The roll-call result is only logged; the caller has no callback and is not told of
        // failure.
        DLLivePlusICManager.getInstance().onDLLPICSendGroupFinishSign(new OnLivePlusResultCallback<String>() {
            @Override
            public void onSuccess(int code, String result) {
                Logger.log(TAG, "sendRollCall code：" + code + " result：" + result);
            }

            @Override
            public void onError(int code, String errMsg) {
                Logger.log(TAG, "sendRollCall code：" + code + " errMsg：" + errMsg);
            }
        });
    }

    @Override
    public void sendVote(String question, String answer, String answerKey, int limitTime, final DLLiveResultCallBack dlLiveResultCallBack) {
        // Forwards the answer, its key and the time limit and relays the manager's result or error
        // to the callback.
        DLLivePlusICManager.getInstance().onDLLPICSendGroupFinishQuestion(answer, answerKey, limitTime, new OnLivePlusResultCallback<String>() {
            @Override
            public void onSuccess(int code, String result) {
                if (dlLiveResultCallBack != null) {
                    dlLiveResultCallBack.onResult(code, result);
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (dlLiveResultCallBack != null) {
                    dlLiveResultCallBack.onError(code, errMsg);
                }
            }
        });
    }

    @Override
    public void sendGift(final String giftID, final String giftName, final String giftCount, final String giftPrice, final DLLiveResultCallBack dlLiveResultCallBack) {
        // Sends the gift through the manager first; only a SUCCESS_CODE reply leads to the IM
        // broadcast and local echo below.
        DLLivePlusICManager.getInstance().onDLLPICSendGroupSendGift(sdkUserId, giftID, giftCount, giftPrice, new OnLivePlusResultCallback<String>() {
            @Override
            public void onSuccess(int code, String result) {
                if (code == LivePlusCode.SUCCESS_CODE) {
                    LivePlusIMModular imModular = DLLivePlusICManager.getInstance().getIMModular();
                    if (imModular != null) {
                        try {
                            // Builds the gift broadcast addressed to ALL, with a fresh random id
                            // and the sender taken from the stored IM user id preference.
                            LivePlusIMMessage livePlusIMMessage = new LivePlusIMMessage();
                            livePlusIMMessage.setType(DLMessageLiveType.DL_MESSAGE_LIVE_TYPE_SEND_GIFT.getType());
                            livePlusIMMessage.setId(DLLivePlusICManager.getInstance().randomMsgId());
                            livePlusIMMessage.setFrom(PreferenceUtil.getString(LivePlusConstants.IM_UID));
                            livePlusIMMessage.setTo(LivePlusConstants.ALL);
                            LivePlusIMMessage.Message message = new LivePlusIMMessage.Message();
                            message.setUserId(sdkUserId);
                            // The gift id is stored in the giftNum field, and it is read back from
                            // there for the local echo.
                            message.setGiftNum(giftID);
                            message.setGiftCount(giftCount);
                            message.setGiftPrice(giftPrice);
                            message.setNick(userNick);
                            message.setAvatar(avatar);
                            message.setGiftName(giftName);
                            message.setChatGroupId(groupId);
                            message.setRole(LivePlusConstants.IM_ROLE_STUDENT);
                            livePlusIMMessage.setMessage(message);
                            // The IM send has no callback, so its failure is not reported to
                            // anyone.
                            imModular.sendIMMessage(JsonParser2.getInstance().toJson(livePlusIMMessage), null);

                            if (mDLLiveStreamListener != null) {
                                DLChatMessage dlChatMessage = new DLChatMessage();
                                // Item type 1 marks a gift entry; text chat echoes in this class
                                // use type 0.
                                dlChatMessage.setChatItemType(1);
                                dlChatMessage.setChatId(livePlusIMMessage.getId());
                                dlChatMessage.setUserid(livePlusIMMessage.getFrom());
                                dlChatMessage.setUserNick(message.getNick());
                                dlChatMessage.setUserRole(UserRoleUtils.getUserRoleName(message.getRole()));
                                dlChatMessage.setMessage(message.getText());
                                dlChatMessage.setCurrentTime(message.getStartTime());
                                dlChatMessage.setGroupId(groupId);
                                dlChatMessage.setAvatar(message.getAvatar());

                                dlChatMessage.setGiftId(message.getGiftNum());
                                dlChatMessage.setGiftCount(message.getGiftCount());
                                dlChatMessage.setGiftPrice(message.getGiftPrice());
                                dlChatMessage.setGiftName(message.getGiftName());
                                mDLLiveStreamListener.onDLChatMessage(dlChatMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // The caller gets onResult for every onSuccess reply, including codes other than
                // SUCCESS_CODE that skipped the broadcast.
                if (dlLiveResultCallBack != null) {
                    dlLiveResultCallBack.onResult(code, result);
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (dlLiveResultCallBack != null) {
                    dlLiveResultCallBack.onError(code, errMsg);
                }
            }
        });
    }

    @Override
    public boolean hasGift() {
        // Gift, PDF and link-mic availability are read from the manager on each call rather than
        // cached here.
        return DLLivePlusICManager.getInstance().hasGift();
    }

    @Override
    public boolean hasChatView() {
        return isHasChat;
    }

    @Override
    public boolean hasPdfView() {
        return DLLivePlusICManager.getInstance().hasPdfView();
    }

    @Override
    public boolean hasLinkMic() {
        return DLLivePlusICManager.getInstance().hasLinkMic();
    }

    @Override
    public long getPauseTime() {
        // Returns 0 until a successful login stores the class pause time.
        return classPauseTime;
    }

    @Override
    public void applyLinkMic(String beat, final DLLiveResultCallBack callback) {
        // With no user id from login the request is not sent and the callback is never called.
        if (!TextUtils.isEmpty(sdkUserId)) {
            DLLivePlusICManager.getInstance().onDLLPICSendGroupRTCApply(sdkUserId, beat, new OnLivePlusResultCallback<String>() {
                @Override
                public void onSuccess(int code, String result) {
                    if (callback != null) {
                        callback.onResult(code, result);
                    }
                }

                @Override
                public void onError(int code, String errMsg) {
                    if (callback != null) {
                        callback.onError(code, errMsg);
                    }
                }
            });
        }
    }

    @Override
    public void cancelApplyLinkMic(final DLLiveResultCallBack callback) {
        // Like applyLinkMic, an empty user id means no request and no callback.
        if (!TextUtils.isEmpty(sdkUserId)) {
            DLLivePlusICManager.getInstance().onDLLPICSendGroupRTCCancel(sdkUserId, new OnLivePlusResultCallback<String>() {
                @Override
                public void onSuccess(int code, String result) {
                    if (null != callback) {
                        callback.onResult(code, result);
                    }
                }

                @Override
                public void onError(int code, String errMsg) {
                    if (null != callback) {
                        callback.onError(code, errMsg);
                    }
                }
            });
        }
    }

    @Override
    public void hangUpLinkMic(final DLLiveResultCallBack callback) {
        // Stops the current link-mic session through the manager and relays the result or error to
        // the callback.
        DLLivePlusICManager.getInstance().linkMicStop(true, new OnLivePlusResultCallback<String>() {
            @Override
            public void onSuccess(int code, String result) {
                if (null != callback) {
                    callback.onResult(code, result);
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                if (callback != null) {
                    callback.onError(code, errMsg);
                }
            }
        });
    }

    @Override
    public boolean isCameraOpen() {
        // Reads the teacher camera state from the manager on each call.
        return DLLivePlusICManager.getInstance().isOpenTeacherCamera();
    }

    @Override
    public boolean hasFeedback() {
        return DLLivePlusICManager.getInstance().isSupportFeedback();
    }

    @Override
    public String liveInfoDesc() {
        // The live description is the manager's introduce URL; login stores this same value as the
        // room info description.
        return DLLivePlusICManager.getInstance().introduceUrl();
    }

    @Override
    public String liveTitle() {
        return DLLivePlusICManager.getInstance().getRoomTitle();
    }

    @Override
    public String liveAnnouncement() {
        return DLLivePlusICManager.getInstance().getAnnounce();
    }

    @Override
    public DLLiveRoomStatus getLiveRoomStatus() {
        // Once a stream product exists its state replaces the cached value, so this returns the
        // login status only before either listener setter has run.
        if (dltxLiveStream != null) {
            liveStatus = dltxLiveStream.getLiveState();
        }
        return liveStatus;
    }

    @Override
    public void updateSDKCheck(final DLCheckSDKUpdateCallback callback) {
        // Checks for an SDK update using the room and user ids from login; before login both are
        // null.
        DLLivePlusICManager.getInstance().sdkUpdateCheck(roomId, "", sdkUserId, new OnLivePlusUpdateCheckCallback() {
            @Override
            public void onNeedUpdate(boolean isNeed, String version) {
                if (callback != null) {
                    callback.sdkUpdateCheck(isNeed, version);
                }
            }
        });
    }

    /**
     * Builds the own-message echo locally without any network send: a random id, the stored user
     * details, the student role and no time, passed to the listener only if one is set.
     */
    public void sendLocalPublicChatMsg(String msg) {
        Logger.log(TAG, "sendLocalPublicChatMsg");
        DLChatMessage dlChatMessage = new DLChatMessage();
        dlChatMessage.setChatItemType(0);
        dlChatMessage.setChatId(DLLivePlusICManager.getInstance().randomMsgId());
        dlChatMessage.setUserid(sdkUserId);
        dlChatMessage.setUserNick(userNick);
        dlChatMessage.setIsSelf(true);
        dlChatMessage.setUserRole(UserRoleUtils.getUserRoleName(UserRole.STUDENT.value()));
        dlChatMessage.setMessage(msg);
        dlChatMessage.setGroupId(groupId);
        dlChatMessage.setAvatar(avatar);
        if (mDLLiveStreamListener != null) {
            mDLLiveStreamListener.onDLChatMessage(dlChatMessage);
        }
    }

    public void sendPublicChatMsg(String msg) {
        Logger.log(TAG, "sendPublicChatMsg");
        // Sends the text to the group; the echo shown to this user is built from the JSON the
        // manager returns, not from msg.
        DLLivePlusICManager.getInstance().onDLLPICSendGroupChatText(msg, new OnLivePlusResultCallback<String>() {
            @Override
            public void onSuccess(int code, String result) {
                try {
                    // A parse failure or a reply without a message body lands in the catch and is
                    // only printed, so the user sees no echo.
                    LivePlusIMMessage livePlusMessage = JsonParser2.getInstance().fromJson(LivePlusIMMessage.class, result);
                    LivePlusIMMessage.Message message = livePlusMessage.getMessage();
                    DLChatMessage dlChatMessage = new DLChatMessage();
                    dlChatMessage.setChatItemType(0);
                    dlChatMessage.setChatId(livePlusMessage.getId());
                    dlChatMessage.setIsSelf(true);
                    dlChatMessage.setUserid(livePlusMessage.getFrom());
                    dlChatMessage.setUserNick(message.getNick());
                    dlChatMessage.setUserRole(UserRoleUtils.getUserRoleName(message.getRole()));
                    dlChatMessage.setMessage(message.getText());
                    dlChatMessage.setCurrentTime(message.getStartTime());
                    dlChatMessage.setGroupId(message.getGroupId());
                    dlChatMessage.setAvatar(message.getAvatar());
                    if (mDLLiveStreamListener != null) {
                        mDLLiveStreamListener.onDLChatMessage(dlChatMessage);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(int code, String errMsg) {
                // Send failures are only logged; neither the user nor the listener is told.
                Logger.log(TAG, "onSendChatMessage code：" + code + " errMsg：" + errMsg);
            }
        });
    }

    @Override
    public boolean isPlaying() {
        // Returns false while no video view is set.
        if (mDLLiveVideoView != null) {
            return mDLLiveVideoView.playing();
        }

        return false;
    }

    @Override
    public void start() {
        if (mDLLiveVideoView != null) {
            mDLLiveVideoView.start();
        }
    }

    @Override
    public void pause() {
        // Pausing also pauses link-mic so both media streams stop together; resume restarts both.
        if (mDLLiveVideoView != null) {
            mDLLiveVideoView.pause();
        }
        if (mDLLinkMicView != null) {
            mDLLinkMicView.pauseLinkMic();
        }
    }

    @Override
    public void resume() {
        if (mDLLiveVideoView != null) {
            mDLLiveVideoView.resume();
        }

        if (mDLLinkMicView != null) {
            mDLLinkMicView.resumeLinkMic();
        }
    }

    @Override
    public void stop() {
        // Stops video only; link-mic keeps running, unlike pause and release.
        if (mDLLiveVideoView != null) {
            mDLLiveVideoView.stop();
        }
    }


    @Override
    public void release() {
        // Tears down video, document and link-mic before logging out of the classroom; the views
        // stay referenced, and the logout outcome and kick-out are ignored.
        if (mDLLiveVideoView != null) {
            mDLLiveVideoView.stop();
            mDLLiveVideoView.release();
        }

        if (mDLDocView != null) {
            mDLDocView.release();
        }

        if (mDLLinkMicView != null) {
            mDLLinkMicView.disconnectLinkMic();
        }

        DLLivePlusICManager.getInstance().logoutClassroom(new OnLivePlusLogoutCallback<String>() {
            @Override
            public void onLogoutKickOut() {

            }

            @Override
            public void onLogoutLivePlus(int code, String result) {

            }
        });
    }

    @Override
    public void changeQuality(int level, DLLiveChangeSourceListener changeSourceListener) {
        // Quality, line and render changes go straight to the video view and do nothing while it
        // is null.
        if (mDLLiveVideoView != null) {
            mDLLiveVideoView.changeQuality(level, changeSourceListener);
        }
    }

    @Override
    public void changeLine(int index, DLLiveChangeSourceListener changeSourceListener) {
        if (mDLLiveVideoView != null) {
            mDLLiveVideoView.changeLine(index, changeSourceListener);
        }
    }

    @Override
    public void setRenderMode(int type) {
        if (mDLLiveVideoView != null) {
            mDLLiveVideoView.setRenderMode(type);
        }
    }

    @Override
    public void docSnapShot(String ossPath) {
        // Snapshot of the document to the given path; does nothing while no document view is set.
        if (mDLDocView != null) {
            mDLDocView.docSnapShot(ossPath);
        }
    }
}
