/*
 * Mutable wrapper holding one CourseSubject, which is read and replaced through its getter and
 * setter.
 */
package com.pritaren.postgraduate.coursenew.entity;

public class CourseMainEntity {
    private CourseSubject subject;

    public CourseSubject getSubject() {
        return subject;
    }

    public void setSubject(CourseSubject subject) {
        this.subject = subject;
    }


}
