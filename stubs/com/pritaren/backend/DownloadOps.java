/*
 * Part of the backend stand-in (see BackendServer): the download part's operations - the key a
 * course ware's downloaded video packages are sealed with (+/versionm/classroom/course/getCwareKeyGateway),
 * from the table cwareKeys of BackendStore (backend-data-download.json). Answers the "result" the
 * app reads: {code: "1", cwareKey} for a known course ware, {code: "0"} for any other.
 */
package com.pritaren.backend;

import com.google.gson.JsonObject;

public final class DownloadOps implements BackendServer.Part {

    @Override
    public void register(BackendServer server) {
        server.op("+/versionm/classroom/course/getCwareKeyGateway", DownloadOps::cwareKey);
    }

    static JsonObject cwareKey(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject row = call.store.find("cwareKeys", "cwID", call.require("cwID"));
        JsonObject result = AccountOps.answer(row == null ? "0" : "1", row == null ? "no key" : "ok");
        if (row != null) {
            result.add("cwareKey", row.get("cwareKey"));
        }
        return result;
    }
}
