/*
 * Carries the feed tabs as a response whose result is a plain list of TabInfo, each an id with its
 * title.
 */
package com.pritaren.postgraduate.home.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;
import java.util.List;

/**
 * The tabs of the home news feed.
 */
public class FeedsTabInfo extends BaseBean<List<FeedsTabInfo.TabInfo>> {

    public static class TabInfo {
        /**
         * Held as a string, unlike the int id of HomeInfoTypeBean's items.
         */
        private String id;
        private String title;

        public String getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }

    }

}
