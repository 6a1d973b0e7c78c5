/*
 * Gson bean for the material-kind menu, whose BaseBean payload is a list of items.
 * CoursePaperDetailPagerAdapter turns each item into one tab, showing tabTagName as the title and
 * passing the whole item to the fragment factory.
 */
package com.pritaren.postgraduate.coursenew.handout.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.util.List;

public class MaterialKindMenu extends BaseBean<List<MaterialKindMenu.MaterialKindMenuItem>> {


    public static class MaterialKindMenuItem {
        private String tabTagID;
        private String tabTagName;
        private String cwareIDs;
        private int labelOrder;
        private int labelType;

        public String getTabTagID() {
            return tabTagID;
        }

        public void setTabTagID(String tabTagID) {
            this.tabTagID = tabTagID;
        }

        /**
         * Read by the pager adapter's getTabTitle, so a null name produces a null tab title.
         */
        public String getTabTagName() {
            return tabTagName;
        }

        public void setTabTagName(String tabTagName) {
            this.tabTagName = tabTagName;
        }

        /**
         * A single string whose format is not interpreted in this class.
         */
        public String getCwareIDs() {
            return cwareIDs;
        }

        public void setCwareIDs(String cwareIDs) {
            this.cwareIDs = cwareIDs;
        }

        public int getLabelOrder() {
            return labelOrder;
        }

        public void setLabelOrder(int labelOrder) {
            this.labelOrder = labelOrder;
        }

        public int getLabelType() {
            return labelType;
        }

        public void setLabelType(int labelType) {
            this.labelType = labelType;
        }
    }
}
