/*
 * Turns JSON responses from live-class and course endpoints into entity beans: a day's room list,
 * live-room details for a session about to start or running, replay details for a finished one,
 * and a chapter catalog of videos. Each of the five response parsers returns a list that is empty
 * when the input is empty or not valid JSON, and otherwise holds exactly one bean with code and
 * msg. Nested room data is filled in only when that parser's status check passes. When the status
 * passes but a sub-object is absent, the parsers still attach a freshly built bean with no setters
 * called, so callers get an unfilled bean rather than no bean. parseChapterCatalog decodes an
 * encoded payload, walks each chapter through parseVideoList and writes every video and chapter to
 * CourseVideoDao as it goes, so parsing and persistence happen in one pass.
 */
package com.pritaren.postgraduate.newliving.parser;

import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.framework.util.UtilHelper;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.hlsplayer.database.CourseVideoDao;
import com.pritaren.postgraduate.newliving.entity.MyLiveClassBean;
import com.pritaren.postgraduate.newliving.entity.NewLiveClassInfo;
import com.pritaren.postgraduate.newliving.entity.RePlayInfo;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播列表解析类
 */

public class LiveClassParser {
    /**
     * Log tag; only parseChapterCatalog uses it, to log the decoded catalog JSON.
     */
    private final String tag = LiveClassParser.class.getSimpleName();

    /**
     * 解析我的课堂接口-当天数据
     */
    public List<MyLiveClassBean> parseMyLiveClass(String json) {
        // The list is the only result channel: empty for empty input or malformed JSON, otherwise
        // one MyLiveClassBean. Callers take element 0 after checking the size.
        List<MyLiveClassBean> myLiveClass = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return myLiveClass;
        }
        // 对数据进行解析
        try {
            // A malformed string throws JSONException here, before any bean is added, so the
            // method returns the empty list.
            JSONObject jsonObject = new JSONObject(json);
            MyLiveClassBean myLiveClassBean = new MyLiveClassBean();
            // optInt yields 0 when "code" is missing or not numeric, so a response without a code
            // falls into the non-success path below.
            int code = jsonObject.optInt("code");
            myLiveClassBean.setCode(code);
            String msg = jsonObject.optString("msg");
            myLiveClassBean.setMsg(msg);
            // The total count is copied whatever the code, so it is available even when the room
            // list is not parsed.
            int totalLiveVideoCnt = jsonObject.optInt("totalLiveVideoCnt");
            myLiveClassBean.setTotalLiveVideoCnt(totalLiveVideoCnt);
            // Only code 1 counts as success. For any other code setRoomList is never called, and
            // the bean carries just code, msg and the total count.
            if (code == 1) {
                //其他数据
                JSONArray roomListJSONArray = jsonObject.optJSONArray("roomList");
                List<MyLiveClassBean.RoomListBean> roomList = new ArrayList<>();
                // A missing or empty "roomList" still leads to an empty list being set below, so
                // on success the room list is set even when it has no entries.
                if (roomListJSONArray != null && roomListJSONArray.length() > 0) {
                    for (int i = 0; i < roomListJSONArray.length(); i++) {
                        JSONObject roomJSONObject = roomListJSONArray.optJSONObject(i);
                        // Entries that are not JSON objects make optJSONObject return null and are
                        // skipped, so roomList can be shorter than the JSON array. For example,
                        // [{…}, 5, {…}] gives two beans.
                        if (roomJSONObject != null) {
                            MyLiveClassBean.RoomListBean roomListBean = new MyLiveClassBean.RoomListBean();
                            // Each field goes through optString, which yields an empty string for
                            // a missing key, so beans never hold null for absent fields.
                            roomListBean.setChinatet(roomJSONObject.optString("chinatet"));
                            roomListBean.setCourseCode(roomJSONObject.optString("courseCode"));
                            roomListBean.setCourseName(roomJSONObject.optString("courseName"));
                            roomListBean.setEndTime(roomJSONObject.optString("endTime"));
                            roomListBean.setPlatformCode(roomJSONObject.optString("platformCode"));
                            roomListBean.setRoomID(roomJSONObject.optString("roomID"));
                            roomListBean.setStartTime(roomJSONObject.optString("startTime"));
                            roomListBean.setTeacherName(roomJSONObject.optString("teacherName"));
                            roomList.add(roomListBean);
                        }

                    }
                }
                myLiveClassBean.setRoomList(roomList);
            }
            // The bean is added only after every field has been read. Because optX calls don't
            // throw, nothing between construction and this line can leave a half-built bean
            // unadded.
            myLiveClass.add(myLiveClassBean);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return myLiveClass;
    }

    /**
     * 解析直播间信息
     */
    public List<NewLiveClassInfo> parseNewLiveClassInfo(String json) {
        // Same contract as parseMyLiveClass: empty list for empty or malformed input, otherwise
        // one NewLiveClassInfo with code and msg.
        List<NewLiveClassInfo> liveClassInfos = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return liveClassInfos;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            NewLiveClassInfo newLiveClassInfo = new NewLiveClassInfo();
            int code = jsonObject.optInt("code");
            newLiveClassInfo.setCode(code);
            String msg = jsonObject.optString("msg");
            newLiveClassInfo.setMsg(msg);
            // The room is parsed only when code is 1. Otherwise setRoom is not called.
            if (code == 1) {
                //直播间数据
                JSONObject room = jsonObject.optJSONObject("room");
                // The RoomBean is built before checking for "room", so on success the info always
                // gets a RoomBean attached, with no setters called if the server sent no room
                // object.
                NewLiveClassInfo.RoomBean roomBean = new NewLiveClassInfo.RoomBean();
                if (room != null) {
                    roomBean.setCover(room.optString("cover"));
                    roomBean.setHasPaper(room.optString("hasPaper"));
                    roomBean.setEndTime(room.optString("endTime"));
                    roomBean.setIntro(room.optString("intro"));
                    roomBean.setName(room.optString("name"));
                    roomBean.setPlatformCode(room.optString("platformCode"));
                    String zb_show = room.optString("zb_show");
                    // A non-empty "zb_show" takes the place of "startTime" as the start time. For
                    // example, zb_show "" with startTime "19:00" stores "19:00", while zb_show
                    // "tonight" stores "tonight".
                    roomBean.setStartTime(TextUtils.isEmpty(zb_show) ? room.optString("startTime") : zb_show);
                    roomBean.setSyllabus(room.optString("syllabus"));
                    roomBean.setTeacherIntro(room.optString("teacherIntro"));
                    roomBean.setTeacherName(room.optString("teacherName"));
                    //CC
                    JSONObject cc = room.optJSONObject("cc");
                    // As with the room, the cc bean is created and attached even when "cc" is
                    // missing, so readers of getCc see an empty bean rather than null.
                    NewLiveClassInfo.RoomBean.CcBean ccBean = new NewLiveClassInfo.RoomBean.CcBean();
                    if (cc != null) {
                        ccBean.setAuthType(cc.optString("authType"));
                        ccBean.setRoomID(cc.optString("roomID"));
                        ccBean.setUserID(cc.optString("userID"));
                        ccBean.setViewerCustomUA(cc.optString("viewerCustomUA"));
                        ccBean.setViewerToken(cc.optString("viewerToken"));
                    }
                    roomBean.setCc(ccBean);
                    //保利威
                    JSONObject polyv = room.optJSONObject("polyv");
                    // Polyv values are copied as plain strings under the keys shown, including the
                    // key spelled "appSecert", which must match the server's field name.
                    NewLiveClassInfo.RoomBean.PolyvBean polyvBean = new NewLiveClassInfo.RoomBean.PolyvBean();
                    if (polyv != null){
                        polyvBean.setAppId(polyv.optString("appId"));
                        polyvBean.setAppSecert(polyv.optString("appSecert"));
                        polyvBean.setChannelId(polyv.optString("channelId"));
                        polyvBean.setPlatformCode(polyv.optString("platformCode"));
                        polyvBean.setUserId(polyv.optString("userId"));
                    }
                    roomBean.setPolyv(polyvBean);
                    //livePlus
                    JSONObject liveplus = room.optJSONObject("liveplus");
                    NewLiveClassInfo.RoomBean.LivePlusBean livePlusBean = new NewLiveClassInfo.RoomBean.LivePlusBean();
                    if (liveplus != null) {
                        livePlusBean.setAccessKey(liveplus.optString("accessKey"));
                        // userID is read as an int and turned into text. A missing or non-numeric
                        // value becomes "0", and a numeric value such as 42 or "42" becomes "42".
                        livePlusBean.setUserID(String.valueOf(liveplus.optInt("userID")));
                        livePlusBean.setUserName(liveplus.optString("userName"));
                        livePlusBean.setRoomID(liveplus.optString("roomID"));
                        livePlusBean.setAccessId(liveplus.optString("accessId"));
                        livePlusBean.setNickName(liveplus.optString("nickName"));
                    }
                    roomBean.setLivePlusBean(livePlusBean);

                }
                // The RoomBean is attached only on the code 1 path; it is created whether or not
                // "room" was present.
                newLiveClassInfo.setRoom(roomBean);
            }
            liveClassInfos.add(newLiveClassInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return liveClassInfos;
    }

    /**
     * 解析章节目录
     */
    public ArrayList<VideoPart> parseChapterCatalog(String cwId, String video) {
        // The parts list is filled as chapters are parsed. If any exception stops the loop, the
        // chapters added so far are still returned.
        ArrayList<VideoPart> parts = new ArrayList<>();
        try {
            // The checks below return an empty list without touching the database: no input, a
            // code other than 1, an empty "ret", or an empty or missing "chapterlist".
            if (TextUtils.isEmpty(video)) {
                return parts;
            }
            JSONObject object = new JSONObject(video);
            int code = object.optInt("code");
            // 验证code是否为1
            if (code != 1) {
                return parts;
            }
            String ret = object.optString("ret");
            if (TextUtils.isEmpty(ret)) {
                return parts;
            }
            // 将返回的字符串解密
            JSONObject jsonObject = new JSONObject(UtilHelper.decode(ret));
            // Logs the whole decoded catalog at info level, which can be large for long courses.
            Logger.info(tag, "parserCataLog jsonObject: " + jsonObject.toString());
            JSONArray chapterList = jsonObject.optJSONArray("chapterlist");
            // An empty catalog returns here, before the update flags are reset, so stored data for
            // this cwId stays as it was.
            if ((null == chapterList) || (chapterList.length() <= 0)) {
                return parts;
            }
            // 标记各节点被更新的状态
            CourseVideoDao.resetVideoUpdateFlag(cwId);
            CourseVideoDao.resetChapterUpdateFlag(cwId);
            VideoPart videoPart;
            JSONObject chapter;
            // 遍历获取各节点数据
            for (int i = 0; i < chapterList.length(); i++) {
                chapter = chapterList.optJSONObject(i);
                // Non-object entries in chapterlist are skipped, so they produce no part and no
                // database write.
                if (null != chapter) {
                    videoPart = new VideoPart();
                    videoPart.setCwID(cwId);
                    // ChapterID
                    videoPart.setPartID(chapter.optString("chapterid"));
                    // Chapter Name
                    videoPart.setPartName(chapter.optString("chaptertname"));
                    String order = chapter.optString("order");
                    videoPart.setOrder(order);
                    videoPart.setOutchapterID(chapter.optString("outchapterID"));
                    // 获取该章节下的小节列表
                    ArrayList<Video> videoList = parseVideoList(cwId,
                            chapter.optJSONArray("videoChapterList"));
                    videoPart.setVideoList(videoList);
                    parts.add(videoPart);
                    // 将获取的章节信息存入数据库
                    CourseVideoDao.insertVideoPart(videoPart, "0");
                }
            }
            CourseVideoDao.resetVideoUpdateFlag(cwId);
            CourseVideoDao.resetChapterUpdateFlag(cwId);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return parts;
    }

    /**
     * 解析小节
     */
    private ArrayList<Video> parseVideoList(String cwId, JSONArray videoArray) {
        // Returns the videos of one chapter, tagging each with cwId and inserting each into the
        // database as soon as it is built. A null or empty array returns an empty list with no
        // writes.
        ArrayList<Video> videoList = new ArrayList<Video>();
        if ((null == videoArray) || (videoArray.length() <= 0)) {
            return videoList;
        }
        JSONObject jsonObject;
        Video video;
        for (int i = 0; i < videoArray.length(); i++) {
            jsonObject = videoArray.optJSONObject(i);
            // Array entries that are not objects are skipped, so the returned list and the
            // database rows only cover object entries.
            if (null != jsonObject) {
                video = new Video();
                video.setBackType(jsonObject.optString("BackType"));
                // NodeID is left-padded to four digits before it is stored as the video ID, so "7"
                // becomes "0007".
                video.setVideoID(formatNodeId(jsonObject.optString("NodeID")));
                video.setAudioUrl(jsonObject.optString("audiourl"));
                video.setZipAudioUrl(jsonObject.optString("audiozipurl"));
                video.setChapterID(jsonObject.optString("chapterid"));
                video.setDemotype(jsonObject.optString("demotype"));
                // Spaces are stripped before the numeric check, so "1 200" becomes "1200" and a
                // blank value becomes empty.
                String length = jsonObject.optString("length").replaceAll(" ",
                        "");
                // Length defaults to 0 when it is empty or fails DialogUtil2.isNumeric. A value
                // such as "95s" stores 0, and "95" stores 95.
                if (TextUtils.isEmpty(length)) {
                    video.setLength(0);
                } else {
                    if (DialogUtil2.isNumeric(length)) {
                        // If isNumeric accepts a digit string larger than an int can hold,
                        // parseInt throws NumberFormatException. That exception escapes this
                        // method and is caught in parseChapterCatalog, which then stops parsing
                        // the remaining chapters.
                        video.setLength(Integer.parseInt(length));
                    } else {
                        video.setLength(0);
                    }
                }
                video.setModTime(jsonObject.optString("modTime"));
                video.setPointid(jsonObject.optString("pointid"));
                video.setPointname(jsonObject.optString("pointname"));
                video.setRoomNum(jsonObject.optString("roomNum"));
                video.setTitle(jsonObject.optString("title"));
                video.setvID(jsonObject.optString("vID"));
                video.setZipVideoHDUrl(jsonObject.optString("videoHDzipurl"));
                video.setVideoOrder(jsonObject.optString("videoOrder"));
                video.setVideoName(jsonObject.optString("videoname"));
                video.setVideoType(jsonObject.optString("videotype"));
                video.setVideoUrl(jsonObject.optString("videourl"));
                video.setZipVideoUrl(jsonObject.optString("videozipurl"));
                video.setLiveDownUrl(jsonObject.optString("liveDownUrl"));
                video.setPlatformCode(jsonObject.optString("platformCode"));
                // cwId is set from the argument rather than the JSON, so every video in a catalog
                // shares the caller's course ID.
                video.setCwID(cwId);
                videoList.add(video);
                // 插入数据库
                CourseVideoDao.insertVideo(video);
            }
        }
        return videoList;
    }

    /**
     * 将长度不足四位的节点ID左补零至四位
     */
    public static String formatNodeId(String id) {
        // Null or empty IDs are returned unchanged. IDs of length 1 to 3 get zeros added on the
        // left to reach four characters, for example "12" becomes "0012" and "123" becomes "0123".
        // IDs of four or more characters, such as "12345", are returned as given. Only the length
        // is checked, so non-digit IDs are padded the same way.
        if (!TextUtils.isEmpty(id)) {
            if (id.length() == 1) {
                id = "000" + id;
            } else if (id.length() == 2) {
                id = "00" + id;
            } else if (id.length() == 3) {
                id = "0" + id;
            }
        }
        return id;
    }
    /**
     * 解析直播详情-已经结束 回放信息
     */
    public List<RePlayInfo> parseRePlayInfo(String json) {
        // Same one-or-none list contract as the other parsers; the result is a single RePlayInfo
        // when the JSON parses.
        List<RePlayInfo> liveClassInfos = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return liveClassInfos;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            RePlayInfo newLiveClassInfo = new RePlayInfo();
            int code = jsonObject.optInt("code");
            newLiveClassInfo.setCode(code);
            String msg = jsonObject.optString("msg");
            newLiveClassInfo.setMsg(msg);
            // The room is parsed only when the top-level code is 1.
            if (code == 1) {
                //直播间数据
                JSONObject room = jsonObject.optJSONObject("room");
                RePlayInfo.RoomBean roomBean = new RePlayInfo.RoomBean();
                if (room != null) {
                    roomBean.setCover(room.optString("cover"));
                    roomBean.setEndTime(room.optString("endTime"));
                    roomBean.setIntro(room.optString("intro"));
                    roomBean.setName(room.optString("name"));
                    roomBean.setPlatformCode(room.optString("platformCode"));
                    // Unlike the live parsers, the start time is taken from "startTime" alone,
                    // with no "zb_show" override.
                    roomBean.setStartTime(room.optString("startTime"));
                    roomBean.setSyllabus(room.optString("syllabus"));
                    roomBean.setTeacherIntro(room.optString("teacherIntro"));
                    roomBean.setTeacherName(room.optString("teacherName"));
                    //CC
                    JSONObject cc = room.optJSONObject("cc");
                    RePlayInfo.RoomBean.CcBean ccBean = new RePlayInfo.RoomBean.CcBean();
                    if (cc != null) {
                        ccBean.setAuthType(cc.optString("authType"));
                        ccBean.setRoomID(cc.optString("roomID"));
                        ccBean.setUserID(cc.optString("userID"));
                        // The replay cc bean also carries liveID and recordID, which the live-room
                        // cc bean does not read.
                        ccBean.setLiveID(cc.optString("liveID"));
                        ccBean.setRecordID(cc.optString("recordID"));
                        ccBean.setViewerCustomUA(cc.optString("viewerCustomUA"));
                        ccBean.setViewerToken(cc.optString("viewerToken"));
                    }
                    roomBean.setCc(ccBean);

                    //polyv
                    JSONObject polyv = room.optJSONObject("polyv");
                    RePlayInfo.RoomBean.PolyvBean polyvBean = new RePlayInfo.RoomBean.PolyvBean();
                    // The replay polyv fields are read under playback-prefixed keys and
                    // "viewercustomua", a different key set from the live polyv bean's.
                    if (polyv != null) {
                        polyvBean.setPlatformCode(polyv.optString("platformCode"));
                        polyvBean.setPlaybackAppId(polyv.optString("playbackAppId"));
                        polyvBean.setPlaybackAppSecret(polyv.optString("playbackAppSecret"));
                        polyvBean.setPlaybackChannelId(polyv.optString("playbackChannelId"));
                        polyvBean.setPlaybackUserId(polyv.optString("playbackUserId"));
                        polyvBean.setPlaybackVideoId(polyv.optString("playbackVideoId"));
                        polyvBean.setViewercustomua(polyv.optString("viewercustomua"));
                    }
                    roomBean.setPolyv(polyvBean);

                    //liveplus
                    JSONObject liveplus = room.optJSONObject("liveplus");
                    RePlayInfo.RoomBean.LivePlusBean livePlusBean = new RePlayInfo.RoomBean.LivePlusBean();
                    if (liveplus != null) {
                        livePlusBean.setAccessKey(liveplus.optString("accessKey"));
                        // liveplus keeps only the access key, replay ID, room ID and access ID
                        // here; userID, userName and nickName are read only by the live parsers.
                        livePlusBean.setReplayId(liveplus.optString("replayId"));
                        livePlusBean.setRoomID(liveplus.optString("roomID"));
                        livePlusBean.setAccessId(liveplus.optString("accessId"));
                    }
                    roomBean.setLivePlusBean(livePlusBean);

                }
                // As in the live parser, the RoomBean is attached on the code 1 path even when
                // "room" was absent.
                newLiveClassInfo.setRoom(roomBean);
            }
            liveClassInfos.add(newLiveClassInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return liveClassInfos;
    }

    /**
     * 解析直播详情-已经开始 直播信息
     */
    public static List<NewLiveClassInfo> parseNewLiveClassResult(String json) {
        // A static variant for responses that wrap the payload in a "result" object, with a
        // top-level "success" flag.
        List<NewLiveClassInfo> liveClassInfos = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return liveClassInfos;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            NewLiveClassInfo newLiveClassInfo = new NewLiveClassInfo();
            //数据位于result层
            boolean success = jsonObject.optBoolean("success");
            // getJSONObject throws when "result" is missing or not an object. The catch then
            // returns the empty list, because nothing has been added yet.
            JSONObject result = jsonObject.getJSONObject("result");
            int code = result.optInt("code");

            newLiveClassInfo.setCode(code);
            // success is stored as the text "true" or "false", not as a boolean.
            newLiveClassInfo.setSuccess(String.valueOf(success));

            String msg = result.optString("msg");
            newLiveClassInfo.setMsg(msg);
            // This branch is chosen by the success flag, not by code, so a response with success
            // true is parsed whatever result.code holds, and the code is still recorded on the
            // bean.
            if (success) {
                //直播间数据
                JSONObject room = result.optJSONObject("room");
                NewLiveClassInfo.RoomBean roomBean = new NewLiveClassInfo.RoomBean();
                if (room != null) {
                    roomBean.setCover(room.optString("cover"));
                    roomBean.setHasPaper(room.optString("hasPaper"));
                    // "groupids" is read here but not in parseNewLiveClassInfo, so only beans from
                    // this parser carry it.
                    roomBean.setGroupids(room.optString("groupids"));
                    roomBean.setEndTime(room.optString("endTime"));
                    roomBean.setIntro(room.optString("intro"));
                    roomBean.setName(room.optString("name"));
                    roomBean.setPlatformCode(room.optString("platformCode"));
                    String zb_show = room.optString("zb_show");
                    // As in parseNewLiveClassInfo, a non-empty "zb_show" replaces "startTime".
                    roomBean.setStartTime(TextUtils.isEmpty(zb_show) ? room.optString("startTime") : zb_show);
                    roomBean.setSyllabus(room.optString("syllabus"));
                    roomBean.setTeacherIntro(room.optString("teacherIntro"));
                    roomBean.setTeacherName(room.optString("teacherName"));
                    //CC
                    JSONObject cc = room.optJSONObject("cc");
                    NewLiveClassInfo.RoomBean.CcBean ccBean = new NewLiveClassInfo.RoomBean.CcBean();
                    if (cc != null) {
                        ccBean.setAuthType(cc.optString("authType"));
                        ccBean.setRoomID(cc.optString("roomID"));
                        ccBean.setUserID(cc.optString("userID"));
                        ccBean.setViewerCustomUA(cc.optString("viewerCustomUA"));
                        ccBean.setViewerToken(cc.optString("viewerToken"));
                    }
                    roomBean.setCc(ccBean);
                    //保利威
                    JSONObject polyv = room.optJSONObject("polyv");
                    NewLiveClassInfo.RoomBean.PolyvBean polyvBean = new NewLiveClassInfo.RoomBean.PolyvBean();
                    if (polyv != null){
                        polyvBean.setAppId(polyv.optString("appId"));
                        polyvBean.setAppSecert(polyv.optString("appSecert"));
                        polyvBean.setChannelId(polyv.optString("channelId"));
                        polyvBean.setPlatformCode(polyv.optString("platformCode"));
                        polyvBean.setUserId(polyv.optString("userId"));
                    }
                    roomBean.setPolyv(polyvBean);
                    //livePlus
                    JSONObject liveplus = room.optJSONObject("liveplus");
                    NewLiveClassInfo.RoomBean.LivePlusBean livePlusBean = new NewLiveClassInfo.RoomBean.LivePlusBean();
                    if (liveplus != null) {
                        livePlusBean.setAccessKey(liveplus.optString("accessKey"));
                        // userID follows the same int-to-text rule as the other live parser:
                        // missing or non-numeric values give "0".
                        livePlusBean.setUserID(String.valueOf(liveplus.optInt("userID")));
                        livePlusBean.setUserName(liveplus.optString("userName"));
                        livePlusBean.setRoomID(liveplus.optString("roomID"));
                        livePlusBean.setAccessId(liveplus.optString("accessId"));
                        livePlusBean.setNickName(liveplus.optString("nickName"));
                    }
                    roomBean.setLivePlusBean(livePlusBean);
                }
                // On the success path the RoomBean is attached even if "room" was absent.
                newLiveClassInfo.setRoom(roomBean);
            }
            liveClassInfos.add(newLiveClassInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return liveClassInfos;
    }

    /**
     * 解析回放-已经结束 回放信息
     */
    public static List<RePlayInfo> parseRePlayResult(String json) {
        // A static variant for replay responses wrapped in "result". As in
        // parseNewLiveClassResult, a missing "result" object gives the empty list through the
        // catch.
        List<RePlayInfo> liveClassInfos = new ArrayList<>();
        if (TextUtils.isEmpty(json)) {
            return liveClassInfos;
        }
        try {
            JSONObject jsonObject = new JSONObject(json);
            RePlayInfo newLiveClassInfo = new RePlayInfo();
            //数据位于result层
            boolean success = jsonObject.optBoolean("success");
            JSONObject result = jsonObject.getJSONObject("result");
            int code = result.optInt("code");
            // lastTimePoint is copied as a string for every parsed response, whatever the code. A
            // missing key gives an empty string.
            String lastTimePoint = result.optString("lastTimePoint");
            newLiveClassInfo.setCode(code);
            // success is stored as a boolean here, unlike parseNewLiveClassResult, which stores it
            // as text.
            newLiveClassInfo.setSuccess(success);
            newLiveClassInfo.setLastTimePoint(lastTimePoint);
            String msg = result.optString("msg");
            newLiveClassInfo.setMsg(msg);
            // This branch is chosen by result.code equal to 1, not by the success flag, so success
            // true with code 0 records the flags but attaches no room.
            if (code == 1) {
                //直播间数据
                JSONObject room = result.optJSONObject("room");
                RePlayInfo.RoomBean roomBean = new RePlayInfo.RoomBean();
                if (room != null) {
                    roomBean.setCover(room.optString("cover"));
                    roomBean.setEndTime(room.optString("endTime"));
                    roomBean.setIntro(room.optString("intro"));
                    roomBean.setName(room.optString("name"));
                    roomBean.setPlatformCode(room.optString("platformCode"));
                    roomBean.setStartTime(room.optString("startTime"));
                    roomBean.setSyllabus(room.optString("syllabus"));
                    roomBean.setTeacherIntro(room.optString("teacherIntro"));
                    roomBean.setTeacherName(room.optString("teacherName"));
                    //CC
                    JSONObject cc = room.optJSONObject("cc");
                    RePlayInfo.RoomBean.CcBean ccBean = new RePlayInfo.RoomBean.CcBean();
                    if (cc != null) {
                        ccBean.setAuthType(cc.optString("authType"));
                        ccBean.setRoomID(cc.optString("roomID"));
                        ccBean.setUserID(cc.optString("userID"));
                        ccBean.setLiveID(cc.optString("liveID"));
                        ccBean.setRecordID(cc.optString("recordID"));
                        ccBean.setViewerCustomUA(cc.optString("viewerCustomUA"));
                        ccBean.setViewerToken(cc.optString("viewerToken"));
                    }
                    roomBean.setCc(ccBean);
                    //liveplus
                    JSONObject liveplus = room.optJSONObject("liveplus");
                    RePlayInfo.RoomBean.LivePlusBean livePlusBean = new RePlayInfo.RoomBean.LivePlusBean();
                    if (liveplus != null) {
                        livePlusBean.setAccessKey(liveplus.optString("accessKey"));
                        livePlusBean.setReplayId(liveplus.optString("replayId"));
                        livePlusBean.setRoomID(liveplus.optString("roomID"));
                        livePlusBean.setAccessId(liveplus.optString("accessId"));
                    }
                    roomBean.setLivePlusBean(livePlusBean);

                }
                // The RoomBean is attached whenever code is 1, filled or not depending on whether
                // "room" was present.
                newLiveClassInfo.setRoom(roomBean);
            }
            liveClassInfos.add(newLiveClassInfo);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return liveClassInfos;
    }

}
