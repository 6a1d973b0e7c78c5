/*
 * Makes Result the BaseBean payload; Result wraps a list of ClassInfosEntity records. Each record
 * carries ids, names, a study count and several int flags, and most accessors store or return
 * fields as they are. The exceptions are isSmartClass, which turns its int into a boolean and has
 * no setter, and isLast, a boolean with setLast as its setter. ClassInfosEntity is an inner,
 * non-static class, so every instance is tied to an enclosing Result. In Java source it can only
 * be created through an existing one, as in result.new ClassInfosEntity().
 */
package com.pritaren.postgraduate.coursenew.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.util.List;

public class StudyClassListBean extends BaseBean<StudyClassListBean.Result> {

    public static class Result {
        public void setClassInfos(List<ClassInfosEntity> classInfos) {
            this.classInfos = classInfos;
        }

        public List<ClassInfosEntity> getClassInfos() {
            return classInfos;
        }

        /**
         * Stays null until set. The setter and getter pass the same list reference through, so
         * changes to the caller's list show up here.
         */
        private List<ClassInfosEntity> classInfos;



        /**
         * Not static: each instance keeps a reference to the Result that created it.
         */
        public class ClassInfosEntity {
            public int getRefundAgreementFlag() {
                return refundAgreementFlag;
            }

            public void setRefundAgreementFlag(int refundAgreementFlag) {
                this.refundAgreementFlag = refundAgreementFlag;
            }

            /**
             * The refund agreement flag is kept as a raw int with no boolean conversion.
             */
            private int refundAgreementFlag;


            public void setViewClassId(int viewClassId) {
                this.viewClassId = viewClassId;
            }

            public void setStudyNum(int studyNum) {
                this.studyNum = studyNum;
            }

            public void setFaceCourseFlag(int faceCourseFlag) {
                this.faceCourseFlag = faceCourseFlag;
            }

            public void setClassName(String className) {
                this.className = className;
            }

            public void setCourseId(String courseId) {
                this.courseId = courseId;
            }



            public void setClassType(int classType) {
                this.classType = classType;
            }

            public int getViewClassId() {
                return viewClassId;
            }

            public int getStudyNum() {
                return studyNum;
            }

            public int getFaceCourseFlag() {
                return faceCourseFlag;
            }

            public String getClassName() {
                return className;
            }

            public String getCourseId() {
                return courseId;
            }

            public int getClassType() {
                return classType;
            }

            private int classType;
            private String className;

            public int getIsExper() {
                return isExper;
            }

            public void setIsExper(int isExper) {
                this.isExper = isExper;
            }

            /**
             * isExper and isUnite stay raw ints with int getters, unlike isSmartClass, which is
             * exposed as a boolean.
             */
            private int isExper;

            public int getIsUnite() {
                return isUnite;
            }

            public void setIsUnite(int isUnite) {
                this.isUnite = isUnite;
            }

            private int isUnite;
            private String courseId;
            private String tagId;
            /**
             * Has no setter, and is read only through isSmartClass().
             */
            private int isSmartClass;
            private String courseEduName;
            private String courseEduId;



            /**
             * linkedJump, linkedMessage and linkedParam each have their own getter and setter, and
             * no method here reads them together.
             */
            private int linkedJump;
            /**
             * Held as an int here, while MainClassTopBean.Top stores viewClassId as a String.
             */
            private int viewClassId;

            public String getLinkedMessage() {
                return linkedMessage;
            }
            public void setLinkedMessage(String linkedMessage) {
                this.linkedMessage = linkedMessage;
            }
            private String linkedMessage;

            private int studyNum;

            private int faceCourseFlag;
            /**
             * Stored and returned by reference; neither accessor copies it.
             */
            private LinkedParamBean linkedParam;


            /**
             * Defaults to false until setLast is called.
             */
            private boolean isLast;

            public void setLast(boolean last) {
                isLast = last;
            }

            public String getTagId() {
                return tagId;
            }

            public void setTagId(String tagId) {
                this.tagId = tagId;
            }

            public String getCourseEduId() {
                return courseEduId;
            }

            public void setCourseEduId(String courseEduId) {
                this.courseEduId = courseEduId;
            }

            public String getCourseEduName() {
                return courseEduName;
            }

            public void setCourseEduName(String courseEduName) {
                this.courseEduName = courseEduName;
            }

            public boolean isLast() {
                return isLast;
            }

            /**
             * True only when the stored int is exactly 1; 0, 2 or any other value gives false.
             */
            public boolean isSmartClass() {
                return isSmartClass == 1;
            }

            public LinkedParamBean getLinkedParam() {
                return linkedParam;
            }

            public void setLinkedParam(LinkedParamBean linkedParam) {
                this.linkedParam = linkedParam;
            }


            public int getLinkedJump() {
                return linkedJump;
            }

            public void setLinkedJump(int linkedJump) {
                this.linkedJump = linkedJump;
            }
        }
    }
}
