/*
 * Part of the backend stand-in (see BackendServer): the question part's handout requests - the course
 * API's handout (gateway op +/versionm/aspware/getKcjyGateway, or GET courseapi
 * /mapi/versionm/aspware/getKcjy) answering {code, paper, timelist}, and the older classapi handout
 * page (/wangxiao/api/getKcjy.ashx) answering the page itself. Handouts are the table handouts
 * (cwareID, videoID, pathUrl, paper, timelist), seeded from backend-data-question.json.
 */
package com.pritaren.backend;

import com.google.gson.JsonObject;

public final class QuestionOps implements BackendServer.Part {

    @Override
    public void register(BackendServer server) {
        server.op("+/versionm/aspware/getKcjyGateway", QuestionOps::handout);
        server.url("/mapi/versionm/aspware/getKcjy", QuestionOps::handout);
        server.url("/wangxiao/api/getKcjy.ashx", QuestionOps::handoutPage);
    }

    /** The handout of a video of a courseware; code "0" when there is none. */
    private static Object handout(BackendServer.Call call) throws BackendServer.BackendError {
        String cwareID = call.require("cwareID");
        JsonObject answer = new JsonObject();
        for (JsonObject h : call.store.findAll("handouts", "videoID", call.require("videoID"))) {
            if (cwareID.equals(h.get("cwareID").getAsString())) {
                answer.addProperty("code", "1");
                answer.add("paper", h.get("paper"));
                answer.add("timelist", h.get("timelist").deepCopy());
                return answer;
            }
        }
        answer.addProperty("code", "0");
        return answer;
    }

    /** The handout page found by its path; "" when there is none. */
    private static Object handoutPage(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject h = call.store.find("handouts", "pathUrl", call.require("pathurl"));
        return h == null ? "" : h.get("paper").getAsString();
    }
}
