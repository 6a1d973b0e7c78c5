/*
 * A city record that links Province to Area in the picker data: its own id, its province's id, its
 * name and its district list. toString returns only the name, which is the text WheelTextAdapter
 * draws for the item.
 */
package com.obdera.baselib.area.bean;

import java.util.List;

/**
 * A city with its districts (null when it has none); shown in the picker under its name.
 */
public class City {
    /**
     * The link back to the province is by id alone; nothing here checks it against the Province
     * whose list holds this city.
     */
    private int provinceID;
    private int cityID;
    private String cityName;
    private List<Area> area;

    public int getProvinceID() {
        return provinceID;
    }

    public void setProvinceID(int provinceID) {
        this.provinceID = provinceID;
    }

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public List<Area> getArea() {
        return area;
    }

    public void setArea(List<Area> area) {
        this.area = area;
    }

    @Override
    public String toString() {
        return cityName;
    }
}
