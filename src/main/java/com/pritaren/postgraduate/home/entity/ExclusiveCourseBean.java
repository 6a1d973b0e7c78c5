/*
 * Holds one exclusive-course entry of a BaseBean response as fields, with the course status kept
 * as an int code.
 */
package com.pritaren.postgraduate.home.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

public class ExclusiveCourseBean extends BaseBean<ExclusiveCourseBean.ExclusiveCourse> {

    public static class ExclusiveCourse {

        public String configTitle;
        public String wxMiniId;
        /**
         * configState, like deleted, has no access modifier, so only classes in this package can
         * read or set it directly.
         */
        String configState;
        public String wxMiniPath;
        public String imgUrl;
        public String readType;
        public String createName;
        public String startTime;
        public String linkAddress;
        //1 开课中   2 已结课  3 即将开课
        public int cStatus;
        public String endTime;
        public String tagDes;


        //0 : 正常  1: 删除
        int deleted;


    }
}
