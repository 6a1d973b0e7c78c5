/*
 * Bridges the LivePlus IM manager's room callbacks to this SDK's own stream and link-mic listener
 * interfaces. One callback object, registered with the DLLivePlusICManager singleton by either
 * setter, receives the room events routed to it, tracks room status for start, pause, resume and
 * stop, converts payloads into DLChatMessage, DLVoteInfo, DLQualityInfo or JSON strings, and
 * forwards them to whichever listener is set. Seckill, luck-draw and answer-rank payloads pass
 * through parseLiveSecKillAndLuckDrawMsg, and dialog payloads through parseLiveDialogMessage. Each
 * forwarding step checks its listener field for null, so events that arrive before a listener is
 * stored are logged at most and then dropped.
 */
package com.obdera.dllivesdk.factory.product.tx;

import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dllivesdk.contants.DLLiveCustomDataType;
import com.obdera.dllivesdk.contants.DLLiveRoomStatus;
import com.obdera.dllivesdk.contants.DLLiveSecKillAndLuckDrawType;
import com.obdera.dllivesdk.entry.DLChatMessage;
import com.obdera.dllivesdk.entry.DLLiveCustomMsg;
import com.obdera.dllivesdk.entry.DLQualityInfo;
import com.obdera.dllivesdk.entry.DLVoteInfo;
import com.obdera.dllivesdk.factory.product.DLLiveStreamProduct;
import com.obdera.dllivesdk.listener.DLLiveLinkMicListener;
import com.obdera.dllivesdk.listener.DLLiveStreamListener;
import com.obdera.dllivesdk.util.UserRoleUtils;
import com.pritaren.liveplus.constants.DLMessageLiveType;
import com.pritaren.liveplus.core.entity.LivePlusIMMessage;
import com.pritaren.liveplus.core.entity.LivePlusQualityInfo;
import com.pritaren.liveplus.core.listener.OnLivePlusICRecvMessageListener;
import com.pritaren.liveplus.core.listener.OnLivePlusMemberIncreaseListener;
import com.pritaren.liveplus.core.manager.DLLivePlusICManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The two listener fields, liveStatus and the shared callback object are the only state; the
 * callback methods read the listener fields at the moment each event arrives, so a listener set
 * later still receives the events that follow.
 */
public class DLTXLiveStreamProduct implements DLLiveStreamProduct {

    private final String TAG = DLTXLiveStreamProduct.class.getSimpleName();
    //结束直播间
    private DLLiveRoomStatus liveStatus = DLLiveRoomStatus.STOP;

    @Override
    public void setLiveStreamListener(DLLiveStreamListener mDLLiveStreamListener) {
        // The field is read lazily by both callback objects, so replacing the listener redirects
        // later events without registering anything again.
        this.mDLLiveStreamListener = mDLLiveStreamListener;
        // This is the same callback instance that setLiveLinkMicListener registers, so one object
        // serves both listeners, and the order in which the two setters are called does not change
        // routing.
        DLLivePlusICManager.getInstance().setLivePlusICMessageListener(onLivePlusICRecvMessageListener);

        // The member count from the manager is discarded; only the fact of an increase is
        // forwarded. The anonymous class goes through DLTXLiveStreamProduct.this so that it reads
        // the current field value on each event.
        DLLivePlusICManager.getInstance().setRoomMemberIncreaseListener(new OnLivePlusMemberIncreaseListener() {
            @Override
            public void onMemberIncrease(int count) {
                if (DLTXLiveStreamProduct.this.mDLLiveStreamListener != null) {
                    DLTXLiveStreamProduct.this.mDLLiveStreamListener.onMemberIncrease();
                }
            }
        });
    }

    @Override
    public void setLiveLinkMicListener(DLLiveLinkMicListener mDLLiveLinkMicListener) {
        // Only the link-mic field is stored here; the stream listener and the member-increase
        // listener are left as they are.
        this.mDLLiveLinkMicListener = mDLLiveLinkMicListener;
        // Registering the shared callback here lets link-mic events reach their listener even if
        // setLiveStreamListener is never called, but member-increase events are wired only by
        // setLiveStreamListener.
        DLLivePlusICManager.getInstance().setLivePlusICMessageListener(onLivePlusICRecvMessageListener);

    }

    @Override
    public void setLiveStatus(DLLiveRoomStatus dlLiveRoomStatus) {
        // The callbacks below also write liveStatus, so the value seen afterwards is whichever
        // write came last, an external set or a start/pause/resume/stop event.
        this.liveStatus = dlLiveRoomStatus;
    }

    @Override
    public DLLiveRoomStatus getLiveState() {
        // Starts as STOP and is updated both by setLiveStatus and by the push, pause, resume and
        // stop callbacks.
        return liveStatus;
    }


    /**
     * Null until setLiveStreamListener is called; every stream-side forward checks it first.
     */
    private DLLiveStreamListener mDLLiveStreamListener;
    /**
     * Null until setLiveLinkMicListener is called; only the interaction callbacks use it.
     */
    private DLLiveLinkMicListener mDLLiveLinkMicListener;


    //在SDK中注册消息
    private final OnLivePlusICRecvMessageListener onLivePlusICRecvMessageListener = new OnLivePlusICRecvMessageListener() {

        // Sets PLAYING before notifying, so a listener that calls getLiveState inside
        // onDLStreamStart already sees the new state. The interface default is invoked first, as
        // in most handlers here.
        @Override
        public void onDLLPICRecvGroupStartPush() {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupStartPush();
            Logger.log(TAG, "onDLLPICRecvGroupStartPush");
            liveStatus = DLLiveRoomStatus.PLAYING;
            if (mDLLiveStreamListener != null) {
                mDLLiveStreamListener.onDLStreamStart();
            }
        }

        // Records PAUSE before the pause callback, keeping getLiveState consistent with the event
        // being delivered.
        @Override
        public void onDLLPICRecvGroupPauseClass() {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupPauseClass();
            Logger.log(TAG, "onDLLPICRecvGroupPauseClass");
            liveStatus = DLLiveRoomStatus.PAUSE;
            if (mDLLiveStreamListener != null) {
                mDLLiveStreamListener.onDLStreamPause();
            }
        }

        // Resume sets the same PLAYING state as start but is reported through onDLStreamResume, so
        // the listener can tell a restart from a first start.
        @Override
        public void onDLLPICRecvGroupResumeClass() {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupResumeClass();
            Logger.log(TAG, "onDLLPICRecvGroupResumeClass");
            liveStatus = DLLiveRoomStatus.PLAYING;
            if (mDLLiveStreamListener != null) {
                mDLLiveStreamListener.onDLStreamResume();
            }
        }

        // Builds the SDK quality list only when a listener exists. Example: qualities with codes
        // 1, 2 and 3 and a current quality of code 2 yield three entries, with only the code-2
        // entry selected.
        @Override
        public void onDLLPICRecvGroupHDVideoQuality(ArrayList<LivePlusQualityInfo> arrayList, LivePlusQualityInfo livePlusQualityInfo) {
            if (mDLLiveStreamListener != null) {
                ArrayList<DLQualityInfo> dlQualityInfos = new ArrayList<>();
                // A null list produces an empty list rather than skipping the callback, so the
                // listener is still told the current quality.
                if (arrayList != null) {
                    for (LivePlusQualityInfo qualityInfo : arrayList) {
                        DLQualityInfo dlQualityInfo = new DLQualityInfo();
                        dlQualityInfo.setQualityCode(qualityInfo.getQualityCode());
                        dlQualityInfo.setQualityDesc(qualityInfo.getQualityDesc());
                        // A quality is marked selected when its code matches the current
                        // quality passed alongside.
                        dlQualityInfo.setSelected(livePlusQualityInfo != null
                                && qualityInfo.getQualityCode() == livePlusQualityInfo.getQualityCode());
                        dlQualityInfos.add(dlQualityInfo);
                        Logger.log(TAG, qualityInfo.toString());
                    }
                }

                // The current quality is always a non-null object; when the manager passes null it
                // reaches the listener with its code and description unset.
                DLQualityInfo dlCurrentQualityInfo = new DLQualityInfo();
                if (livePlusQualityInfo != null) {
                    Logger.log(TAG, "current quality - " + livePlusQualityInfo.toString());
                    dlCurrentQualityInfo.setQualityCode(livePlusQualityInfo.getQualityCode());
                    dlCurrentQualityInfo.setQualityDesc(livePlusQualityInfo.getQualityDesc());
                }
                mDLLiveStreamListener.onDLHDVideoQuality(dlQualityInfos, dlCurrentQualityInfo);
            }
        }

        @Override
        public void onDLLPICRecvGroupStopClass() {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupStopClass();
            Logger.log(TAG, "onDLLPICRecvGroupStopClass");
            // STOP is recorded before onDLStreamEnd(true) so the listener sees the ended state
            // while handling the event.
            liveStatus = DLLiveRoomStatus.STOP;
            if (mDLLiveStreamListener != null) {
                mDLLiveStreamListener.onDLStreamEnd(true);
            }
        }


        @Override
        public void onDLLPICRecvGroupChatText(LivePlusIMMessage.Message message) {
            // Both the listener and the message must be present; a null message is dropped
            // silently, without logging.
            if (mDLLiveStreamListener != null && message != null) {
                Logger.log(TAG, "onDLLPICRecvGroupChatText：" + message.getText());
                DLChatMessage dlChatMessage = new DLChatMessage();
                // Item type 0 marks plain text; gift messages use 1 and go through the same
                // onDLChatMessage, so the listener tells them apart by this value.
                dlChatMessage.setChatItemType(0);
                dlChatMessage.setChatId(message.getChatId());
                dlChatMessage.setUserid(message.getFrom());
                dlChatMessage.setIsSelf(message.isSelf());
                dlChatMessage.setUserNick(message.getNick());
                dlChatMessage.setUserRole(UserRoleUtils.getUserRoleName(message.getRole()));
                dlChatMessage.setMessage(message.getText());
                dlChatMessage.setCurrentTime(message.getStartTime());
                dlChatMessage.setGroupId(message.getGroupId());
                dlChatMessage.setAvatar(message.getAvatar());
                mDLLiveStreamListener.onDLChatMessage(dlChatMessage);
            }
        }

        @Override
        public void onDLLPICRecvGroupDeleteChatText(LivePlusIMMessage.Message message) {
            if (mDLLiveStreamListener != null && message != null) {
                Logger.log(TAG, "onDLLPICRecvGroupDeleteChatText：" + message.getText());
                DLChatMessage dlChatMessage = new DLChatMessage();
                dlChatMessage.setChatItemType(0);
                // The chat id is taken from the delete id, which lets the listener find the
                // earlier chat entry with that id and remove it.
                dlChatMessage.setChatId(message.getDeleteId());
                dlChatMessage.setUserid(message.getFrom());
                dlChatMessage.setIsSelf(message.isSelf());
                dlChatMessage.setUserNick(message.getNick());
                dlChatMessage.setUserRole(UserRoleUtils.getUserRoleName(message.getRole()));
                dlChatMessage.setMessage(message.getText());
                dlChatMessage.setCurrentTime(message.getStartTime());
                dlChatMessage.setGroupId(message.getGroupId());
                dlChatMessage.setAvatar(message.getAvatar());
                mDLLiveStreamListener.onDLDeleteChatMessage(dlChatMessage);
            }
        }

        @Override
        public void onDLLPICRecvGroupNotifyText(LivePlusIMMessage.Message message) {
            if (mDLLiveStreamListener != null && message != null) {
                Logger.log(TAG, "onDLLPICRecvGroupNotifyText：" + message.getText());
                // The false flag marks a published announcement; the delete handler sends the same
                // callback with true.
                mDLLiveStreamListener.onDLAnnouncement(false, message.getText());
            }
        }

        @Override
        public void onDLLPICRecvGroupDeleteNotifyText(LivePlusIMMessage.Message message) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupDeleteNotifyText(message);
            if (mDLLiveStreamListener != null && message != null) {
                Logger.log(TAG, "onDLLPICRecvGroupDeleteNotifyText：" + message.getText());
                // Same announcement callback as publishing, with true marking that the
                // announcement was removed.
                mDLLiveStreamListener.onDLAnnouncement(true, message.getText());
            }
        }

        @Override
        public void onDLLPICRecvGroupSendMsgAll(String userId, boolean bRemove) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupSendMsgAll(userId, bRemove);
            Logger.log(TAG, "onDLLPICRecvGroupSendMsgAll：" + userId + " " + bRemove);
            if (mDLLiveStreamListener != null) {
                // One event carries both directions: bRemove true bans chat and false lifts the
                // ban, both with scope code 2, while the per-user blacklist handlers use code 1.
                // The userId is logged only.
                if (bRemove) {
                    // 禁止发言/禁言
                    mDLLiveStreamListener.onDLBanChat(2);
                } else {
                    // 允许发言/解禁
                    mDLLiveStreamListener.onDLUnBanChat(2);
                }
            }
        }

        @Override
        public void onDLLPICRecvGroupAddBlacklist(String userId, boolean bRemove) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupAddBlacklist(userId, bRemove);
            Logger.log(TAG, "onDLLPICRecvGroupAddBlacklist：" + userId + " " + bRemove);
            // Always reports a ban with code 1, whatever bRemove holds; the remove handler below
            // is what lifts it.
            if (mDLLiveStreamListener != null) {
                // 禁止发言/禁言
                mDLLiveStreamListener.onDLBanChat(1);
            }
        }

        @Override
        public void onDLLPICRecvGroupRemoveBlacklist(String userId, boolean bRemove) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupRemoveBlacklist(userId, bRemove);
            Logger.log(TAG, "onDLLPICRecvGroupRemoveBlacklist：" + userId + " " + bRemove);
            // Always reports an unban with code 1, whatever bRemove holds.
            if (mDLLiveStreamListener != null) {
                // 允许发言/解禁
                mDLLiveStreamListener.onDLUnBanChat(1);
            }
        }

        @Override
        public void onDLLPICRecvGroupSendSign(String userId, int seconds) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupSendSign(userId, seconds);
            Logger.log(TAG, "onDLLPICRecvGroupSendSign：" + userId + " " + seconds);
            if (mDLLiveStreamListener != null) {
                // The sign-in request becomes a roll call, passing the user id and the seconds
                // allowed through unchanged.
                mDLLiveStreamListener.onDLRollCall(userId, seconds);
            }
        }

        @Override
        public void onDLLPICRecvGroupStopSign() {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupStopSign();
            Logger.log(TAG, "onDLLPICRecvGroupStopSign");
            if (mDLLiveStreamListener != null) {
                // Ends the roll call; no user or timing data is carried.
                mDLLiveStreamListener.onDLStopRollCall();
            }
        }


        @Override
        public void onDLLPICRecvGroupSendQuestion(LivePlusIMMessage.Message qustionKey) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupSendQuestion(qustionKey);
            Logger.log(TAG, "onDLLPICRecvGroupSendQuestion");
            // The vote object is built whenever the message is non-null, even with no listener;
            // only delivery is gated on the listener.
            if (qustionKey != null) {
                DLVoteInfo dlVoteInfo = new DLVoteInfo();
                dlVoteInfo.setQuestionKey(qustionKey.getQuestionKey());
                dlVoteInfo.setTag(qustionKey.getTag());
                dlVoteInfo.setStem(qustionKey.getStem());
                dlVoteInfo.setRemark(qustionKey.getRemark());
                dlVoteInfo.setQesType(qustionKey.getType());
                dlVoteInfo.setDuration(qustionKey.getDuration());

                List<LivePlusIMMessage.Message.Options> options = qustionKey.getOptions();
                // Options are copied only when the list is non-empty; otherwise the DLVoteInfo is
                // delivered without calling setOptions.
                if (options != null && options.size() > 0) {
                    List<DLVoteInfo.Options> dlVoteOptions = new ArrayList<>();
                    // Each option keeps its index, content, correctness and selection state, in
                    // the order the message lists them.
                    for (LivePlusIMMessage.Message.Options qOptions : options) {
                        DLVoteInfo.Options dlQoptions = new DLVoteInfo.Options();
                        dlQoptions.setIndex(qOptions.getIndex());
                        dlQoptions.setContent(qOptions.getContent());
                        dlQoptions.setIsCorrect(qOptions.getIsCorrect());
                        dlQoptions.setSelected(qOptions.getIsSelected());
                        dlVoteOptions.add(dlQoptions);
                    }
                    dlVoteInfo.setOptions(dlVoteOptions);
                }

                if (mDLLiveStreamListener != null) {
                    mDLLiveStreamListener.onDLVoteStart(dlVoteInfo);
                }
            }
        }

        @Override
        public void onDLLPICRecvGroupStopQuestion() {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupStopQuestion();
            Logger.log(TAG, "onDLLPICRecvGroupStopQuestion");
            if (mDLLiveStreamListener != null) {
                // Closes the current vote; no question key is passed, so the listener ends
                // whichever vote it is showing.
                mDLLiveStreamListener.onDLVoteStop();
            }
        }

        @Override
        public void onDLLPICRecvGroupSendGift(LivePlusIMMessage.Message message) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupSendGift(message);
            if (mDLLiveStreamListener != null && message != null) {
                Logger.log(TAG, "onDLLPICRecvGroupSendGift：" + message.getGiftName());
                DLChatMessage dlChatMessage = new DLChatMessage();
                // Type 1 marks a gift entry in the chat stream. Unlike text chat, isSelf is not
                // copied here, and the gift id field is filled from the message's gift number.
                dlChatMessage.setChatItemType(1);
                dlChatMessage.setChatId(message.getChatId());
                dlChatMessage.setUserid(message.getFrom());
                dlChatMessage.setUserNick(message.getNick());
                dlChatMessage.setUserRole(UserRoleUtils.getUserRoleName(message.getRole()));
                dlChatMessage.setMessage(message.getText());
                dlChatMessage.setCurrentTime(message.getStartTime());
                dlChatMessage.setGroupId(message.getGroupId());
                dlChatMessage.setAvatar(message.getAvatar());

                dlChatMessage.setGiftCount(message.getGiftCount());
                dlChatMessage.setGiftName(message.getGiftName());
                dlChatMessage.setGiftPrice(message.getGiftPrice());
                dlChatMessage.setGiftId(message.getGiftNum());

                mDLLiveStreamListener.onDLChatMessage(dlChatMessage);
            }
        }

        @Override
        public void onDLLPICRecvGroupSecKillStart(String action, String to, String from) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupSecKillStart(action, to, from);
            Logger.log(TAG, "onDLLPICRecvGroupSecKillStart：" + action);
            // An empty action is skipped. The parsed result can be null when the action is not
            // valid JSON, and that null is still passed to the listener.
            if (mDLLiveStreamListener != null && !TextUtils.isEmpty(action)) {
                // The c code inside the result comes from the type field of the action JSON, not
                // from which callback fired.
                String customMsg = parseLiveSecKillAndLuckDrawMsg(action);
                mDLLiveStreamListener.onDLLiveSecKillAndLuckDraw(customMsg);
            }
        }

        @Override
        public void onDLLPICRecvGroupSecKillPushProduct(String action, String to, String from) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupSecKillPushProduct(action, to, from);
            Logger.log(TAG, "onDLLPICRecvGroupSecKillPushProduct：" + action);
            if (mDLLiveStreamListener != null && !TextUtils.isEmpty(action)) {
                // Same path as seckill start; the product push is told apart only by the type
                // inside the action JSON.
                String customMsg = parseLiveSecKillAndLuckDrawMsg(action);
                mDLLiveStreamListener.onDLLiveSecKillAndLuckDraw(customMsg);
            }
        }

        @Override
        public void onDLLPICRecvGroupSecKillStop(String action, String to, String from) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupSecKillStop(action, to, from);
            Logger.log(TAG, "onDLLPICRecvGroupSecKillStop：" + action);
            if (mDLLiveStreamListener != null && !TextUtils.isEmpty(action)) {
                // Same path as the other seckill events; a null parse result is forwarded
                // unchanged.
                String customMsg = parseLiveSecKillAndLuckDrawMsg(action);
                mDLLiveStreamListener.onDLLiveSecKillAndLuckDraw(customMsg);
            }
        }

        @Override
        public void onDLLPICRecvGroupLuckDrawReady(String action, String to, String from) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupLuckDrawReady(action, to, from);
            Logger.log(TAG, "onDLLPICRecvGroupLuckDrawReady：" + action);
            if (mDLLiveStreamListener != null && !TextUtils.isEmpty(action)) {
                // Luck-draw events share the seckill parser and the single
                // onDLLiveSecKillAndLuckDraw callback; the c code separates the phases.
                String customMsg = parseLiveSecKillAndLuckDrawMsg(action);
                mDLLiveStreamListener.onDLLiveSecKillAndLuckDraw(customMsg);
            }
        }

        @Override
        public void onDLLPICRecvGroupLuckDrawStart(String action, String to, String from) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupLuckDrawStart(action, to, from);
            Logger.log(TAG, "onDLLPICRecvGroupLuckDrawStart：" + action);
            if (mDLLiveStreamListener != null && !TextUtils.isEmpty(action)) {
                // Same conversion as the ready phase; the type in the action JSON decides the c
                // value.
                String customMsg = parseLiveSecKillAndLuckDrawMsg(action);
                mDLLiveStreamListener.onDLLiveSecKillAndLuckDraw(customMsg);
            }
        }

        @Override
        public void onDLLPICRecvGroupLuckDrawResult(String action, String to, String from) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupLuckDrawResult(action, to, from);
            Logger.log(TAG, "onDLLPICRecvGroupLuckDrawResult：" + action);
            if (mDLLiveStreamListener != null && !TextUtils.isEmpty(action)) {
                // Same conversion; a result type maps to LUCK_DRAW_RESULT in the parser.
                String customMsg = parseLiveSecKillAndLuckDrawMsg(action);
                mDLLiveStreamListener.onDLLiveSecKillAndLuckDraw(customMsg);
            }
        }

        @Override
        public void onDLLPICRecvGroupLuckDrawBingo(String action, String to, String from) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupLuckDrawBingo(action, to, from);
            Logger.log(TAG, "onDLLPICRecvGroupLuckDrawBingo：" + action);
            if (mDLLiveStreamListener != null && !TextUtils.isEmpty(action)) {
                // Same conversion; a bingo type maps to LUCK_DRAW_BINGO in the parser.
                String customMsg = parseLiveSecKillAndLuckDrawMsg(action);
                mDLLiveStreamListener.onDLLiveSecKillAndLuckDraw(customMsg);
            }
        }

        @Override
        public void onDLLPICRecvGroupLuckDrawLogin(String action, String to, String from) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupLuckDrawLogin(action, to, from);
            Logger.log(TAG, "onDLLPICRecvGroupLuckDrawLogin：" + action);
            if (mDLLiveStreamListener != null && !TextUtils.isEmpty(action)) {
                // The parser has no case for this event, so whatever type it carries ends up as c
                // 0 unless it matches one of the listed types.
                String customMsg = parseLiveSecKillAndLuckDrawMsg(action);
                mDLLiveStreamListener.onDLLiveSecKillAndLuckDraw(customMsg);
            }
        }

        @Override
        public void onDLLPICRecvGroupPaperStart(String paperId, String paperName) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupPaperStart(paperId, paperName);
            Logger.log(TAG, "onDLLPICRecvGroupPaperStart：" + paperId + "-" + paperName);
            if (mDLLiveStreamListener != null) {
                // Starting a paper passes its id and name straight through.
                mDLLiveStreamListener.onDLLivePaper(paperId, paperName);
            }
        }

        @Override
        public void onDLLPICRecvGroupPaperStop(String paperId, String paperName) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupPaperStop(paperId, paperName);
            Logger.log(TAG, "onDLLPICRecvGroupPaperStop：" + paperId + "-" + paperName);
            if (mDLLiveStreamListener != null) {
                // Calls the same onDLLivePaper as the start event, with identical arguments, so
                // the listener cannot tell start from stop through this call alone.
                mDLLiveStreamListener.onDLLivePaper(paperId, paperName);
            }
        }

        @Override
        public void onDLLPICRecvGroupDialogMessage(String action) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupDialogMessage(action);
            Logger.log(TAG, "onDLLPICRecvGroupDialogMessage");
            if (mDLLiveStreamListener != null && !TextUtils.isEmpty(action)) {
                // The dialog JSON is rebuilt into the custom-message shape and delivered through
                // the generic custom-message callback.
                String customMsg = parseLiveDialogMessage(action);
                mDLLiveStreamListener.onDLCustomMessage(customMsg);
            }
        }

        @Override
        public void onDLLPICRecvGroupSwitchStream(boolean state) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupSwitchStream(state);
            Logger.log(TAG, "onDLLPICRecvGroupSwitchStream：" + state);
            if (mDLLiveStreamListener != null) {
                // The stream switch state is reported as a screen-share toggle, passed through
                // unchanged.
                mDLLiveStreamListener.onDLShareScreen(state);
            }
        }

        @Override
        public void onDLLPICRecvGroupCameraStateChange(boolean isCamera) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupCameraStateChange(isCamera);
            Logger.log(TAG, "onDLLPICRecvGroupCameraStateChange");
            if (mDLLiveStreamListener != null) {
                // Forwards the camera on/off flag unchanged.
                mDLLiveStreamListener.onDLCameraStateChange(isCamera);
            }
        }

        @Override
        public void onDLLPICRecvGroupKickout() {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupKickout();
            Logger.log(TAG, "onDLLPICRecvGroupKickout");
            if (mDLLiveStreamListener != null) {
                // Removal from the room is reported with the kick-out code 10.
                mDLLiveStreamListener.onDLKickOut(10);
            }
        }

        @Override
        public void onDLLPICRecvGroupClearRoom() {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupClearRoom();
            Logger.log(TAG, "onDLLPICRecvGroupClearRoom");
            if (mDLLiveStreamListener != null) {
                // Passed through without data; the listener decides what clearing the room means
                // for its UI.
                mDLLiveStreamListener.onDLClearRoom();
            }
        }

        @Override
        public void onDLLPICRecvGroupChangePlatform(String extra, String to, String from) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupChangePlatform(extra, to, from);
            if (mDLLiveStreamListener != null) {
                // Forwarded raw with no logging and no parsing of extra.
                mDLLiveStreamListener.onDLChangePlatform(extra, to, from);
            }
        }

        @Override
        public void onDLLPICRecvGroupDisconnect(String extra, String to, String from) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupDisconnect(extra, to, from);
            Logger.log(TAG, "onDLLPICRecvGroupDisconnect：" + extra);
            if (mDLLiveStreamListener != null) {
                // The disconnect text becomes the message of a new Exception, so the listener gets
                // it through getMessage.
                mDLLiveStreamListener.onDLException(new Exception(extra));
            }
        }

        @Override
        public void onDLLPICRecvGroupInterActionOn() {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupInterActionOn();
            Logger.log(TAG, "onDLLPICRecvGroupInterActionOn");
            if (mDLLiveLinkMicListener != null) {
                // Interaction on and off both map to onDLAllowSpeakStatus, true here and false in
                // the next handler, and only reach the link-mic listener.
                mDLLiveLinkMicListener.onDLAllowSpeakStatus(true);
            }
        }

        @Override
        public void onDLLPICRecvGroupInterActionOff() {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupInterActionOff();
            Logger.log(TAG, "onDLLPICRecvGroupInterActionOff");
            if (mDLLiveLinkMicListener != null) {
                // Same link-mic callback as the on event, with false.
                mDLLiveLinkMicListener.onDLAllowSpeakStatus(false);
            }
        }

        @Override
        public void onDLLPICRecvGroupInterActionConnect(String id, String to, String streamUrl) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupInterActionConnect(id, to, streamUrl);
            Logger.log(TAG, "onDLLPICRecvGroupInterActionConnect");
            if (mDLLiveLinkMicListener != null) {
                // Only the stream URL is forwarded; id and to are neither passed on nor logged.
                mDLLiveLinkMicListener.onDLEnterSpeak(streamUrl);
            }
        }

        @Override
        public void onDLLPICRecvGroupInterActionHangUp() {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupInterActionHangUp();
            Logger.log(TAG, "onDLLPICRecvGroupInterActionHangUp");
            if (mDLLiveLinkMicListener != null) {
                // A hang-up ends the current link-mic session on the listener side.
                mDLLiveLinkMicListener.onDLDisconnectSpeak();
            }
        }

        @Override
        public void onDLLPICRecvGroupInterActionCancel() {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupInterActionCancel();
            Logger.log(TAG, "onDLLPICRecvGroupInterActionCancel");
            if (mDLLiveLinkMicListener != null) {
                // A cancelled interaction is reported as a refusal to speak.
                mDLLiveLinkMicListener.onDLRefuseSpeak();
            }
        }

        @Override
        public void onDLLPICRecvGroupCustomMessage(String customMsg) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupCustomMessage(customMsg);
            if (mDLLiveStreamListener != null) {
                // The custom message is forwarded raw, without the empty check or parsing that the
                // action-based handlers apply.
                mDLLiveStreamListener.onDLCustomMessage(customMsg);
            }
        }

        @Override
        public void onDLLPICRecvGroupLiveAnswerRankUpdate(String extra, String from) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupLiveAnswerRankUpdate(extra, from);
            if (mDLLiveStreamListener != null) {
                // Rank updates go through raw, with no parsing.
                mDLLiveStreamListener.onDLLiveAnswerRankUpdate(extra, from);
            }
        }

        @Override
        public void onDLLPICRecvGroupLiveAnswerRoundResult(String action, String to, String from) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupLiveAnswerRoundResult(action, to, from);

            if (mDLLiveStreamListener != null && !TextUtils.isEmpty(action)) {
                // Uses the seckill parser too; this type and the address type share one c value,
                // RANK_LIST_LUCK_DRAW_BINGO. A null parse result is passed on with to and from.
                String customMsg = parseLiveSecKillAndLuckDrawMsg(action);
                mDLLiveStreamListener.onDLLiveAnswerRoundResult(customMsg, to, from);
            }
        }

        @Override
        public void onDLLPICRecvGroupLiveAnswerRankAddAddress(String action, String to, String from) {
            OnLivePlusICRecvMessageListener.super.onDLLPICRecvGroupLiveAnswerRankAddAddress(action, to, from);

            if (mDLLiveStreamListener != null && !TextUtils.isEmpty(action)) {
                // Same parsing as the round result; to and from are passed alongside the JSON as
                // well as inside it.
                String customMsg = parseLiveSecKillAndLuckDrawMsg(action);
                mDLLiveStreamListener.onDLLiveAnswerRankAddAddress(customMsg, to, from);
            }
        }
    };


    /**
     * Builds {"m":[{"c":..,"d":{"messageid":..},"f":from,"to":to}]} from a dialog IM message.
     * Unlike the other parser, it never returns null: any failure yields "{}".
     */
    private String parseLiveDialogMessage(String msg) {
        //最终要返回给UI层的字符串
        JSONObject customMsg = new JSONObject();
        //一层数组 里边一个Json对象 msg里边
        JSONArray msgArray = new JSONArray();
        JSONObject innerMsg = new JSONObject();
        // The inner object goes into the array before it is filled; the array keeps the reference,
        // so the later puts still show up in the output.
        msgArray.put(innerMsg);

        try {
            // A parse failure throws inside the try, so none of the puts run and "{}" is returned.
            LivePlusIMMessage livePlusIMMessage = JsonParser2.getInstance().fromJson(LivePlusIMMessage.class, msg);
            String from = livePlusIMMessage.getFrom();
            String to = livePlusIMMessage.getTo();
            String type = livePlusIMMessage.getType();
            // c stays 0 for an empty type or any type other than the dialog message.
            int c = 0;
            if (!TextUtils.isEmpty(type)) {
                switch (DLMessageLiveType.getMessageType(type)) {
                    case DL_MESSAGE_LIVE_TYPE_DIALOG_MESSAGE:
                        c = DLLiveCustomDataType.DIALOG_MESSAGE.value();
                        break;
                    default:
                        break;
                }
            }
            innerMsg.put("c", c);
            JSONObject innerMsgD = new JSONObject();
            // If getMessage returns null this throws, the catch runs, and the result is "{}"
            // because "m" has not been added yet.
            innerMsgD.put("messageid", livePlusIMMessage.getMessage().getMessageid());
            innerMsg.put("d", innerMsgD);
            innerMsg.put("f", from);
            innerMsg.put("to", to);
            // Added last, so the output contains "m" only when every earlier step succeeded.
            customMsg.put("m", msgArray);

        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returns the JSON text of customMsg, as complete as the steps before it allowed.
        return customMsg.toString();
    }


    /**
     * Converts a seckill / luck draw IM message into a JSON list of custom messages.
     *
     * @param msg the raw IM message JSON
     * @return the JSON string, or null if parsing fails
     */
    public String parseLiveSecKillAndLuckDrawMsg(String msg) {
        LivePlusIMMessage livePlusIMMessage = null;
        try {
            livePlusIMMessage = JsonParser2.getInstance().fromJson(LivePlusIMMessage.class, msg);
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Null from a failed or empty parse is returned as is; every caller forwards it to the
        // listener.
        if (livePlusIMMessage == null) {
            return null;
        }
        // Raw generic type; d later receives the IM message object itself.
        DLLiveCustomMsg dllCustomMsg = new DLLiveCustomMsg<>();

        String to = livePlusIMMessage.getTo();
        // A to of "all" marks a broadcast and leaves to unset, just as an empty value does, so
        // only targeted messages carry a recipient.
        if (!TextUtils.isEmpty(to) && !to.equals("all")) {
            dllCustomMsg.setTo(to);
        }

        String from = livePlusIMMessage.getFrom();
        if (!TextUtils.isEmpty(from)) {
            dllCustomMsg.setF(from);
        }

        String type = livePlusIMMessage.getType();
        // An empty type leaves c unset entirely, while a non-empty type that matches no case sets
        // c to 0.
        if (!TextUtils.isEmpty(type)) {
            int c = 0;
            switch (DLMessageLiveType.getMessageType(type)) {
                case DL_MESSAGE_LIVE_TYPE_SEC_KILL_START:
                    c = DLLiveSecKillAndLuckDrawType.SECKILL_START.value();
                    break;
                case DL_MESSAGE_LIVE_TYPE_SEC_KILL_STOP:
                    c = DLLiveSecKillAndLuckDrawType.SECKILL_STOP.value();
                    break;
                case DL_MESSAGE_LIVE_TYPE_SEC_KILL_PUSH_PRODUCT:
                    c = DLLiveSecKillAndLuckDrawType.SECKILL_PUSH_PRODUCT.value();
                    break;
                case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_READY:
                    c = DLLiveSecKillAndLuckDrawType.LUCK_DRAW_READY.value();
                    break;
                case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_START:
                    c = DLLiveSecKillAndLuckDrawType.LUCK_DRAW_START.value();
                    break;
                case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_RESULT:
                    c = DLLiveSecKillAndLuckDrawType.LUCK_DRAW_RESULT.value();
                    break;
                case DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_BINGO:
                    c = DLLiveSecKillAndLuckDrawType.LUCK_DRAW_BINGO.value();
                    break;
                // Both answer-rank types share one code, so receivers separate them by the
                // callback that delivered them, not by c.
                case DL_MESSAGE_LIVE_TYPE_ANSWER_RANK_ROUND_RESULT:
                case DL_MESSAGE_LIVE_TYPE_ANSWER_RANK_ADD_ADDRESS:
                    c = DLLiveSecKillAndLuckDrawType.RANK_LIST_LUCK_DRAW_BINGO.value();
                    break;
                default:
                    break;
            }
            dllCustomMsg.setC(c);
        }

        LivePlusIMMessage.Message message = livePlusIMMessage.getMessage();
        if (message != null) {
            // The message object is stored as d, so the serialized d contains that object's fields
            // as JsonParser2 writes them.
            dllCustomMsg.setD(message);
        }
        String customMsg = null;
        List<DLLiveCustomMsg> dlLiveCustomMsgs = new ArrayList<>();
        // The single custom message is wrapped in a one-element list so the output is a JSON array
        // holding one object.
        dlLiveCustomMsgs.add(dllCustomMsg);
        try {
            // If serialization fails, customMsg stays null and null is returned.
            customMsg = JsonParser2.getInstance().toJson(dlLiveCustomMsgs);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return customMsg;
    }
}
