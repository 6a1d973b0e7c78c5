/*
 * Plain serializable holder for one item's id, name, type, address, and owning list id and name.
 */
package com.pritaren.postgraduate.hlsplayer.entity;

import java.io.Serializable;

public class PlayerZIYUANItem implements Serializable{
    /**
     * With this value fixed, Java checks it rather than a computed one when reading saved
     * instances back, so changing it makes earlier serialized items unreadable.
     */
    private static final long serialVersionUID = 1L;
    private int datumID;
    private String datumName;
    private String datumType;
    private String datumUrl;
    /**
     * An int here, while the other beans in this package keep SmallListID as a String, so matching
     * across them needs a conversion.
     */
    private int smallListID;
    private String smallListName;

    public int getDatumID(){
        return datumID;
    }

    public void setDatumID(int datumID){
        this.datumID = datumID;
    }

    public String getDatumName(){
        return datumName;
    }

    public void setDatumName(String datumName){
        this.datumName = datumName;
    }

    public String getDatumType(){
        return datumType;
    }

    public void setDatumType(String datumType){
        this.datumType = datumType;
    }

    public String getDatumUrl(){
        return datumUrl;
    }

    public void setDatumUrl(String datumUrl){
        this.datumUrl = datumUrl;
    }

    public int getSmallListID(){
        return smallListID;
    }

    public void setSmallListID(int smallListID){
        this.smallListID = smallListID;
    }

    public String getSmallListName(){
        return smallListName;
    }

    public void setSmallListName(String smallListName){
        this.smallListName = smallListName;
    }
}
