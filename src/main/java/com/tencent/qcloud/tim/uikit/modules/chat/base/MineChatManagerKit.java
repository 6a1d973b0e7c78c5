package com.tencent.qcloud.tim.uikit.modules.chat.base;

/** The group chat's manager; it tells the chat view of mute changes and notice refreshes. */
public class MineChatManagerKit extends ChatManagerKit {
    private MineGroupNotifyHandler mineGroupHandler;

    public interface MineGroupNotifyHandler {
        void onMuteChange(String groupId, long time);

        void onRefreshNotice(String groupId);
    }

    public void setMineGroupHandler(MineGroupNotifyHandler handler) {
        mineGroupHandler = handler;
    }

    public MineGroupNotifyHandler getMineGroupHandler() {
        return mineGroupHandler;
    }
}
