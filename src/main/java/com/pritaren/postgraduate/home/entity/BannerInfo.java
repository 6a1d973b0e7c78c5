/*
 * Banner payload typed as a BaseBean whose data is a list of BannerItemInfo. Each item carries two
 * picture addresses, a title, a read type, a tag text, and the targets a tap may use: a link, a
 * product, a course, a mini-program id and path, a class and a room. All fields are strings with
 * getters only, so any field the reply omits stays null.
 */
package com.pritaren.postgraduate.home.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;
import java.util.List;

/**
 * The home banner: one item per picture, with where a tap leads.
 */
public class BannerInfo extends BaseBean<List<BannerInfo.BannerItemInfo>> {

    /**
     * One banner picture; there are no setters, so its values come only from how the object is
     * filled.
     */
    public static class BannerItemInfo {
        private String imgUrl;
        private String imgUrlNew;
        private String imgTitle;
        /**
         * The read type is kept as text and is not checked here.
         */
        private String readType;
        private String tagDes;
        private String linkAddress;
        private String productID;
        private String courseID;
        /**
         * The mini-program id and its path are separate fields.
         */
        private String wxMiniId;
        private String wxMiniPath;
        private String classId;
        private String roomId;

        public String getImgUrl() {
            return imgUrl;
        }

        public String getImgUrlNew() {
            return imgUrlNew;
        }

        public String getImgTitle() {
            return imgTitle;
        }

        public String getReadType() {
            return readType;
        }

        public String getTagDes() {
            return tagDes;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public String getProductID() {
            return productID;
        }

        public String getCourseID() {
            return courseID;
        }

        public String getWxMiniId() {
            return wxMiniId;
        }

        public String getWxMiniPath() {
            return wxMiniPath;
        }

        public String getClassId() {
            return classId;
        }

        public String getRoomId() {
            return roomId;
        }

    }

}
