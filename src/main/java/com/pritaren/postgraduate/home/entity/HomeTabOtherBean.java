/*
 * Describes a column's hot news as a response whose result is a plain list of ResultBean items,
 * the same item type HomeHotInfoBean pages through.
 */
package com.pritaren.postgraduate.home.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;
import java.util.List;

/**
 * Hot news items of one column.
 */
public class HomeTabOtherBean extends BaseBean<List<HomeTabOtherBean.ResultBean>> {

    public static class ResultBean {
        /**
         * id and type are strings here, unlike the int id and type of HomeInfoTypeBean's items, so
         * values from the two feeds are not interchangeable without conversion.
         */
        private String id;
        private String type;
        private String title;
        private String url;
        private String time;
        private String tagName;
        /**
         * Text, so it can go to TextViewUtils.formatCount as it is.
         */
        private String hitCount;
        private String voiceFlag;
        /** The picture of the item; read directly by the hot news list. */
        public String imgUrlNew;

        public String getId() {
            return id;
        }

        public String getType() {
            return type;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public String getTime() {
            return time;
        }

        public String getTagName() {
            return tagName;
        }

        public String getHitCount() {
            return hitCount;
        }

        public String getVoiceFlag() {
            return voiceFlag;
        }

    }

}
