/*
 * Part of the backend stand-in (see BackendServer): the course part's operations - the user's classes
 * for the study tab (courseClasses), a class's subjects (classSubjects) and course wares (courseCwares),
 * the live calendar (liveCalendarCourses, with the student's number and rank from calendarClassInfos),
 * the study target per class and subject (studyTargets, saved by +/AppCourse/studyTarget), and at the
 * courseapi host: a subject's course-ware list (courseCwares), the play positions saved offline (the
 * player part's playRecords), a video's pop-up questions (pointTests), a handout's download address
 * (handoutFiles) and a course ware's download switch (downloadSwitches). Seeded from
 * backend-data-course.json.
 */
package com.pritaren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;


public final class CourseOps implements BackendServer.Part {

    @Override
    public void register(BackendServer server) {
        server.op("+/AppCourse/classInfos", CourseOps::classInfos);
        server.op("+/AppCourse/getClassSubjectInfo", CourseOps::classSubjects);
        server.op("+/AppCourse/getClassWareInfo", CourseOps::classWares);
        server.op("+/AppCourse/getClassInfoByCourse", CourseOps::calendarClassInfo);
        server.op("+/AppCourse/LiveCalendar", CourseOps::liveCalendar);
        server.op("+/AppCourse/getTarget", CourseOps::getTarget);
        server.op("+/AppCourse/studyTarget", CourseOps::saveTarget);
        server.url("/courseapi/mapi/versionm/classroom/course/getCwareList", CourseOps::cwareList);
        server.url("/courseapi/mapi/versionm/classroom/course/saveNextBeginTime", PlayerOps::savePlayPositions);
        server.url("/courseapi/mapi/versionm/classroom/cware/getPointTestTimeList", CourseOps::pointTests);
        server.url("/courseapi/mapi/versionm/classroom/cware/getHandoutDownloadUrl", CourseOps::handoutUrl);
        server.url("/courseapi/mapi/versionm/classroom/course/getDownloadSwitch", CourseOps::downloadSwitch);
    }

    /** {classInfos: the classes the user bought}. */
    static Object classInfos(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject result = new JsonObject();
        result.add("classInfos", BackendStore.toArray(call.store.findAll("courseClasses", "uid", call.require("uid"))));
        return result;
    }

    /** {CourseEduSubjectInfo: the subjects of the class's course} (classSubjects rows of classId and courseId). */
    static Object classSubjects(BackendServer.Call call) throws BackendServer.BackendError {
        String classId = call.require("classId");
        String courseId = call.require("courseId");
        JsonArray subjects = new JsonArray();
        for (JsonObject row : call.store.findAll("classSubjects", "classId", classId)) {
            if (courseId.equals(str(row, "courseId"))) {
                subjects.add(row);
            }
        }
        JsonObject result = new JsonObject();
        result.add("CourseEduSubjectInfo", subjects);
        return result;
    }

    /** {homeWareList, freeWareList}: the subject's course wares, split by isFree. */
    static Object classWares(BackendServer.Call call) throws BackendServer.BackendError {
        JsonArray home = new JsonArray();
        JsonArray free = new JsonArray();
        for (JsonObject row : call.store.findAll("courseCwares", "eduSubjectID", call.require("eduSubjectId"))) {
            ("1".equals(str(row, "isFree")) ? free : home).add(row);
        }
        JsonObject result = new JsonObject();
        result.add("homeWareList", home);
        result.add("freeWareList", free);
        return result;
    }

    /** The user's number and rank in the class (calendarClassInfos), or not joined. */
    static Object calendarClassInfo(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("uid");
        String classId = call.require("classId");
        for (JsonObject row : call.store.findAll("calendarClassInfos", "uid", uid)) {
            if (classId.equals(str(row, "classId"))) {
                return row;
            }
        }
        JsonObject none = new JsonObject();
        none.addProperty("joinClass", "0");
        return none;
    }

    /**
     * The class's subjects (subjectInfos) and live courses (liveCalendarCourses): those of the asked day (liveDataByDay) and of the
     * asked month (liveData.liveCalendarInfoList) with the month's attendance and learning percentages.
     */
    static Object liveCalendar(BackendServer.Call call) throws BackendServer.BackendError {
        String classId = call.require("viewClassId");
        String month = call.require("liveCalendarMonth");
        String day = call.require("liveCalendarDay");
        JsonArray byDay = new JsonArray();
        JsonArray inMonth = new JsonArray();
        int attended = 0;
        int learned = 0;
        for (JsonObject row : call.store.findAll("liveCalendarCourses", "viewClassId", classId)) {
            String start = str(row, "liveStartTime");
            if (start.startsWith(month)) {
                inMonth.add(row);
                attended += row.has("isAttend") ? row.get("isAttend").getAsInt() : 0;
                learned += row.has("islearn") ? row.get("islearn").getAsInt() : 0;
            }
            if (start.equals(day)) {
                byDay.add(row);
            }
        }
        JsonObject liveData = new JsonObject();
        liveData.addProperty("allAttendPercent", inMonth.size() == 0 ? "0" : String.valueOf(attended * 100 / inMonth.size()));
        liveData.addProperty("allLearnPercent", inMonth.size() == 0 ? "0" : String.valueOf(learned * 100 / inMonth.size()));
        liveData.add("liveCalendarInfoList", inMonth);
        JsonArray subjects = new JsonArray();
        for (JsonObject row : call.store.findAll("classSubjects", "classId", classId)) {
            JsonObject subject = new JsonObject();
            subject.add("subjectId", row.get("eduSubjectId"));
            subject.add("subjectName", row.get("eduSubjectName"));
            subjects.add(subject);
        }
        JsonObject result = new JsonObject();
        result.add("subjectInfos", subjects);
        result.add("liveDataByDay", byDay);
        result.add("liveData", liveData);
        return result;
    }

    private static JsonObject target(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("uid");
        String classId = call.require("viewClassId");
        String subject = call.require("eduSubjectId");
        for (JsonObject row : call.store.findAll("studyTargets", "uid", uid)) {
            if (classId.equals(str(row, "viewClassId")) && subject.equals(str(row, "eduSubjectId"))) {
                return row;
            }
        }
        return null;
    }

    /** The saved target, or none set yet (targetTime 0, reminder off). */
    static Object getTarget(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject row = target(call);
        JsonObject result = new JsonObject();
        result.addProperty("targetTime", row == null ? 0 : row.get("targetTime").getAsInt());
        result.addProperty("isOpen", row == null ? "0" : str(row, "isOpen"));
        result.addProperty("dailyReminder", row == null ? "" : str(row, "dailyReminder"));
        return result;
    }

    /** Replaces the user's target of the class and subject; targetTime in minutes. */
    static Object saveTarget(BackendServer.Call call) throws BackendServer.BackendError {
        int minutes;
        try {
            minutes = Integer.parseInt(call.require("targetTime"));
        } catch (NumberFormatException e) {
            throw new BackendServer.BackendError(-1, "targetTime is not a number");
        }
        JsonObject row = target(call);
        if (row == null) {
            row = new JsonObject();
            row.addProperty("uid", call.require("uid"));
            row.addProperty("viewClassId", call.require("viewClassId"));
            row.addProperty("eduSubjectId", call.require("eduSubjectId"));
            call.store.insert("studyTargets", row);
        }
        row.addProperty("targetTime", minutes);
        row.addProperty("isOpen", call.param("isOpen"));
        row.addProperty("dailyReminder", call.param("dailyReminder"));
        JsonObject result = new JsonObject();
        result.addProperty("code", 1);
        return result;
    }

    /** {code, edusubjectID, uid, cwList, videoList (watched progress)} of the subject. */
    static Object cwareList(BackendServer.Call call) throws BackendServer.BackendError {
        String subject = call.require("eduSubjectID");
        String uid = call.require("userID");
        JsonObject answer = AccountOps.answer("1", "ok");
        answer.addProperty("edusubjectID", subject);
        answer.addProperty("uid", uid);
        answer.add("cwList", BackendStore.toArray(call.store.findAll("courseCwares", "eduSubjectID", subject)));
        JsonArray progress = new JsonArray();
        for (JsonObject row : call.store.findAll("playRecords", "uid", uid)) {
            JsonObject p = new JsonObject();
            p.addProperty("cwid", str(row, "cwareid"));
            p.addProperty("thisProgress", 0.0);
            progress.add(p);
        }
        answer.add("videoList", progress);
        return answer;
    }

    static Object pointTests(BackendServer.Call call) throws BackendServer.BackendError {
        String cwareId = call.require("cwareID");
        String videoId = call.require("videoID");
        JsonArray tests = new JsonArray();
        for (JsonObject row : call.store.findAll("pointTests", "cwareID", cwareId)) {
            if (videoId.equals(str(row, "videoID"))) {
                tests.add(row);
            }
        }
        JsonObject answer = AccountOps.answer("1", "ok");
        answer.add("pointTestList", tests);
        return answer;
    }

    static Object handoutUrl(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject file = call.store.find("handoutFiles", "smallListID", call.require("SmallListID"));
        if (file == null) {
            return AccountOps.answer("0", "no such handout");
        }
        JsonArray urls = new JsonArray();
        JsonObject url = new JsonObject();
        url.add("downloadUrl", file.get("downloadUrl"));
        urls.add(url);
        JsonObject answer = AccountOps.answer("1", "ok");
        answer.add("urlList", urls);
        return answer;
    }

    /** downLoad 1 when the course ware allows downloads, with the days left of the course. */
    static Object downloadSwitch(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject row = call.store.find("downloadSwitches", "cwID", call.require("cwID"));
        JsonObject answer = new JsonObject();
        answer.addProperty("code", 1);
        answer.addProperty("downLoad", row == null ? 0 : row.get("downLoad").getAsInt());
        answer.addProperty("distanceDay", row == null ? 0 : row.get("distanceDay").getAsInt());
        return answer;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

}
