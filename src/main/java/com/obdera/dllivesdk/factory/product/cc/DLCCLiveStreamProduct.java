/*
 * Bridges the DWLive live-streaming SDK to the app's own listener interfaces.
 * setLiveStreamListener stores a DLLiveStreamListener and registers the inner dwLiveListener with
 * DWLive. SDK callbacks then convert SDK objects such as chat messages, quality lists, lines and
 * votes into DL* entries and forward them. setLiveLinkMicListener does the same for mic-link
 * events through rtcClientListener. The callbacks share mutable state across calls: the live flag,
 * the room status, the camera and screen-share flags, the peak viewer count, the link-mic flag and
 * the comma-separated group ids. That group-id string filters history chat, so setGroupIds has to
 * run before history arrives for group filtering to apply.
 */
package com.obdera.dllivesdk.factory.product.cc;

import android.content.Context;
import android.text.TextUtils;

import com.bokecc.sdk.mobile.live.DWLive;
import com.bokecc.sdk.mobile.live.DWLiveEngine;
import com.bokecc.sdk.mobile.live.DWLiveListener;
import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.Answer;
import com.bokecc.sdk.mobile.live.pojo.BroadCastAction;
import com.bokecc.sdk.mobile.live.pojo.BroadCastMsg;
import com.bokecc.sdk.mobile.live.pojo.ChatMessage;
import com.bokecc.sdk.mobile.live.pojo.LiveLineInfo;
import com.bokecc.sdk.mobile.live.pojo.LiveQualityInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeRankInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.PracticeSubmitResultInfo;
import com.bokecc.sdk.mobile.live.pojo.PrivateChatInfo;
import com.bokecc.sdk.mobile.live.pojo.Question;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireInfo;
import com.bokecc.sdk.mobile.live.pojo.QuestionnaireStatisInfo;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.SettingInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.pojo.Viewer;
import com.bokecc.sdk.mobile.live.rtc.RtcClient;
import com.obdera.log.Logger;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dllivesdk.R;
import com.obdera.dllivesdk.contants.DLLivePaperType;
import com.obdera.dllivesdk.contants.DLLiveRoomStatus;
import com.obdera.dllivesdk.entry.DLChangePlatformMsg;
import com.obdera.dllivesdk.entry.DLChatMessage;
import com.obdera.dllivesdk.entry.DLLineInfo;
import com.obdera.dllivesdk.entry.DLLiveCustomMsg;
import com.obdera.dllivesdk.entry.DLQualityInfo;
import com.obdera.dllivesdk.entry.DLRoomInfo;
import com.obdera.dllivesdk.entry.DLSourceInfo;
import com.obdera.dllivesdk.entry.DLVoteInfo;
import com.obdera.dllivesdk.entry.DLVoteResult;
import com.obdera.dllivesdk.factory.product.DLLiveStreamProduct;
import com.obdera.dllivesdk.listener.DLLiveLinkMicListener;
import com.obdera.dllivesdk.listener.DLLiveStreamListener;
import com.obdera.dllivesdk.util.LiveVoteResultUtils;
import com.obdera.dllivesdk.util.NumberUtils;
import com.obdera.dllivesdk.util.UserRoleUtils;
import com.pritaren.liveplus.constants.UserRole;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

/**
 * Holds no DWLive reference of its own; every SDK access goes through DWLive.getInstance() or
 * DWLiveEngine.getInstance() at call time.
 */
public class DLCCLiveStreamProduct implements DLLiveStreamProduct {
    private final String TAG = DLCCLiveStreamProduct.class.getSimpleName();
    //房间状态：是否直播中
    private boolean isLiveStart;
    // 是否链麦
    private boolean hasLinkMic;
    // 直播状态
    private DLLiveRoomStatus liveStatus = DLLiveRoomStatus.STOP;
    //直播流监听
    private DLLiveStreamListener mDLLiveStreamListener;
    //连麦监听
    private DLLiveLinkMicListener mDLLiveLinkMicListener;
    /**
     * Highest viewer count seen so far. It starts at 0 and only ever rises, so the first positive
     * count from onUserCountMessage counts as an increase.
     */
    private int mOnlineNumber;
    /**
     * Starts true and is changed by both onRoomSettingInfo and onSwitchSource. The class itself
     * never reads it, so it only mirrors the last camera code received.
     */
    public boolean isOpenCamera = true;
    /**
     * Set on source code "50". It is cleared only by code "10" in onSwitchSource, and that
     * clearing is what triggers onDLShareScreen(false).
     */
    private boolean isShareScreen;
    //直播流事件监听
    private final DWLiveListener dwLiveListener = new DWLiveListener() {
        // 初始化完成
        @Override
        public void onInitFinished() {
            // Everything below runs only when a stream listener is already set. Without one, the
            // shared DLRoomInfo is not updated with the title, description or template flags.
            Logger.log(TAG, "onInitFinished");
            if (mDLLiveStreamListener != null) {
                // Works on the room info object held by DLLiveManager: it fills the title and
                // description from the SDK RoomInfo, then the PDF and chat flags from the
                // TemplateInfo. Each source is applied only when the SDK returns it non-null.
                DLRoomInfo roomInfo = DLLiveManager.getInstance().getRoomInfo();
                RoomInfo info = DWLive.getInstance().getRoomInfo();
                if (info != null) {
                    String roomTitle = info.getName();
                    mDLLiveStreamListener.onDLLiveTitle(roomTitle);
                    roomInfo.setRoomTitle(roomTitle);
                    roomInfo.setInfoDesc(info.getDesc());
                }
                TemplateInfo templateInfo = DWLive.getInstance().getTemplateInfo();
                if (templateInfo != null) {
                    // 是否支持PDF
                    roomInfo.setHasPdf(templateInfo.hasDoc());
                    // 是否支持聊天互动
                    roomInfo.setHasChat(templateInfo.hasChat());
                }
                // The object is written back even when both SDK lookups returned null, in which
                // case it goes back unchanged.
                DLLiveManager.getInstance().setDLRoomInfo(roomInfo);

                // 不支持文档截屏功能
                mDLLiveStreamListener.onDLSupportDocShot(false);
                // 不使用框架中切换视频尺寸的拓展功能
                mDLLiveStreamListener.onDLSupportChangeVideoSize(false, null);
            }
        }

        // 直播间设置信息（摄像头或共享桌面状态）
        @Override
        public void onRoomSettingInfo(SettingInfo settingInfo) {
            Logger.log(TAG, "onRoomSettingInfo");
            // Source codes: "10" means camera on, "11" camera off, "50" desktop sharing. Any other
            // code is ignored.
            String sourceType = settingInfo.getSource_type();
            // Unlike onSwitchSource, the camera codes here only change the flag without notifying
            // the listener, and "10" does not clear an active screen share.
            switch (sourceType) {
                case "10"://开摄像头
                    isOpenCamera = true;
                    break;
                case "11"://关摄像头
                    isOpenCamera = false;
                    break;
                case "50"://共享桌面
                    isShareScreen = true;
                    if (mDLLiveStreamListener != null) {
                        mDLLiveStreamListener.onDLShareScreen(true);
                    }
                    break;
                default:
                    break;
            }
        }

        // HD专用：返回当前支持的视频清晰度列表
        @Override
        public void onHDReceivedVideoQuality(List<LiveQualityInfo> qualitys, LiveQualityInfo currentQuality) {
            super.onHDReceivedVideoQuality(qualitys, currentQuality);
            Logger.log(TAG, "onHDReceivedVideoQuality");
            if (mDLLiveStreamListener != null) {
                // An empty list is still delivered when the SDK passes null, so the listener
                // always gets a list object.
                ArrayList<DLQualityInfo> dlQualitys = new ArrayList<>();
                if (qualitys != null) {
                    for (LiveQualityInfo question : qualitys) {
                        DLQualityInfo dlQualityInfo = new DLQualityInfo();
                        dlQualityInfo.setQualityCode(question.getQuality());
                        dlQualityInfo.setQualityDesc(question.getDesc());
                        dlQualitys.add(dlQualityInfo);
                        Logger.log(TAG, question.toString());
                    }
                }

                // The current quality is always a non-null object. If the SDK gives no current
                // quality, its code and description are simply left unset.
                DLQualityInfo dlCurrentQuality = new DLQualityInfo();
                if (currentQuality != null) {
                    Logger.log(TAG, "current quality - " + currentQuality.toString());
                    dlCurrentQuality.setQualityDesc(currentQuality.getDesc());
                    dlCurrentQuality.setQualityCode(currentQuality.getQuality());
                }
                mDLLiveStreamListener.onDLHDVideoQuality(dlQualitys, dlCurrentQuality);
            }
        }

        // HD专用：返回当前可用的视频播放线路列表
        @Override
        public void onHDReceivedVideoAudioLines(List<LiveLineInfo> lines, int curLine) {
            super.onHDReceivedVideoAudioLines(lines, curLine);
            Logger.log(TAG, "onHDReceivedVideoAudioLines");
            if (mDLLiveStreamListener != null) {
                ArrayList<DLLineInfo> dlLineInfos = new ArrayList<>();
                // Lines are named by position, not by any field of LiveLineInfo. The zero-based
                // index goes through NumberUtils.getChinaNum and is appended to the live_line
                // string resource.
                if (!ListUtil.isEmpty(lines)) {
                    for (int i = 0; i < lines.size(); i++) {
                        DLLineInfo dlLineInfo = new DLLineInfo();
                        String lineName = NumberUtils.getChinaNum(i);
                        Context context = DWLiveEngine.getInstance().getContext();
                        // Without an engine context the line keeps no name but is still added, so
                        // the list size always matches the SDK list.
                        if (context != null) {
                            dlLineInfo.setLineName(context.getString(R.string.live_line) + lineName);
                        }
                        // Only the entry at index curLine is marked. For example, with 3 lines and
                        // curLine 1, only the second entry is selected; a curLine outside
                        // 0..size-1 selects none.
                        dlLineInfo.setSelected(i == curLine);
                        dlLineInfos.add(dlLineInfo);
                    }
                }
                mDLLiveStreamListener.onDLHDVideoAudioLines(dlLineInfos, curLine);
            }
        }

        @Override
        public void onLiveStatus(DWLive.PlayStatus playStatus) {
            // Only PLAYING maps to DLLiveRoomStatus.PLAYING. PREPARING and every other status map
            // to STOP, overwriting any value set earlier through setLiveStatus.
            Logger.log(TAG, "onLiveStatus：" + playStatus);
            switch (playStatus) {
                case PREPARING:
                    liveStatus = DLLiveRoomStatus.STOP;
                    break;
                case PLAYING:
                    liveStatus = DLLiveRoomStatus.PLAYING;
                    break;
                default:
                    liveStatus = DLLiveRoomStatus.STOP;
                    break;
            }
        }

        /**
         * 直播开始事件
         */
        @Override
        public void onStreamStart() {
            Logger.log(TAG, "onStreamStart");
            // isLiveStart turns repeated start events into one notification: onDLStreamStart fires
            // only on the change from not-live to live.
            if (!isLiveStart) {
                if (mDLLiveStreamListener != null) {
                    mDLLiveStreamListener.onDLStreamStart();
                }
            }
            // The flag is set even when no listener is attached, so a listener attached later will
            // not hear about a stream that is already running.
            isLiveStart = true;
        }

        /**
         * 直播结束事件
         */
        @Override
        public void onStreamEnd(boolean isFormat) {
            Logger.log(TAG, "onStreamEnd：" + isFormat);
            // An end event is forwarded only if a start was seen first; a lone end is dropped. The
            // flag is reset either way, so the next start notifies again.
            if (isLiveStart && mDLLiveStreamListener != null) {
                mDLLiveStreamListener.onDLStreamEnd(isFormat);
            }
            isLiveStart = false;
        }

        @Override
        public void onHistoryChatMessage(ArrayList<ChatMessage> messageList) {
            // A null history still produces a call with an empty list. Unlike live messages,
            // history items get no isSelf flag and pass through the group filter.
            ArrayList<DLChatMessage> chatMessages = new ArrayList<>();
            if (messageList != null) {
                Logger.log(TAG, "onHistoryChatMessage：" + messageList.size());
                for (ChatMessage chatMessage : messageList) {
                    // 筛选非学生、自己及本分组的聊天数据
                    ChatMessage groupChatMessage = getGroupChatMessage(chatMessage);
                    if (groupChatMessage != null) {
                        DLChatMessage chatItem = new DLChatMessage();
                        chatItem.setChatId(groupChatMessage.getChatId());
                        chatItem.setUserid(groupChatMessage.getUserId());
                        chatItem.setUserNick(groupChatMessage.getUserName());
                        chatItem.setUserRole(groupChatMessage.getUserRole());
                        chatItem.setMessage(groupChatMessage.getMessage());
                        chatItem.setCurrentTime(groupChatMessage.getTime());
                        chatItem.setGroupId(groupChatMessage.getGroupId());
                        chatItem.setAvatar(groupChatMessage.getAvatar());
                        chatMessages.add(chatItem);
                    }
                }
            }
            if (mDLLiveStreamListener != null) {
                mDLLiveStreamListener.onDLHistoryChatMessage(chatMessages);
            }
        }

        // 公共聊天消息
        @Override
        public void onPublicChatMessage(ChatMessage chatMessage) {
            // Live public messages are not group-filtered, unlike history.
            if (mDLLiveStreamListener == null || chatMessage == null) {
                return;
            }
            Logger.log(TAG, "onPublicChatMessage：" + chatMessage.toString());
            DLChatMessage chatItem = new DLChatMessage();
            Viewer viewer = DWLive.getInstance().getViewer();
            chatItem.setChatId(chatMessage.getChatId());
            chatItem.setUserid(chatMessage.getUserId());
            // Self-detection here compares viewer id with message user id. TextUtils.equals treats
            // two nulls as equal.
            chatItem.setIsSelf(TextUtils.equals(viewer.getId(), chatMessage.getUserId()));
            chatItem.setUserNick(chatMessage.getUserName());
            chatItem.setUserRole(chatMessage.getUserRole());
            chatItem.setMessage(chatMessage.getMessage());
            chatItem.setCurrentTime(chatMessage.getTime());
            chatItem.setGroupId(chatMessage.getGroupId());
            chatItem.setAvatar(chatMessage.getAvatar());
            mDLLiveStreamListener.onDLChatMessage(chatItem);
        }

        // 被禁言用户自己发出的消息
        @Override
        public void onSilenceUserChatMessage(ChatMessage chatMessage) {
            // These messages are shown only to their sender, so isSelf is forced true and the role
            // is fixed to the student role name whatever the message carries. Item type is set to
            // 0, and no time is copied.
            if (mDLLiveStreamListener != null && chatMessage != null) {
                Logger.log(TAG, "onSilenceUserChatMessage：" + chatMessage.toString());
                DLChatMessage chatItem = new DLChatMessage();
                chatItem.setChatItemType(0);
                chatItem.setChatId(chatMessage.getChatId());
                chatItem.setUserid(chatMessage.getUserId());
                chatItem.setUserNick(chatMessage.getUserName());
                chatItem.setIsSelf(true);
                chatItem.setUserRole(UserRoleUtils.getUserRoleName(UserRole.STUDENT.value()));
                chatItem.setMessage(chatMessage.getMessage());
                chatItem.setGroupId(chatMessage.getGroupId());
                chatItem.setAvatar(chatMessage.getAvatar());
                mDLLiveStreamListener.onDLChatMessage(chatItem);
            }
        }

        @Override
        public void onSwitchSource(String sourceType) {
            // sourceType arrives as a JSON string, not a bare code. It is parsed into
            // DLSourceInfo, and a parse failure is printed and leaves dlSourceInfo null, so the
            // event is ignored.
            super.onSwitchSource(sourceType);
            if (!TextUtils.isEmpty(sourceType)) {
                DLSourceInfo dlSourceInfo = null;
                try {
                    dlSourceInfo = JsonParser2.getInstance().fromJson(DLSourceInfo.class, sourceType);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (dlSourceInfo != null) {
                    String currentSourceType = dlSourceInfo.getSource_type();
                    // Same codes as onRoomSettingInfo, but here each change is reported to the
                    // listener.
                    switch (currentSourceType) {
                        case "10"://开摄像头
                            isOpenCamera = true;
                            if (mDLLiveStreamListener != null) {
                                mDLLiveStreamListener.onDLCameraStateChange(true);
                            }
                            // Turning the camera on ends a screen share. The share-off notice is
                            // sent only if sharing was active, so repeated "10" codes do not
                            // repeat it.
                            if (isShareScreen) {
                                isShareScreen = false;
                                if (mDLLiveStreamListener != null) {
                                    mDLLiveStreamListener.onDLShareScreen(false);
                                }
                            }
                            break;
                        case "11"://关摄像头
                            isOpenCamera = false;
                            if (mDLLiveStreamListener != null) {
                                mDLLiveStreamListener.onDLCameraStateChange(false);
                            }
                            break;
                        case "50"://共享桌面
                            isShareScreen = true;
                            if (mDLLiveStreamListener != null) {
                                mDLLiveStreamListener.onDLShareScreen(true);
                            }
                            break;
                        default:
                            break;
                    }
                }
            }
        }

        // 全体禁言
        @Override
        public void onBanChat(int resId) {
            // resId is passed through untouched. Ban and unban are forwarded only when a listener
            // is set.
            Logger.log(TAG, "onBanChat：" + resId);
            if (mDLLiveStreamListener != null) {
                mDLLiveStreamListener.onDLBanChat(resId);
            }
        }

        // 全体解除禁言
        @Override
        public void onUnBanChat(int resId) {
            Logger.log(TAG, "onUnBanChat：" + resId);
            if (mDLLiveStreamListener != null) {
                mDLLiveStreamListener.onDLUnBanChat(resId);
            }
        }

        /**
         * 拉黑
         */
        @Override
        public void onBanDeleteChat(String resId) {
            // This and several later callbacks (information, stream ban and unban, Q&A, private
            // chat, broadcasts, lottery, questionnaires, practice, notifications) are only logged
            // and reach no app listener.
            Logger.log(TAG, "onBanDeleteChat：" + resId);
        }

        // 系统消息
        @Override
        public void onInformation(String information) {
            Logger.log(TAG, "onInformation：" + information);
        }

        /**
         * 禁播
         */
        @Override
        public void onBanStream(String resId) {
            Logger.log(TAG, "onBanStream：" + resId);
        }

        /**
         * 解除禁播
         */
        @Override
        public void onUnbanStream() {
            Logger.log(TAG, "onUnbanStream");
        }

        /**
         * 该直播间在线人数
         */
        @Override
        public void onUserCountMessage(int viewerCount) {
            // Every count is forwarded as-is, but onMemberIncrease fires only when the count beats
            // the stored peak. For example, counts 5, 3, 4, 6 trigger it at 5 and 6 only.
            super.onUserCountMessage(viewerCount);
            Logger.log(TAG, "onUserCountMessage：" + viewerCount);
            if (mDLLiveStreamListener != null) {
                mDLLiveStreamListener.onDLUserCount(viewerCount);
            }
            if (viewerCount > mOnlineNumber) {
                if (mDLLiveStreamListener != null) {
                    mDLLiveStreamListener.onMemberIncrease();
                }
                // The peak is never lowered, so a drop followed by a recovery to the old peak does
                // not fire again.
                mOnlineNumber = viewerCount;
            }
        }

        /**
         * 当前房间公告
         */
        @Override
        public void onAnnouncement(boolean resId, String content) {
            Logger.log(TAG, "onAnnouncement：" + resId + " " + content);
            if (mDLLiveStreamListener != null) {
                mDLLiveStreamListener.onDLAnnouncement(resId, content);
            }
        }

        /**
         * 点名
         */
        @Override
        public void onRollCall(int viewerId) {
            Logger.log(TAG, "onRollCall：" + viewerId);
            if (mDLLiveStreamListener != null) {
                // The SDK supplies no roll-call id, so an empty string is passed in its place
                // together with the viewer id.
                mDLLiveStreamListener.onDLRollCall("", viewerId);
            }
        }

        /**
         * 投票开始
         *
         * @param optionNum  选项数量
         * @param multiValue 0 单选或判断，1 多选
         */
        @Override
        public void onVoteStart(int optionNum, int multiValue) {
            // Builds a vote with empty key, stem, remark and duration and tag 0. Only the type and
            // the option list come from the SDK arguments.
            Logger.log(TAG, "onVoteStart：" + optionNum + " " + multiValue);
            DLVoteInfo dlVoteInfo = new DLVoteInfo();
            dlVoteInfo.setQuestionKey("");
            dlVoteInfo.setTag(0);
            dlVoteInfo.setStem("");
            dlVoteInfo.setRemark("");
            // Type mapping: multiValue 0 with more than 2 options gives "0" (single choice);
            // multiValue 0 with 1 or 2 options gives "3" (true/false); multiValue 1 gives "1"
            // (multiple choice). Any other multiValue leaves the type unset.
            switch (multiValue) {
                case 0:
                    if (optionNum > 2) {
                        dlVoteInfo.setQesType("0");//单选
                    } else {
                        dlVoteInfo.setQesType("3");//判断
                    }
                    break;
                case 1:
                    dlVoteInfo.setQesType("1");//多选
                    break;
                default:
                    break;
            }
            dlVoteInfo.setDuration("");
            List<DLVoteInfo.Options> options = new ArrayList<>();
            // One option is created per SDK option count, each unselected and indexed from 0. For
            // example, optionNum 4 with multiValue 0 yields indices 0–3 labeled
            // VOTE_NUMBERS[0..3].
            for (int i = 0; i < optionNum; i++) {
                DLVoteInfo.Options option = new DLVoteInfo.Options();
                option.setIndex(i);
                option.setSelected(false);

                if (dlVoteInfo.getQesType().equals("0") || dlVoteInfo.getQesType().equals("1")) {
                    //单选题 或者 多选题

                    switch (i) {
                        // Labels exist only for indices 0–5. A seventh or later option is still
                        // added but carries no content.
                        case 0:
                            option.setContent(DLVoteResult.VOTE_NUMBERS[0]);
                            break;
                        case 1:
                            option.setContent(DLVoteResult.VOTE_NUMBERS[1]);
                            break;
                        case 2:
                            option.setContent(DLVoteResult.VOTE_NUMBERS[2]);
                            break;
                        case 3:
                            option.setContent(DLVoteResult.VOTE_NUMBERS[3]);
                            break;
                        case 4:
                            option.setContent(DLVoteResult.VOTE_NUMBERS[4]);
                            break;
                        case 5:
                            option.setContent(DLVoteResult.VOTE_NUMBERS[5]);
                            break;
                        default:
                            break;
                    }

                } else if (dlVoteInfo.getQesType().equals("3")) {
                    //判断题
                    switch (i) {
                        // A true/false vote uses JUDE_NUMBERS for indices 0 and 1. For example,
                        // optionNum 2 with multiValue 0 gives two options labeled JUDE_NUMBERS[0]
                        // and [1].
                        case 0:
                            option.setContent(DLVoteResult.JUDE_NUMBERS[0]);
                            break;
                        case 1:
                            option.setContent(DLVoteResult.JUDE_NUMBERS[1]);
                            break;
                        default:
                            break;
                    }
                }

                options.add(option);
            }
            dlVoteInfo.setOptions(options);
            if (mDLLiveStreamListener != null) {
                mDLLiveStreamListener.onDLVoteStart(dlVoteInfo);
            }
        }

        /**
         * 结束投票
         */
        @Override
        public void onVoteStop() {
            Logger.log(TAG, "onVoteStop");
            if (mDLLiveStreamListener != null) {
                mDLLiveStreamListener.onDLVoteStop();
            }
        }

        /**
         * 投票结果
         *
         * @param object 投票结果
         */
        @Override
        public void onVoteResult(JSONObject object) {
            // A null result or missing listener stops here. Otherwise LiveVoteResultUtils turns
            // the raw JSON into a DLVoteResult.
            if (mDLLiveStreamListener == null || object == null) {
                return;
            }
            Logger.log(TAG, "onVoteResult：" + object.toString());
            DLVoteResult voteResult = LiveVoteResultUtils.getVoteResult(object);
            mDLLiveStreamListener.onDLVoteResult(voteResult);
        }

        /**
         * 自定义消息
         *
         * @param content jsonString 信息内容
         */
        @Override
        public void onCustomMessage(String content) {
            // Content is tried against two JSON shapes in turn. First, a platform-change message
            // whose first "m" entry has command 12 is forwarded as a platform switch and ends
            // handling. Then a DLLiveCustomMsg with cmd and data is routed by paper type. Anything
            // else, including parse failures, goes to onDLLiveSecKillAndLuckDraw.
            Logger.log(TAG, "onCustomMessage：" + content);
            if (TextUtils.isEmpty(content)) {
                return;
            }
            String paperData = null;
            DLLiveCustomMsg customMsg;
            try {
                DLChangePlatformMsg dlChangePlatformMsg = JsonParser2.getInstance().fromJson(DLChangePlatformMsg.class, content);
                if (dlChangePlatformMsg != null) {
                    List<DLChangePlatformMsg.PlatformMessage> message = dlChangePlatformMsg.getM();
                    if (!ListUtil.isEmpty(message)) {
                        // Only the first entry of the message list is examined; later entries are
                        // ignored.
                        DLChangePlatformMsg.PlatformMessage platformMessage = message.get(0);
                        int cmd = platformMessage.getC();
                        switch (cmd) {
                            case 12:
                                DLChangePlatformMsg.PlatformMessage.PlatformData data = platformMessage.getD();
                                // Room id is converted to a string, and course code and URL are
                                // passed as parsed. The return skips the second parse entirely.
                                mDLLiveStreamListener.onDLChangePlatform(String.valueOf(data.getRoomId()), data.getCourseCode(), data.getUrl());
                                return;
                            default:
                                break;
                        }
                        if (mDLLiveStreamListener != null) {
                            mDLLiveStreamListener.onDLCustomMessage(content);
                        }
                    }
                }
                // Runs for every content that did not return above, including content already
                // forwarded as a custom message just before.
                customMsg = JsonParser2.getInstance().fromJson(DLLiveCustomMsg.class, content);
            } catch (Exception e) {
                e.printStackTrace();
                // Any parse error in either stage lands here, so the content falls through to the
                // sec-kill/lucky-draw branch below.
                customMsg = null;
            }
            if (customMsg != null && !TextUtils.isEmpty(customMsg.getCmd()) && customMsg.getData() != null) {
                try {
                    // Data is re-serialized to JSON for the paper callback. If serialization
                    // throws, paperData stays null and is still passed on.
                    paperData = JsonParser2.getInstance().toJson(customMsg.getData());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // DLLivePaperType maps the command string to an enum. Only the start and stop
                // types go to onDLLivePaper; every other command is forwarded as a raw custom
                // message.
                DLLivePaperType paperType = DLLivePaperType.getPaperType(customMsg.getCmd());
                switch (paperType) {
                    case PAPER_START:
                    case PAPER_STOP:
                        if (mDLLiveStreamListener != null) {
                            mDLLiveStreamListener.onDLLivePaper(customMsg.getCmd(), paperData);
                        }
                        break;
                    default:
                        if (mDLLiveStreamListener != null) {
                            mDLLiveStreamListener.onDLCustomMessage(content);
                        }
                        break;
                }
            } else if (mDLLiveStreamListener != null) {
                // Reached when the content has no cmd, no data, or failed to parse. The full
                // original string is forwarded.
                mDLLiveStreamListener.onDLLiveSecKillAndLuckDraw(content);
            }
        }

        /**
         * 踢出直播间
         */
        @Override
        public void onKickOut(int resId) {
            // resId is forwarded untouched for the listener to interpret.
            Logger.log(TAG, "onKickOut：" + resId);
            if (mDLLiveStreamListener != null) {
                mDLLiveStreamListener.onDLKickOut(resId);
            }
        }

        @Override
        public void onException(DWLiveException ex) {
            // The SDK exception object itself is handed to the listener, not a wrapped copy.
            Logger.log(TAG, "onException：" + ex.getMessage());
            if (mDLLiveStreamListener != null) {
                mDLLiveStreamListener.onDLException(ex);
            }
        }

        /**
         * 问答历史记录
         */
        @Override
        public void onHistoryQuestionAnswer(List<Question> questionList, List<Answer> answerList) {
            Logger.log(TAG, "onHistoryQuestionAnswer");
        }

        /**
         * 接收问题
         */
        @Override
        public void onQuestion(Question question) {
            Logger.log(TAG, "onQuestion");
        }

        /**
         * 接受发布问题
         */
        @Override
        public void onPublishQuestion(String roomInfo) {
            Logger.log(TAG, "onPublishQuestion");
        }

        /**
         * 接受回答问题
         */
        @Override
        public void onAnswer(Answer answer) {
            Logger.log(TAG, "onAnswer");
        }

        /**
         * 聊天消息状态
         */
        @Override
        public void onChatMessageStatus(String chatContent) {
            Logger.log(TAG, "onChatMessageStatus");
        }

        /**
         * 单人聊天的消息
         */
        @Override
        public void onPrivateChat(PrivateChatInfo chatMessage) {
            Logger.log(TAG, "onPrivateChat");
        }

        /**
         * 单人聊天的消息(自己发的)
         */
        @Override
        public void onPrivateChatSelf(PrivateChatInfo chatMessage) {
            Logger.log(TAG, "onPrivateChatSelf");
        }

        /**
         * 历史广播信息
         */
        @Override
        public void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> msgs) {
            Logger.log(TAG, "onHistoryBroadcastMsg");
        }

        /**
         * 广播信息
         */
        @Override
        public void onBroadcastMsg(BroadCastMsg msg) {
            Logger.log(TAG, "onBroadcastMsg");
        }

        /**
         * 广播信息操作
         */
        @Override
        public void onBroadcastMsgAction(BroadCastAction action) {
            Logger.log(TAG, "onBroadcastMsgAction");
        }

        /**
         * 发起抽奖
         */
        @Override
        public void onStartLottery(String lotteryId) {
            Logger.log(TAG, "onStartLottery");
        }

        /**
         * 抽奖结果
         */
        @Override
        public void onLotteryResult(boolean status, String lotteryId, String lotteryInfo, String prizeId) {
            Logger.log(TAG, "onLotteryResult");
        }

        /**
         * 停止抽奖
         */
        @Override
        public void onStopLottery(String lotteryId) {
            Logger.log(TAG, "onStopLottery");
        }

        /**
         * 发送奖品
         */
        @Override
        public void onPrizeSend(int status, String prizeId, String prizeResource) {
            Logger.log(TAG, "onPrizeSend");
        }

        /**
         * 发布问卷
         */
        @Override
        public void onQuestionnairePublish(QuestionnaireInfo questionnaireInfo) {
            Logger.log(TAG, "onQuestionnairePublish");
        }

        /**
         * 停止问卷
         */
        @Override
        public void onQuestionnaireStop(String questionnaireId) {
            Logger.log(TAG, "onQuestionnaireStop");
        }

        /**
         * 问卷统计
         */
        @Override
        public void onQuestionnaireStatis(QuestionnaireStatisInfo questionnaireStatisInfo) {
            Logger.log(TAG, "onQuestionnaireStatis");
        }

        /**
         * 接收到外链问卷
         */
        @Override
        public void onExeternalQuestionnairePublish(String questionnaireId, String questionnaireUrl) {
            Logger.log(TAG, "onExeternalQuestionnairePublish");
        }

        /**
         * 发布随堂练习
         */
        @Override
        public void onPracticePublish(PracticeInfo practiceInfo) {
            Logger.log(TAG, "onPracticePublish");
        }

        /**
         * 随堂练习结果
         */
        @Override
        public void onPracticeSubmitResult(PracticeSubmitResultInfo practiceSubmitResultInfo) {
            Logger.log(TAG, "onPracticeSubmitResult");
        }

        /**
         * 随堂练习统计
         */
        @Override
        public void onPracticStatis(PracticeStatisInfo practiceStatisInfo) {
            Logger.log(TAG, "onPracticStatis");
        }

        /**
         * 随堂练习排名
         */
        @Override
        public void onPracticRanking(PracticeRankInfo practiceRankInfo) {
            Logger.log(TAG, "onPracticRanking");
        }

        /**
         * 停止随堂练习
         */
        @Override
        public void onPracticeStop(String practiceId) {
            Logger.log(TAG, "onPracticeStop");
        }

        /**
         * 关闭当前随堂练习
         */
        @Override
        public void onPracticeClose(String practiceId) {
            Logger.log(TAG, "onPracticeClose");
        }

        /**
         * 接收到系统通知
         */
        @Override
        public void onNotification(String message) {
            Logger.log(TAG, "onNotification");
        }
    };
    //连麦监听
    private RtcClient.RtcClientListener rtcClientListener = new RtcClient.RtcClientListener() {

        @Override
        public void onAllowSpeakStatus(boolean resId) {
            // Stores the latest allow-speak status so isHasLinkMic can report it outside the
            // callback.
            hasLinkMic = resId;
            if (mDLLiveLinkMicListener != null) {
                mDLLiveLinkMicListener.onDLAllowSpeakStatus(resId);
            }
        }

        // Camera-open events are received but not acted on.
        @Override
        public void onCameraOpen(int resId, int openId) {

        }

        @Override
        public void onEnterSpeak(boolean needReStart, boolean needVideo, String speakListing) {
            if (mDLLiveLinkMicListener != null) {
                // needReStart is encoded as "1", otherwise "0". needVideo and speakListing are not
                // forwarded.
                String linkStatus = "0";
                if (needReStart) {
                    linkStatus = "1";
                }
                mDLLiveLinkMicListener.onDLEnterSpeak(linkStatus);
            }
        }

        @Override
        public void onDisconnectSpeak() {
            // Disconnect and errors are forwarded only when a link-mic listener is set.
            if (mDLLiveLinkMicListener != null) {
                mDLLiveLinkMicListener.onDLDisconnectSpeak();
            }
        }

        @Override
        public void onSpeakError(Exception ex) {
            if (mDLLiveLinkMicListener != null) {
                mDLLiveLinkMicListener.onDLSpeakError(ex);
            }
        }
    };

    /**
     * False until the first onAllowSpeakStatus arrives, then mirrors its last value.
     */
    public boolean isHasLinkMic() {
        return hasLinkMic;
    }

    @Override
    public void setLiveStreamListener(DLLiveStreamListener liveStreamListener) {
        // The listener is stored before registration, so it stays set even if registration throws.
        // The exception is printed and swallowed. Calling this again re-registers the same
        // internal dwLiveListener with the current engine context.
        mDLLiveStreamListener = liveStreamListener;
        try {
            DWLive dwLive = DWLive.getInstance();
            if (dwLive != null) {
                dwLive.setDWLivePlayParams(dwLiveListener, DWLiveEngine.getInstance().getContext());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void setLiveLinkMicListener(DLLiveLinkMicListener liveLinkMicListener) {
        mDLLiveLinkMicListener = liveLinkMicListener;
        // Unlike setLiveStreamListener, there is no try/catch here, so an exception from DWLive
        // reaches the caller after the listener field is already set.
        DWLive.getInstance().setRtcClientListener(rtcClientListener);
    }

    @Override
    public void setLiveStatus(DLLiveRoomStatus status) {
        // Lets callers force the status. The next onLiveStatus callback overwrites it.
        liveStatus = status;
    }

    @Override
    public DLLiveRoomStatus getLiveState() {
        return liveStatus;
    }

    /**
     * Chat messages are kept in rule order. First, any role other than exactly "student"
     * (case-sensitive) passes. Next, a message whose user name equals the viewer's name passes.
     * Finally the group filter applies.
     */
    private ChatMessage getGroupChatMessage(ChatMessage chatMessage) {
        // 筛选非学生消息
        if (chatMessage != null && !TextUtils.isEmpty(chatMessage.getUserRole())) {
            if (!chatMessage.getUserRole().equals("student")) {
                return chatMessage;
            }
        }
        // 筛选自己
        if (chatMessage != null && DWLive.getInstance().getViewer() != null
                && !TextUtils.isEmpty(DWLive.getInstance().getViewer().getName())) {
            // Self-matching here uses the display name, not the id used in onPublicChatMessage, so
            // another user with the same name also passes.
            if (DWLive.getInstance().getViewer().getName().equals(chatMessage.getUserName())) {
                return chatMessage;
            }
        }
        List<String> groupIds = getGroupIds();

        // 当前房间分组聊天为空的情况下，只显示groupId为空的消息
        if (ListUtil.isEmpty(groupIds) && chatMessage != null && TextUtils.isEmpty(chatMessage.getGroupId())) {
            return chatMessage;
        }
        // 当前房间分组聊天非空的情况下，显示groupId在房间groupIds内的消息
        if (!ListUtil.isEmpty(groupIds)) {
            if (chatMessage != null) {
                // With groups "a,b", a student message in group "b" passes, while one in group "c"
                // or with no group is dropped.
                for (String groupId : groupIds) {
                    if (!TextUtils.isEmpty(chatMessage.getGroupId()) && chatMessage.getGroupId().equals(groupId)) {
                        return chatMessage;
                    }
                }
            }
        }
        return null;
    }

    /**
     * Raw comma-separated group ids. It is parsed fresh on every getGroupIds call, so changes via
     * setGroupIds apply to the next filtered message.
     */
    private String groupIds;

    public void setGroupIds(String groupIds) {
        this.groupIds = groupIds;
    }

    private List<String> getGroupIds() {
        if (!TextUtils.isEmpty(groupIds)) {
            // The split does no trimming, so "a, b" gives " b", which will not match "b". Empty
            // pieces such as the middle of "a,,b" never match, because an empty message group id
            // is skipped. The returned list is fixed-size.
            return Arrays.asList(groupIds.split(","));
        }
        // Null stands for no configured groups; the filter checks it with ListUtil.isEmpty rather
        // than comparing to null.
        return null;
    }

}
