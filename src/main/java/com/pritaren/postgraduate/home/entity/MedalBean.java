/*
 * Holds one medal record as nine String properties, each with a getter and setter. The number,
 * time and order values are also Strings, so any numeric or date handling is left to callers.
 */
package com.pritaren.postgraduate.home.entity;

import java.io.Serializable;

/**
 * Serializable without a declared serialVersionUID, so the JVM computes one from the class shape;
 * adding, removing or renaming a field changes that value, and forms serialized earlier then fail
 * to deserialize.
 */
public class MedalBean implements Serializable {

    private String medalNumber;
    private String medalTime;
    private String giveStatus;
    private String medalID;
    private String medalImg;
    private String medalName;
    private String medalOrder;
    private String medalType;
    private String medalDesccrible;


    public String getMedalNumber() {
        return medalNumber;
    }

    public void setMedalNumber(String medalNumber) {
        this.medalNumber = medalNumber;
    }


    public String getMedalTime() {
        return medalTime;
    }

    public void setMedalTime(String medalTime) {
        this.medalTime = medalTime;
    }

    public String getGiveStatus() {
        return giveStatus;
    }

    public void setGiveStatus(String giveStatus) {
        this.giveStatus = giveStatus;
    }

    public String getMedalID() {
        return medalID;
    }

    public void setMedalID(String medalID) {
        this.medalID = medalID;
    }

    public String getMedalImg() {
        return medalImg;
    }

    public void setMedalImg(String medalImg) {
        this.medalImg = medalImg;
    }

    public String getMedalName() {
        return medalName;
    }

    public void setMedalName(String medalName) {
        this.medalName = medalName;
    }

    public String getMedalOrder() {
        return medalOrder;
    }

    public void setMedalOrder(String medalOrder) {
        this.medalOrder = medalOrder;
    }

    public String getMedalType() {
        return medalType;
    }

    public void setMedalType(String medalType) {
        this.medalType = medalType;
    }

    /**
     * The accessor names follow the field spelling medalDesccrible, so renaming only one side
     * breaks the getter and setter pairing.
     */
    public String getMedalDesccrible() {
        return medalDesccrible;
    }

    public void setMedalDesccrible(String medalDesccrible) {
        this.medalDesccrible = medalDesccrible;
    }
}
