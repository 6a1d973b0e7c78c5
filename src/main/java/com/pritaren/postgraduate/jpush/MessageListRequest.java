package com.pritaren.postgraduate.jpush;

import com.obdera.framework.config.RequestType;
import com.obdera.framework.helper.AppStore;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.jpush.net.config.MessageApi;

import java.util.Date;

/**
 * 描述    获取消息推送列表 请求
 */
public class MessageListRequest {

    /**
     * Builds the message list request for rows fromRow to endRow. operatorTime is the last sync
     * time formatted by AppStore, and uid is the user id.
     */
    public static RequestType buildMessageListRequest(int fromRow, int endRow) {
        RequestType type = MessageApi.NEW_MESSAGE_LIST;
        type.addParam("uid", AppState.getUid());
        type.addParam("push_id", "");
        type.addParam("from_row", String.valueOf(fromRow));
        type.addParam("end_row", String.valueOf(endRow));
        type.addParam("categoryID", "1");//大类目
        type.addParam("operatorTime",AppStore.formatDate(new Date(
                AppState.getLastSyncTime())));
        return type;
    }
}
