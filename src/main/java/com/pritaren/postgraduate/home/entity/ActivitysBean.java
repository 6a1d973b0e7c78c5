/*
 * Describes one activity entry carried as the payload of a BaseBean response. Every field is a
 * String, including times, paging values and type codes, and is exposed only through getters, so
 * callers parse or compare the text themselves.
 */
package com.pritaren.postgraduate.home.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.io.Serializable;

/**
 * The generic argument ties the BaseBean payload type to the nested ActivitysBeanInfo class.
 */
public class ActivitysBean extends BaseBean<ActivitysBean.ActivitysBeanInfo> {


    /**
     * No setters or constructor are declared, so these fields stay null unless something writes
     * them without going through this class's own methods.
     */
    public static class ActivitysBeanInfo implements Serializable {

        private String cStatus;
        private String configTitle;
        private String createName;
        private String endTime;
        private String iD;
        private String imgUrl;
        private String linkAddress;
        private String pageNum;
        private String pageSize;
        private String readType;
        private String startTime;
        private String wxMiniId;
        private String wxMiniPath;


        /**
         * The getter names getcStatus and getiD keep the lower-case letter after get, matching the
         * fields cStatus and iD.
         */
        public String getcStatus() {
            return cStatus;
        }

        public String getConfigTitle() {
            return configTitle;
        }

        public String getCreateName() {
            return createName;
        }

        public String getEndTime() {
            return endTime;
        }

        public String getiD() {
            return iD;
        }

        public String getImgUrl() {
            return imgUrl;
        }

        public String getLinkAddress() {
            return linkAddress;
        }

        public String getPageNum() {
            return pageNum;
        }

        public String getPageSize() {
            return pageSize;
        }

        public String getReadType() {
            return readType;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getWxMiniId() {
            return wxMiniId;
        }

        public String getWxMiniPath() {
            return wxMiniPath;
        }

        private String tagDes;

        public String getTagDes() {
            return tagDes;
        }
    }
}
