/*
 * Maps every live-room message kind to the exact string used for it on the wire, and turns an
 * incoming string back into a constant. getMessageType walks values() in declaration order and
 * returns the first constant whose getType() equals the input, falling back to
 * DL_MESSAGE_LIVE_TYPE_NONE. Matching is whole-string and case-sensitive, so dotted names such as
 * luckDraw.start are compared as one token and are not split by prefix.
 */
package com.pritaren.liveplus.constants;

/**
 * 消息类型枚举
 */

public enum DLMessageLiveType {

    /**
     * 聊天消息
     */
    DL_MESSAGE_LIVE_TYPE_CHAT_TEXT("chatText"),
    /**
     * Delete variants carry their own strings, so deleteChatText resolves to this constant rather
     * than to chatText.
     */
    DL_MESSAGE_LIVE_TYPE_DELETE_CHAT_TEXT("deleteChatText"),
    DL_MESSAGE_LIVE_TYPE_NOTIFY_TEXT("notifyText"),
    DL_MESSAGE_LIVE_TYPE_DELETE_NOTIFY_TEXT("deleteNotifyText"),

    /**
     * 教室控制
     */
    DL_MESSAGE_LIVE_TYPE_START_CLASS("startClass"),
    DL_MESSAGE_LIVE_TYPE_STOP_CLASS("stopClass"),
    DL_MESSAGE_LIVE_TYPE_PAUSE_CLASS("pauseClass"),
    DL_MESSAGE_LIVE_TYPE_RESUME_CLASS("resumeClass"),

    /**
     * 连麦
     */
    DL_MESSAGE_LIVE_TYPE_RAISE_HAND("raiseHand"),
    DL_MESSAGE_LIVE_TYPE_APPROVE_RAISE_HAND("approveRaiseHand"),
    DL_MESSAGE_LIVE_TYPE_REFUSE_RAISE_HAND("refuseRaiseHand"),
    DL_MESSAGE_LIVE_TYPE_UP_TABLE("upTable"),
    DL_MESSAGE_LIVE_TYPE_DOWN_TABLE("downTable"),

    /**
     * 声音
     */
    DL_MESSAGE_LIVE_TYPE_MUTE_ALL_ON("muteAllOn"),
    DL_MESSAGE_LIVE_TYPE_MUTE_ALL_OFF("muteAllOff"),
    DL_MESSAGE_LIVE_TYPE_VOICE_ALL("voiceAll"),

    /**
     * 签到消息
     */
    DL_MESSAGE_LIVE_TYPE_SEND_SIGN_INFO("sendSignInfo"),
    /**
     * signIn, sendSignInfo and the sendSign group further down are three distinct strings, and
     * each maps to its own constant.
     */
    DL_MESSAGE_LIVE_TYPE_SIGN_IN("signIn"),

    /**
     * 奖杯消息
     */
    DL_MESSAGE_LIVE_TYPE_ADD_TROPHY("addTrophy"),
    DL_MESSAGE_LIVE_TYPE_SUB_TROPHY("subTrophy"),

    /**
     * 白板
     */
    DL_MESSAGE_LIVE_TYPE_AUTH_PAINT_ON("authPaintOn"),
    DL_MESSAGE_LIVE_TYPE_AUTH_PAINT_OFF("authPaintOff"),

    /**
     * 黑名单
     */
    DL_MESSAGE_LIVE_TYPE_ADD_BLACKLIST("addBlacklist"),
    DL_MESSAGE_LIVE_TYPE_REMOVE_BLACKLIST("removeBlacklist"),

    /**
     * 登录与断连
     */
    DL_MESSAGE_LIVE_TYPE_LOGIN("login"),
    DL_MESSAGE_LIVE_TYPE_DISCONNECT("disconnect"),
    DL_MESSAGE_LIVE_TYPE_KICKOUT("kickout"),

    /**
     * 视频推流
     */
    DL_MESSAGE_LIVE_TYPE_START_PUSH("startPush"),
    DL_MESSAGE_LIVE_TYPE_STOP_PUSH("stopPush"),

    /**
     * 全量消息
     */
    DL_MESSAGE_LIVE_TYPE_SEND_MSG_ALL("sendMsgAll"),

    /**
     * 流切换
     */
    DL_MESSAGE_LIVE_TYPE_SWITCH_STREAM("switchStream"),

    /**
     * 问答
     */
    DL_MESSAGE_LIVE_TYPE_SEND_QUESTION("sendQuestion"),
    DL_MESSAGE_LIVE_TYPE_FINISH_QUESTION("finishQuestion"),
    DL_MESSAGE_LIVE_TYPE_STOP_QUESTION("stopQuestion"),

    /**
     * 签到
     */
    DL_MESSAGE_LIVE_TYPE_SEND_SIGN("sendSign"),
    DL_MESSAGE_LIVE_TYPE_STOP_SIGN("stopSign"),
    DL_MESSAGE_LIVE_TYPE_FINISH_SIGN("finishSign"),

    /**
     * 抽奖
     */
    DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_READY("luckDraw.ready"),
    DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_START("luckDraw.start"),
    DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_RESULT("luckDraw.result"),
    DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_BINGO("luckDraw.bingo"),
    /**
     * luckDraw.login is compared as a whole string, so it never collides with the plain login
     * type.
     */
    DL_MESSAGE_LIVE_TYPE_LUCK_DRAW_LOGIN("luckDraw.login"),

    /**
     * 秒杀
     */
    DL_MESSAGE_LIVE_TYPE_SEC_KILL_START("seckill.start"),
    DL_MESSAGE_LIVE_TYPE_SEC_KILL_STOP("seckill.stop"),
    DL_MESSAGE_LIVE_TYPE_SEC_KILL_PUSH_PRODUCT("seckill.pushProduct"),

    /**
     * 打赏
     */
    DL_MESSAGE_LIVE_TYPE_SEND_GIFT("sendGift"),

    /**
     * 做卷
     */
    DL_MESSAGE_LIVE_TYPE_PAPER_START("paper.start"),
    DL_MESSAGE_LIVE_TYPE_PAPER_STOP("paper.stop"),

    /**
     * 全方位互动
     */
    // 互动开启关闭
    DL_MESSAGE_LIVE_TYPE_INTERACTION_ON("interaction.on"),
    DL_MESSAGE_LIVE_TYPE_INTERACTION_OFF("interaction.off"),
    // 申请连麦
    DL_MESSAGE_LIVE_TYPE_INTERACTION_APPLY("interaction.apply"),
    DL_MESSAGE_LIVE_TYPE_INTER_INTERACTION_CANCEL("interaction.cancel"),
    // 上麦
    DL_MESSAGE_LIVE_TYPE_INTERACTION_CONNECT("interaction.connect"),
    // 下麦
    DL_MESSAGE_LIVE_TYPE_INTERACTION_HANGUP("interaction.hangup"),
    // 老师连麦用户
    DL_MESSAGE_LIVE_TYPE_STU_INTERACTION_STU_CONNECT("interaction.stuconnect"),
    /**
     * 摄像头状态变更
     */
    DL_MESSAGE_LIVE_TYPE_CAMERA_STATE_CHANGED("CameraStateChanged"),

    /**
     * 弹窗消息
     */
    DL_MESSAGE_LIVE_TYPE_DIALOG_MESSAGE("dialogMessage"),

    /**
     * 清场/切换听课平台
     */
    // 清场
    DL_MESSAGE_LIVE_TYPE_CLEAR_ROOM("clearRoom"),
    // 切换听课平台
    DL_MESSAGE_LIVE_TYPE_CHANGE_PLATFORM("changePlatform"),

    /**
     * 默认
     */
    DL_MESSAGE_LIVE_TYPE_NONE("noneType"),

    /**
     * 答题排行
     */
    DL_MESSAGE_LIVE_TYPE_ANSWER_RANK_UPDATE("liveAnswerRank.update"),
    DL_MESSAGE_LIVE_TYPE_ANSWER_RANK_ROUND_RESULT("liveAnswerRank.roundResult"),
    /**
     * Each wire string in the enum is distinct, so the first match in getMessageType is also the
     * only match; a new constant must keep its string unique, or the earlier-declared one wins.
     */
    DL_MESSAGE_LIVE_TYPE_ANSWER_RANK_ADD_ADDRESS("liveAnswerRank.roundResultUser");

    /**
     * Set once by the constructor and never changed by the enum's own code.
     */
    private String type;

    DLMessageLiveType(String type) {
        this.type = type;
    }

    /**
     * Returns the wire string, the same value getMessageType compares against.
     */
    public String getType() {
        return type;
    }

    /**
     * 根据type获取消息类型，未匹配时返回DL_MESSAGE_LIVE_TYPE_NONE
     */
    public static DLMessageLiveType getMessageType(String messageType) {
        // values() yields a fresh array on each call, so each lookup costs one array copy plus a
        // linear scan over every constant.
        for (DLMessageLiveType messageLiveType : DLMessageLiveType.values()) {
            // equals is called on the constant's string, so a null messageType simply fails to
            // match and falls through to NONE; likewise cameraStateChanged misses
            // CameraStateChanged because of case.
            if (messageLiveType.getType().equals(messageType)) {
                return messageLiveType;
            }
        }
        // Unknown input returns the same constant as the literal noneType, so callers cannot tell
        // the two apart.
        return DL_MESSAGE_LIVE_TYPE_NONE;
    }
}
