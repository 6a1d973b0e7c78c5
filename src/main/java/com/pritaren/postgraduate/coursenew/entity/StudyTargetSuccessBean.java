/*
 * A payload holding only an int code, which stays 0 unless the field is assigned.
 */
package com.pritaren.postgraduate.coursenew.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

public class StudyTargetSuccessBean extends BaseBean<StudyTargetSuccessBean.StudyTargetSuccessInfo> {
    public static class StudyTargetSuccessInfo {

        private int code;


        public int getCode() {
            return code;
        }

    }
}
