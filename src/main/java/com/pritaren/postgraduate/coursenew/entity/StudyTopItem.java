/*
 * A mutable shortcut item. create fills the id, the name and an int icon (autoboxed into the
 * Object field) and leaves path null.
 */
package com.pritaren.postgraduate.coursenew.entity;

public class StudyTopItem {
    public  int showId;
    public String path;
    public String showName;
    /**
     * Declared as Object, so it holds the Integer stored by create and can also take any other
     * value assigned directly.
     */
    public Object iconAddress;


    public static StudyTopItem create(int showId,String showName,int iconAddress) {
        StudyTopItem studyTopItem = new StudyTopItem();
        studyTopItem.showId = showId;
        studyTopItem.showName = showName;
        studyTopItem.iconAddress = iconAddress;
        return studyTopItem;
    }
}
