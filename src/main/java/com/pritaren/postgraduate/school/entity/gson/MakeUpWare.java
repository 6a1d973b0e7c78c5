package com.pritaren.postgraduate.school.entity.gson;

import java.io.Serializable;
import java.util.List;

/**
 * A make-up (补录) course ware list as the free player receives it (extra wareListEntityList):
 * each entry is one playable ware with its address and name.
 */
public class MakeUpWare implements Serializable {

    private List<WareListEntity> wareList;

    public List<WareListEntity> getWareList() {
        return wareList;
    }

    public void setWareList(List<WareListEntity> wareList) {
        this.wareList = wareList;
    }

    public static class WareListEntity implements Serializable {
        private String cwID;
        private String cwName;
        private String cwUrl;

        public String getCwID() {
            return cwID;
        }

        public void setCwID(String cwID) {
            this.cwID = cwID;
        }

        public String getCwName() {
            return cwName;
        }

        public void setCwName(String cwName) {
            this.cwName = cwName;
        }

        public String getCwUrl() {
            return cwUrl;
        }

        public void setCwUrl(String cwUrl) {
            this.cwUrl = cwUrl;
        }
    }
}
