/*
 * Holds a catalogue response as Serializable beans. The outer class extends BaseBean with Result
 * as its type argument. Result carries an edu name, a compare URL, and lists of class entries,
 * books, computer exam entries, subjects, product types and sale years. Class entries and computer
 * exam entries share SaleViewClassInfoListBean, and each entry nests an activity info and a
 * teacher list. Nearly every member is a plain accessor over its field; CourseEduSubjectListBean
 * defines equality by value, and BookBean builds its activity info on demand.
 */
package com.pritaren.postgraduate.mallclass.bean;

import com.obdera.dlconfig.util.StringUtils;
import com.pritaren.postgraduate.app.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

/**
 * Java serialization needs every object reachable from this one to be Serializable. Each nested
 * type here implements it, so the graph serializes as long as the List objects put into it do too.
 */
public class MallClassListCourseMachineBookBean extends BaseBean<MallClassListCourseMachineBookBean.Result> implements Serializable {


    /**
     * Getters hand back the stored list references themselves, so changes made through them show
     * in this Result; a list that was never set reads as null.
     */
    public static class Result implements Serializable {
        /**
         * Result has its own courseEduName, and class entries and books each carry one as well.
         */
        private String courseEduName;
        /**
         * This compare URL belongs to the whole Result; each class entry also has its own
         * compareUrl and compareFlag.
         */
        private String compareUrl;
        private List<SaleViewClassInfoListBean> saleViewClassInfoList;
        private List<BookBean> bookInfoList;
        /**
         * Typed with the same SaleViewClassInfoListBean as saleViewClassInfoList, so code that
         * handles entries of one list accepts entries of the other.
         */
        private List<SaleViewClassInfoListBean> computerExamInfoList;
        private List<CourseEduSubjectListBean> courseEduSubjectList;
        private List<SaleProductTypeListBean> saleProductTypeList;
        private List<SaleYearsEntity> saleYears;

        public String getCourseEduName() {
            return courseEduName;
        }

        public void setCourseEduName(String courseEduName) {
            this.courseEduName = courseEduName;
        }

        public String getCompareUrl() {
            return compareUrl;
        }

        public void setCompareUrl(String compareUrl) {
            this.compareUrl = compareUrl;
        }

        public List<SaleViewClassInfoListBean> getSaleViewClassInfoList() {
            return saleViewClassInfoList;
        }

        public void setSaleViewClassInfoList(List<SaleViewClassInfoListBean> saleViewClassInfoList) {
            this.saleViewClassInfoList = saleViewClassInfoList;
        }

        public List<BookBean> getBookInfoList() {
            return bookInfoList;
        }

        public void setBookInfoList(List<BookBean> bookInfoList) {
            this.bookInfoList = bookInfoList;
        }

        public List<SaleViewClassInfoListBean> getComputerExamInfoList() {
            return computerExamInfoList;
        }

        public void setComputerExamInfoList(List<SaleViewClassInfoListBean> computerExamInfoList) {
            this.computerExamInfoList = computerExamInfoList;
        }

        public List<CourseEduSubjectListBean> getCourseEduSubjectList() {
            return courseEduSubjectList;
        }

        public void setCourseEduSubjectList(List<CourseEduSubjectListBean> courseEduSubjectList) {
            this.courseEduSubjectList = courseEduSubjectList;
        }

        public List<SaleProductTypeListBean> getSaleProductTypeList() {
            return saleProductTypeList;
        }

        public void setSaleProductTypeList(List<SaleProductTypeListBean> saleProductTypeList) {
            this.saleProductTypeList = saleProductTypeList;
        }

        public void setSaleYears(List<SaleYearsEntity> saleYears) {
            this.saleYears = saleYears;
        }

        public List<SaleYearsEntity> getSaleYears() {
            return saleYears;
        }

        /**
         * yearName is held as an int rather than text, and checked as an int rather than a
         * boolean, so callers compare both numerically; unset, both read as 0.
         */
        public static class SaleYearsEntity implements Serializable {
            private int checked;
            private int yearName;

            public void setChecked(int checked) {
                this.checked = checked;
            }

            public void setYearName(int yearName) {
                this.yearName = yearName;
            }

            public int getChecked() {
                return checked;
            }

            public int getYearName() {
                return yearName;
            }
        }

        /**
         * Pairs an int saleProductTypeId with a String saleProductTypeName; neither is checked or
         * defaulted here, so unset values read as 0 and null.
         */
        public static class SaleProductTypeListBean implements Serializable {
            private int saleProductTypeId;
            private String saleProductTypeName;

            public int getSaleProductTypeId() {
                return saleProductTypeId;
            }

            public void setSaleProductTypeId(int saleProductTypeId) {
                this.saleProductTypeId = saleProductTypeId;
            }

            public String getSaleProductTypeName() {
                return saleProductTypeName;
            }

            public void setSaleProductTypeName(String saleProductTypeName) {
                this.saleProductTypeName = saleProductTypeName;
            }

        }

        /**
         * Besides the subject id and name, it carries unionFlag and a selected flag, and all four
         * take part in equals below.
         */
        public static class CourseEduSubjectListBean implements Serializable {
            private int eduSubjectId;
            private String eduSubjectName;
            private int unionFlag;
            private boolean selected;

            public int getEduSubjectId() {
                return eduSubjectId;
            }

            public void setEduSubjectId(int eduSubjectId) {
                this.eduSubjectId = eduSubjectId;
            }

            public String getEduSubjectName() {
                return eduSubjectName;
            }

            public void setEduSubjectName(String eduSubjectName) {
                this.eduSubjectName = eduSubjectName;
            }

            public int getUnionFlag() {
                return unionFlag;
            }

            public void setUnionFlag(int unionFlag) {
                this.unionFlag = unionFlag;
            }

            public boolean isSelected() {
                return selected;
            }

            public void setSelected(boolean selected) {
                this.selected = selected;
            }

            /**
             * Two subjects are equal only when id, unionFlag, selected and name all match. Names
             * pass through StringUtils.nullToEmpty before String.equals compares their content.
             * Because selected counts, a List.contains or indexOf lookup misses once the flag
             * differs between copies. Example: id 3, unionFlag 0, name "A", selected true against
             * the same values with selected false gives false.
             */
            @Override
            public boolean equals(Object obj) {
                // Anything that is not a CourseEduSubjectListBean or a subclass of it returns
                // false here, so the cast below cannot fail.
                if (obj == null || !(obj instanceof CourseEduSubjectListBean)) {
                    return false;
                } else {
                    CourseEduSubjectListBean tempBean = (CourseEduSubjectListBean) obj;
                    return eduSubjectId == tempBean.eduSubjectId && tempBean.unionFlag == unionFlag &&
                            StringUtils.nullToEmpty(eduSubjectName).equals(StringUtils.nullToEmpty(tempBean.eduSubjectName)) &&
                            selected == tempBean.selected;
                }
            }
        }

        /**
         * Entry type for both saleViewClassInfoList and computerExamInfoList in Result. It nests
         * an activity info and a teacher list and carries its own compareUrl and compareFlag.
         */
        public static class SaleViewClassInfoListBean implements Serializable {
            private SaleViewClassActiveInfoBean saleViewClassActiveInfo;
            private int id;
            private String listName;
            /**
             * classKindId and productKindId are held as text while id is an int.
             * MallH5Jumper.openDetailByClass also takes classKindId as a String, so the value can
             * be passed on without conversion.
             */
            private String classKindId;
            private String classKindStr;
            private String productKindId;
            private String productKindStr;
            private boolean zeroFlag;
            /**
             * The four sale points are separate String fields rather than a list, each null until
             * its own setter is called.
             */
            private String salePoint1;
            private String salePoint2;
            private String salePoint3;
            private String salePoint4;
            /**
             * The minimum price is kept as text, as are the book prices further down, so any
             * arithmetic on it needs parsing first.
             */
            private String classMinPriceStr;
            private String compareUrl;
            private int compareFlag;
            private List<ClassTeacherInfoListBean> classTeacherInfoList;
            private String youhuiTag;
            private String courseEduName;
            private List<String> courseEduSubjectNameList;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getListName() {
                return listName;
            }

            public void setListName(String listName) {
                this.listName = listName;
            }

            /**
             * Reads courseEduName under a getter whose name differs from the field's.
             */
            public String getEduName() {
                return courseEduName;
            }

            public boolean isZeroFlag() {
                return zeroFlag;
            }

            public String getClassKindStr() {
                return classKindStr;
            }

            public void setClassKindStr(String classKindStr) {
                this.classKindStr = classKindStr;
            }

            public String getSalePoint1() {
                return salePoint1;
            }

            public void setSalePoint1(String salePoint1) {
                this.salePoint1 = salePoint1;
            }

            public String getSalePoint2() {
                return salePoint2;
            }

            public void setSalePoint2(String salePoint2) {
                this.salePoint2 = salePoint2;
            }

            public String getSalePoint3() {
                return salePoint3;
            }

            public void setSalePoint3(String salePoint3) {
                this.salePoint3 = salePoint3;
            }

            public String getSalePoint4() {
                return salePoint4;
            }

            public void setSalePoint4(String salePoint4) {
                this.salePoint4 = salePoint4;
            }

            public String getClassMinPriceStr() {
                return classMinPriceStr;
            }

            public void setClassMinPriceStr(String classMinPriceStr) {
                this.classMinPriceStr = classMinPriceStr;
            }

            public String getYouhuiTag() {
                return youhuiTag;
            }

            public void setYouhuiTag(String youhuiTag) {
                this.youhuiTag = youhuiTag;
            }

            public int getCompareFlag() {
                return compareFlag;
            }

            public void setCompareFlag(int compareFlag) {
                this.compareFlag = compareFlag;
            }

            public String getCompareUrl() {
                return compareUrl;
            }

            public void setCompareUrl(String compareUrl) {
                this.compareUrl = compareUrl;
            }

            public String getClassKindId() {
                return classKindId;
            }

            public void setClassKindId(String classKindId) {
                this.classKindId = classKindId;
            }

            public String getProductKindId() {
                return productKindId;
            }

            public void setProductKindId(String productKindId) {
                this.productKindId = productKindId;
            }

            public String getProductKindStr() {
                return productKindStr;
            }

            public void setProductKindStr(String productKindStr) {
                this.productKindStr = productKindStr;
            }

            public SaleViewClassActiveInfoBean getSaleViewClassActiveInfo() {
                return saleViewClassActiveInfo;
            }

            public void setSaleViewClassActiveInfo(SaleViewClassActiveInfoBean saleViewClassActiveInfo) {
                this.saleViewClassActiveInfo = saleViewClassActiveInfo;
            }

            public List<ClassTeacherInfoListBean> getClassTeacherInfoList() {
                return classTeacherInfoList;
            }

            public void setClassTeacherInfoList(List<ClassTeacherInfoListBean> classTeacherInfoList) {
                this.classTeacherInfoList = classTeacherInfoList;
            }

            public List<String> getCourseEduSubjectNameList() {
                return courseEduSubjectNameList;
            }

            public void setCourseEduSubjectNameList(List<String> courseEduSubjectNameList) {
                this.courseEduSubjectNameList = courseEduSubjectNameList;
            }

            /**
             * Activity details for a class entry; BookBean also builds one from a book's own
             * fields and leaves activityImage unset, so it stays null there.
             */
            public static class SaleViewClassActiveInfoBean implements Serializable {
                /**
                 * A long, the same type as BookBean.endTime, so the book's value is copied across
                 * with no conversion.
                 */
                private long activeDeadline;
                private String activityImage;
                /**
                 * An int, filled from BookBean.activityFlag when built for a book.
                 */
                private int countFlag;
                private String favorableLable;

                public String getFavorableLable() {
                    return favorableLable;
                }

                public void setFavorableLable(String favorableLable) {
                    this.favorableLable = favorableLable;
                }

                public String getActivityImage() {
                    return activityImage;
                }

                public void setActivityImage(String activityImage) {
                    this.activityImage = activityImage;
                }

                public long getActiveDeadline() {
                    return activeDeadline;
                }

                public void setActiveDeadline(long activeDeadline) {
                    this.activeDeadline = activeDeadline;
                }

                public int getCountFlag() {
                    return countFlag;
                }

                public void setCountFlag(int countFlag) {
                    this.countFlag = countFlag;
                }
            }

            /**
             * Teacher entry of a class: viewClassId is an int, and the name, image and URL are
             * text, null until set.
             */
            public static class ClassTeacherInfoListBean implements Serializable {
                private String teacherName;
                private String teacherImage;
                private String teacherUrl;
                private int viewClassId;

                public int getViewClassId() {
                    return viewClassId;
                }

                public void setViewClassId(int viewClassId) {
                    this.viewClassId = viewClassId;
                }

                public String getTeacherName() {
                    return teacherName;
                }

                public void setTeacherName(String teacherName) {
                    this.teacherName = teacherName;
                }

                public String getTeacherImage() {
                    return teacherImage;
                }

                public void setTeacherImage(String teacherImage) {
                    this.teacherImage = teacherImage;
                }

                public String getTeacherUrl() {
                    return teacherUrl;
                }

                public void setTeacherUrl(String teacherUrl) {
                    this.teacherUrl = teacherUrl;
                }
            }
        }

        /**
         * 图书机房对象
         */
        public static class BookBean implements Serializable {
            private SaleViewClassInfoListBean.SaleViewClassActiveInfoBean saleViewClassActiveInfo;
            private int activityFlag;
            private String courseEduName;
            private String description;
            private String eduSubjectName;
            /**
             * Both prices are held as text and are neither parsed nor compared in this class.
             */
            private String initPrice;
            private String picPath;
            private String price;                       // 价格
            /**
             * productId is an int while productType is text, so the two are not interchangeable.
             */
            private int productId;
            private String productName;
            private String shortName;
            private String productType;
            private String productTypeDesc;
            private String urlInfo;
            private long endTime;                       // 活动结束时间
            private String selCourseTitle;

            public int getProductId() {
                return productId;
            }

            public void setProductId(int productId) {
                this.productId = productId;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getShortName() {
                return shortName;
            }

            public void setShortName(String shortName) {
                this.shortName = shortName;
            }

            public String getInitPrice() {
                return initPrice;
            }

            public void setInitPrice(String initPrice) {
                this.initPrice = initPrice;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getPicPath() {
                return picPath;
            }

            public void setPicPath(String picPath) {
                this.picPath = picPath;
            }

            public String getUrlInfo() {
                return urlInfo;
            }

            public void setUrlInfo(String urlInfo) {
                this.urlInfo = urlInfo;
            }

            public String getSelCourseTitle() {
                return selCourseTitle;
            }

            public void setSelCourseTitle(String selCourseTitle) {
                this.selCourseTitle = selCourseTitle;
            }

            public String getProductTypeDesc() {
                return productTypeDesc;
            }

            public void setProductTypeDesc(String productTypeDesc) {
                this.productTypeDesc = productTypeDesc;
            }

            public String getProductType() {
                return productType;
            }

            public void setProductType(String productType) {
                this.productType = productType;
            }

            public int getActivityFlag() {
                return activityFlag;
            }

            public void setActivityFlag(int activityFlag) {
                this.activityFlag = activityFlag;
            }

            public String getDescription() {
                return description;
            }

            public void setDescription(String description) {
                this.description = description;
            }

            public String getEduSubjectName() {
                return eduSubjectName;
            }

            public void setEduSubjectName(String eduSubjectName) {
                this.eduSubjectName = eduSubjectName;
            }

            public String getCourseEduName() {
                return courseEduName;
            }

            public void setCourseEduName(String courseEduName) {
                this.courseEduName = courseEduName;
            }

            public long getEndTime() {
                return endTime;
            }

            public void setEndTime(long endTime) {
                this.endTime = endTime;
            }

            // 由图书自身的活动字段组装活动信息
            public SaleViewClassInfoListBean.SaleViewClassActiveInfoBean getSaleViewClassActiveInfo() {
                // Builds a new object on each call, so two calls return distinct instances and
                // editing the returned one leaves the book unchanged; activityImage stays null.
                // Example: endTime 5000, description "x" and activityFlag 1 yield activeDeadline
                // 5000, favorableLable "x" and countFlag 1.
                SaleViewClassInfoListBean.SaleViewClassActiveInfoBean bean = new SaleViewClassInfoListBean.SaleViewClassActiveInfoBean();
                bean.setActiveDeadline(endTime);
                bean.setFavorableLable(description);
                bean.setCountFlag(activityFlag);
                return bean;
            }

            public void setSaleViewClassActiveInfo(SaleViewClassInfoListBean.SaleViewClassActiveInfoBean saleViewClassActiveInfo) {
                this.saleViewClassActiveInfo = saleViewClassActiveInfo;
            }
        }
    }
}
