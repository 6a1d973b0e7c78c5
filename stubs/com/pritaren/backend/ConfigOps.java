/*
 * Part of the backend stand-in (see BackendServer): the config part's endpoint - the log collector
 * (gateway op +/log/insertLogGateway), which keeps each log report (the uploaded log file's url or
 * the text sent, with the device and type) in the table clientLogs.
 */
package com.pritaren.backend;

import com.google.gson.JsonObject;

import java.util.LinkedHashMap;
import java.util.Map;

public final class ConfigOps implements BackendServer.Part {

    @Override
    public void register(BackendServer server) {
        server.op("+/log/insertLogGateway", ConfigOps::insertLog);
    }

    private static Object insertLog(BackendServer.Call call) throws BackendServer.BackendError {
        call.require("pkey");
        JsonObject log = new JsonObject();
        log.addProperty("deviceid", call.param("deviceid"));
        log.addProperty("type", call.require("type"));
        log.addProperty("logType", call.param("logType"));
        log.addProperty("content", call.require("content"));
        log.addProperty("userID", call.param("userID"));
        call.store.insert("clientLogs", log);
        Map<String, Object> answer = new LinkedHashMap<>();
        answer.put("code", "1");
        return answer;
    }
}
