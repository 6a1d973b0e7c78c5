/*
 * Models the list of market menu entries returned in a BaseBean response. Each MarketItemInfo is a
 * Serializable set of String properties with getters and setters, and it defines its own identity
 * and order. equals and hashCode look only at tagID, while compareTo looks only at sort.
 * Hash-based collections therefore merge entries that share a tagID, and sorting places entries by
 * their sort text whatever their tagID.
 */
package com.pritaren.postgraduate.home.entity;

import com.obdera.dlconfig.util.StringUtils;
import com.pritaren.postgraduate.app.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

public class MarketBean extends BaseBean<List<MarketBean.MarketItemInfo>> {

    /**
     * Implements the raw Comparable type, so compareTo receives Object and has to check the class
     * itself before casting.
     */
    public static class MarketItemInfo implements Serializable,Comparable{

        //产品ID
        private String productID;
        //课程ID
        private String courseID;
        /**
         * iconID, like every other field in this class, is a String, so numeric-looking values
         * such as sort are compared as text.
         */
        private String iconID;
        /**
         * 功能描述
         */
        private String tagDes;
        /**
         * 角标ID
         */
        private String tagID;
        /**
         * 名称
         */
        private String menuName;
        /**
         * 推荐
         */
        private String recommend;
        /**
         * 排序
         */
        private String sort;
        /**
         * 入口类型
         */
        private String type;
        /**
         * 链接
         */
        private String url;
        //1 为可用  2 不可用
        private String cStatus;
        //创建时间
        private String createTime;
        private String markStatus;
        private String readType;
        private String iconUrl;
        private String wxMiniId;
        private String wxMiniPath;
        //跳转H5 url
        private String hotUrl;

        public String getProductID() {
            return productID;
        }

        public void setProductID(String productID) {
            this.productID = productID;
        }

        public String getCourseID() {
            return courseID;
        }

        public void setCourseID(String courseID) {
            this.courseID = courseID;
        }

        public String getIconID() {
            return iconID;
        }

        public void setIconID(String iconID) {
            this.iconID = iconID;
        }

        public String getTagDes() {
            return tagDes;
        }

        public void setTagDes(String tagDes) {
            this.tagDes = tagDes;
        }

        public String getTagID() {
            return tagID;
        }

        public void setTagID(String tagID) {
            this.tagID = tagID;
        }

        public String getMenuName() {
            return menuName;
        }

        public void setMenuName(String menuName) {
            this.menuName = menuName;
        }

        public String getRecommend() {
            return recommend;
        }

        public void setRecommend(String recommend) {
            this.recommend = recommend;
        }

        public String getSort() {
            return sort;
        }

        public void setSort(String sort) {
            this.sort = sort;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getcStatus() {
            return cStatus;
        }

        public void setcStatus(String cStatus) {
            this.cStatus = cStatus;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMarkStatus() {
            return markStatus;
        }

        public void setMarkStatus(String markStatus) {
            this.markStatus = markStatus;
        }

        public String getReadType() {
            return readType;
        }

        public void setReadType(String readType) {
            this.readType = readType;
        }

        public String getIconUrl() {
            return iconUrl;
        }

        public void setIconUrl(String iconUrl) {
            this.iconUrl = iconUrl;
        }

        public String getWxMiniId() {
            return wxMiniId;
        }

        public void setWxMiniId(String wxMiniId) {
            this.wxMiniId = wxMiniId;
        }

        public String getWxMiniPath() {
            return wxMiniPath;
        }

        public void setWxMiniPath(String wxMiniPath) {
            this.wxMiniPath = wxMiniPath;
        }

        public String getHotUrl() {
            return hotUrl;
        }

        public void setHotUrl(String hotUrl) {
            this.hotUrl = hotUrl;
        }

        /**
         * Two items are equal exactly when their tagIDs match after passing through
         * StringUtils.nullToEmpty; every other field, productID and sort included, is ignored.
         */
        @Override
        public boolean equals(Object o) {
            if (this == o){
                return true;
            }
            // Uses getClass rather than instanceof, so an instance of a subclass is never equal to
            // a plain MarketItemInfo.
            if (o == null || getClass() != o.getClass()){
                return false;
            }
            MarketItemInfo that = (MarketItemInfo) o;
            return StringUtils.nullToEmpty(tagID).equals(StringUtils.nullToEmpty(that.tagID));
        }

        @Override
        public int hashCode() {
            // Hashes the same nullToEmpty(tagID) value that equals compares, so items that are
            // equal always share a hash code.
            return StringUtils.nullToEmpty(tagID).hashCode();
        }

        /**
         * Orders items by sort alone. Two items with the same tagID can therefore compare
         * non-zero, and two with different tagIDs can compare as 0.
         */
        @Override
        public int compareTo(Object o) {
            if (this == o){
                return 0;
            }
            if (o == null || getClass() != o.getClass()){
                // A null argument or an object of another class returns 1, which places this item
                // after it instead of throwing.
                return 1;
            }
            MarketItemInfo that = (MarketItemInfo) o;
            // String.compareTo is lexicographic. If the sort strings are "9" and "10", "10" comes
            // first because '1' precedes '9', so sort values of different lengths do not sort in
            // numeric order.
            return StringUtils.nullToEmpty(sort).compareTo(StringUtils.nullToEmpty(that.sort));
        }

        /**
         * The uniApp fields are plain String properties and take no part in equals, hashCode or
         * compareTo.
         */
        private String uniAppId;
        private String uniAppKey;
        private String uniAppPath;

        public String getUniAppId() {
            return uniAppId;
        }

        public void setUniAppId(String uniAppId) {
            this.uniAppId = uniAppId;
        }

        public String getUniAppKey() {
            return uniAppKey;
        }

        public void setUniAppKey(String uniAppKey) {
            this.uniAppKey = uniAppKey;
        }

        public String getUniAppPath() {
            return uniAppPath;
        }

        public void setUniAppPath(String uniAppPath) {
            this.uniAppPath = uniAppPath;
        }
    }
}
