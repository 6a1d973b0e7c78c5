/*
 * Part of the backend stand-in (see BackendServer): the live-class operations of the liveui part - the
 * course info (+/acc830/live/course/info, info2), booking (+/acc830/live/courseApply/save, cancel),
 * following a teacher (+/acc830/live/teacher/changeFocus), a live course's start reminder (+/app/freeLiveCourse/apply,
 * cancel, the table liveReminds), the teacher's timetable (+/acc830/live/course/
 * teacherList, pageNum/pageSize), the fine system courses (getCacheExcellentCourseList, ...ById by teacher), the bought state (getBuyCourseState), the watched time
 * (+/acc830/course/queryCourseDuration), the room lookup (+/live/interface/getRoom) and the room heartbeat
 * (+/live/interface/saveUserAction) and the replay info (+/live/replay/getReplayInfo, also a courseapi URL),
 * over the tables liveCourses, liveApplies, liveFollows, liveCourseBuys,
 * liveExcellentCourses, liveRooms, liveUserActions, liveReplays and liveReplayPoints (backend-data-live.json);
 * and the replay catalogue of a "my course" ware (its chapters are CourseOps'): the user's watched share of each video (+/dispatch/cware/getVideoProgress, the
 * table replayProgress), its replay sections (+/dispatch/trace/queryTraceResult, the table replaySections) and
 * the user's last play positions (+/dispatch/ts/studyInfo/getVideoLastPlayList, the player's table playRecords);
 * and the web broadcast's server at the csi host (/csi/api/roomInfo, listenUrl - two lines of WebcastSocketServer -,
 * serverTime, courseInfo).
 */
package com.pritaren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public final class LiveuiOps implements BackendServer.Part {

    @Override
    public void register(BackendServer server) {
        server.op("+/acc830/live/course/info", LiveuiOps::courseInfo);
        server.op("+/acc830/live/course/info2", LiveuiOps::replayCourseInfo);
        server.op("+/acc830/live/courseApply/save", call -> apply(call, true));
        server.op("+/acc830/live/courseApply/cancel", call -> apply(call, false));
        server.op("+/acc830/live/teacher/changeFocus", LiveuiOps::changeFocus);
        server.op("+/app/freeLiveCourse/apply", call -> remind(call, true));
        server.op("+/app/freeLiveCourse/cancel", call -> remind(call, false));
        server.op("+/acc830/live/course/teacherList", LiveuiOps::teacherList);
        server.op("+/acc830/live/course/getBuyCourseState", LiveuiOps::buyState);
        server.op("+/acc830/course/queryCourseDuration", LiveuiOps::courseDuration);
        server.op("+/acc830/live/course/getCacheExcellentCourseList", call -> call.store.table("liveExcellentCourses"));
        server.op("+/acc830/live/course/getCacheExcellentCourseListById",
                call -> call.store.findAll("liveExcellentCourses", "teacherId", call.require("teacherId")));
        server.op("+/live/interface/getRoom", LiveuiOps::getRoom);
        server.op("+/live/replay/getReplayInfo", LiveuiOps::replayInfo);
        // The same answer at the courseapi host, as the replay request (ReplayRequest) asks for it whole.
        server.url("/live/replay/getReplayInfo", call -> {
            JsonObject whole = new JsonObject();
            whole.addProperty("success", true);
            whole.add("result", replayInfo(call));
            return whole;
        });
        // The web broadcast's server (the csiapi setting): a "cdel" room of liveRooms, its listening lines
        // (the socket server started with this one, WebcastSocketServer, under two names of this machine), its
        // clock and its course.
        server.url("/csi/api/roomInfo", LiveuiOps::webcastRoom);
        server.url("/csi/api/listenUrl", call -> {
            JsonArray list = new JsonArray();
            for (String addr : new String[]{"127.0.0.1", "localhost"}) {
                JsonObject line = new JsonObject();
                line.addProperty("addr", addr);
                line.addProperty("port", server.webcastSockets().getPort());
                list.add(line);
            }
            JsonObject r = new JsonObject();
            r.addProperty("code", "200");
            r.add("list", list);
            return r;
        });
        server.url("/csi/api/serverTime", call -> {
            JsonObject r = new JsonObject();
            r.addProperty("time", System.currentTimeMillis());
            return r;
        });
        server.url("/csi/api/courseInfo", LiveuiOps::webcastCourse);
        server.op("+/live/interface/saveUserAction", LiveuiOps::saveUserAction);
        server.op("+/dispatch/cware/getVideoProgress", LiveuiOps::videoProgress);
        server.op("+/dispatch/trace/queryTraceResult", LiveuiOps::traceResult);
        server.op("+/dispatch/ts/studyInfo/getVideoLastPlayList", LiveuiOps::lastPlayList);
    }

    /** The user's watched share of each video of the ware. */
    private static Object videoProgress(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("userID"));
        JsonArray list = new JsonArray();
        for (JsonObject p : call.store.findAll("replayProgress", "cwareID", call.require("cwareID"))) {
            if (uid.equals(p.get("uid").getAsString())) {
                list.add(p);
            }
        }
        return list;
    }

    /** The video's replay sections as "start-end" seconds, comma separated ("" when it has none). */
    private static Object traceResult(BackendServer.Call call) throws BackendServer.BackendError {
        String cwareId = call.require("cwareID");
        String videoId = call.require("videoID");
        String sections = "";
        for (JsonObject t : call.store.findAll("replaySections", "cwareID", cwareId)) {
            if (videoId.equals(t.get("videoID").getAsString())) {
                sections = t.get("seationTime").getAsString();
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("seationTime", sections);
        return r;
    }

    /** The user's last play positions in the ware's videos, from the play records the player uploaded. */
    private static Object lastPlayList(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("userID"));
        String cwareId = call.require("cwareID");
        JsonArray list = new JsonArray();
        List<JsonObject> rows;
        synchronized (call.store.table("playRecords")) {
            rows = new ArrayList<>(call.store.table("playRecords"));
        }
        for (JsonObject p : rows) {
            if (uid.equals(PushOps.uid(call.store, p.get("uid").getAsString()))
                    && p.has("cwareid") && cwareId.equals(p.get("cwareid").getAsString())) {
                JsonObject item = new JsonObject();
                item.addProperty("cwareID", cwareId);
                item.add("videoID", p.get("videoid"));
                item.add("nextBeginTime", p.get("nextBegineTime"));
                item.add("updateTime", p.get("updateTime"));
                list.add(item);
            }
        }
        return list;
    }

    private static JsonObject course(BackendServer.Call call, String id) throws BackendServer.BackendError {
        JsonObject c = call.store.find("liveCourses", "id", id);
        if (c == null) {
            throw new BackendServer.BackendError(-1, "课程不存在");
        }
        return c;
    }

    /** The course as the user sees it: booked (isApply) and teacher followed (isFollow) filled in for the caller. */
    private static JsonObject view(BackendServer.Call call, JsonObject c) {
        String uid = PushOps.uid(call.store, call.param("uid"));
        JsonObject v = c.deepCopy();
        v.addProperty("isApply", has(call.store.findAll("liveApplies", "uid", uid), "courseId", c.get("id").getAsString()) ? 1 : 0);
        v.addProperty("isFollow", has(call.store.findAll("liveFollows", "uid", uid), "teacherId", c.get("teacherId").getAsString()) ? 1 : 0);
        return v;
    }

    private static boolean has(List<JsonObject> rows, String field, String value) {
        for (JsonObject r : rows) {
            if (r.has(field) && value.equals(r.get(field).getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static Object courseInfo(BackendServer.Call call) throws BackendServer.BackendError {
        return view(call, course(call, call.require("courseId")));
    }

    private static Object replayCourseInfo(BackendServer.Call call) throws BackendServer.BackendError {
        String replayId = call.require("replayId");
        JsonObject c = call.store.find("liveCourses", "replayId", replayId);
        if (c == null) {
            throw new BackendServer.BackendError(-1, "回放不存在");
        }
        return view(call, c);
    }

    /** Books (save) or cancels the course for the user; the answer is "1" (FollowStatusInfo reads result as text). */
    private static Object apply(BackendServer.Call call, boolean save) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("uid"));
        String courseId = course(call, call.require("courseId")).get("id").getAsString();
        for (JsonObject a : call.store.findAll("liveApplies", "uid", uid)) {
            if (courseId.equals(a.get("courseId").getAsString())) {
                if (!save) {
                    call.store.remove("liveApplies", a);
                }
                return "1";
            }
        }
        if (!save) {
            throw new BackendServer.BackendError(-1, "未预约");
        }
        JsonObject a = new JsonObject();
        a.addProperty("uid", uid);
        a.addProperty("courseId", courseId);
        call.store.insert("liveApplies", a);
        return "1";
    }

    /** The user's reminder of a live course's start (its detail's remind button), added or cancelled: {status, msg}. */
    private static Object remind(BackendServer.Call call, boolean add) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("userID"));
        String zbId = call.require("id");
        JsonObject row = null;
        for (JsonObject r : call.store.findAll("liveReminds", "uid", uid)) {
            if (zbId.equals(r.get("zbID").getAsString())) {
                row = r;
            }
        }
        if (add && row == null) {
            row = new JsonObject();
            row.addProperty("uid", uid);
            row.addProperty("zbID", zbId);
            call.store.insert("liveReminds", row);
        } else if (!add && row != null) {
            call.store.remove("liveReminds", row);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("status", "1");
        answer.addProperty("msg", "");
        return answer;
    }

    /**
     * concernStatus is the state the user leaves: 0 follows the teacher, 1 unfollows; the answer is the new state as "1"/"0".
     * A teacher of no course (liveCourses) is unknown: an error answer.
     */
    private static Object changeFocus(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("uid"));
        String teacherId = call.require("teacherId");
        if (call.store.find("liveCourses", "teacherId", teacherId) == null) {
            throw new BackendServer.BackendError(-1, "老师不存在");
        }
        boolean follow = "0".equals(call.require("concernStatus"));
        for (JsonObject f : call.store.findAll("liveFollows", "uid", uid)) {
            if (f.has("teacherId") && teacherId.equals(f.get("teacherId").getAsString())) {
                call.store.remove("liveFollows", f);
            }
        }
        if (follow) {
            JsonObject f = new JsonObject();
            f.addProperty("uid", uid);
            f.addProperty("teacherId", teacherId);
            call.store.insert("liveFollows", f);
        }
        return follow ? "1" : "0";
    }

    /** The teacher's courses as the timetable lists them, page pageNum (1-based) of pageSize, with the totals the list pages by. */
    private static Object teacherList(BackendServer.Call call) throws BackendServer.BackendError {
        String teacherId = call.require("teacherId");
        int pageNum = Math.max(1, Integer.parseInt(call.require("pageNum")));
        int pageSize = Math.max(1, Integer.parseInt(call.require("pageSize")));
        List<JsonObject> all = new ArrayList<>(call.store.findAll("liveCourses", "teacherId", teacherId));
        JsonArray content = new JsonArray();
        for (int i = (pageNum - 1) * pageSize; i < Math.min(all.size(), pageNum * pageSize); i++) {
            JsonObject item = view(call, all.get(i));
            for (String[] name : new String[][]{{"courseId", "id"}, {"courseName", "title"}, {"courseStartTime", "startTime"},
                    {"courseEndTime", "endTime"}, {"courseImageUrl", "imageUrl"}, {"coursePrice", "price"}}) {
                item.add(name[0], item.get(name[1]));
            }
            content.add(item);
        }
        JsonObject page = new JsonObject();
        page.addProperty("pageNum", pageNum);
        page.addProperty("pageSize", pageSize);
        page.addProperty("totalSize", all.size());
        page.addProperty("totalPages", (all.size() + pageSize - 1) / pageSize);
        page.add("content", content);
        return page;
    }

    /** "1" when the user bought the course's selling unit, else "0". */
    private static Object buyState(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("uid"));
        return has(call.store.findAll("liveCourseBuys", "uid", uid), "selCourseId", call.require("selCourseId")) ? "1" : "0";
    }

    /** The seconds the user has watched the room's live, summed from the heartbeats it sent. */
    private static Object courseDuration(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = PushOps.uid(call.store, call.require("userId"));
        String roomId = call.require("roomId");
        int seconds = 0;
        for (JsonObject a : call.store.findAll("liveUserActions", "roomid", roomId)) {
            if (uid.equals(a.get("userid").getAsString())) {
                seconds += 60 * a.get("beats").getAsInt();
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("courseDuration", seconds);
        return r;
    }

    /** The room of a course code, with its platform and, for a CC or liveplus room, the platform's login data. */
    private static Object getRoom(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject room = call.store.find("liveRooms", "coursecode", call.require("coursecode"));
        if (room == null) {
            throw new BackendServer.BackendError(-1, "直播间不存在");
        }
        JsonObject r = new JsonObject();
        r.addProperty("platformCode", room.get("platformCode").getAsString());
        r.addProperty("name", room.get("name").getAsString());
        r.addProperty("startTime", room.get("startTime").getAsString());
        r.addProperty("endTime", room.get("endTime").getAsString());
        if (room.has("ccRoomID")) {
            JsonObject cc = new JsonObject();
            cc.addProperty("roomID", room.get("ccRoomID").getAsString());
            cc.addProperty("userID", room.get("ccUserID").getAsString());
            cc.addProperty("viewerToken", call.param("userid"));
            r.add("cc", cc);
        }
        if (room.has("liveplusRoomID")) {
            // The classroom login of the viewer (its numeric user id) in the room the classroom server keeps.
            String uid = PushOps.uid(call.store, call.param("userid"));
            JsonObject liveplus = new JsonObject();
            liveplus.addProperty("roomID", room.get("liveplusRoomID").getAsString());
            liveplus.addProperty("userID", uid);
            liveplus.addProperty("userName", call.param("username"));
            liveplus.addProperty("nickName", uid);
            liveplus.addProperty("accessId", "ak" + room.get("liveplusRoomID").getAsString());
            liveplus.addProperty("accessKey", "sk" + room.get("liveplusRoomID").getAsString());
            r.add("liveplus", liveplus);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("msg", "ok");
        answer.add("room", r);
        return answer;
    }

    /** The web broadcast room of a course code: rtn 1 and its room id, or rtn 0. */
    private static Object webcastRoom(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject room = call.store.find("liveRooms", "coursecode", call.require("coursecode"));
        call.require("key");
        JsonObject r = new JsonObject();
        r.addProperty("rtn", room != null && room.has("csiRoomID") ? 1 : 0);
        if (room != null && room.has("csiRoomID")) {
            r.add("roomid", room.get("csiRoomID"));
        }
        return r;
    }

    /** The course a web broadcast room shows: code "1" with its teacher, intro and name, or code "0". */
    private static Object webcastCourse(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject room = call.store.find("liveRooms", "coursecode", call.require("coursecode"));
        JsonObject r = new JsonObject();
        r.addProperty("code", room != null && room.has("csiRoomID") ? "1" : "0");
        if (room != null && room.has("csiRoomID")) {
            r.add("teacherName", room.get("teacherName"));
            r.add("intro", room.get("intro"));
            r.add("roomName", room.get("name"));
            r.addProperty("teacherImgUrl", "");
        }
        return r;
    }

    /** The replay vID's room, with its platform's login data, and where the user stopped watching it ("" if never). */
    private static JsonObject replayInfo(BackendServer.Call call) throws BackendServer.BackendError {
        String vID = call.require("vID");
        JsonObject replay = call.store.find("liveReplays", "vID", vID);
        JsonObject r = new JsonObject();
        if (replay == null) {
            r.addProperty("code", -1);
            r.addProperty("msg", "回放不存在");
            return r;
        }
        String uid = PushOps.uid(call.store, call.param("userID"));
        String point = "";
        for (JsonObject p : call.store.findAll("liveReplayPoints", "vID", vID)) {
            if (uid.equals(p.get("uid").getAsString())) {
                point = p.get("lastTimePoint").getAsString();
            }
        }
        JsonObject room = new JsonObject();
        for (String field : new String[]{"platformCode", "name", "startTime", "endTime", "teacherName"}) {
            room.add(field, replay.get(field));
        }
        JsonObject cc = new JsonObject();
        cc.addProperty("roomID", replay.get("ccRoomID").getAsString());
        cc.addProperty("userID", replay.get("ccUserID").getAsString());
        cc.addProperty("liveID", replay.get("liveID").getAsString());
        cc.addProperty("recordID", replay.get("recordID").getAsString());
        cc.addProperty("viewerToken", uid);
        room.add("cc", cc);
        r.addProperty("code", 1);
        r.addProperty("msg", "ok");
        r.addProperty("lastTimePoint", point);
        r.add("room", room);
        return r;
    }

    /**
     * One heartbeat of a viewer in a room: the first (no id) opens a watch record and answers its id,
     * later ones carry that id and count a beat on it. freq is the minutes until the next beat.
     */
    private static Object saveUserAction(BackendServer.Call call) throws BackendServer.BackendError {
        String userId = PushOps.uid(call.store, call.require("userid"));
        String roomId = call.require("roomid");
        call.require("key");
        JsonObject record = call.param("id").isEmpty() ? null : call.store.find("liveUserActions", "id", call.param("id"));
        if (record == null) {
            record = new JsonObject();
            record.addProperty("id", "ua" + (call.store.table("liveUserActions").size() + 1));
            record.addProperty("userid", userId);
            record.addProperty("roomid", roomId);
            record.addProperty("beats", 0);
            call.store.insert("liveUserActions", record);
        }
        synchronized (call.store.table("liveUserActions")) {
            record.addProperty("beats", record.get("beats").getAsInt() + 1);
        }
        JsonObject r = new JsonObject();
        r.addProperty("code", "200");
        r.addProperty("id", record.get("id").getAsString());
        r.addProperty("freq", 1);
        return r;
    }
}
