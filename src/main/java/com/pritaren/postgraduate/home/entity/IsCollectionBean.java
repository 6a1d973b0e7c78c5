/*
 * Wraps the collection state of one article in a BaseBean response, with all three values held as
 * Strings.
 */
package com.pritaren.postgraduate.home.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.io.Serializable;

public class IsCollectionBean extends BaseBean<IsCollectionBean.ResultBean> {

    public static class ResultBean implements Serializable {
        /**
         * Stored as isCollect but exposed through getIsCollection and setIsCollection, so the
         * accessor names differ from the field name.
         */
        private String isCollect;
        private String articleId;
        private String countCollect;

        public String getIsCollection() {
            return isCollect;
        }

        public void setIsCollection(String isCollection) {
            this.isCollect = isCollection;
        }

        public String getArticleId() {
            return articleId;
        }

        public void setArticleId(String articleId) {
            this.articleId = articleId;
        }

        public String getCountCollect() {
            return countCollect;
        }

        public void setCountCollect(String countCollect) {
            this.countCollect = countCollect;
        }
    }

}
