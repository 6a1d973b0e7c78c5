/*
 * Part of the backend stand-in (see BackendServer): the im part's gateway operations - the user's classes
 * (imClasses, imClassMembers), class details, taboo words (imTaboo), class files (imFiles), notices and
 * their read marks (imNotices, imNoticeReads), punch-in (clockIns, saved by +/group/saveClockMsg), the
 * month ranking counted from the punch-ins, and study progress (imStudySchedule). Seeded from
 * backend-data-im.json.
 */
package com.pritaren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public final class ImOps implements BackendServer.Part {

    @Override
    public void register(BackendServer server) {
        server.op("+/group/getGroupList", ImOps::groupList);
        server.op("+/im/detail/getClassDetail", ImOps::classDetail);
        server.op("+/im/sWord/swList", call -> words(call.store));
        server.op("+/im/file/getClassFileList", ImOps::fileList);
        server.op("+/im/file/setClassFileIsRead", ImOps::fileRead);
        server.op("+/im/file/removeClassFile", ImOps::removeFile);
        server.op("+/im/notice/getNoticeList", ImOps::noticeList);
        server.op("+/im/notice/getLatestNotice", ImOps::latestNotice);
        server.op("+/im/notice/setNoticeIsRead", ImOps::noticeRead);
        server.op("+/group/saveClockMsg", ImOps::saveClock);
        server.op("+/group/getClockInData", ImOps::clockInDay);
        server.op("+/group/getClockInMonth", ImOps::clockInMonth);
        server.op("+/group/getMonthRanking", ImOps::monthRanking);
        server.op("+/group/getStudySchedule", ImOps::studySchedule);
    }

    /** The classes the user is a member of. */
    private static Object groupList(BackendServer.Call call) throws BackendServer.BackendError {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : call.store.findAll("imClassMembers", "userID", call.require("userID"))) {
            JsonObject c = call.store.find("imClasses", "classID", m.get("classID").getAsString());
            if (c != null) {
                rows.add(c);
            }
        }
        return BackendStore.toArray(rows);
    }

    private static Object classDetail(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("userID");
        String classID = call.require("classID");
        JsonObject answer = new JsonObject();
        answer.addProperty("classMember", call.store.findAll("imClassMembers", "classID", classID).size());
        List<JsonObject> files = call.store.findAll("imFiles", "groupID", classID);
        answer.add("classFile", counts(files.size(), unread(files, uid, call.store, "imFileReads", "fileID")));
        List<JsonObject> notices = call.store.findAll("imNotices", "groupID", classID);
        answer.add("classNotice", counts(notices.size(), unread(notices, uid, call.store, "imNoticeReads", "noticeID")));
        return answer;
    }

    private static JsonObject counts(int total, int unRead) {
        JsonObject o = new JsonObject();
        o.addProperty("total", total);
        o.addProperty("unRead", unRead);
        return o;
    }

    private static Object words(BackendStore store) {
        JsonArray words = new JsonArray();
        for (JsonObject w : store.table("imTaboo")) {
            words.add(w.get("word").getAsString());
        }
        return words;
    }

    private static boolean isRead(BackendStore store, String readTable, String idField, String id, String uid) {
        for (JsonObject r : store.findAll(readTable, idField, id)) {
            if (uid.equals(r.get("userID").getAsString())) {
                return true;
            }
        }
        return false;
    }

    private static int unread(List<JsonObject> rows, String uid, BackendStore store, String readTable, String idField) {
        int n = 0;
        for (JsonObject row : rows) {
            if (!isRead(store, readTable, idField, row.get(idField).getAsString(), uid)) {
                n++;
            }
        }
        return n;
    }

    private static void markRead(BackendStore store, String readTable, String idField, String id, String uid) {
        if (!isRead(store, readTable, idField, id, uid)) {
            JsonObject r = new JsonObject();
            r.addProperty(idField, id);
            r.addProperty("userID", uid);
            store.insert(readTable, r);
        }
    }

    /**
     * A class's files of one kind (1 files, 2 pictures and videos), newest first, 20 a page, filtered by
     * fileName when given. Kind 2 comes grouped by day: [{date, item:[...]}].
     */
    private static Object fileList(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("userID");
        String fileType = call.require("fileType");
        String name = call.param("fileName");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject f : call.store.findAll("imFiles", "groupID", call.require("groupID"))) {
            if (fileType.equals(f.get("fileType").getAsString()) && f.get("fileName").getAsString().contains(name)) {
                JsonObject row = f.deepCopy();
                row.addProperty("isRead", isRead(call.store, "imFileReads", "fileID", f.get("fileID").getAsString(), uid) ? 1 : 0);
                rows.add(row);
            }
        }
        rows.sort((a, b) -> b.get("createTime").getAsString().compareTo(a.get("createTime").getAsString()));
        List<JsonObject> page = page(rows, call);
        if ("2".equals(fileType)) {
            Map<String, JsonArray> days = new HashMap<>();
            JsonArray answer = new JsonArray();
            for (JsonObject f : page) {
                String date = f.get("createTime").getAsString().substring(0, 10);
                if (!days.containsKey(date)) {
                    JsonObject day = new JsonObject();
                    day.addProperty("date", date);
                    day.add("item", new JsonArray());
                    days.put(date, day.getAsJsonArray("item"));
                    answer.add(day);
                }
                days.get(date).add(f);
            }
            return answer;
        }
        return table(page, rows.size());
    }

    private static List<JsonObject> page(List<JsonObject> rows, BackendServer.Call call) {
        int size = number(call.param("pageSize"), 20);
        int from = (Math.max(1, number(call.param("pageNum"), 1)) - 1) * size;
        return from >= rows.size() ? new ArrayList<>() : rows.subList(from, Math.min(rows.size(), from + size));
    }

    private static JsonObject table(List<JsonObject> page, int total) {
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 200);
        answer.addProperty("msg", "ok");
        answer.addProperty("total", total);
        answer.add("rows", BackendStore.toArray(page));
        return answer;
    }

    /** Marks a file read; NetClient names it by messageID (the message time), GroupModel by fileID. */
    private static Object fileRead(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("userID");
        String id = call.param("fileID");
        if (id.isEmpty()) {
            JsonObject f = call.store.find("imFiles", "messageID", call.require("messageID"));
            if (f == null) {
                throw new BackendServer.BackendError(-1, "文件不存在");
            }
            id = f.get("fileID").getAsString();
        }
        markRead(call.store, "imFileReads", "fileID", id, uid);
        return "1";
    }

    private static Object removeFile(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject f = call.store.find("imFiles", "fileID", call.require("fileID"));
        if (f == null) {
            throw new BackendServer.BackendError(-1, "文件不存在");
        }
        call.store.remove("imFiles", f);
        return "1";
    }

    private static List<JsonObject> notices(BackendServer.Call call, String groupID, String uid) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject n : call.store.findAll("imNotices", "groupID", groupID)) {
            JsonObject row = n.deepCopy();
            row.addProperty("isRead", isRead(call.store, "imNoticeReads", "noticeID", n.get("noticeID").getAsString(), uid) ? 1 : 0);
            rows.add(row);
        }
        rows.sort((a, b) -> b.get("openTime").getAsString().compareTo(a.get("openTime").getAsString()));
        return rows;
    }

    private static Object noticeList(BackendServer.Call call) throws BackendServer.BackendError {
        List<JsonObject> rows = notices(call, call.require("groupID"), call.require("userID"));
        return table(page(rows, call), rows.size());
    }

    /** The class's newest notice ({imNotice, isShowRedDot}: 1 while a notice or file is unread). */
    private static Object latestNotice(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("userID");
        String classID = call.require("classID");
        List<JsonObject> rows = notices(call, classID, uid);
        JsonObject answer = new JsonObject();
        if (!rows.isEmpty()) {
            answer.add("imNotice", rows.get(0));
        }
        boolean unread = unread(call.store.findAll("imNotices", "groupID", classID), uid, call.store, "imNoticeReads", "noticeID") > 0
                || unread(call.store.findAll("imFiles", "groupID", classID), uid, call.store, "imFileReads", "fileID") > 0;
        answer.addProperty("isShowRedDot", unread ? 1 : 0);
        return answer;
    }

    /** Marks one notice read, or every notice of the class without a noticeID. */
    private static Object noticeRead(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("userID");
        String id = call.param("noticeID");
        for (JsonObject n : call.store.findAll("imNotices", "groupID", call.require("groupID"))) {
            if (id.isEmpty() || id.equals(n.get("noticeID").getAsString())) {
                markRead(call.store, "imNoticeReads", "noticeID", n.get("noticeID").getAsString(), uid);
            }
        }
        return "1";
    }

    private static Object saveClock(BackendServer.Call call) throws BackendServer.BackendError {
        Date now = new Date();
        JsonObject row = new JsonObject();
        row.addProperty("clockID", UUID.randomUUID().toString());
        row.addProperty("userID", call.require("userID"));
        row.addProperty("classID", call.require("classID"));
        row.addProperty("detail", call.param("detail"));
        row.addProperty("imgUrl", call.param("imgUrl"));
        row.addProperty("clockDate", new SimpleDateFormat("yyyy-MM-dd", Locale.ROOT).format(now));
        row.addProperty("clockTime", new SimpleDateFormat("HH:mm", Locale.ROOT).format(now));
        call.store.insert("clockIns", row);
        return "1";
    }

    private static List<JsonObject> clocks(BackendServer.Call call, String uid, String prefix) throws BackendServer.BackendError {
        List<JsonObject> rows = new ArrayList<>();
        String classID = call.require("classID");
        for (JsonObject c : call.store.findAll("clockIns", "classID", classID)) {
            if ((uid == null || uid.equals(c.get("userID").getAsString())) && c.get("clockDate").getAsString().startsWith(prefix)) {
                rows.add(c);
            }
        }
        return rows;
    }

    private static String month(String y, String m) {
        return String.format(Locale.ROOT, "%04d-%02d", number(y, 0), number(m, 0));
    }

    private static Object clockInDay(BackendServer.Call call) throws BackendServer.BackendError {
        String day = month(call.require("year"), call.require("month")) + String.format(Locale.ROOT, "-%02d", number(call.require("day"), 0));
        JsonObject answer = new JsonObject();
        answer.add("clockInLog", BackendStore.toArray(clocks(call, call.require("userID"), day)));
        return answer;
    }

    /** The month's punch-in days (days of the month, "15") and progress: days to punch are the month's days up to today. */
    private static Object clockInMonth(BackendServer.Call call) throws BackendServer.BackendError {
        int y = number(call.require("year"), 0);
        int m = number(call.require("month"), 0);
        JsonArray days = new JsonArray();
        for (JsonObject c : clocks(call, call.require("userID"), month(String.valueOf(y), String.valueOf(m)))) {
            String d = String.valueOf(number(c.get("clockDate").getAsString().substring(8), 0));
            boolean seen = false;
            for (JsonElement e : days) {
                seen |= e.getAsString().equals(d);
            }
            if (!seen) {
                days.add(d);
            }
        }
        Calendar today = Calendar.getInstance();
        Calendar first = Calendar.getInstance();
        first.clear();
        first.set(y, m - 1, 1);
        int should;
        if (first.after(today)) {
            should = 0;
        } else if (today.get(Calendar.YEAR) == y && today.get(Calendar.MONTH) == m - 1) {
            should = today.get(Calendar.DAY_OF_MONTH);
        } else {
            should = first.getActualMaximum(Calendar.DAY_OF_MONTH);
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("shouldDay", String.valueOf(should));
        answer.addProperty("actualDay", String.valueOf(days.size()));
        answer.addProperty("missDay", String.valueOf(Math.max(0, should - days.size())));
        answer.addProperty("clockInProgress", should == 0 ? 0 : days.size() * 100 / should);
        answer.add("clockInDays", days);
        return answer;
    }

    /** The class's members ranked by their punch-ins in the month (score = punch-ins). */
    private static Object monthRanking(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("userID");
        String classID = call.require("classID");
        String prefix = month(call.require("year"), call.require("month"));
        List<JsonObject> ranks = new ArrayList<>();
        for (JsonObject member : call.store.findAll("imClassMembers", "classID", classID)) {
            String memberID = member.get("userID").getAsString();
            JsonObject user = call.store.find("users", "uid", memberID);
            JsonObject r = new JsonObject();
            r.addProperty("userID", memberID);
            r.addProperty("name", user != null ? user.get("nickName").getAsString() : memberID);
            r.addProperty("icon", user != null ? user.get("iconUrl").getAsString() : "");
            r.addProperty("score", String.valueOf(clocks(call, memberID, prefix).size()));
            ranks.add(r);
        }
        ranks.sort((a, b) -> Integer.parseInt(b.get("score").getAsString()) - Integer.parseInt(a.get("score").getAsString()));
        JsonObject answer = new JsonObject();
        JsonArray list = new JsonArray();
        for (int i = 0; i < ranks.size(); i++) {
            JsonObject r = ranks.get(i);
            boolean joined = !"0".equals(r.get("score").getAsString());
            r.addProperty("rank", joined ? String.valueOf(i + 1) : "0");
            if (joined) {
                list.add(r);
            }
            if (uid.equals(r.get("userID").getAsString())) {
                answer.add("myRanking", r);
            }
        }
        answer.add("monthRankings", list);
        answer.addProperty("studentNumber", ranks.size());
        return answer;
    }

    private static Object studySchedule(BackendServer.Call call) throws BackendServer.BackendError {
        List<JsonObject> rows = new ArrayList<>();
        String classID = call.require("classID");
        for (JsonObject s : call.store.findAll("imStudySchedule", "userID", call.require("userID"))) {
            if (classID.equals(s.get("classID").getAsString())) {
                rows.add(s);
            }
        }
        return BackendStore.toArray(rows);
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
