/*
 * Part of the backend stand-in (see BackendServer): the player part's operations - study-record
 * uploads (the packed watched segments), last play positions, and the marks along a video's
 * progress bar - over the tables studyRecordUploads, playRecords and videoListBars of BackendStore.
 * Answers are the "result" the app reads: {code: 1, msg} for a stored upload.
 */
package com.pritaren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.List;

public final class PlayerOps implements BackendServer.Part {

    @Override
    public void register(BackendServer server) {
        server.op("+/classroom/versionm/record/saveBatchMessageBGateway", PlayerOps::saveStudyRecords);
        server.url("/mapi/classroom/versionm/record/saveBatchMessageB", call -> {
            JsonObject body = new JsonObject();
            body.add("result", saveStudyRecords(call));
            return body;
        });
        server.op("+/versionm/classroom/course/saveNextBeginTimeGateway", PlayerOps::savePlayPositions);
        server.op("+/a-wx/t-cware/video/getCwareInnerListBar", PlayerOps::listBar);
    }

    /** Keeps each packed upload (guidList) once per guid; a repeated upload is answered as stored. */
    static JsonObject saveStudyRecords(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("uid");
        JsonObject upload = JsonParser.parseString(call.require("guidList")).getAsJsonObject();
        for (JsonElement item : upload.getAsJsonArray("guidList")) {
            JsonObject guidItem = item.getAsJsonObject();
            String guid = guidItem.get("guid").getAsString();
            if (call.store.find("studyRecordUploads", "guid", guid) == null) {
                JsonObject row = new JsonObject();
                row.addProperty("uid", uid);
                row.addProperty("guid", guid);
                row.addProperty("review", call.param("review"));
                row.add("videos", guidItem.getAsJsonObject("studyVideoJson").get("videoStr"));
                call.store.insert("studyRecordUploads", row);
            }
        }
        return AccountOps.answer("1", "ok");
    }

    /**
     * history: {history: [the app's play records]}; each replaces the stored one of the same user, ware and video,
     * keeping the stored fields that the app does not send (the video's name).
     */
    static JsonObject savePlayPositions(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("userID");
        JsonArray history = JsonParser.parseString(call.require("history")).getAsJsonObject().getAsJsonArray("history");
        List<JsonObject> rows = call.store.table("playRecords");
        for (JsonElement e : history) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            record.addProperty("uid", uid);
            synchronized (rows) {
                rows.removeIf(r -> {
                    boolean same = uid.equals(str(r, "uid")) && str(record, "cwareid").equals(str(r, "cwareid"))
                            && str(record, "videoid").equals(str(r, "videoid"));
                    r.entrySet().forEach(f -> {
                        if (same && !record.has(f.getKey())) {
                            record.add(f.getKey(), f.getValue());
                        }
                    });
                    return same;
                });
                rows.add(record);
            }
        }
        return AccountOps.answer("1", "ok");
    }

    static JsonObject listBar(BackendServer.Call call) throws BackendServer.BackendError {
        String cwareId = call.require("cwareID");
        String videoId = call.require("videoID");
        JsonArray bars = new JsonArray();
        for (JsonObject row : call.store.findAll("videoListBars", "cwareID", cwareId)) {
            if (videoId.equals(str(row, "videoID"))) {
                JsonObject bar = new JsonObject();
                bar.add("time", row.get("time"));
                bar.add("name", row.get("name"));
                bars.add(bar);
            }
        }
        JsonObject result = new JsonObject();
        result.add("listBar", bars);
        return result;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
}
