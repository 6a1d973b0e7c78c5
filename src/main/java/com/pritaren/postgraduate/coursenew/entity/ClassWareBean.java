/*
 * Models a course ware listing response: ClassWareData is the payload type given to BaseBean and
 * holds two ware lists, a set of ids and a DrainageInfo block. WareInfo describes one course ware
 * through many display, progress and status codes, and keeps its teachers as a list of
 * TeacherInfo. WareInfo, TeacherInfo and DrainageInfo implement Parcelable. Each of them writes
 * its fields in writeToParcel and reads them back in its Parcel constructor in exactly the same
 * sequence, so the two methods must always be edited together.
 */
package com.pritaren.postgraduate.coursenew.entity;

import android.os.Parcel;
import android.os.Parcelable;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * The generic argument fixes ClassWareData as the payload type. The other nested types are values
 * that the payload or a WareInfo carries.
 */
public class ClassWareBean extends BaseBean<ClassWareBean.ClassWareData> {

    /**
     * Plain holder with getters and setters that has no Parcelable support of its own; every field
     * is null until it is set or deserialized.
     */
    public static class ClassWareData {

        private List<Cware> freeWareList;

        private List<Cware> homeWareList;

        /**
         * Being a Set, it keeps duplicate ids only once.
         */
        private Set<String> livingIds;

        /**
         * A single nested object rather than a list; it stays null when the response has none.
         */
        private DrainageInfo drainageInfo;

        /**
         * Returns the stored list itself rather than a copy, so changes made by a caller show up
         * in this object; the fully qualified name refers to the same Cware type as the field.
         */
        public List<com.pritaren.postgraduate.coursenew.entity.Cware> getFreeWareList() {
            return freeWareList;
        }

        public List<Cware> getHomeWareList() {
            return homeWareList;
        }

        public void setFreeWareList(List<com.pritaren.postgraduate.coursenew.entity.Cware> freeWareList) {
            this.freeWareList = freeWareList;
        }

        public void setHomeWareList(List<Cware> homeWareList) {
            this.homeWareList = homeWareList;
        }

        public Set<String> getLivingIds() {
            return livingIds;
        }

        public void setLivingIds(Set<String> livingIds) {
            this.livingIds = livingIds;
        }

        public DrainageInfo getDrainageInfo() {
            return drainageInfo;
        }

        public void setDrainageInfo(DrainageInfo drainageInfo) {
            this.drainageInfo = drainageInfo;
        }
    }

    /**
     * One course ware entry. Status values are kept as the raw int or String codes described on
     * each field, and the whole object, including its teacher list, can be passed through a
     * Parcel.
     */
    public static class WareInfo implements Parcelable {
        /**
         * 置顶的自定义字段
         */
        private boolean isTopping;
        private int isUpgrade;
        //课件编号
        private String cwareId;
        //课件序号
        private String cwId;
        //课件名称
        private String cwName;
        //课件显示名称
        private String cwShowName;
        //课件年份编号
        private String cwYearId;
        //老师名称
        private String teacherName;
        //老师链接地址
        private String teacherURL;
        //课件封面图
        private String cwImg;
        //课件封面图（首页专用）
        private String cwareHomeImg;
        //课件更新时间
        private String cwUpdateTime;
        //课件所在类下学习的第几节
        private int progress;
        //课件所在类下一共多少节
        private int showProgress;
        //课件所在类下第几节
        private String progressStr;
        //报名的命令
        private String prompt;
        //课件折扣
        private int useful;
        //是否免费，0收费，1免费,-1视为无值，2是线上或线下
        private int isFree;
        //课件是否支持手机上课，0否，1是
        private String isMobileClass;
        //所属学科编号
        private String courseEduId;
        //所属学科id
        private int eduSubjectId;
        //所属学科名称
        private String eduSubjectName;
        //查询学科名称
        private String selEduSubjectName;
        //课件年份的年名称
        private String cwYearName;
        //课件所在类的编号
        private String cwClassId;
        //课件所在类的名称
        private String cwClassName;
        //是否允许打开网页 0关闭 1打开
        private String isOpen;
        //课件更新时间-格式化
        private String cwUpdateTimeStr;
        //是否展示进度条
        private int showFlag;
        //是否是高端送课课程 0否 1是
        private int isGaoduan;
        //显示类型
        private int showType;
        //报名和听课的判断标示，1报名不可以听课,2听课不可以报名,3报名，听课都可以,4都不可以
        private int stuStatus;
        //老师列表
        private List<TeacherInfo> teachers;

        private String cwURL;

        private String cwDirURL;
        //课件学分费用
        private String credit;
        //是否及格 0未及格 1及格 -1视为无值
        private int pass;

        private String liveUrl;

        private String buttonName;

        private String liveButtonName;

        private String jyDownLoadUrl;
        //大白话 0正常课件
        // 1 主讲老师
        // 2助教老师
        private int cwareType;
        //自定义字段用于课程（我的直播页面）一些列表课件筛选
        private int originPosition;

        private String appShowType;// 客户端页面显示类型 1:导播我的直播页面隐藏课件 1不隐藏，2隐藏

        /**
         * The topping flag is left out of both writeToParcel and the Parcel constructor, so a
         * WareInfo rebuilt from a Parcel reports false here until setTopping is called again.
         */
        public boolean isTopping() {
            return isTopping;
        }

        public void setTopping(boolean topping) {
            isTopping = topping;
        }
        /**
         * 课程更新逻辑为  0:不显示按钮  1:更新课程  2:往期课件
         */
        public int getIsUpgrade() {
            return isUpgrade;
        }

        public String getCwareId() {
            return cwareId;
        }

        public String getCwId() {
            return cwId;
        }

        public String getCwName() {
            return cwName;
        }

        public String getCwShowName() {
            return cwShowName;
        }

        public String getCwYearId() {
            return cwYearId;
        }

        public String getTeacherName() {
            return teacherName;
        }

        public String getTeacherURL() {
            return teacherURL;
        }

        public String getCwImg() {
            return cwImg;
        }

        public String getCwareHomeImg() {
            return cwareHomeImg;
        }

        public String getCwUpdateTime() {
            return cwUpdateTime;
        }

        public int getProgress() {
            return progress;
        }

        public int getShowProgress() {
            return showProgress;
        }

        public String getProgressStr() {
            return progressStr;
        }

        public String getLastLearnTime() {
            return lastLearnTime;
        }

        public String getSpecialFlag() {
            return specialFlag;
        }

        /**
         * Although declared here, these two are parcelled right after progressStr and before
         * prompt; only the explicit sequence in writeToParcel and the Parcel constructor decides
         * their place, not where they are declared.
         */
        private String lastLearnTime;
        private String specialFlag;

        public String getPrompt() {
            return prompt;
        }

        public int getUseful() {
            return useful;
        }

        public int getIsFree() {
            return isFree;
        }

        public String getIsMobileClass() {
            return isMobileClass;
        }

        public String getCourseEduId() {
            return courseEduId;
        }

        public int getEduSubjectId() {
            return eduSubjectId;
        }

        public String getEduSubjectName() {
            return eduSubjectName;
        }

        public String getSelEduSubjectName() {
            return selEduSubjectName;
        }

        public String getCwYearName() {
            return cwYearName;
        }

        public String getCwClassId() {
            return cwClassId;
        }

        public String getCwClassName() {
            return cwClassName;
        }

        public String getIsOpen() {
            return isOpen;
        }

        public String getCwUpdateTimeStr() {
            return cwUpdateTimeStr;
        }

        public int getShowFlag() {
            return showFlag;
        }

        public int getIsGaoduan() {
            return isGaoduan;
        }

        public int getShowType() {
            return showType;
        }

        public int getStuStatus() {
            return stuStatus;
        }

        public List<TeacherInfo> getTeachers() {
            return teachers;
        }

        public String getCwURL() {
            return cwURL;
        }

        public String getCwDirURL() {
            return cwDirURL;
        }

        public String getCredit() {
            return credit;
        }

        public int getPass() {
            return pass;
        }

        public String getLiveUrl() {
            return liveUrl;
        }

        public String getButtonName() {
            return buttonName;
        }

        public String getLiveButtonName() {
            return liveButtonName;
        }

        public String getJyDownLoadUrl() {
            return jyDownLoadUrl;
        }

        public int getCwareType() {
            return cwareType;
        }

        /**
         * Reads every parcelled field in the order writeToParcel wrote it. A Parcel carries no
         * field names, so a change in order or type (readInt versus readString) shifts or misreads
         * all later values. For example, swapping the cwId and cwName lines here would swap those
         * two values in every rebuilt WareInfo.
         */
        protected WareInfo(Parcel in) {
            isUpgrade = in.readInt();
            cwareId = in.readString();
            cwId = in.readString();
            cwName = in.readString();
            cwShowName = in.readString();
            cwYearId = in.readString();
            teacherName = in.readString();
            teacherURL = in.readString();
            cwImg = in.readString();
            cwareHomeImg = in.readString();
            cwUpdateTime = in.readString();
            progress = in.readInt();
            showProgress = in.readInt();
            progressStr = in.readString();
            lastLearnTime = in.readString();
            specialFlag = in.readString();
            prompt = in.readString();
            useful = in.readInt();
            isFree = in.readInt();
            isMobileClass = in.readString();
            courseEduId = in.readString();
            eduSubjectId = in.readInt();
            eduSubjectName = in.readString();
            selEduSubjectName = in.readString();
            cwYearName = in.readString();
            cwClassId = in.readString();
            cwClassName = in.readString();
            isOpen = in.readString();
            cwUpdateTimeStr = in.readString();
            showFlag = in.readInt();
            isGaoduan = in.readInt();
            showType = in.readInt();
            stuStatus = in.readInt();
            // A fresh list is filled by readList. If the teachers list was null when written,
            // writeList stored a length of -1 and nothing is read, so the rebuilt object holds an
            // empty list instead of null.
            teachers = new ArrayList<>();
            // TeacherInfo's class loader lets the parcelled elements, each stored with its class
            // name, be resolved and rebuilt through TeacherInfo.CREATOR.
            in.readList(teachers, TeacherInfo.class.getClassLoader());
            cwURL = in.readString();
            cwDirURL = in.readString();
            credit = in.readString();
            pass = in.readInt();
            liveUrl = in.readString();
            buttonName = in.readString();
            liveButtonName = in.readString();
            jyDownLoadUrl = in.readString();
            cwareType = in.readInt();
            originPosition = in.readInt();
            appShowType = in.readString();
        }

        public int getOriginPosition() {
            return originPosition;
        }

        /**
         * Writes ints with writeInt and strings with writeString; isTopping is the one field that
         * is left out. A new field must be added at the matching position both here and in the
         * Parcel constructor.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeInt(isUpgrade);
            dest.writeString(cwareId);
            dest.writeString(cwId);
            dest.writeString(cwName);
            dest.writeString(cwShowName);
            dest.writeString(cwYearId);
            dest.writeString(teacherName);
            dest.writeString(teacherURL);
            dest.writeString(cwImg);
            dest.writeString(cwareHomeImg);
            dest.writeString(cwUpdateTime);
            dest.writeInt(progress);
            dest.writeInt(showProgress);
            dest.writeString(progressStr);
            dest.writeString(lastLearnTime);
            dest.writeString(specialFlag);
            dest.writeString(prompt);
            dest.writeInt(useful);
            dest.writeInt(isFree);
            dest.writeString(isMobileClass);
            dest.writeString(courseEduId);
            dest.writeInt(eduSubjectId);
            dest.writeString(eduSubjectName);
            dest.writeString(selEduSubjectName);
            dest.writeString(cwYearName);
            dest.writeString(cwClassId);
            dest.writeString(cwClassName);
            dest.writeString(isOpen);
            dest.writeString(cwUpdateTimeStr);
            dest.writeInt(showFlag);
            dest.writeInt(isGaoduan);
            dest.writeInt(showType);
            dest.writeInt(stuStatus);
            // writeList stores the length and then each TeacherInfo through writeValue, which
            // records the class name and calls that element's writeToParcel.
            dest.writeList(teachers);
            dest.writeString(cwURL);
            dest.writeString(cwDirURL);
            dest.writeString(credit);
            dest.writeInt(pass);
            dest.writeString(liveUrl);
            dest.writeString(buttonName);
            dest.writeString(liveButtonName);
            dest.writeString(jyDownLoadUrl);
            dest.writeInt(cwareType);
            dest.writeInt(originPosition);
            dest.writeString(appShowType);
        }

        /**
         * The value is parcelled, so it survives when a WareInfo is passed through a Parcel.
         */
        public void setOriginPosition(int originPosition) {
            this.originPosition = originPosition;
        }

        /**
         * Returns 0 because no field holds a file descriptor; the other Parcelable types here
         * return 0 for the same reason.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * Android finds this public static CREATOR field to rebuild WareInfo objects; newArray
         * returns an array of nulls of the requested size.
         */
        public static final Creator<WareInfo> CREATOR = new Creator<WareInfo>() {
            @Override
            public WareInfo createFromParcel(Parcel in) {
                return new WareInfo(in);
            }

            @Override
            public WareInfo[] newArray(int size) {
                return new WareInfo[size];
            }
        };

        /**
         * Leaves ints at 0, the boolean false and references null. In particular teachers stays
         * null here, unlike the empty list that the Parcel constructor creates.
         */
        public WareInfo() {
        }

        public String getAppShowType() {
            return appShowType;
        }

        public void setAppShowType(String appShowType) {
            this.appShowType = appShowType;
        }
    }

    /**
     * Name and link of one teacher, stored in WareInfo.teachers and parcelled as two strings, name
     * first.
     */
    public static class TeacherInfo implements Parcelable {
        private String tName;
        private String tUrl;

        public String gettName() {
            return tName;
        }

        public String gettUrl() {
            return tUrl;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(tName);
            dest.writeString(tUrl);
        }
        public TeacherInfo(){

        }

        @Override
        public int describeContents() {
            return 0;
        }

        public static final Creator<TeacherInfo> CREATOR = new Creator<TeacherInfo>() {
            @Override
            public TeacherInfo createFromParcel(Parcel in) {
                return new TeacherInfo(in);
            }

            @Override
            public TeacherInfo[] newArray(int size) {
                return new TeacherInfo[size];
            }
        };

        /**
         * Reads tName then tUrl, matching writeToParcel; a string written as null reads back as
         * null.
         */
        protected TeacherInfo(Parcel in) {
            tName = in.readString();
            tUrl = in.readString();
        }
    }

    /**
     * 引流信息
     */
    public static class DrainageInfo implements Parcelable{
        private String imgUrl;
        private String orgID;
        private String weChatPath;
        private String teacherWeChatPath;

        public String getImgUrl() {
            return imgUrl;
        }

        public void setImgUrl(String imgUrl) {
            this.imgUrl = imgUrl;
        }

        public String getOrgID() {
            return orgID;
        }

        public void setOrgID(String orgID) {
            this.orgID = orgID;
        }

        public String getWeChatPath() {
            return weChatPath;
        }

        public void setWeChatPath(String weChatPath) {
            this.weChatPath = weChatPath;
        }

        public String getTeacherWeChatPath() {
            return teacherWeChatPath;
        }

        public void setTeacherWeChatPath(String teacherWeChatPath) {
            this.teacherWeChatPath = teacherWeChatPath;
        }


        /**
         * DrainageInfo declares no other constructor. This one reads the four strings in the same
         * order that writeToParcel writes them: imgUrl, orgID, weChatPath, teacherWeChatPath.
         */
        protected DrainageInfo(Parcel parcel) {
            imgUrl = parcel.readString();
            orgID = parcel.readString();
            weChatPath = parcel.readString();
            teacherWeChatPath = parcel.readString();
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel parcel, int i) {
            parcel.writeString(imgUrl);
            parcel.writeString(orgID);
            parcel.writeString(weChatPath);
            parcel.writeString(teacherWeChatPath);
        }

        /**
         * Rebuilds each instance through the protected Parcel constructor; newArray only allocates
         * an array of nulls.
         */
        public static final Creator<DrainageInfo> CREATOR = new Creator<DrainageInfo>() {
            @Override
            public DrainageInfo createFromParcel(Parcel parcel) {
                return new DrainageInfo(parcel);
            }

            @Override
            public DrainageInfo[] newArray(int i) {
                return new DrainageInfo[i];
            }
        };
    }
}
