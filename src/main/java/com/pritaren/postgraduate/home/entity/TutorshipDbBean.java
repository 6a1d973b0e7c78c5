/*
 * Stores a category and course selection as four Strings and defines value equality over three of
 * them. equals and hashCode both use FCategoryId, SCategoryId and courseEduID, so two beans that
 * differ only in SCategoryName are equal and hash alike. The three-argument constructor builds
 * such a lookup key without a name.
 */
package com.pritaren.postgraduate.home.entity;

import java.io.Serializable;
import java.util.Objects;

/**
 * 研究生导学数据库存储的bean
 */
public class TutorshipDbBean implements Serializable {


    /**
     * FCategoryId : 品类ID
     * SCategoryId : 分类Id
     * SCategoryName : 分类名称
     * courseEduID : 课程公共id
     */

    private String FCategoryId;
    private String SCategoryId;
    private String SCategoryName;
    private String courseEduID;

    /**
     * Uses instanceof, so a subclass instance can equal a TutorshipDbBean, and Objects.equals
     * treats two null ids as matching.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }

        if (!(o instanceof TutorshipDbBean)) {
            return false;
        }

        TutorshipDbBean bean = (TutorshipDbBean) o;
        return Objects.equals(FCategoryId, bean.FCategoryId)
                && Objects.equals(SCategoryId, bean.SCategoryId)
                && Objects.equals(courseEduID, bean.courseEduID);
    }

    @Override
    public int hashCode() {
        // Applies the same 31-based fold as Objects.hash over the three key fields. With all three
        // null it goes 1*31+0=31, then 961, then 29791.
        int result = 1;
        Object[] o = {FCategoryId, SCategoryId, courseEduID};
        for (Object aO : o) {
            result = result * 31 + (aO == null ? 0 : aO.hashCode());
        }

        return result;
    }

    public TutorshipDbBean() {
    }

    public TutorshipDbBean(String fCategoryId, String sCategoryId, String sCategoryName, String courseEduID) {
        FCategoryId = fCategoryId;
        SCategoryId = sCategoryId;
        SCategoryName = sCategoryName;
        this.courseEduID = courseEduID;
    }

    /**
     * Leaves SCategoryName null; because the name is not part of equality, this bean still matches
     * a four-argument bean with the same three ids.
     */
    public TutorshipDbBean(String fCategoryId, String sCategoryId, String courseEduID) {
        FCategoryId = fCategoryId;
        SCategoryId = sCategoryId;
        this.courseEduID = courseEduID;
    }

    public String getFCategoryId() {
        return FCategoryId;
    }

    public void setFCategoryId(String FCategoryId) {
        this.FCategoryId = FCategoryId;
    }

    public String getSCategoryId() {
        return SCategoryId;
    }

    public void setSCategoryId(String SCategoryId) {
        this.SCategoryId = SCategoryId;
    }

    public String getSCategoryName() {
        return SCategoryName;
    }

    public void setSCategoryName(String sCategoryName) {
        SCategoryName = sCategoryName;
    }

    public String getCourseEduID() {
        return courseEduID;
    }

    public void setCourseEduID(String courseEduID) {
        this.courseEduID = courseEduID;
    }
}
