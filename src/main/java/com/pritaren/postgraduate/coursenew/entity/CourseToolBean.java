/*
 * Models a response whose payload, through BaseBean's type parameter, is CourseToolData, a list of
 * link tools that each have a type, name, image and URL as strings.
 */
package com.pritaren.postgraduate.coursenew.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.util.List;

/**
 * @描述: 课程信息工具实体类
 */

public class CourseToolBean extends BaseBean<CourseToolBean.CourseToolData> {


    public static class CourseToolData {
        private List<CourseToolInfo> linkToolInfos;

        public List<CourseToolInfo> getLinkToolInfos() {
            return linkToolInfos;
        }
    }

    /**
     * toolUrl is the only field with a setter, so it alone can be rewritten after the entry is
     * built. The other fields are read-only here.
     */
    public static class CourseToolInfo {
        private String toolType;
        private String toolName;
        private String toolImage;
        private String toolUrl;


        public String getToolType() {
            return toolType;
        }

        public String getToolName() {
            return toolName;
        }

        public String getToolImage() {
            return toolImage;
        }

        public void setToolUrl(String toolUrl) {
            this.toolUrl = toolUrl;
        }

        public String getToolUrl() {
            return toolUrl;
        }
    }
}
