/*
 * Carries one courseware entry as exchanged in JSON through Gson, together with list-state fields
 * such as checked, topping, last-watched and the origin positions. SerializedName annotations map
 * server keys onto fields with different names. Gson creates the object through the public no-arg
 * constructor, so the constructor and the field initializers give several fields defaults that
 * remain when the JSON leaves a key out. Download permission is stored as the server's "Y"/"N"
 * string but exposed through int accessors that translate it. Several fields have two setter
 * spellings, and the living-flag and zb-flag accessors share one field.
 */
package com.pritaren.postgraduate.coursenew.entity;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public class Cware implements Serializable {
    /**
     * Fixed stream version for Java serialization, so serialized instances are matched on this
     * value rather than on a computed one.
     */
    private static final long serialVersionUID = 1L;

    public String getAppShowType() {
        return appShowType;
    }

    public void setAppShowType(String appShowType) {
        this.appShowType = appShowType;
    }

    private String appShowType;

    /**
     * Each SerializedName makes Gson read and write the field under the annotated JSON key instead
     * of the field name; here cwClassName fills className.
     */
    @SerializedName("cwClassName")
    private String className; // 课程名称

    private String siteCourseid;

    @SerializedName("cwareTitle")
    private String cwTitle; // 课程标题

    /**
     * cwid comes from the JSON key cwID and cwareid from cwareID. They are separate fields with
     * separate accessors.
     */
    @SerializedName("cwID")
    private String cwid;// 课程ID

    @SerializedName("projectID")
    private String productID;

    @SerializedName("cYearName")
    private String yearName;// 年份

    private String mcwareUrl; // 课程视频

    private String eduSubjectName; // 班级名称

    private String teacherName; // 老师名字

    private String cwareName;

    private String cwareUrl;

    @SerializedName("cwUpdateTime")
    private String updateTime;

    /**
     * This "0" and the other initializers stay in place when the JSON has no such key, because
     * Gson builds the object through the no-arg constructor.
     */
    @SerializedName("mobileCourseOpen")
    private String moblieOpen = "0";

    /**
     * Held as the raw server string. The int accessors below treat only "Y", in either case, as
     * allowed.
     */
    @SerializedName("downLoad")
    private String downloadOpen;

    private int isFree;

    private String boardid = "";

    private int isMobileClass = 0;// 是否是手机直播课程

    private String edusubjectID;

    @SerializedName("cwareID")
    private String cwareid;// 子课程ID

    @SerializedName("cwImg")
    private String cwareImg;// 课程封面

    private int ty; // 主要用来判断直播情况

    private String cwareClassID;

    private String cwName;

    /**
     * Read from thisProgress as a double. Nothing in this class limits its range.
     */
    @SerializedName("thisProgress")
    private double progress; // 学习进度

    @SerializedName("dateEnd")
    private String enddate; // 有效期

    private int classOrder = 0; // 排序的字段

    private String mobileTitle = ""; // 手机标题

    private String openTime = ""; // 开通时间

    private String courseOpenExplain; // 开通文字含义

    @SerializedName("prompt")
    private String courseOpenState; // 开通文字显示

    private int specialFlag; //辅导课标志

    private int showProgress; //是进度图标

    private int liveStatus; //直播状态

    private int cwareType; // 课程类型:录播，直播，视频下载，直播下载

    private boolean isLastWatch; //是否是最近学习的课程

    /**
     * originPosition, livingOriginPosition and recordOriginPosition are only stored and returned
     * here. No method in this class sets or reads them itself.
     */
    private int originPosition; //原始位置

    private int livingOriginPosition ; // 原始的正在直播的数据位置

    private int recordOriginPosition ; // 原始的录播数据位置

    private boolean isTopping; //是置顶

    /**
     * The capitalized field name is internal only. JSON uses liveStartTime, and code uses
     * getZbStartTime and setZbStartTime.
     */
    @SerializedName("liveStartTime")
    private String ZbStartTime;

    private String homeShowYear = "";

    /**
     * Two accessor pairs share this field: getLivingFlag/setLivingFlag and getZbFlag/setZbFlag
     * both read and write it, so a value set through one is seen through the other.
     */
    @SerializedName("liveFlag")
    private String zbFlag = ""; //是否已经开播

    private String zbCode;

    /**
     * No method reads this field. The living-flag accessors use zbFlag instead.
     */
    @Deprecated
    private final String livingFlag = "";

    private String highClass;

    private String liveUrl;

    private String msg;

    private int useful;

    private String datNum;

    private String queNum;

    private int rownum;

    private String majorId;

    /**
     * The boolean accessors here are named isChecked/setChecked, like isTopping and isLastWatch.
     * Gson works on fields, so it uses the field names, which include the is prefix.
     */
    private boolean isChecked;

    private String isNew;

    private int homeIsLiveShow;

    private String cwareCourseId;

    private String courseEduId;

    /**
     * Sets zbCode, highClass and liveUrl to empty strings, so their getters return "" instead of
     * null when the JSON has no such keys.
     */
    public Cware() {

        zbCode = "";
        highClass = "";
        liveUrl = "";

    }

    public int getUseful() {
        return useful;
    }

    public void setUseful(int useful) {
        this.useful = useful;
    }

    public void setCwName(String cwName) {
        this.cwName = cwName;
    }

    /**
     * Second spelling of setEduSubjectID. Both setters write edusubjectID, which getEduSubjectID
     * reads back.
     */
    public void setEdusubjectID(String edusubjectID) {
        this.edusubjectID = edusubjectID;
    }

    public String getCwName() {
        return cwName;
    }

    /**
     * setCwid and setCwID write the same field, as do setCwareid and setCwareID, so either
     * spelling works.
     */
    public void setCwid(String cwid) {
        this.cwid = cwid;
    }

    public void setCwareid(String cwareid) {
        this.cwareid = cwareid;
    }

    /**
     * Stores the string unchecked. getDownloadOpen later maps "Y" or "y" to 1 and every other
     * value, including null, to 0.
     */
    public void setDownloadOpen(String downloadOpen) {
        this.downloadOpen = downloadOpen;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    public int getIsFree() {
        return isFree;
    }

    public String getMcwareUrl() {
        return mcwareUrl;
    }

    public void setMcwareUrl(String mcwareUrl) {
        this.mcwareUrl = mcwareUrl;
    }

    public int getShowProgress() {
        return showProgress;
    }

    public void setShowProgress(int showProgress) {
        this.showProgress = showProgress;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public void setLiveStatus(int liveStatus) {
        this.liveStatus = liveStatus;
    }

    public void setCwareType(int cwareType) {
        this.cwareType = cwareType;
    }

    public int getCwareType() {
        return cwareType;
    }


    public boolean isLastWatch() {
        return isLastWatch;
    }

    public void setLastWatch(boolean lastWatch) {
        isLastWatch = lastWatch;
    }

    public int getOriginPosition() {
        return originPosition;
    }

    public void setOriginPosition(int originPosition) {
        this.originPosition = originPosition;
    }


    public boolean isTopping() {
        return isTopping;
    }

    public void setTopping(boolean topping) {
        isTopping = topping;
    }


    public String getLiveUrl() {
        return liveUrl;
    }

    public void setLiveUrl(String liveUrl) {
        this.liveUrl = liveUrl;
    }

    public String getLivingFlag() {
        return zbFlag;
    }

    public void setLivingFlag(String livingFlag) {
        this.zbFlag = livingFlag;
    }

    public String getZbCode() {
        return zbCode;
    }

    public void setZbCode(String zbCode) {
        this.zbCode = zbCode;
    }

    public String getHighClass() {
        return highClass;
    }

    public void setHighClass(String highClass) {
        this.highClass = highClass;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getZbStartTime() {
        return ZbStartTime;
    }

    public void setZbStartTime(String zbStartTime) {
        ZbStartTime = zbStartTime;
    }

    public String getZbFlag() {
        return zbFlag;
    }

    public void setZbFlag(String zbFlag) {
        this.zbFlag = zbFlag;
    }

    public String getDatNum() {
        return datNum;
    }

    public void setDatNum(String datNum) {
        this.datNum = datNum;
    }

    public String getQueNum() {
        return queNum;
    }

    public void setQueNum(String queNum) {
        this.queNum = queNum;
    }

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getMajorId() {
        return majorId;
    }

    public void setMajorId(String majorId) {
        this.majorId = majorId;
    }

    public boolean isChecked() {
        return isChecked;
    }

    public void setChecked(boolean checked) {
        isChecked = checked;
    }

    public String getHomeShowYear() {
        return homeShowYear;
    }

    public void setHomeShowYear(String homeShowYear) {
        this.homeShowYear = homeShowYear;
    }

    public String getMobileTitle() {
        return mobileTitle;
    }

    public void setMobileTitle(String mobileTitle) {
        this.mobileTitle = mobileTitle;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCourseOpenExplain() {
        return courseOpenExplain;
    }

    public void setCourseOpenExplain(String courseOpenExplain) {
        this.courseOpenExplain = courseOpenExplain;
    }

    public String getCourseOpenState() {
        return courseOpenState;
    }

    public void setCourseOpenState(String courseOpenState) {
        this.courseOpenState = courseOpenState;
    }

    public int getClassOrder() {
        return classOrder;
    }

    public void setClassOrder(int classOrder) {
        this.classOrder = classOrder;
    }

    public String getBoardid() {
        return boardid;
    }

    public void setBoardid(String boardid) {
        this.boardid = boardid;
    }

    public String getSiteCourseid() {
        return siteCourseid;
    }

    public void setSiteCourseid(String siteCourseid) {
        this.siteCourseid = siteCourseid;
    }

    public String getClassName() {
        return className;
    }

    public void setClassName(String className) {
        this.className = className;
    }

    public String getCwTitle() {
        return cwTitle;
    }

    public void setCwTitle(String cwTitle) {
        this.cwTitle = cwTitle;
    }

    public String getYearName() {
        return yearName;
    }

    public void setYearName(String yearName) {
        this.yearName = yearName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getCwareName() {
        return cwareName;
    }

    public void setCwareName(String cwareName) {
        this.cwareName = cwareName;
    }

    public String getCwareUrl() {
        return cwareUrl;
    }

    public void setCwareUrl(String cwareUrl) {
        this.cwareUrl = cwareUrl;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * The setter keeps the moblie spelling while the getter is getMobileOpen. Both use the same
     * field.
     */
    public void setMoblieOpen(String moblieOpen) {
        this.moblieOpen = moblieOpen;
    }

    public String getMobileOpen() {
        return moblieOpen;
    }

    public String getEduSubjectID() {
        return edusubjectID;
    }

    public void setEduSubjectID(String edusubjectID_) {
        this.edusubjectID = edusubjectID_;
    }

    public String getEduSubjectName() {
        return eduSubjectName;
    }

    public void setEduSubjectName(String eduSubjectName) {
        this.eduSubjectName = eduSubjectName;
    }

    public String getCwID() {
        return cwid;
    }

    public void setCwID(String cwid_) {
        this.cwid = cwid_;
    }

    public String getCwareID() {
        return cwareid;
    }

    public void setCwareID(String cwareid_) {
        this.cwareid = cwareid_;
    }

    public String getCwareImg() {
        return cwareImg;
    }

    public void setCwareImg(String cwareImg_) {
        this.cwareImg = cwareImg_;
    }

    public int getTy() {
        return ty;
    }

    public void setTy(int ty) {
        this.ty = ty;
    }

    public String getCwareClassID() {
        return cwareClassID;
    }

    public void setCwareClassID(String cwareClassID_) {
        this.cwareClassID = cwareClassID_;
    }


    public String getEnddate() {
        return enddate;
    }

    public void setEnddate(String enddate) {
        this.enddate = enddate;
    }

    /**
     * Translates the stored string: "Y" or "y" gives 1, while "N", "1", "" or null give 0, since
     * equalsIgnoreCase called on a constant returns false for null.
     */
    public int getDownloadOpen() {
        int downloadOpen_ = 0;
        if ("Y".equalsIgnoreCase(downloadOpen)) {
            downloadOpen_ = 1;
        }
        return downloadOpen_;
    }

    /**
     * Stores "Y" for 1 and "N" for any other value, so setDownloadOpen(2) followed by
     * getDownloadOpen() returns 0.
     */
    public void setDownloadOpen(int downloadOpen_) {
        if (downloadOpen_ == 1) {
            downloadOpen = "Y";
        } else {
            downloadOpen = "N";
        }
    }

    public double getProgress() {
        return progress;
    }

    public void setProgress(double progress) {
        this.progress = progress;
    }

    public int getSpecialFlag() {
        return specialFlag;
    }

    public void setSpecialFlag(int specialFlag) {
        this.specialFlag = specialFlag;
    }

    public int getIsMobileClass() {
        return isMobileClass;
    }

    public void setIsMobileClass(int isMobileClass) {
        this.isMobileClass = isMobileClass;
    }

    public String getProductID() {
        return productID;
    }

    public void setProductID(String productID) {
        this.productID = productID;
    }

    public void setLivingOriginPosition(int livingOriginPosition) {
        this.livingOriginPosition = livingOriginPosition;
    }

    public void setRecordOriginPosition(int recordOriginPosition) {
        this.recordOriginPosition = recordOriginPosition;
    }

    public int getLivingOriginPosition() {
        return livingOriginPosition;
    }

    public int getRecordOriginPosition() {
        return recordOriginPosition;
    }

    public String getIsNew() {
        return isNew;
    }

    public void setIsNew(String isNew) {
        this.isNew = isNew;
    }

    public int getHomeIsLiveShow() {
        return homeIsLiveShow;
    }

    public void setHomeIsLiveShow(int homeIsLiveShow) {
        this.homeIsLiveShow = homeIsLiveShow;
    }

    public String getCwareCourseId() {
        return cwareCourseId;
    }

    public void setCwareCourseId(String cwareCourseId) {
        this.cwareCourseId = cwareCourseId;
    }

    public String getCourseEduId() {
        return courseEduId;
    }

    public void setCourseEduId(String courseEduId) {
        this.courseEduId = courseEduId;
    }
}
