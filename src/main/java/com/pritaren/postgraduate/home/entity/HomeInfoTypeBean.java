/*
 * Models one page of the recommended feed: the response's result holds a list of ListBean, a
 * single flat item type that carries the fields of every card kind side by side next to an int
 * type. No code here branches on type, so which fields are filled for a given item is up to the
 * sender.
 */
package com.pritaren.postgraduate.home.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;
import java.util.List;

/**
 * One page of the recommended news feed.
 */
public class HomeInfoTypeBean extends BaseBean<HomeInfoTypeBean.ResultBean> {

    public static class ResultBean {
        /**
         * Null when never set, so an empty page and a missing list look different to callers.
         */
        private List<ListBean> list;

        public List<ListBean> getList() {
            return list;
        }

        /**
         * Primitive fields default to 0, and price to 0.0, when never set, while String fields
         * default to null. So a missing count reads null here, but a missing id reads 0.
         */
        public static class ListBean {
            private int type;
            private int id;
            /**
             * appTopFlag, zbStatus and isFollow are ints, not booleans, so any value other than 0
             * is kept as it came.
             */
            private int appTopFlag;
            private int zbStatus;
            private int isFollow;
            private double price;
            private String title;
            /**
             * picPath, imgUrl and imageUrl are three separate picture fields; nothing here chooses
             * among them, so a reader must ask for the one it needs by name.
             */
            private String picPath;
            private String imgUrl;
            private String imageUrl;
            private String time;
            /**
             * hitCount, applyCount, repCount, studyCount and answerCount are kept as strings.
             * TextViewUtils.formatCount takes them as they are, turning "12345" into "1.2万", an
             * empty or null one into "0", and returning non-numeric text unchanged.
             */
            private String hitCount;
            private String applyCount;
            private String repCount;
            private String voiceFlag;
            private String url;
            private String activityFlag;
            private String studyCount;
            private String userName;
            private String answerCount;
            private String tagName;
            private String teacherName;
            private String eduSubjectName;
            private String selCourseTitle;
            private String description;
            private String courseId;
            private String productId;
            /**
             * Also a string, so no unit or format is imposed here.
             */
            private String videoLen;

            public int getType() {
                return type;
            }

            public int getId() {
                return id;
            }

            public int getAppTopFlag() {
                return appTopFlag;
            }

            public int getZbStatus() {
                return zbStatus;
            }

            public int getIsFollow() {
                return isFollow;
            }

            public double getPrice() {
                return price;
            }

            public String getTitle() {
                return title;
            }

            public String getPicPath() {
                return picPath;
            }

            public String getImgUrl() {
                return imgUrl;
            }

            public String getImageUrl() {
                return imageUrl;
            }

            public String getTime() {
                return time;
            }

            public String getHitCount() {
                return hitCount;
            }

            public String getApplyCount() {
                return applyCount;
            }

            public String getRepCount() {
                return repCount;
            }

            public String getVoiceFlag() {
                return voiceFlag;
            }

            public String getUrl() {
                return url;
            }

            public String getTagName() {
                return tagName;
            }

            public String getActivityFlag() {
                return activityFlag;
            }

            public String getStudyCount() {
                return studyCount;
            }

            public String getUserName() {
                return userName;
            }

            public String getAnswerCount() {
                return answerCount;
            }

            public String getTeacherName() {
                return teacherName;
            }

            public String getEduSubjectName() {
                return eduSubjectName;
            }

            public String getSelCourseTitle() {
                return selCourseTitle;
            }

            public String getDescription() {
                return description;
            }

            public String getCourseId() {
                return courseId;
            }

            public String getProductId() {
                return productId;
            }

            public String getVideoLen() {
                return videoLen;
            }

        }

    }

}
