/*
 * Holds the parsed result of a continue-study query. The outer bean is typed over ResultBean.
 * ResultBean carries status values, message strings, a string-to-string ready-exam status map and
 * three lists. Two of those lists hold XbxxCourseListBean entries and the third holds
 * PrepareExamBean entries. Apart from ApplyTypeListBean's one-line clone, XbxxCourseListBean holds
 * the only logic beyond accessors. Its equals and hashCode identify an entry by courseId,
 * courseEduID and eduSubjectID. Its clone gives the copy a new applyTypeList built from
 * per-element clones, so the copy's apply-type entries can be edited without touching the source
 * entry.
 */
package com.pritaren.postgraduate.coursenew.entity;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.app.entity.BaseBean;
import com.pritaren.postgraduate.shopping.bean.MailAddress;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 功能:可续学科
 */
public class ContinueStudyBean extends BaseBean<ContinueStudyBean.ResultBean> {


    /**
     * Payload of the outer bean, with plain fields and getter/setter pairs and no initial values.
     * Until a setter or the populating code fills them, the int fields read as 0 and every String,
     * list and map reads as null. Callers should null-check the lists and the map before
     * iterating.
     */
    public static class ResultBean {

        private int code;
        private int newInterface;
        private String classId;
        private String showPost;
        /**
         * isVip is an int while isContinue is a String. XbxxCourseListBean also has its own
         * isContinue field, and no code here links the two levels.
         */
        private int isVip;
        private String subjectCount;
        private String alertMessage;
        private String isContinue;
        /**
         * Separate from PrepareExamBean.readyExamStatus, which is an int per exam entry; nothing
         * in this class copies values between the map and those entries.
         */
        private Map<String, String> readyExamStatus;

        /**
         * Uses the same element type as lianBaoSubjectInfoList, so both lists follow the same
         * three-id equality and clone rules.
         */
        private List<XbxxCourseListBean> continueSubjectInfoList;

        /**
         * Holds PrepareExamBean entries. That type has no equals, hashCode or clone, so its
         * entries compare by identity.
         */
        private List<PrepareExamBean> prepareExamList;
        /**
         * 联报科目list
         */
        private List<XbxxCourseListBean> lianBaoSubjectInfoList;
        private String tipsMessage;

        public List<XbxxCourseListBean> getLianBaoSubjectInfoList() {
            return lianBaoSubjectInfoList;
        }

        public void setLianBaoSubjectInfoList(List<XbxxCourseListBean> lianBaoSubjectInfoList) {
            this.lianBaoSubjectInfoList = lianBaoSubjectInfoList;
        }

        public List<XbxxCourseListBean> getContinueSubjectInfoList() {
            return continueSubjectInfoList;
        }

        public void setContinueSubjectInfoList(List<XbxxCourseListBean> continueSubjectInfoList) {
            this.continueSubjectInfoList = continueSubjectInfoList;
        }

        public List<PrepareExamBean> getPrepareExamList() {
            return prepareExamList;
        }

        public void setPrepareExamList(List<PrepareExamBean> prepareExamList) {
            this.prepareExamList = prepareExamList;
        }

        public Map<String, String> getReadyExamStatus() {
            return readyExamStatus;
        }

        public void setReadyExamStatus(Map<String, String> readyExamStatus) {
            this.readyExamStatus = readyExamStatus;
        }

        public int getCode() {
            return code;
        }

        public void setCode(int code) {
            this.code = code;
        }

        public int getNewInterface() {
            return newInterface;
        }

        public void setNewInterface(int newInterface) {
            this.newInterface = newInterface;
        }

        public String getClassId() {
            return classId;
        }

        public void setClassId(String classId) {
            this.classId = classId;
        }

        public String getShowPost() {
            return showPost;
        }

        public void setShowPost(String showPost) {
            this.showPost = showPost;
        }

        public String getTipsMessage() {
            return tipsMessage;
        }

        public void setTipsMessage(String tipsMessage) {
            this.tipsMessage = tipsMessage;
        }

        public String getAlertMessage() {
            return alertMessage;
        }

        public void setAlertMessage(String alertMessage) {
            this.alertMessage = alertMessage;
        }

        public String getSubjectCount() {
            return subjectCount;
        }

        public void setSubjectCount(String subjectCount) {
            this.subjectCount = subjectCount;
        }

        public int getIsVip() {
            return isVip;
        }

        public void setIsVip(int isVip) {
            this.isVip = isVip;
        }

        public String getIsContinue() {
            return isContinue;
        }

        public void setIsContinue(String isContinue) {
            this.isContinue = isContinue;
        }

        /**
         * One subject entry. It mixes values filled from a response with client-side state such as
         * isSelected. Because equals looks only at three ids, two entries with the same ids but
         * different titles, dates, prices or selection state count as equal. That affects
         * List.contains, indexOf and remove on the lists above.
         */
        public static class XbxxCourseListBean implements Cloneable {
            private String courseEduID;
            private String courseEduName;
            private String eduSubjectID;
            private String eduSubjectName;
            private String title;
            /**
             * endDate, applyTime and memberUpdateTime are kept as long, while closeDate and
             * operateTime are Strings; no conversion between these forms happens in this class.
             */
            private long endDate;
            private String applyId;
            private String classId;
            private long applyTime;
            private String applyType;
            private long memberUpdateTime;
            private String operateTime;
            private String dealStatus;
            private String provinceIDStr;
            private String operateStatus;
            private String isContinue;
            private String proveValue;
            private String proveType;
            private String applyTypeStr;
            private String closeDate;
            private String zgdqFlag;
            private String defultOpenCourse;
            private String isLianBao;
            private String refundTypeId;
            private String newCourseEduName;
            private String newSelEduSubjectName;
            private String newSelCourseTitle;
            private String nowPrice;
            private String nowCourseEduName;
            private String nowSelEduSubjectName;
            private String nowSelCourseTitle;
            private String payed;
            private String type;

            /**
             * Accessors for courseSubId and subname, whose fields are declared further down; Java
             * lets members appear in any order within a class.
             */
            public String getCourseSubId() {
                return courseSubId;
            }

            public void setCourseSubId(String courseSubId) {
                this.courseSubId = courseSubId;
            }

            public String getSubname() {
                return subname;
            }

            public void setSubname(String subname) {
                this.subname = subname;
            }

            /**
             * Plain int with no initial value, so it reads 0 until set.
             */
            private int state;

            /**
             * The only field that clone copies element by element. Every other reference field of
             * a clone, mailAddress included, points at the same object as the source's field.
             */
            private List<ApplyTypeListBean> applyTypeList;

            //checkBox选中的状态
            private boolean isSelected;
            /**
             * First of the three ids that equals and hashCode use; courseEduID and eduSubjectID
             * are the other two.
             */
            private String courseId;
            /**
             * 学科的code
             */
            private String subname;
            /**
             * 主课程科目的Id
             */
            private String courseSubId;
            //下次课程
            private String nextCourseid;
            private String nextCourseName;
            /**
             * Distinct from payCourseId further down. Java names are case-sensitive, so these are
             * two independent fields with separate accessors, and setting one leaves the other
             * unchanged.
             */
            private String payCourseID;
            //添加直播课的课程id
            private String linkedcourseid;
            /*关联课程id*/
            private String courseMiddle;

            private String raProveType;
            private String raPayCourseId;


            public String getCourseMiddle() {
                return courseMiddle;
            }

            public void setCourseMiddle(String courseMiddle) {
                this.courseMiddle = courseMiddle;
            }

            public String getNextCourseid() {
                return nextCourseid;
            }

            public void setNextCourseid(String nextCourseid) {
                this.nextCourseid = nextCourseid;
            }

            public String getNextCourseName() {
                return nextCourseName;
            }

            public void setNextCourseName(String nextCourseName) {
                this.nextCourseName = nextCourseName;
            }

            public String getPayCourseID() {
                return payCourseID;
            }

            public void setPayCourseID(String payCourseID) {
                this.payCourseID = payCourseID;
            }

            public String getOperateStatus() {
                return operateStatus;
            }

            public void setOperateStatus(String operateStatus) {
                this.operateStatus = operateStatus;
            }

            public String getProvinceIDStr() {
                return provinceIDStr;
            }

            public void setProvinceIDStr(String provinceIDStr) {
                this.provinceIDStr = provinceIDStr;
            }

            public String getProveType() {
                return proveType;
            }

            public void setProveType(String proveType) {
                this.proveType = proveType;
            }

            public String getProveValue() {
                return proveValue;
            }

            public void setProveValue(String proveValue) {
                this.proveValue = proveValue;
            }
            public String getApplyTypeStr() {
                return applyTypeStr;
            }

            public void setApplyTypeStr(String applyTypeStr) {
                this.applyTypeStr = applyTypeStr;
            }

            public boolean isSelected() {
                return isSelected;
            }

            public void setSelected(boolean selected) {
                isSelected = selected;
            }

            public String getCourseId() {
                return courseId;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }

            public String getCloseDate() {
                return closeDate;
            }

            public void setCloseDate(String closeDate) {
                this.closeDate = closeDate;
            }

            public String getCourseEduID() {
                return courseEduID;
            }

            public void setCourseEduID(String courseEduID) {
                this.courseEduID = courseEduID;
            }

            public String getCourseEduName() {
                return courseEduName;
            }

            public void setCourseEduName(String courseEduName) {
                this.courseEduName = courseEduName;
            }

            public String getEduSubjectID() {
                return eduSubjectID;
            }

            public void setEduSubjectID(String eduSubjectID) {
                this.eduSubjectID = eduSubjectID;
            }

            public String getEduSubjectName() {
                return eduSubjectName;
            }

            public void setEduSubjectName(String eduSubjectName) {
                this.eduSubjectName = eduSubjectName;
            }

            public String getIsContinue() {
                return isContinue;
            }

            public void setIsContinue(String isContinue) {
                this.isContinue = isContinue;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }


            public long getEndDate() {
                return endDate;
            }

            public void setEndDate(long endDate) {
                this.endDate = endDate;
            }

            public String getApplyId() {
                return applyId;
            }

            public void setApplyId(String applyId) {
                this.applyId = applyId;
            }

            public String getClassId() {
                return classId;
            }

            public void setClassId(String classId) {
                this.classId = classId;
            }

            public long getApplyTime() {
                return applyTime;
            }

            public void setApplyTime(long applyTime) {
                this.applyTime = applyTime;
            }

            public String getApplyType() {
                return applyType;
            }

            public void setApplyType(String applyType) {
                this.applyType = applyType;
            }

            public long getMemberUpdateTime() {
                return memberUpdateTime;
            }

            public void setMemberUpdateTime(long memberUpdateTime) {
                this.memberUpdateTime = memberUpdateTime;
            }

            public String getOperateTime() {
                return operateTime;
            }

            public void setOperateTime(String operateTime) {
                this.operateTime = operateTime;
            }

            public String getDealStatus() {
                return dealStatus;
            }

            public void setDealStatus(String dealStatus) {
                this.dealStatus = dealStatus;
            }
            public String getRaProveType() {
                return raProveType;
            }

            public void setRaProveType(String raProveType) {
                this.raProveType = raProveType;
            }

            public String getRaPayCourseId() {
                return raPayCourseId;
            }

            public void setRaPayCourseId(String raPayCourseId) {
                this.raPayCourseId = raPayCourseId;
            }
            public String getDefultOpenCourse() {
                return defultOpenCourse;
            }

            public void setDefultOpenCourse(String defultOpenCourse) {
                this.defultOpenCourse = defultOpenCourse;
            }

            public String getIsLianBao() {
                return isLianBao;
            }

            public void setIsLianBao(String isLianBao) {
                this.isLianBao = isLianBao;
            }

            public String getRefundTypeId() {
                return refundTypeId;
            }

            public void setRefundTypeId(String refundTypeId) {
                this.refundTypeId = refundTypeId;
            }

            public String getNewCourseEduName() {
                return newCourseEduName;
            }

            public void setNewCourseEduName(String newCourseEduName) {
                this.newCourseEduName = newCourseEduName;
            }

            public String getNewSelEduSubjectName() {
                return newSelEduSubjectName;
            }

            public void setNewSelEduSubjectName(String newSelEduSubjectName) {
                this.newSelEduSubjectName = newSelEduSubjectName;
            }

            public String getNewSelCourseTitle() {
                return newSelCourseTitle;
            }

            public void setNewSelCourseTitle(String newSelCourseTitle) {
                this.newSelCourseTitle = newSelCourseTitle;
            }

            public String getNowPrice() {
                return nowPrice;
            }

            public void setNowPrice(String nowPrice) {
                this.nowPrice = nowPrice;
            }

            public String getNowCourseEduName() {
                return nowCourseEduName;
            }

            public void setNowCourseEduName(String nowCourseEduName) {
                this.nowCourseEduName = nowCourseEduName;
            }

            public String getNowSelEduSubjectName() {
                return nowSelEduSubjectName;
            }

            public void setNowSelEduSubjectName(String nowSelEduSubjectName) {
                this.nowSelEduSubjectName = nowSelEduSubjectName;
            }

            public String getNowSelCourseTitle() {
                return nowSelCourseTitle;
            }

            public void setNowSelCourseTitle(String nowSelCourseTitle) {
                this.nowSelCourseTitle = nowSelCourseTitle;
            }

            public String getPayed() {
                return payed;
            }

            public void setPayed(String payed) {
                this.payed = payed;
            }

            public String getPayCourseId() {
                return payCourseId;
            }

            public void setPayCourseId(String payCourseId) {
                this.payCourseId = payCourseId;
            }

            /**
             * The second, separate pay-course field, reached only through
             * getPayCourseId/setPayCourseId.
             */
            private String payCourseId;

            public String getType() {
                return type;
            }

            public void setType(String type) {
                this.type = type;
            }

            public int getState() {
                return state;
            }

            public void setState(int state) {
                this.state = state;
            }

            /**
             * Returns the stored list itself, so adding or removing through the result changes
             * this entry and, for a clone whose list was not replaced, the source entry too.
             */
            public List<ApplyTypeListBean> getApplyTypeList() {
                return applyTypeList;
            }

            public void setApplyTypeList(List<ApplyTypeListBean> applyTypeList) {
                this.applyTypeList = applyTypeList;
            }

            public String getLinkedcourseid() {
                return linkedcourseid;
            }

            public void setLinkedcourseid(String linkedcourseid) {
                this.linkedcourseid = linkedcourseid;
            }

            //继续学习接口返回结果里的收货地址
            private MailAddress mailAddress;

            public MailAddress getMailAddress() {
                return mailAddress;
            }

            public void setMailAddress(MailAddress mailAddress) {
                this.mailAddress = mailAddress;
            }

            public String getZgdqFlag() {
                return zgdqFlag;
            }

            public void setZgdqFlag(String zgdqFlag) {
                this.zgdqFlag = zgdqFlag;
            }

            /**
             * Identity is the triple courseId, courseEduID and eduSubjectID. Each value passes
             * through StringUtils.nullToEmpty, and String.equals is then called on the helper's
             * result rather than directly on a possibly null field. For example, entries with ids
             * ("12","3","45") and ("12","3","45") are equal even if their titles differ, while
             * ("12","3","46") is not equal to them. Using getClass() instead of instanceof means a
             * subclass instance never equals a base instance.
             */
            @Override
            public boolean equals(Object obj) {
                if (this == obj) {
                    return true;
                }
                // Returns false for null, and also for any object of another runtime class, before
                // casting.
                if (obj == null || getClass() != obj.getClass()) {
                    return false;
                }
                XbxxCourseListBean other = (XbxxCourseListBean) obj;
                return StringUtils.nullToEmpty(this.courseId).equals(StringUtils.nullToEmpty(other.courseId))
                        && StringUtils.nullToEmpty(this.courseEduID).equals(StringUtils.nullToEmpty(other.courseEduID))
                        && StringUtils.nullToEmpty(this.eduSubjectID).equals(StringUtils.nullToEmpty(other.eduSubjectID));
            }

            /**
             * Built from the same three fields that equals compares, so entries with identical ids
             * hash alike; Objects.hash accepts null fields.
             */
            @Override
            public int hashCode() {
                return Objects.hash(this.courseId, this.courseEduID, this.eduSubjectID);
            }

            /**
             * Starts from Object.clone's field-for-field copy, then replaces applyTypeList with a
             * new ArrayList of per-element clones. Any exception is caught and printed, and the
             * method returns whatever copy holds at that point. That is null if super.clone()
             * itself failed, so callers must null-check the result even though the method declares
             * CloneNotSupportedException.
             */
            @Override
            public Object clone() throws CloneNotSupportedException {
                XbxxCourseListBean copy = null;
                try {
                    // Object.clone copies every field, including the list and mailAddress
                    // references; the steps below replace only applyTypeList.
                    Object cloned = super.clone();
                    if (cloned instanceof XbxxCourseListBean) {
                        copy = (XbxxCourseListBean) cloned;
                        if (!AppDownloader.isEmpty(applyTypeList)) {
                            List<ApplyTypeListBean> clones = new ArrayList<>();
                            for (ApplyTypeListBean typeListBean : applyTypeList) {
                                // Null elements are skipped, so the copy's list can be shorter
                                // than the source's. A source list [a, null, b] becomes [a', b'].
                                if (typeListBean != null) {
                                    Object clone = typeListBean.clone();
                                    // Adds only results that are ApplyTypeListBean; anything else
                                    // is dropped from the new list.
                                    if (clone instanceof ApplyTypeListBean) {
                                        clones.add((ApplyTypeListBean) clone);
                                    }
                                }
                            }
                            // If no element survived, the setter is not called. The copy then
                            // keeps the very same list object as the source, so a source list of
                            // [null] stays shared.
                            if (!AppDownloader.isEmpty(clones)) {
                                copy.setApplyTypeList(clones);
                            }
                        }
                    }
                } catch (Exception e) {
                    // Errors from super.clone() or from element clones end up here. copy keeps its
                    // last value: null, or a copy whose list was not yet replaced.
                    e.printStackTrace();
                }
                return copy;
            }

            /**
             * A name/value pair of two Strings. Its shallow clone is effectively independent,
             * because Strings are immutable.
             */
            public static class ApplyTypeListBean implements Cloneable {
                private String applyTypeName;
                private String applyTypeValue;

                public String getApplyTypeName() {
                    return applyTypeName;
                }

                public void setApplyTypeName(String applyTypeName) {
                    this.applyTypeName = applyTypeName;
                }

                public String getApplyTypeValue() {
                    return applyTypeValue;
                }

                public void setApplyTypeValue(String applyTypeValue) {
                    this.applyTypeValue = applyTypeValue;
                }

                /**
                 * Plain Object.clone of the two String references; the clone path above relies on
                 * this override being public.
                 */
                @Override
                public Object clone() throws CloneNotSupportedException {
                    return super.clone();
                }
            }
        }

        /**
         * Entry of prepareExamList: a display name, an int status and a list of FillInbean. It has
         * no equals, hashCode or clone, so instances compare by identity and no clone in this
         * class copies them.
         */
        public static class PrepareExamBean {
            private String showName;
            private int readyExamStatus;

            private List<FillInbean> applyInfoList;

            public String getShowName() {
                return showName;
            }

            public void setShowName(String showName) {
                this.showName = showName;
            }

            public int getReadyExamStatus() {
                return readyExamStatus;
            }

            public void setReadyExamStatus(int readyExamStatus) {
                this.readyExamStatus = readyExamStatus;
            }

            public List<FillInbean> getApplyInfoList() {
                return applyInfoList;
            }

            public void setApplyInfoList(List<FillInbean> applyInfoList) {
                this.applyInfoList = applyInfoList;
            }
        }
    }
}
