/*
 * Declares the payload of a BaseBean response as a list of hot-information tab items, each holding
 * three public String fields.
 */
package com.pritaren.postgraduate.home.entity;

import com.pritaren.postgraduate.app.entity.BaseBean;

import java.io.Serializable;
import java.util.List;

public class EduHotInfoTab extends BaseBean<List<EduHotInfoTab.EduHotInfoTabItem>> {

    public static class EduHotInfoTabItem implements Serializable {

        //类型
        public String catalogId;
        //名称
        public String name;
        //描述
        public String description;
    }
}
