/*
 * Holds the string keys for mall parameters such as type, tab names, course and category ids,
 * title, subject, sale kind, target type and push data, plus typeValue, the value "2" paired with
 * typeKey. The fields are public static and not final, so an assignment anywhere changes the key
 * for every later reader.
 */
package com.pritaren.postgraduate.mall.constants;

/**
 * 商城参数Keys
 */

public class MallKeys {
    public static String typeKey = "mall_type";
    public static String typeValue = "2";
    public static String tabNameKey ="mall_tab_name";
    public static String firstTabNameKey = "mall_first_tab_name";
    public static String courseEduIdKey = "mall_courseEduId";
    public static String fCategoryIdKey = "FCategoryId";
    public static String sCategoryIdKey ="SCategoryId";
    public static String courseEduIdParamKey= "courseEduID";
    public static  String titleKey= "mall_title";
    public static String eduSubjectIdKey = "mall_eduSubjectId";
    public static String typeDescriptionKey = "mall_typeDescription";
    public static String saleProductKindKey = "mall_saleProductKind";
    public static String courseTypeIdKey = "COURSE_TYPE_ID";
    public static String targetTypeKey="targetType";
    public static String pushDataKey="pushData";

}
