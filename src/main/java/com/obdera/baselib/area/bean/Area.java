/*
 * A plain bean holding one district's id, its city's id and its name; toString returns only the
 * name, so a text wheel adapter that prints items shows the name, or nothing when it is unset.
 */
package com.obdera.baselib.area.bean;

/**
 * A district of a city; shown in the picker under its name.
 */
public class Area {
    private int cityID;
    private int areaID;
    private String areaName;

    public int getCityID() {
        return cityID;
    }

    public void setCityID(int cityID) {
        this.cityID = cityID;
    }

    public int getAreaID() {
        return areaID;
    }

    public void setAreaID(int areaID) {
        this.areaID = areaID;
    }

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    @Override
    public String toString() {
        return areaName;
    }
}
