/*
 * Part of the backend stand-in (see BackendServer): the app part's endpoints - the app switches
 * (gateway "+/upgrade/appSwitchGateway", the table appSwitches), the mall H5 addresses (gateway
 * "+/h5/getDetailUrl" by courseId, classId or productId, "+/h5/getListUrl" by courseEduId, the table mallPages) and the
 * device uuid (settings UUID_API, <host>/bdp/get/uuid: a new uuid per uid, kept in the table uuids).
 */
package com.pritaren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.UUID;

public final class AppOps implements BackendServer.Part {

    @Override
    public void register(BackendServer server) {
        server.op("+/upgrade/appSwitchGateway", AppOps::appSwitches);
        server.op("+/h5/getDetailUrl", call -> mallPage(call, "detail",
                first(first(call.param("courseId"), call.param("classId")), call.param("productId"))));
        server.op("+/h5/getListUrl", call -> mallPage(call, "list", call.require("courseEduId")));
        server.url("/bdp/get/uuid", AppOps::uuid);
    }

    private static String first(String a, String b) {
        return a == null || a.isEmpty() ? b : a;
    }

    /** Every switch of the table, as the app's switch list. */
    private static Object appSwitches(BackendServer.Call call) throws BackendServer.BackendError {
        call.require("versioncode");
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        call.store.table("appSwitches").forEach(list::add);
        answer.add("appSwitchList", list);
        return answer;
    }

    /** The page of that kind and id; an unknown id is an error. */
    private static Object mallPage(BackendServer.Call call, String kind, String id) throws BackendServer.BackendError {
        for (JsonObject page : call.store.findAll("mallPages", "kind", kind)) {
            if (page.get("id").getAsString().equals(id)) {
                JsonObject answer = new JsonObject();
                answer.addProperty("url", page.get("url").getAsString());
                return answer;
            }
        }
        throw new BackendServer.BackendError(404, "no mall page " + kind + " " + id);
    }

    /** The uid's uuid, made on its first request. */
    private static Object uuid(BackendServer.Call call) {
        String uid = call.param("uid") == null ? "" : call.param("uid");
        JsonObject row = call.store.find("uuids", "uid", uid);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("uuid", UUID.randomUUID().toString());
            call.store.insert("uuids", row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("uuid", row.get("uuid").getAsString());
        return answer;
    }
}
