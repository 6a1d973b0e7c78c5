/*
 * The top node of the picker data: a province id and name plus its City list, each city carrying
 * its own Area list. toString returns the name, so text wheel adapters draw it directly.
 */
package com.obdera.baselib.area.bean;

import java.util.List;

/**
 * A province with its cities; shown in the picker under its name.
 */
public class Province {
    private int provinceID;
    private String provinceName;
    /**
     * Null until set; nothing here puts an empty list in its place.
     */
    private List<City> citys;

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public List<City> getCitys() {
        return citys;
    }

    public void setCitys(List<City> citys) {
        this.citys = citys;
    }

    @Override
    public String toString() {
        return provinceName;
    }
}
