/*
 * Part of the backend stand-in (see BackendServer): the course part's operations - the user's classes
 * for the study tab (courseClasses), a class's subjects (classSubjects) and course wares (courseCwares),
 * the live calendar (liveCalendarCourses, with the student's number and rank from calendarClassInfos),
 * the study target per class and subject (studyTargets, saved by +/AppCourse/studyTarget), and at the
 * courseapi host: a subject's course-ware list (courseCwares), the play positions saved offline (the
 * player part's playRecords), a video's pop-up questions (pointTests), a handout's download address
 * (handoutFiles, and a handout's archive: packed as a zip from its files, or stored in base64) and a course ware's download switch (downloadSwitches); a bought course ware's chapters and
 * videos (cwareChapters) and the video files (mediaFiles, at the media host), the free videos of a course
 * (freeVideos, freeVideoPages), the user's play positions by subject (playRecords with the course ware's
 * subject) and course wares by subject with the part of them watched, the study time of a class subject (studySurveys,
 * studyTargets, and the spans uploaded to the player part, studyRecordUploads), and a
 * course ware's handouts (learnDataDownloads), and the definitions its videos' addresses come in (videoEffectData,
 * getCwareVideoPathApp).
 * Seeded from backend-data-course.json.
 */
package com.pritaren.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;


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
        server.op("+/dispatch/cware/app/video/chapter/list", CourseOps::chapterList);
        server.op("+/stat/getFreeCwareByCwareEduID", CourseOps::freeVideos);
        server.op("+/dispatch/video/free/getFreeVideoListByCwareID", CourseOps::freeVideoList);
        server.op("+/myhome/getNextBeginTimeBySubjectID", CourseOps::playPositions);
        server.op("+/myhome/getUserWareBySubjectID", CourseOps::cwareList);
        server.op("+/AppCourse/getMemberStudySurvey", CourseOps::studySurvey);
        server.op("+/dispatch/lecture/getLearnDataDownloadList", CourseOps::learnDataDownloads);
        server.op("+/dispatch/videoEffectData", CourseOps::videoEffects);
        server.op("+/dispatch/new/cware/getCwareVideoPathApp", CourseOps::videoPathSettings);
        for (JsonObject file : server.store().table("handoutFiles")) {
            if (file.has("files") || file.has("archive")) {
                server.url(str(file, "downloadUrl").replace(BackendServer.SETTINGS_BASE, ""), call -> file.has("files")
                        ? zip(file.getAsJsonObject("files")) : java.util.Base64.getDecoder().decode(str(file, "archive")));
            }
        }
        for (JsonObject file : server.store().table("mediaFiles")) {
            server.url(str(file, "path"), call -> file.has("body") ? str(file, "body") : videoPackage(call, file));
        }
    }

    /** Whether one of the user's classes (courseClasses) holds the subject (classSubjects). */
    private static boolean bought(BackendServer.Call call, String uid, String subject) {
        for (JsonObject c : call.store.findAll("courseClasses", "uid", uid)) {
            for (JsonObject s : call.store.findAll("classSubjects", "classId", str(c, "viewClassId"))) {
                if (subject.equals(str(s, "eduSubjectId"))) {
                    return true;
                }
            }
        }
        return false;
    }

    /** The server's copy of the key the app's settings hold (PERSONAL_KEY3), with which course-ware requests are signed. */
    private static final String PERSONAL_KEY3 = "stand-in-personal-key-3";

    /**
     * {chapterlist}: the chapters and videos of a course ware of a subject the user bought. The request names the
     * course ware only inside its signature (pkey: MD5 of getType, username, the course ware's id, version, time and
     * the key twice), so the server checks the signature against each course ware.
     */
    static Object chapterList(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject cware = null;
        for (JsonObject row : call.store.table("courseCwares")) {
            String signed = call.param("getType") + call.param("username") + str(row, "cwID") + call.param("version")
                    + call.param("time") + PERSONAL_KEY3 + PERSONAL_KEY3;
            if (call.require("pkey").equals(md5(signed))) {
                cware = row;
            }
        }
        if (cware == null || !bought(call, call.require("userID"), str(cware, "eduSubjectID"))) {
            throw new BackendServer.BackendError(-1, "未购买该课件");
        }
        JsonObject result = new JsonObject();
        result.add("chapterlist", BackendStore.toArray(call.store.findAll("cwareChapters", "cwID", str(cware, "cwID"))));
        // the video addresses name the settings' host: this server's real address
        JsonObject answer = JsonParser.parseString(result.toString().replace(BackendServer.SETTINGS_BASE,
                BackendServer.get().baseUrl())).getAsJsonObject();
        // a course video's backType is "0"; a live replay's row names its own
        for (JsonElement chapter : answer.getAsJsonArray("chapterlist")) {
            for (JsonElement video : chapter.getAsJsonObject().getAsJsonArray("videoChapterList")) {
                if (!video.getAsJsonObject().has("backType")) {
                    video.getAsJsonObject().addProperty("backType", "0");
                }
            }
        }
        return answer;
    }

    /** {chapterlist}: the chapters (cwareChapters) with the videos of the course ware (cwareID) that the request names. */
    static Object freeVideoList(BackendServer.Call call) throws BackendServer.BackendError {
        String cwareId = call.require("cwareID");
        JsonArray chapters = new JsonArray();
        for (JsonObject row : call.store.table("cwareChapters")) {
            JsonArray videos = new JsonArray();
            for (JsonElement video : row.getAsJsonArray("videoChapterList")) {
                if (cwareId.equals(str(video.getAsJsonObject(), "cwareID"))) {
                    videos.add(video);
                }
            }
            if (videos.size() > 0) {
                JsonObject chapter = row.deepCopy();
                chapter.add("videoChapterList", videos);
                chapters.add(chapter);
            }
        }
        JsonObject result = new JsonObject();
        result.add("chapterlist", chapters);
        return JsonParser.parseString(result.toString().replace(BackendServer.SETTINGS_BASE, BackendServer.get().baseUrl()));
    }

    /** {freeVideos, moreVideoUrl} of a course (cwareEduID). */
    static Object freeVideos(BackendServer.Call call) throws BackendServer.BackendError {
        String course = call.require("cwareEduID");
        JsonObject page = call.store.find("freeVideoPages", "cwareEduID", course);
        JsonObject result = new JsonObject();
        result.add("freeVideos", BackendStore.toArray(call.store.findAll("freeVideos", "cwareEduID", course)));
        result.addProperty("moreVideoUrl", page == null ? "" : str(page, "moreVideoUrl"));
        return result;
    }

    /** The user's play positions (playRecords) of course wares still offered, of the subject (cwareSubjectID) or all, with their course ware's names. */
    static Object playPositions(BackendServer.Call call) throws BackendServer.BackendError {
        String subject = call.param("cwareSubjectID");
        JsonArray records = new JsonArray();
        for (JsonObject row : call.store.findAll("playRecords", "uid", call.require("userID"))) {
            JsonObject cware = call.store.find("courseCwares", "cwareID", str(row, "cwareid"));
            String rowSubject = cware == null ? "" : str(cware, "eduSubjectID");
            // a record of a course ware that is no longer offered has no subject to list it under
            if (cware != null && (subject.isEmpty() || subject.equals(rowSubject))) {
                JsonObject r = row.deepCopy();
                r.add("nextBeginTime", row.get("nextBegineTime"));
                r.addProperty("eduSubjectID", rowSubject);
                r.addProperty("cwid", cware == null ? "" : str(cware, "cwID"));
                r.addProperty("cwareName", cware == null ? "" : str(cware, "cwareName"));
                records.add(r);
            }
        }
        return records;
    }

    /** {allTotalTime, todayTotalTime (seconds), targetTime, totalCredit, passCredit} of the user's class subject. */
    static Object studySurvey(BackendServer.Call call) throws BackendServer.BackendError {
        String uid = call.require("uid");
        String classId = call.require("classId");
        String subject = call.require("eduSubjectId");
        JsonObject result = new JsonObject();
        for (JsonObject row : call.store.findAll("studySurveys", "uid", uid)) {
            if (classId.equals(str(row, "classId")) && subject.equals(str(row, "eduSubjectId"))) {
                result = row.deepCopy();
            }
        }
        // the time studied before (the seeded survey) and the time of the spans the app uploaded since
        long all = result.has("allTotalTime") ? result.get("allTotalTime").getAsLong() * 1000 : 0;
        long today = result.has("todayTotalTime") ? result.get("todayTotalTime").getAsLong() * 1000 : 0;
        for (JsonObject cware : call.store.findAll("courseCwares", "eduSubjectID", subject)) {
            all += spans(call, uid, str(cware, "cwareID"), "timeStart", "timeEnd", false);
            today += spans(call, uid, str(cware, "cwareID"), "timeStart", "timeEnd", true);
        }
        result.addProperty("allTotalTime", all / 1000);
        result.addProperty("todayTotalTime", today / 1000);
        for (JsonObject row : call.store.findAll("studyTargets", "uid", uid)) {
            if (classId.equals(str(row, "viewClassId")) && subject.equals(str(row, "eduSubjectId"))) {
                result.add("targetTime", row.get("targetTime"));
            }
        }
        return result;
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
            JsonObject ware = row.deepCopy();
            ware.addProperty("thisProgress", progress(call, call.require("uid"), row));
            ("1".equals(str(row, "isFree")) ? free : home).add(ware);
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
        if (!bought(call, uid, subject)) {
            return AccountOps.answer("0", "未购买该科目");
        }
        JsonObject answer = AccountOps.answer("1", "ok");
        answer.addProperty("edusubjectID", subject);
        answer.addProperty("uid", uid);
        answer.add("cwList", BackendStore.toArray(call.store.findAll("courseCwares", "eduSubjectID", subject)));
        JsonArray progress = new JsonArray();
        for (JsonObject row : call.store.findAll("courseCwares", "eduSubjectID", subject)) {
            JsonObject p = new JsonObject();
            p.addProperty("cwid", str(row, "cwID"));
            p.addProperty("thisProgress", progress(call, uid, row));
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
            return AccountOps.answer("0", "讲义不存在");
        }
        JsonArray urls = new JsonArray();
        JsonObject url = new JsonObject();
        url.addProperty("downloadUrl", str(file, "downloadUrl").replace(BackendServer.SETTINGS_BASE, BackendServer.get().baseUrl()));
        urls.add(url);
        JsonObject answer = AccountOps.answer("1", "ok");
        answer.add("urlList", urls);
        return answer;
    }

    /** The handouts (learnDataDownloads) of a course ware (cwareID), of its tab (tabTagID) where one is named. */
    static Object learnDataDownloads(BackendServer.Call call) throws BackendServer.BackendError {
        String tab = call.param("tabTagID");
        JsonArray handouts = new JsonArray();
        for (JsonObject row : call.store.findAll("learnDataDownloads", "cwareID", call.require("cwareID"))) {
            if (tab.isEmpty() || tab.equals(str(row, "tabTagID"))) {
                handouts.add(row);
            }
        }
        return JsonParser.parseString(handouts.toString().replace(BackendServer.SETTINGS_BASE, BackendServer.get().baseUrl()));
    }

    /**
     * {effect_h, effect_g, effect_k}: "1" for each definition that a video of the course ware (cwareID) has an address
     * of: HD (videoHDurl) is flash_g, standard (videourl) flash_k; the videos have no full-HD address.
     */
    static Object videoEffects(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject result = new JsonObject();
        result.addProperty("effect_h", "0");
        result.addProperty("effect_g", hasAddress(call, "videoHDurl") ? "1" : "0");
        result.addProperty("effect_k", hasAddress(call, "videourl") ? "1" : "0");
        return result;
    }

    /** {isShow}: 1 when the course ware's (cwareID) videos come in more than one definition, to choose from. */
    static Object videoPathSettings(BackendServer.Call call) throws BackendServer.BackendError {
        JsonObject result = new JsonObject();
        result.addProperty("isShow", hasAddress(call, "videoHDurl") && hasAddress(call, "videourl") ? 1 : 0);
        return result;
    }

    /** Whether a video of the course ware (cwareID) in cwareChapters has an address under the key. */
    private static boolean hasAddress(BackendServer.Call call, String key) throws BackendServer.BackendError {
        String cwareId = call.require("cwareID");
        for (JsonObject row : call.store.table("cwareChapters")) {
            for (JsonElement video : row.getAsJsonArray("videoChapterList")) {
                if (cwareId.equals(str(video.getAsJsonObject(), "cwareID")) && !str(video.getAsJsonObject(), key).isEmpty()) {
                    return true;
                }
            }
        }
        return false;
    }

    /** A handout archive: its files (name: text) packed as a zip. */
    static byte[] zip(JsonObject files) throws BackendServer.BackendError {
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(bytes)) {
            for (String name : files.keySet()) {
                out.putNextEntry(new java.util.zip.ZipEntry(name));
                out.write(str(files, name).getBytes(java.nio.charset.StandardCharsets.UTF_8));
                out.closeEntry();
            }
        } catch (java.io.IOException e) {
            throw new BackendServer.BackendError(-500, e.toString());
        }
        return bytes.toByteArray();
    }

    /**
     * A course ware's video download package (a mediaFiles row: cwID, videoFile, seconds, bytes): a zip holding the video
     * file, an MP4 header of that length padded to that size, sealed with the course ware's key (cwareKeys) as the app
     * unseals it: each byte XOR the key's MD5 in hex.
     */
    static byte[] videoPackage(BackendServer.Call call, JsonObject file) throws BackendServer.BackendError {
        JsonObject key = call.store.find("cwareKeys", "cwID", str(file, "cwID"));
        if (key == null) {
            throw new BackendServer.BackendError(-404, "no key for " + str(file, "cwID"));
        }
        java.nio.ByteBuffer video = java.nio.ByteBuffer.allocate(file.get("bytes").getAsInt());
        video.putInt(20).put(ascii("ftypisom")).putInt(0x200).put(ascii("isom"));
        video.putInt(116).put(ascii("moov")).putInt(108).put(ascii("mvhd")).putInt(0).putInt(0).putInt(0)
                .putInt(1000).putInt(file.get("seconds").getAsInt() * 1000).position(video.position() + 80);
        video.putInt(video.remaining()).put(ascii("mdat"));
        byte[] sealed = video.array();
        byte[] mask = ascii(md5(str(key, "cwareKey")));
        for (int i = 0; i < sealed.length; i++) {
            sealed[i] ^= mask[i % mask.length];
        }
        java.util.zip.CRC32 crc = new java.util.zip.CRC32();
        crc.update(sealed);
        java.util.zip.ZipEntry entry = new java.util.zip.ZipEntry(str(file, "videoFile"));
        entry.setMethod(java.util.zip.ZipEntry.STORED);
        entry.setSize(sealed.length);
        entry.setCrc(crc.getValue());
        java.io.ByteArrayOutputStream bytes = new java.io.ByteArrayOutputStream();
        try (java.util.zip.ZipOutputStream out = new java.util.zip.ZipOutputStream(bytes)) {
            out.putNextEntry(entry);
            out.write(sealed);
            out.closeEntry();
        } catch (java.io.IOException e) {
            throw new BackendServer.BackendError(-500, e.toString());
        }
        return bytes.toByteArray();
    }

    private static byte[] ascii(String text) {
        return text.getBytes(java.nio.charset.StandardCharsets.US_ASCII);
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

    /** The part of the course ware's videos (the lengths in cwareChapters) that the user's uploaded spans cover, at most 1. */
    private static double progress(BackendServer.Call call, String uid, JsonObject cware) {
        long length = 0;
        for (JsonObject chapter : call.store.findAll("cwareChapters", "cwID", str(cware, "cwID"))) {
            for (JsonElement video : chapter.getAsJsonArray("videoChapterList")) {
                long seconds = 0;
                for (String part : str(video.getAsJsonObject(), "length").split(":")) {
                    seconds = seconds * 60 + Long.parseLong(part);
                }
                length += seconds;
            }
        }
        return length == 0 ? 0 : Math.min(1.0, (double) spans(call, uid, str(cware, "cwareID"), "p1", "p2", false) / length);
    }

    /**
     * The sum of the user's uploaded spans (studyRecordUploads, PlayerOps: each timebase) of the course ware, from one field to
     * the other: the video's seconds (p1, p2) or the clock's milliseconds (timeStart, timeEnd); with today, of the spans that
     * started today only.
     */
    private static long spans(BackendServer.Call call, String uid, String cwareId, String from, String to, boolean today) {
        java.text.SimpleDateFormat day = new java.text.SimpleDateFormat("yyyyMMdd");
        String now = day.format(new java.util.Date());
        long sum = 0;
        for (JsonObject upload : call.store.findAll("studyRecordUploads", "uid", uid)) {
            for (JsonElement video : upload.getAsJsonArray("videos")) {
                JsonObject v = video.getAsJsonObject();
                if (cwareId.equals(str(v, "cwareID")) && v.has("timebase")) {
                    for (JsonElement span : v.getAsJsonArray("timebase")) {
                        JsonObject s = span.getAsJsonObject();
                        if (!today || now.equals(day.format(new java.util.Date(Long.parseLong(str(s, "timeStart")))))) {
                            sum += s.get(to).getAsLong() - s.get(from).getAsLong();
                        }
                    }
                }
            }
        }
        return sum;
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }


    private static String md5(String text) {
        try {
            StringBuilder hex = new StringBuilder();
            for (byte b : java.security.MessageDigest.getInstance("MD5").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
