package com.bokecc.sdk.mobile.live.replay;

import com.bokecc.sdk.mobile.live.Exception.DWLiveException;
import com.bokecc.sdk.mobile.live.pojo.RoomInfo;
import com.bokecc.sdk.mobile.live.pojo.TemplateInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayBroadCastMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayChatMsg;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayPageInfo;
import com.bokecc.sdk.mobile.live.replay.pojo.ReplayQAMsg;

import java.util.ArrayList;
import java.util.TreeSet;

/**
 * Stand-in for the CC live SDK's offline replay callback (the SDK can't be had here).
 */
public abstract class DWLiveLocalReplayListener {
    public void onInitFinished() {
    }

    public void onException(DWLiveException exception) {
    }

    public void onChatMessage(TreeSet<ReplayChatMsg> chatMsgs) {
    }

    public void onPageInfoList(ArrayList<ReplayPageInfo> pageInfos) {
    }

    public void onQuestionAnswer(TreeSet<ReplayQAMsg> qaMsgs) {
    }

    public void onBroadCastMessage(ArrayList<ReplayBroadCastMsg> broadCastMsgs) {
    }

    public void onPageChange(String docId, String docName, int pageIndex, int pageCount) {
    }

    public void onInfo(TemplateInfo templateInfo, RoomInfo info) {
    }
}
