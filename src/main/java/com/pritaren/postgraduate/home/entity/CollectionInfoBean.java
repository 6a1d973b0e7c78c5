/*
 * Holds one page of the user's collected articles as a response whose result wraps a list of
 * InfoBean entries. Fields are only read through getters, and nothing in this class assigns them.
 */
package com.pritaren.postgraduate.home.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;
import java.util.List;

/**
 * One page of the user's favourite articles.
 */
public class CollectionInfoBean extends BaseBean<CollectionInfoBean.ResultBean> {

    public static class ResultBean {
        /**
         * Null when never set, so callers should check it before iterating.
         */
        private List<InfoBean> list;

        public List<InfoBean> getList() {
            return list;
        }

    }

    public static class InfoBean {
        private String articleId;
        private String path;
        private String title;
        /**
         * Kept as the text received; nothing here parses it into a date.
         */
        private String collectTime;
        private String tagName;

        public String getArticleId() {
            return articleId;
        }

        public String getPath() {
            return path;
        }

        public String getTitle() {
            return title;
        }

        public String getCollectTime() {
            return collectTime;
        }

        public String getTagName() {
            return tagName;
        }

    }

}
