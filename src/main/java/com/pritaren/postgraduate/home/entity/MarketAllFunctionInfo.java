/*
 * Lists the function categories as a response whose result is a plain list of MarketCategory, each
 * an id and a name.
 */
package com.pritaren.postgraduate.home.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;
import java.util.List;

/**
 * All functions, by category.
 */
public class MarketAllFunctionInfo extends BaseBean<List<MarketAllFunctionInfo.MarketCategory>> {

    public static class MarketCategory {
        private String id;
        private String name;

        /**
         * Leaves both fields null; the two-argument constructor lets a category be made in code
         * without a response.
         */
        public MarketCategory() {
        }

        public MarketCategory(String id, String name) {
            this.id = id;
            this.name = name;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

    }

}
