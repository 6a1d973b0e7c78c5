/*
 * Describes one guided-study live broadcast: its play state, schedule, teacher, replay address,
 * follow and reminder state, sale flags and seckill details. The static constants give the codes
 * that playFlag, isFollow and remind hold. playFlag and remind are ints, but the follow codes are
 * Strings, so isFollow must be compared with equals against FOLLOW_STATUS_YES or FOLLOW_STATUS_NO.
 * Every other value is a plain getter and setter property with no validation.
 */
package com.pritaren.postgraduate.home.entity;

import java.io.Serializable;

/**
 * 导学直播的信息
 */
public class WebCastBean implements Serializable {

    //播放类型，直播中
    public static final int PLAY_FLAG_LIVING = 1;
    //播放类型，即将开课
    public static final int PLAY_FLAG_BEFORE = 2;
    //播放类型，回放
    public static final int PLAY_FLAG_REPLAY = 3;
    //播放类型，创作者发力中
    public static final int PLAY_FLAG_MAKE = 4;
    //1 已关注，2 未关注
    public static final String FOLLOW_STATUS_YES = "1";
    /**
     * These are String codes, unlike the int play and remind codes, so a state read from isFollow
     * is compared by value, for example FOLLOW_STATUS_YES.equals(bean.getIsFollow()).
     */
    public static final String FOLLOW_STATUS_NO = "2";
    //1 已提醒，2 未提醒
    public static final int REMIND_STATUS_YES = 1;
    /**
     * An unset remind field holds 0, which matches neither REMIND_STATUS_YES nor REMIND_STATUS_NO.
     */
    public static final int REMIND_STATUS_NO = 2;
    //显示播放按钮 跳转直播，1直播中 跳转直播回放，3 回放
    private int playFlag;
    //课程名称
    private String courseName;
    //创作者发力中需要使用
    private String tutorName;
    //开始时间
    private String starttime;
    //结束时间
    private String endtime;
    //ID
    private int id;
    //老师名字
    private String teacherName;
    //直播编码
    private String zbCode;
    //回放地址
    private String mobileVideoUrl;
    //老师头像
    private String imageurl;
    private int rownum;
    //房间号
    private String roomNum;
    //0：试听；1：正式课件
    private int isFree;
    //1展开 2不展开
    private int isOpen;
    //1 在导学范围，2 不在在导学范围
    private int isSale;
    //价格
    private String price;
    //导学ID
    private int tutorshipId;
    //选课id
    private String selcourseId;

    //1 已关注，2 未关注
    private String isFollow;
    //是否 回放是否提醒 1 已提醒，2 未提醒
    private int remind;
    //视频ID
    private String cwVideoId;
    //直播科目id
    private String cwareId;

    //秒杀相关信息
    private String seckillName;
    private int seckillType;

    public String getTutorName() {
        return tutorName;
    }

    public void setTutorName(String tutorName) {
        this.tutorName = tutorName;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getImageurl() {
        return imageurl;
    }

    public void setImageurl(String imageurl) {
        this.imageurl = imageurl;
    }

    /**
     * 0 marks a trial and 1 a formal courseware; since 0 is also the int default, a bean whose
     * isFree was never set reads as a trial.
     */
    public int getIsFree() {
        return isFree;
    }

    public void setIsFree(int isFree) {
        this.isFree = isFree;
    }

    /**
     * 1 means expanded and 2 not expanded; the default 0 matches neither.
     */
    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    /**
     * 1 means inside the guided-study range and 2 outside it; the default 0 matches neither.
     */
    public int getIsSale() {
        return isSale;
    }

    public void setIsSale(int isSale) {
        this.isSale = isSale;
    }

    public String getStarttime() {
        return starttime;
    }

    public void setStarttime(String starttime) {
        this.starttime = starttime;
    }

    public String getEndtime() {
        return endtime;
    }

    public void setEndtime(String endtime) {
        this.endtime = endtime;
    }

    /**
     * id and tutorshipId are separate ints, while selcourseId and roomNum are Strings, and every
     * getter returns its value unconverted.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getMobileVideoUrl() {
        return mobileVideoUrl;
    }

    public void setMobileVideoUrl(String mobileVideoUrl) {
        this.mobileVideoUrl = mobileVideoUrl;
    }


    /**
     * Expected to hold one of the PLAY_FLAG constants 1 to 4. A fresh bean returns 0, which
     * matches none of them, and the setter accepts any int.
     */
    public int getPlayFlag() {
        return playFlag;
    }

    public void setPlayFlag(int playFlag) {
        this.playFlag = playFlag;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getRoomNum() {
        return roomNum;
    }

    public void setRoomNum(String roomNum) {
        this.roomNum = roomNum;
    }

    public int getRownum() {
        return rownum;
    }

    public void setRownum(int rownum) {
        this.rownum = rownum;
    }

    public String getSelcourseId() {
        return selcourseId;
    }

    public void setSelcourseId(String selcourseId) {
        this.selcourseId = selcourseId;
    }

    public int getTutorshipId() {
        return tutorshipId;
    }

    public void setTutorshipId(int tutorshipId) {
        this.tutorshipId = tutorshipId;
    }

    public String getZbCode() {
        return zbCode;
    }

    public void setZbCode(String zbCode) {
        this.zbCode = zbCode;
    }


    /**
     * Returns the String code as stored, which is null until set, so compare it with the constant
     * on the left of equals.
     */
    public String getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(String isFollow) {
        this.isFollow = isFollow;
    }

    public int getRemind() {
        return remind;
    }

    public void setRemind(int remind) {
        this.remind = remind;
    }

    public String getCwVideoId() {
        return cwVideoId;
    }

    public void setCwVideoId(String cwVideoId) {
        this.cwVideoId = cwVideoId;
    }

    public String getCwareId() {
        return cwareId;
    }

    public void setCwareId(String cwareId) {
        this.cwareId = cwareId;
    }

    public String getSeckillName() {
        return seckillName;
    }

    public void setSeckillName(String seckillName) {
        this.seckillName = seckillName;
    }

    public int getSeckillType() {
        return seckillType;
    }

    public void setSeckillType(int seckillType) {
        this.seckillType = seckillType;
    }
}
