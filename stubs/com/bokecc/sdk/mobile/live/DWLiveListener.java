/*
 * Gives each room event an empty body, so a subclass overrides just the events it handles and any
 * other event is dropped. In the code shown, DWLive and its StandInRoom fire these: onException,
 * onInitFinished, onLiveStatus, the quality and line lists, onStreamStart and onStreamEnd, the
 * public and history chat, onUserCountMessage, vote start and stop, onRollCall and onKickOut.
 */
package com.bokecc.sdk.mobile.live;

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
import com.bokecc.sdk.mobile.live.pojo.SettingInfo;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the CC live SDK's room listener (the SDK can't be had here). Every callback is empty;
 * the app overrides the ones it needs, and DWLive calls them as the room's events arrive.
 */
public abstract class DWLiveListener {
    public void onInitFinished() {
    }

    public void onRoomSettingInfo(SettingInfo settingInfo) {
    }

    public void onHDReceivedVideoQuality(List<LiveQualityInfo> qualitys, LiveQualityInfo currentQuality) {
    }

    public void onHDReceivedVideoAudioLines(List<LiveLineInfo> lines, int curLine) {
    }

    public void onLiveStatus(DWLive.PlayStatus playStatus) {
    }

    public void onStreamStart() {
    }

    public void onStreamEnd(boolean isFormat) {
    }

    public void onHistoryChatMessage(ArrayList<ChatMessage> messageList) {
    }

    public void onPublicChatMessage(ChatMessage chatMessage) {
    }

    public void onSilenceUserChatMessage(ChatMessage chatMessage) {
    }

    public void onSwitchSource(String sourceType) {
    }

    public void onBanChat(int resId) {
    }

    public void onUnBanChat(int resId) {
    }

    public void onBanDeleteChat(String resId) {
    }

    public void onInformation(String information) {
    }

    public void onBanStream(String resId) {
    }

    public void onUnbanStream() {
    }

    public void onUserCountMessage(int viewerCount) {
    }

    public void onAnnouncement(boolean resId, String content) {
    }

    public void onRollCall(int viewerId) {
    }

    public void onVoteStart(int optionNum, int multiValue) {
    }

    public void onVoteStop() {
    }

    public void onVoteResult(JSONObject object) {
    }

    public void onCustomMessage(String content) {
    }

    public void onKickOut(int resId) {
    }

    public void onException(DWLiveException ex) {
    }

    public void onHistoryQuestionAnswer(List<Question> questionList, List<Answer> answerList) {
    }

    public void onQuestion(Question question) {
    }

    public void onPublishQuestion(String roomInfo) {
    }

    public void onAnswer(Answer answer) {
    }

    public void onChatMessageStatus(String chatContent) {
    }

    public void onPrivateChat(PrivateChatInfo chatMessage) {
    }

    public void onPrivateChatSelf(PrivateChatInfo chatMessage) {
    }

    public void onHistoryBroadcastMsg(ArrayList<BroadCastMsg> msgs) {
    }

    public void onBroadcastMsg(BroadCastMsg msg) {
    }

    public void onBroadcastMsgAction(BroadCastAction action) {
    }

    public void onStartLottery(String lotteryId) {
    }

    public void onLotteryResult(boolean status, String lotteryId, String lotteryInfo, String prizeId) {
    }

    public void onStopLottery(String lotteryId) {
    }

    public void onPrizeSend(int status, String prizeId, String prizeResource) {
    }

    public void onQuestionnairePublish(QuestionnaireInfo questionnaireInfo) {
    }

    public void onQuestionnaireStop(String questionnaireId) {
    }

    public void onQuestionnaireStatis(QuestionnaireStatisInfo questionnaireStatisInfo) {
    }

    public void onExeternalQuestionnairePublish(String questionnaireId, String questionnaireUrl) {
    }

    public void onPracticePublish(PracticeInfo practiceInfo) {
    }

    public void onPracticeSubmitResult(PracticeSubmitResultInfo practiceSubmitResultInfo) {
    }

    public void onPracticStatis(PracticeStatisInfo practiceStatisInfo) {
    }

    public void onPracticRanking(PracticeRankInfo practiceRankInfo) {
    }

    public void onPracticeStop(String practiceId) {
    }

    public void onPracticeClose(String practiceId) {
    }

    public void onNotification(String message) {
    }
}
