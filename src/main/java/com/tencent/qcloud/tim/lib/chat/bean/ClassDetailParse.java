/*
 * Response wrapper whose payload, set through BaseBean's type argument, is a ClassDetail. A
 * ClassDetail holds a class member count and two CommonDetail counters, one for class files and
 * one for class notices, each with a total and an unread count. All members are plain getters and
 * setters with no checks, so missing values stay 0 or null.
 */
package com.tencent.qcloud.tim.lib.chat.bean;

import cdel.com.imcommonuilib.bean.BaseBean;

public class ClassDetailParse extends BaseBean<ClassDetailParse.ClassDetail> {

    /**
     * A non-static inner class, so creating one directly in Java needs an enclosing
     * ClassDetailParse instance.
     */
    public class ClassDetail {
        private int classMember;
        private CommonDetail classFile;
        private CommonDetail classNotice;

        public int getClassMember() {
            return classMember;
        }

        public void setClassMember(int classMember) {
            this.classMember = classMember;
        }

        public CommonDetail getClassFile() {
            return classFile;
        }

        public void setClassFile(CommonDetail classFile) {
            this.classFile = classFile;
        }

        public CommonDetail getClassNotice() {
            return classNotice;
        }

        public void setClassNotice(CommonDetail classNotice) {
            this.classNotice = classNotice;
        }
    }

    /**
     * The same counter shape is reused for both files and notices; nothing here keeps unRead at or
     * below total.
     */
    public class CommonDetail {
        private int total;
        private int unRead;

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public int getUnRead() {
            return unRead;
        }

        public void setUnRead(int unRead) {
            this.unRead = unRead;
        }
    }
}
