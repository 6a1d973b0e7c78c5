/*
 * Part of the backend stand-in (see BackendServer): the push part's endpoints - the message centre's list
 * and detail (settings jpushapi/mobileapi + NEW_MESSAGE_LIST, NEW_MESSAGE_DETAIL, JPUSH_MESSAGE_LIST,
 * JPUSH_MESSAGE_DETAIL) over the table pushMessages (the device's push binding is NetOps'), the message
 * requests (mobileapi + IM_IMPORT_MEMBER, MESSAGE_FOLLOW), and the analytics collector (SdkConfig url,
 * <host>/v2/collect) keeping the events it is sent in the table analyticsEvents, and the user's unread count
 * (gateway "+/msg/serviceNumber/getMessageUnreadNum": the user's pushMessages not read yet).
 */
package com.pritaren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

public final class PushOps implements BackendServer.Part {

    @Override
    public void register(BackendServer server) {
        server.url("/new/message/list", PushOps::messageList);
        server.url("/jpush/message/list", PushOps::messageList);
        server.url("/new/message/detail", PushOps::messageDetail);
        server.url("/jpush/message/detail", PushOps::messageDetail);
        server.url("/v2/collect", PushOps::collect);
        server.url("/im/import/member", PushOps::importMember);
        server.url("/message/follow", PushOps::follow);
        server.op("+/msg/serviceNumber/getMessageUnreadNum", PushOps::unreadNum);
    }

    private static JsonObject code(int code, String msg) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        return answer;
    }

    /** Imports the user into IM (table imMembers): code 0 imported, 1 already there. */
    private static Object importMember(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("uid");
        if (call.store.find("imMembers", "uid", uid) != null) {
            return code(1, "已存在");
        }
        JsonObject member = new JsonObject();
        member.addProperty("uid", uid);
        call.store.insert("imMembers", member);
        return code(0, "导入成功");
    }

    /** Sets whether the user's info is shown to others: type 3 shows, 4 hides. */
    private static Object follow(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject user = call.store.find("users", "uid", call.require("uid"));
        String type = call.param("type");
        if (user == null || !("3".equals(type) || "4".equals(type))) {
            return code(-1, "修改失败");
        }
        user.addProperty("showInfo", "3".equals(type) ? "1" : "0");
        return code(1, "修改成功");
    }

    /** The user a call names: a session id (the app sends its login token) or a uid. */
    static String uid(BackendStore store, String userID) {
        JsonObject session = store.find("sessions", "sid", userID);
        return session != null ? session.get("uid").getAsString() : userID;
    }

    /** The user's messages of a category, newest first, rows fromNum..toNum (1-based). */
    private static Object messageList(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = uid(call.store, call.require("userID"));
        String category = call.param("categoryID");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : call.store.findAll("pushMessages", "userID", uid)) {
            if (category.isEmpty() || category.equals(m.get("categoryID").getAsString())) {
                rows.add(m);
            }
        }
        rows.sort((a, b) -> b.get("pushDate").getAsString().compareTo(a.get("pushDate").getAsString()));
        int from = Math.max(1, parse(firstNonEmpty(call.param("fromNum"), call.param("fromRow")), 1));
        int to = Math.min(rows.size(), parse(firstNonEmpty(call.param("toNum"), call.param("toRow")), rows.size()));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", "1");
        answer.add("pushMsgList", BackendStore.toArray(from > to ? new ArrayList<>() : rows.subList(from - 1, to)));
        return answer;
    }

    /** One message by pushID; reading it marks it read. */
    private static Object messageDetail(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject m = call.store.find("pushMessages", "pushID", call.require("pushID"));
        JsonObject answer = new JsonObject();
        if (m == null) {
            answer.addProperty("code", "-1");
            answer.addProperty("msg", "消息不存在");
            return answer;
        }
        m.addProperty("readStatus", 1);
        answer.addProperty("code", "1");
        answer.add("msgDetail", m.deepCopy());
        return answer;
    }

    /** The user's unread messages: {code 1, totalNum, kefuNum} (no customer-service chat is kept here). */
    private static Object unreadNum(BackendServer.Call call) throws BackendServer.BackendError {
        int unread = 0;
        for (JsonObject m : call.store.findAll("pushMessages", "userID", uid(call.store, call.require("userID")))) {
            unread += m.get("readStatus").getAsInt() == 0 ? 1 : 0;
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("totalNum", unread);
        answer.addProperty("kefuNum", 0);
        return answer;
    }

    /** Keeps each event of the posted JSON array (or object). */
    private static Object collect(BackendServer.Call call) throws BackendServer.BackendError {
        JsonElement posted;
        try {
            posted = JsonParser.parseString(call.body);
        } catch (RuntimeException e) {
            throw new BackendServer.BackendError(-1, "bad events");
        }
        JsonArray events = new JsonArray();
        if (posted.isJsonArray()) {
            events = posted.getAsJsonArray();
        } else if (posted.isJsonObject()) {
            events.add(posted);
        }
        for (JsonElement e : events) {
            if (e.isJsonObject()) {
                call.store.insert("analyticsEvents", e.getAsJsonObject());
            }
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 0);
        answer.addProperty("count", events.size());
        return answer;
    }

    private static int parse(String s, int fallback) {
        try {
            return Integer.parseInt(s);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }

    private static String firstNonEmpty(String a, String b) {
        return a.isEmpty() ? b : a;
    }
}
