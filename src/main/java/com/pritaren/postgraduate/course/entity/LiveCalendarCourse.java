/*
 * Response model for the live-class calendar, where BaseBean carries a CalendarCourse payload.
 * That payload groups a subject list, a per-day list of live sessions, and a LiveData block.
 * LiveData holds overall attendance and learning percentages plus the sessions for a longer
 * period. Both session lists use the same LiveCourse type, so code handling one list can handle
 * the other. Nearly every value is a String, including times, percentages and flags, so callers
 * parse before comparing or computing, and any field may be null when absent.
 */
package com.pritaren.postgraduate.course.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.util.List;

/**
 * 直播日历
 */

public class LiveCalendarCourse extends BaseBean<LiveCalendarCourse.CalendarCourse> {

    /**
     * The three fields are independent of each other, so any one may be null even when the others
     * are filled.
     */
    public static class CalendarCourse {
        public List<SubjectInfo> getSubjectInfos() {
            return subjectInfos;
        }

        public void setSubjectInfos(List<SubjectInfo> subjectInfos) {
            this.subjectInfos = subjectInfos;
        }

        /**
         * Subject ID/name pairs. A null list means nothing was set, which callers should handle
         * separately from an empty list.
         */
        private List<SubjectInfo> subjectInfos;

        /**
         * Returns the list reference itself, not a copy, so changes a caller makes to it are
         * visible through this object.
         */
        public List<LiveCourse> getLiveDataByDay() {
            return liveDataByDay;
        }

        public void setLiveDataByDay(List<LiveCourse> liveDataByDay) {
            this.liveDataByDay = liveDataByDay;
        }

        private List<LiveCourse> liveDataByDay; // 直播课列表

        public LiveData getLiveData() {
            return liveData;
        }

        public void setLiveData(LiveData liveData) {
            this.liveData = liveData;
        }

        /**
         * Aggregate block with overall percentages and the session list for a period, kept apart
         * from liveDataByDay.
         */
        private LiveData liveData;

    }

    /**
     * One live session row combining playback, attendance, study-time and paper-progress fields.
     * Every field has a plain setter and nothing is derived, so keeping related fields consistent,
     * such as isTest with isTestPercent, is up to whoever fills the object.
     */
    public  static class LiveCourse{

        /**
         * Kept alongside courseID, mbackID and pcBackID. None of these is derived from another
         * here, so each must be set from the source data.
         */
        private String videoID;
        private String paperViewID; // 试卷vid
        private String paperViewName; // 试卷名称
        private String eduSubjectName; // 展示科目名称

        /**
         * Live and playback URLs come in PC and mobile pairs. Choosing one by device, and by
         * whether the session is live or over, is left to the caller.
         */
        private String pcLiveUrl; // pc端直播地址
        private String pcPlayUrl; // pc回放地址

        private String mLiveUrl; // m端直播地址
        private String mPlayUrl; // m回放地址

        /**
         * Start and end times exist twice: as display text and, in the MS fields, as millisecond
         * strings. Parse the MS pair with Long.parseLong before comparing, because string
         * comparison puts "999" after "1000".
         */
        private String liveStartTime; // 直播开始时间
        private String liveEndTime;    // 直播结束时间
        private String liveStartTimeMS; // 直播开始时间 毫秒
        private String liveEndTimeMS;    // 直播结束时间 毫秒
        /**
         * Durations are held as strings; parse them before adding live and playback study time
         * together.
         */
        private String liveStudyTime; // 直播学习时长
        private String studyTime; // 回放学习时长
        private String liveTotalTime; // 直播总时长
        private String totalTime;
        /**
         * Unlike the string flags, islearn and isAttend are ints. A value never set therefore
         * reads as 0, the same as "no", while string flags such as isCount come back null.
         */
        private int islearn; // 是否上课 1:是/0:否
        private int isAttend; // 是否出勤 1:是/0:否
        private String lastTime; // 进度上次看到的时间
        private String courseID; // 课程ID(观看回放使用)
        private String siteCourseID; // 学习平台网校课程ID
        private String siteCourseName; // 学习平台网校课程名称
        private String timeWayPoint; // 路线num
        /**
         * isCount, isZbCourse and isLiving are string flags, so compare them with equals, since ==
         * on strings compares references.
         */
        private String isCount;  // 是否计入课程列表
        private String isZbCourse;  // 是否直播间课程
        private String zbCode;  // 直播间课程标识
        private String boardID;  // 直播间课程标识

        /**
         * Replay IDs are split by platform like the URLs above.
         */
        private String mbackID;  // m端回放ID
        private String pcBackID;  // PC端回放ID

        private String paperID; // 试卷id
        private String paperType; // 试卷Type
        private String paperUseShow; // 试卷使用次数
        private String centerID;
        private String backType; // 1:生成回放；2：推送回放

        private String cwID; // 试卷类型id
        private String eduSubjectID; // 试卷科目id
        private String isAchieve; // 站内信：第几阶段便携学习报告 1:第一阶段，2:第二阶段
        /**
         * Read progress in order: check isTest first, because it decides how isTestPercent,
         * testPercent and isTestDonePercent are read. With isTest "2", isTestPercent is a
         * percentage such as "60"; with "1" it is a status code.
         */
        private String isTest; // 做题进度 1:直播课已挂试卷未开做/2:直播课已挂试卷正在做
        private String isTestPercent; // 做题进度 isTest =1：0未提交，-1未互评，1已互评已交卷
        // isTest =2：做题百分比
        private String testPercent; // isTest =1：0:未交卷，1：已交卷
        private String videoPercent; // 视频观看百分比

        /**
         * Counts stored as strings. For accuracy, parse trueNum and totalNum, e.g. 8 of 10 gives 8
         * / 10 = 80%, and guard a totalNum of "0" or null before dividing.
         */
        private String trueNum; // 正确道数量
        private String totalNum; // 总道数量
        private String doNum; // 做题数量
        /**
         * Adds a -2 state beyond those of isTestPercent, so code mapping these values must handle
         * it rather than treat every negative as -1.
         */
        private String isTestDonePercent; // 做题进度 * isTest =1：0未提交，-1未互评，1已互评已交卷
        // * isTest =2：做题百分比
        // * -2:做题百分比为100%未得到结果
        private String projectID; // 网校ID
        /**
         * The courseware fields are plain strings that nothing here fills or checks, so each stays
         * null unless set.
         */
        private String cwareUrl;
        private String cwareName;
        private String cwareHomeName;
        private String isMobileClass;
        private String cwareID;
        private String isLiving; // 是否正在直播

        public int getHomeIsLiveShow() {
            return homeIsLiveShow;
        }

        public void setHomeIsLiveShow(int homeIsLiveShow) {
            this.homeIsLiveShow = homeIsLiveShow;
        }

        /**
         * Int flag, so it defaults to 0 when never set.
         */
        private int homeIsLiveShow; // 是否在栏目直播中展示

        public String getCwareID() {
            return cwareID;
        }

        public void setCwareID(String cwareID) {
            this.cwareID = cwareID;
        }

        public String getVideoID() {
            return videoID;
        }

        public void setVideoID(String videoID) {
            this.videoID = videoID;
        }

        public String getVideoName() {
            return videoName;
        }

        public void setVideoName(String videoName) {
            this.videoName = videoName;
        }

        /**
         * Declared below its accessors; belongs with videoID as the session's video identity.
         */
        private String videoName;

        public String getPaperViewID() {
            return paperViewID;
        }

        public void setPaperViewID(String paperViewID) {
            this.paperViewID = paperViewID;
        }

        public String getPaperViewName() {
            return paperViewName;
        }

        public void setPaperViewName(String paperViewName) {
            this.paperViewName = paperViewName;
        }

        public String getEduSubjectName() {
            return eduSubjectName;
        }

        public void setEduSubjectName(String eduSubjectName) {
            this.eduSubjectName = eduSubjectName;
        }

        public String getPcLiveUrl() {
            return pcLiveUrl;
        }

        public void setPcLiveUrl(String pcLiveUrl) {
            this.pcLiveUrl = pcLiveUrl;
        }

        /**
         * Accessors keep the field's lowercase m prefix (getmLiveUrl, setmLiveUrl), so search for
         * that spelling when renaming.
         */
        public String getmLiveUrl() {
            return mLiveUrl;
        }

        public void setmLiveUrl(String mLiveUrl) {
            this.mLiveUrl = mLiveUrl;
        }

        public String getPcPlayUrl() {
            return pcPlayUrl;
        }

        public void setPcPlayUrl(String pcPlayUrl) {
            this.pcPlayUrl = pcPlayUrl;
        }

        public String getmPlayUrl() {
            return mPlayUrl;
        }

        public void setmPlayUrl(String mPlayUrl) {
            this.mPlayUrl = mPlayUrl;
        }

        public String getLiveStartTime() {
            return liveStartTime;
        }

        public void setLiveStartTime(String liveStartTime) {
            this.liveStartTime = liveStartTime;
        }

        public String getLiveEndTime() {
            return liveEndTime;
        }

        public void setLiveEndTime(String liveEndTime) {
            this.liveEndTime = liveEndTime;
        }

        /**
         * Returns the raw millisecond string; nothing is parsed here, so a malformed value fails
         * only where a caller converts it.
         */
        public String getLiveStartTimeMS() {
            return liveStartTimeMS;
        }

        public void setLiveStartTimeMS(String liveStartTimeMS) {
            this.liveStartTimeMS = liveStartTimeMS;
        }

        public String getLiveEndTimeMS() {
            return liveEndTimeMS;
        }

        public void setLiveEndTimeMS(String liveEndTimeMS) {
            this.liveEndTimeMS = liveEndTimeMS;
        }

        public String getLiveStudyTime() {
            return liveStudyTime;
        }

        public void setLiveStudyTime(String liveStudyTime) {
            this.liveStudyTime = liveStudyTime;
        }

        public String getStudyTime() {
            return studyTime;
        }

        public void setStudyTime(String studyTime) {
            this.studyTime = studyTime;
        }

        public String getLiveTotalTime() {
            return liveTotalTime;
        }

        public void setLiveTotalTime(String liveTotalTime) {
            this.liveTotalTime = liveTotalTime;
        }

        public String getTotalTime() {
            return totalTime;
        }

        public void setTotalTime(String totalTime) {
            this.totalTime = totalTime;
        }

        public int getIsAttend() {
            return isAttend;
        }

        public void setIsAttend(int isAttend) {
            this.isAttend = isAttend;
        }

        public int getIslearn() {
            return islearn;
        }

        public void setIslearn(int islearn) {
            this.islearn = islearn;
        }

        public String getIsTest() {
            return isTest;
        }

        public void setIsTest(String isTest) {
            this.isTest = isTest;
        }

        public String getIsAchieve() {
            return isAchieve;
        }

        public void setIsAchieve(String isAchieve) {
            this.isAchieve = isAchieve;
        }

        public String getIsTestPercent() {
            return isTestPercent;
        }

        public void setIsTestPercent(String isTestPercent) {
            this.isTestPercent = isTestPercent;
        }

        public String getTestPercent() {
            return testPercent;
        }

        public void setTestPercent(String testPercent) {
            this.testPercent = testPercent;
        }

        public String getVideoPercent() {
            return videoPercent;
        }

        public void setVideoPercent(String videoPercent) {
            this.videoPercent = videoPercent;
        }

        public String getTrueNum() {
            return trueNum;
        }

        public void setTrueNum(String trueNum) {
            this.trueNum = trueNum;
        }

        public String getTotalNum() {
            return totalNum;
        }

        public void setTotalNum(String totalNum) {
            this.totalNum = totalNum;
        }

        public String getDoNum() {
            return doNum;
        }

        public void setDoNum(String doNum) {
            this.doNum = doNum;
        }

        public String getIsTestDonePercent() {
            return isTestDonePercent;
        }

        public void setIsTestDonePercent(String isTestDonePercent) {
            this.isTestDonePercent = isTestDonePercent;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public String getCwareUrl() {
            return cwareUrl;
        }

        public void setCwareUrl(String cwareUrl) {
            this.cwareUrl = cwareUrl;
        }

        public String getCwareName() {
            return cwareName;
        }

        public void setCwareName(String cwareName) {
            this.cwareName = cwareName;
        }

        public String getCwareHomeName() {
            return cwareHomeName;
        }

        public void setCwareHomeName(String cwareHomeName) {
            this.cwareHomeName = cwareHomeName;
        }

        public String getIsMobileClass() {
            return isMobileClass;
        }

        public void setIsMobileClass(String isMobileClass) {
            this.isMobileClass = isMobileClass;
        }

        public String getProjectID() {
            return projectID;
        }

        public void setProjectID(String projectID) {
            this.projectID = projectID;
        }

        public String getTimeWayPoint() {
            return timeWayPoint;
        }

        public void setTimeWayPoint(String timeWayPoint) {
            this.timeWayPoint = timeWayPoint;
        }

        public String getCwID() {
            return cwID;
        }

        public void setCwID(String cwID) {
            this.cwID = cwID;
        }

        public String getEduSubjectID() {
            return eduSubjectID;
        }

        public void setEduSubjectID(String eduSubjectID) {
            this.eduSubjectID = eduSubjectID;
        }

        public String getZbCode() {
            return zbCode;
        }

        public void setZbCode(String zbCode) {
            this.zbCode = zbCode;
        }

        public String getPcBackID() {
            return pcBackID;
        }

        public void setPcBackID(String pcBackID) {
            this.pcBackID = pcBackID;
        }

        /**
         * Note the lowercase b in mbackID versus pcBackID; each accessor name follows its field's
         * spelling.
         */
        public String getMbackID() {
            return mbackID;
        }

        public void setMbackID(String mbackID) {
            this.mbackID = mbackID;
        }

        public String getBoardID() {
            return boardID;
        }

        public void setBoardID(String boardID) {
            this.boardID = boardID;
        }

        public String getIsCount() {
            return isCount;
        }

        public void setIsCount(String isCount) {
            this.isCount = isCount;
        }

        public String getIsZbCourse() {
            return isZbCourse;
        }

        public void setIsZbCourse(String isZbCourse) {
            this.isZbCourse = isZbCourse;
        }

        public String getBackType() {
            return backType;
        }

        public void setBackType(String backType) {
            this.backType = backType;
        }

        public String getCenterID() {
            return centerID;
        }

        public void setCenterID(String centerID) {
            this.centerID = centerID;
        }

        public String getPaperID() {
            return paperID;
        }

        public void setPaperID(String paperID) {
            this.paperID = paperID;
        }

        public String getPaperType() {
            return paperType;
        }

        public void setPaperType(String paperType) {
            this.paperType = paperType;
        }

        public String getPaperUseShow() {
            return paperUseShow;
        }

        public void setPaperUseShow(String paperUseShow) {
            this.paperUseShow = paperUseShow;
        }

        public String getCourseID() {
            return courseID;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public String getSiteCourseID() {
            return siteCourseID;
        }

        public void setSiteCourseID(String siteCourseID) {
            this.siteCourseID = siteCourseID;
        }

        public String getSiteCourseName() {
            return siteCourseName;
        }

        public void setSiteCourseName(String siteCourseName) {
            this.siteCourseName = siteCourseName;
        }


        /**
         * Returns the string as set; there is no boolean form, so compare it with equals against
         * the expected flag text.
         */
        public String getIsLiving() {
            return isLiving;
        }

        public void setIsLiving(String isLiving) {
            this.isLiving = isLiving;
        }

    }

    /**
     * Aggregate figures: overall attendance and learning percentages as strings, plus the sessions
     * for the requested period.
     */
    public static class LiveData{
        public String getAllAttendPercent() {
            return allAttendPercent;
        }

        public void setAllAttendPercent(String allAttendPercent) {
            this.allAttendPercent = allAttendPercent;
        }

        /**
         * Stored as text; parse before comparing, since "9" sorts after "10" as a string.
         */
        private String allAttendPercent;

        public String getAllLearnPercent() {
            return allLearnPercent;
        }

        public void setAllLearnPercent(String allLearnPercent) {
            this.allLearnPercent = allLearnPercent;
        }

        private String allLearnPercent;
        public List<LiveCourse> getLiveCalendarInfoList() {
            return liveCalendarInfoList;
        }

        public void setLiveCalendarInfoList(List<LiveCourse> liveCalendarInfoList) {
            this.liveCalendarInfoList = liveCalendarInfoList;
        }

        /**
         * Same LiveCourse type as liveDataByDay, so the same per-session handling applies to both
         * lists.
         */
        private List<LiveCourse> liveCalendarInfoList;// 一段时间内的直播课列表
    }

    /**
     * Has no equals or hashCode, so deduplicating a list must compare subjectId rather than rely
     * on a Set.
     */
    public static class SubjectInfo {
        public String getSubjectId() {
            return subjectId;
        }

        public void setSubjectId(String subjectId) {
            this.subjectId = subjectId;
        }

        public String getSubjectName() {
            return subjectName;
        }

        public void setSubjectName(String subjectName) {
            this.subjectName = subjectName;
        }

        private String subjectId;//科目ID
        private String subjectName; //科目名称
    }
}
