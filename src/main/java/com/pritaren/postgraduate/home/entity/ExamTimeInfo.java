/*
 * Carries the exam-countdown payload of a BaseBean response. Public String fields hold the jump
 * target and display text, and private day and finish state are reached through accessors.
 */
package com.pritaren.postgraduate.home.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

/**
 * 距离考试时间
 */
public class ExamTimeInfo extends BaseBean<ExamTimeInfo.ToExamTimeBean> {

    public static class ToExamTimeBean {
        //同款功能跳转链接
        public String linkAddress;
        //小程序ID
        public String wxMiniID;
        //小程序路径
        public String wxMiniPath;
        //功能描述
        public String configText;
        //推广位标识
        public String tagDes;
        //0:表示h5跳转;1:表示小程序跳转
        public String readType;

        //剩余天数
        public String remainingDay;
        /**
         * isFinish and day have getter and setter pairs, while remainingDay is public with a
         * getter only; day and remainingDay are separate fields, and nothing here keeps them in
         * step.
         */
        private boolean isFinish;
        private String day;

        public boolean isIsFinish() {
            return isFinish;
        }

        public void setIsFinish(boolean isFinish) {
            this.isFinish = isFinish;
        }

        public String getDay() {
            return day;
        }

        public void setDay(String day) {
            this.day = day;
        }

        public String getRemainingDay() {
            return remainingDay;
        }

    }

}
