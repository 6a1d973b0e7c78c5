package com.pritaren.postgraduate.message.request.helper;

import com.obdera.framework.builder.BuildListener;
import com.pritaren.postgraduate.message.request.base.MessageRequest;
import com.pritaren.postgraduate.message.request.type.MessageRequestType;

/**
 * Sends the user's follow setting: type 3 shows the user's info to others, 4 hides it; id names whom it
 * concerns ("" for the user's own).
 */
public class FollowRequestHelper {

    public static <S> void addFollow(int type, String id, BuildListener<S> listener) {
        MessageRequestType request = MessageRequestType.MESSAGE_FOLLOW;
        request.addParam("type", String.valueOf(type));
        request.addParam("id", id == null ? "" : id);
        new MessageRequest<>(request, listener).send();
    }
}
