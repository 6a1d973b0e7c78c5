package com.pritaren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

/**
 * Part of the backend stand-in (see BackendServer): the liveplus classroom server of the livesdk part
 * (UrlConstants.HTTPS_HOST points here) - classroom login (which issues the token the app sends as its
 * Authorization header) and logout, the gift list, and giving a gift, paid from the viewer's coins. Rooms, gifts and coins come from backend-data-livesdk.json.
 */
public final class LivesdkOps implements BackendServer.Part {

    @Override
    public void register(BackendServer server) {
        server.url("/room/login", LivesdkOps::login);
        server.url("/room/logout", call -> answer(0, "", null));
        server.url("/room/popgiftlist", LivesdkOps::giftList);
        server.url("/room/rewardtch", LivesdkOps::giveGift);
    }

    private static JsonObject answer(int code, String msg, Object data) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", code);
        answer.addProperty("msg", msg);
        answer.add("data", data == null ? null : BackendServer.GSON.toJsonTree(data));
        return answer;
    }

    /** The viewer's session in the room: its IM id and token, the room's settings and stream. */
    private static Object login(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject room = call.store.find("liveplusRooms", "roomId", call.require("roomid"));
        if (room == null) {
            return answer(40004, "直播间不存在", null);
        }
        String user = call.require("userid");
        JsonObject info = new JsonObject();
        for (String key : new String[]{"roomId", "roomName", "layoutType", "groupIdIM", "dlcoin", "supportFeedback"}) {
            info.add(key, room.get(key));
        }
        JsonObject stream = new JsonObject();
        stream.addProperty("streamType", "camera");
        stream.add("streamUrl", room.get("streamUrl"));
        JsonArray streams = new JsonArray();
        streams.add(stream);
        JsonObject data = new JsonObject();
        data.addProperty("sid", user.split(":")[0]);
        data.addProperty("userSig", "sig-" + user.split(":")[0]);
        data.addProperty("token", call.store.issueToken(user, 3600_000L).get("token").getAsString());
        for (String key : new String[]{"appSdkId", "classStatus", "userCount", "peerBaseNum", "supportRTCConnect", "cameraState"}) {
            data.add(key, room.get(key));
        }
        data.addProperty("liveKey", room.get("roomId").getAsString());
        data.add("roomInfo", info);
        data.add("streams", streams);
        return answer(0, "", data);
    }

    /** The room's gifts (their pictures at this server's real address), with the viewer's coins. */
    private static Object giftList(BackendServer.Call call) {
        JsonObject wallet = call.store.find("liveplusCoins", "userid", call.param("userid"));
        JsonObject data = new JsonObject();
        data.addProperty("totalIntergral", wallet == null ? 0 : wallet.get("coins").getAsInt());
        data.add("giftList", JsonParser.parseString(BackendStore.toArray(call.store.table("liveplusGifts")).toString()
                .replace(BackendServer.SETTINGS_BASE, BackendServer.get().baseUrl())));
        return answer(0, "", data);
    }

    /** Gives the teacher a gift, for a viewer whose login token comes along; 40102 when the coins do not cover it. */
    private static Object giveGift(BackendServer.Call call) throws BackendServer.BackendError {
        if (!call.store.tokenValid(call.headers.getOrDefault("authorization", ""))) {
            return answer(40001, "未登录直播间", null);
        }
        JsonObject gift = call.store.find("liveplusGifts", "id", call.require("giftNum"));
        if (gift == null) {
            return answer(40004, "礼物不存在", null);
        }
        JsonObject wallet = call.store.find("liveplusCoins", "userid", call.require("userid"));
        int price = gift.get("giftPrice").getAsInt() * Integer.parseInt(call.require("giftCount"));
        int coins = wallet == null ? 0 : wallet.get("coins").getAsInt();
        if (coins < price) {
            return answer(40102, "学币余额不足", null);
        }
        wallet.addProperty("coins", coins - price);
        return answer(0, "", null);
    }
}
