/*
 * Maps the JSON for downloadable handout material onto Gson beans. The BaseBean payload is a list
 * of ChapterBean, and each ChapterBean carries its files as a list of SectionBean in wordBean.
 * Both levels repeat tab, courseware, small-list and status fields but give them different Java
 * types, so a value copied from one level to the other needs converting. Field names double as
 * JSON keys except where @SerializedName says otherwise, and apart from getters and setters the
 * classes hold no logic.
 */
package com.pritaren.postgraduate.coursenew.handout.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;
import com.google.gson.annotations.SerializedName;

import java.util.List;

/***
 * 获取可下载的讲义信息的json bean
 */
public class GetMaterialDownloadListBean extends BaseBean<List<GetMaterialDownloadListBean.ChapterBean>> {



    /**
     * Top-level entry of the payload, holding its own fields plus the nested wordBean list of
     * files.
     */
    public static class ChapterBean {
        private String tabTagID;
        private String tabTagName;
        /**
         * The same key appears in SectionBean and in the pager adapter's constructor arguments,
         * always as a String here.
         */
        private String cwareEduID;
        private String createTime;
        private int innerCwareID;
        private String innerCwareName;
        private String smallListID;
        private String smallListName;
        private int smallOrder;
        /**
         * Status kept as raw text; nothing here interprets its values.
         */
        private String slWordStatus ;

        /**
         * Gson builds this class through its implicit no-argument constructor, which runs field
         * initializers, so a key missing from the JSON keeps this 0 (and isShow below keeps 1).
         */
        private int isFinish = 0 ;
        /**
         * 是否是新加的资料
         */
        private int isNewSmall = 0 ;

        /**
         * 文件大小
         */
        private int wordFileSize ;
        /**
         * 下载地址
         */
        private String vipWordDownUrl;
        /**
         * 文件名称
         */
        private String wordFileName;
        /**
         * Unlike the other flags, it starts at 1 and is the only one here likely to be changed
         * after parsing through setIsShow.
         */
        private int isShow = 1;

        public int getIsShow() {
            return isShow;
        }

        public void setIsShow(int isShow) {
            this.isShow = isShow;
        }

        public String getTabTagID() {
            return tabTagID;
        }

        public void setTabTagID(String tabTagID) {
            this.tabTagID = tabTagID;
        }

        public String getTabTagName() {
            return tabTagName;
        }

        public void setTabTagName(String tabTagName) {
            this.tabTagName = tabTagName;
        }

        public String getCwareEduID() {
            return cwareEduID;
        }

        public void setCwareEduID(String cwareEduID) {
            this.cwareEduID = cwareEduID;
        }

        /**
         * Backed by id, which is declared near the end of the class; where a field is declared has
         * no effect on Gson's name-based mapping.
         */
        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public int getInnerCwareID() {
            return innerCwareID;
        }

        public void setInnerCwareID(int innerCwareID) {
            this.innerCwareID = innerCwareID;
        }

        public String getInnerCwareName() {
            return innerCwareName;
        }

        public void setInnerCwareName(String innerCwareName) {
            this.innerCwareName = innerCwareName;
        }

        public String getSmallListID() {
            return smallListID;
        }

        public void setSmallListID(String smallListID) {
            this.smallListID = smallListID;
        }

        public String getSmallListName() {
            return smallListName;
        }

        public void setSmallListName(String smallListName) {
            this.smallListName = smallListName;
        }

        public int getSmallOrder() {
            return smallOrder;
        }

        public void setSmallOrder(int smallOrder) {
            this.smallOrder = smallOrder;
        }

        public String getSlWordStatus() {
            return slWordStatus;
        }

        public void setSlWordStatus(String slWordStatus) {
            this.slWordStatus = slWordStatus;
        }

        public int getIsFinish() {
            return isFinish;
        }

        public void setIsFinish(int isFinish) {
            this.isFinish = isFinish;
        }

        public int getIsNewSmall() {
            return isNewSmall;
        }

        public void setIsNewSmall(int isNewSmall) {
            this.isNewSmall = isNewSmall;
        }

        public int getWordFileSize() {
            return wordFileSize;
        }

        public void setWordFileSize(int wordFileSize) {
            this.wordFileSize = wordFileSize;
        }

        public String getVipWordDownUrl() {
            return vipWordDownUrl;
        }

        public void setVipWordDownUrl(String vipWordDownUrl) {
            this.vipWordDownUrl = vipWordDownUrl;
        }

        public String getWordFileName() {
            return wordFileName;
        }

        public void setWordFileName(String wordFileName) {
            this.wordFileName = wordFileName;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        /**
         * Returns the parsed list as it is. Having no initializer, it stays null when the JSON has
         * no wordBean key.
         */
        public List<SectionBean> getWordBean() {
            return wordBean;
        }

        public void setWordBean(List<SectionBean> wordBean) {
            this.wordBean = wordBean;
        }



        /**
         * Matched by name like the fields above, despite sitting after the accessors.
         */
        private String id;
        private List<SectionBean> wordBean ;
    }

    /**
     * One downloadable file inside a chapter's wordBean list.
     */
    public static class SectionBean{


            /**
             * Here it is an int, but a String in ChapterBean and MaterialKindMenuItem, so a
             * non-numeric JSON value makes Gson fail to parse this field.
             */
            private int tabTagID;
            private String tabTagName;
            private String cwareEduID;
            private String cwareEduName;
            private String createTime;
            private String id;
            private int innerCwareID;
            private String innerCwareName;
            private String useFul;
            private String vipWordDownUrl;
            private String wordFileName;
            /**
             * 接口字段 sectionID，小节 id
             */
            @SerializedName("sectionID")
            private String smallListID;
            /**
             * Carries no annotation, so it is read from smallListName even though the matching id
             * comes from sectionID.
             */
            private String smallListName;
            private String updateTime;
            /**
             * The size arrives twice, as text here and as a number in wordFileSize below. They are
             * separate keys, and nothing in the class keeps them consistent.
             */
            private String fileSize;
            /**
             * A long here but an int in ChapterBean, so copying downward widens the value, while
             * copying upward can truncate it.
             */
            private long wordFileSize;
            private String slWordStatus;
            /**
             * A String here but an int defaulting to 0 in ChapterBean, so code comparing finish
             * flags must treat the two levels differently.
             */
            private String isFinish ;

            /**
             * Without an initializer, a missing key leaves Java's default of 0.
             */
            private int isNewWord ;

            public int getTabTagID() {
                return tabTagID;
            }

            public void setTabTagID(int tabTagID) {
                this.tabTagID = tabTagID;
            }

            public String getTabTagName() {
                return tabTagName;
            }

            public void setTabTagName(String tabTagName) {
                this.tabTagName = tabTagName;
            }

            public String getCwareEduID() {
                return cwareEduID;
            }

            public void setCwareEduID(String cwareEduID) {
                this.cwareEduID = cwareEduID;
            }

            public String getCwareEduName() {
                return cwareEduName;
            }

            public void setCwareEduName(String cwareEduName) {
                this.cwareEduName = cwareEduName;
            }

            public String getCreateTime() {
                return createTime;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public int getInnerCwareID() {
                return innerCwareID;
            }

            public void setInnerCwareID(int innerCwareID) {
                this.innerCwareID = innerCwareID;
            }

            public String getInnerCwareName() {
                return innerCwareName;
            }

            public void setInnerCwareName(String innerCwareName) {
                this.innerCwareName = innerCwareName;
            }

            public String getUseFul() {
                return useFul;
            }

            public void setUseFul(String useFul) {
                this.useFul = useFul;
            }

            public String getVipWordDownUrl() {
                return vipWordDownUrl;
            }

            public void setVipWordDownUrl(String vipWordDownUrl) {
                this.vipWordDownUrl = vipWordDownUrl;
            }

            public String getWordFileName() {
                return wordFileName;
            }

            public void setWordFileName(String wordFileName) {
                this.wordFileName = wordFileName;
            }

            /**
             * Returns the value that Gson read from the JSON key sectionID.
             */
            public String getSmallListID() {
                return smallListID;
            }

            public void setSmallListID(String smallListID) {
                this.smallListID = smallListID;
            }

            public String getSmallListName() {
                return smallListName;
            }

            public void setSmallListName(String smallListName) {
                this.smallListName = smallListName;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public String getFileSize() {
                return fileSize;
            }

            public void setFileSize(String fileSize) {
                this.fileSize = fileSize;
            }

            public long getWordFileSize() {
                return wordFileSize;
            }

            public void setWordFileSize(long wordFileSize) {
                this.wordFileSize = wordFileSize;
            }

            public String getSlWordStatus() {
                return slWordStatus;
            }

            public void setSlWordStatus(String slWordStatus) {
                this.slWordStatus = slWordStatus;
            }

            public String getIsFinish() {
                return isFinish;
            }

            public void setIsFinish(String isFinish) {
                this.isFinish = isFinish;
            }

            public int getIsNewWord() {
                return isNewWord;
            }

            public void setIsNewWord(int isNewWord) {
                this.isNewWord = isNewWord;
            }
    }
}
