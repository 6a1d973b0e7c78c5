/*
 * Holds one teacher entry inside a divider course's teacherList.
 */
package com.pritaren.postgraduate.liveclass.entity;

/**
 * 分割线课程 中的老师
 *
 */

public class Teacher {
    public String index;
    public String teacherId;
    public String teacherName;
}
