/*
 * Part of the backend stand-in (see BackendServer): the net part's endpoints - the file upload
 * (gateway op +/activity/getUploadParamGateway hands out the file server and a one-use secure code, and so
 * does the manage host's /analysisApi/activity/getUploadParam.shtm in its own answer {"code":"1","picParam":...};
 * <host>/upload/file takes one multipart file, keeps it in the table uploadedFiles and answers
 * [{"url": ...}]), the offline data upload (courseapi + /mapi/classroom/versionm/record/saveBatchMessageB,
 * registered with its host key: each record of a batch goes to the table uploadedRecords) and the push binding of a uid to a device
 * (jpushapi + PUSH_BIND_USER, table pushBindings).
 */
package com.pritaren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class NetOps implements BackendServer.Part {

    private static final Pattern PART = Pattern.compile(
            "Content-Disposition: form-data; name=\"([^\"]*)\"(?:; filename=\"([^\"]*)\")?\r\n(?:[^\r\n]+\r\n)*\r\n(.*?)\r\n--",
            Pattern.DOTALL);

    @Override
    public void register(BackendServer server) {
        server.op("+/activity/getUploadParamGateway", call -> uploadParam(server, call));
        server.url("/analysisApi/activity/getUploadParam.shtm", call -> {
            Map<String, Object> answer = new LinkedHashMap<>();
            answer.put("code", "1");
            answer.put("picParam", uploadParam(server, call));
            return answer;
        });
        server.url("/upload/file", call -> uploadFile(server, call));
        server.url("/courseapi/mapi/classroom/versionm/record/saveBatchMessageB", NetOps::saveBatch);
        server.url("/jpush/bind/user", NetOps::bindUser);
    }

    private static Object uploadParam(BackendServer server, BackendServer.Call call) throws BackendServer.BackendError {
        call.require("pkey");
        call.require("time");
        JsonObject code = new JsonObject();
        code.addProperty("securecode", UUID.randomUUID().toString().replace("-", ""));
        code.addProperty("time", String.valueOf(System.currentTimeMillis()));
        call.store.insert("uploadCodes", code);
        Map<String, Object> result = new LinkedHashMap<>();
        result.put("fileServerUrl", server.baseUrl() + "/upload/file");
        result.put("time", code.get("time").getAsString());
        result.put("origin", "app");
        result.put("securecode", code.get("securecode").getAsString());
        return result;
    }

    /** One file and the text fields securecode, time, origin; a code is good for one upload. */
    private static Object uploadFile(BackendServer server, BackendServer.Call call) throws BackendServer.BackendError {
        Map<String, String> fields = new LinkedHashMap<>();
        String fileName = null;
        String content = null;
        Matcher m = PART.matcher(call.body);
        while (m.find()) {
            if (m.group(2) != null) {
                fileName = m.group(2).substring(m.group(2).lastIndexOf('/') + 1);
                content = m.group(3);
            } else {
                fields.put(m.group(1), m.group(3));
            }
        }
        JsonObject code = call.store.find("uploadCodes", "securecode", String.valueOf(fields.get("securecode")));
        if (code == null || !code.get("time").getAsString().equals(fields.get("time"))) {
            throw new BackendServer.BackendError(-2, "securecode invalid");
        }
        if (fileName == null) {
            throw new BackendServer.BackendError(-1, "no file");
        }
        call.store.remove("uploadCodes", code);
        JsonObject file = new JsonObject();
        file.addProperty("name", fileName);
        file.addProperty("content", content);
        call.store.insert("uploadedFiles", file);
        JsonObject entry = new JsonObject();
        entry.addProperty("url", server.baseUrl() + "/files/" + fileName);
        JsonArray answer = new JsonArray();
        answer.add(entry);
        return answer;
    }

    /** guidList: {"guidList":[{"guid":..., <the record's data>}]}; every record received is kept. */
    private static Object saveBatch(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("uid");
        String type = call.require("type");
        call.require("pkey");
        JsonElement list = JsonParser.parseString(call.require("guidList")).getAsJsonObject().get("guidList");
        for (JsonElement e : list.getAsJsonArray()) {
            JsonObject record = e.getAsJsonObject().deepCopy();
            record.addProperty("uid", uid);
            record.addProperty("type", type);
            call.store.insert("uploadedRecords", record);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "1");
        answer.put("msg", "");
        return answer;
    }

    /** An empty uid unbinds the device. */
    private static Object bindUser(BackendServer.Call call) throws BackendServer.BackendError {
        String mid = call.require("mid");
        JsonObject old = call.store.find("pushBindings", "mid", mid);
        if (old != null) {
            call.store.remove("pushBindings", old);
        }
        if (!call.param("uid").isEmpty()) {
            JsonObject row = new JsonObject();
            row.addProperty("mid", mid);
            row.addProperty("uid", call.param("uid"));
            call.store.insert("pushBindings", row);
        }
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "1");
        return answer;
    }
}
