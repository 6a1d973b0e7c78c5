/*
 * Public-field holder for one divider course, its link, product and sort values, and its list of
 * teachers.
 */
package com.pritaren.postgraduate.liveclass.entity;

import java.util.List;

/**
 * 分割线课程
 *
 */

public class FineSysCourse {
    public String index;
    public String link;
    public String mlink;
    public String productId;
    public String sort;
    public String excellentCourseId;
    public String excellentCourseTitle;
    public String excellentCourseImageUrl;
    public List<Teacher> teacherList;

}
