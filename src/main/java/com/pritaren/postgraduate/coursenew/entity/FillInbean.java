/*
 * Describes one item of a fill-in form: its label, type, required and editable flags, hints,
 * current value and, for choice items, a list of options that may each carry nested child items.
 * An item's identity is its inputKey alone; equals and hashCode compare that key with null read as
 * empty. clone and ShowValueListBean.clone call each other to copy the option tree, so a cloned
 * item gets its own option and child lists wherever the source list holds at least one copyable
 * entry. Plain string fields stay shared, which is harmless because String is immutable.
 */
package com.pritaren.postgraduate.coursenew.entity;

import com.obdera.dlconfig.util.StringUtils;
import com.obdera.framework.helper.AppDownloader;

import java.util.ArrayList;
import java.util.List;

/**
 * 填写页面展示item实体
 */
public class FillInbean implements Cloneable{

    /**
     * showName : 姓名
     * inputKey : name
     * showValue : 1、需要显示的内容，选择类的是文字2、选择类的选中项的id，多选用，分割
     * showType : 展示类别：1，input文本框类（填写、选择） 2,选择类，单选（弹窗选择） 3,选择类，多选(弹窗选择)，4,时间类
     * ifRequired : 是否必填 0 不必填 1 必填
     * ifModify : 是否可修改 0 不修改 1 修改
     * proveValue : 提示语
     * inputHintValue ：输入提示
     * showValueList : id以及text的集合
     */

    private String showName;
    private String showValue;
    private String showType;
    private String ifRequired;
    private String ifModify;
    private String proveValue;
    /**
     * Serves as the item's identity in equals and hashCode, so two items with the same key count
     * as equal even if their other fields differ.
     */
    private String inputKey;
    private String inputHintValue;
    private String courseName;//课程名（下单的课程）
    private String area;//省市
    private String otherValue;//其他地区
    private List<ShowValueListBean> showValueList;

    private String serviceMessage;

    private String showBLine;

    public String getShowName() {
        return showName;
    }

    public void setShowName(String showName) {
        this.showName = showName;
    }

    public String getShowValue() {
        return showValue;
    }

    public void setShowValue(String showValue) {
        this.showValue = showValue;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public String getIfRequired() {
        return ifRequired;
    }

    public void setIfRequired(String ifRequired) {
        this.ifRequired = ifRequired;
    }

    public String getIfModify() {
        return ifModify;
    }

    public void setIfModify(String ifModify) {
        this.ifModify = ifModify;
    }

    public String getProveValue() {
        return proveValue;
    }

    public void setProveValue(String proveValue) {
        this.proveValue = proveValue;
    }

    public String getInputKey() {
        return inputKey;
    }

    public void setInputKey(String inputKey) {
        this.inputKey = inputKey;
    }

    public String getInputHintValue() {
        return inputHintValue;
    }

    public void setInputHintValue(String inputHintValue) {
        this.inputHintValue = inputHintValue;
    }

    public List<ShowValueListBean> getShowValueList() {
        return showValueList;
    }

    public void setShowValueList(List<ShowValueListBean> showValueList) {
        this.showValueList = showValueList;
    }

    public String getServiceMessage() {
        return serviceMessage;
    }

    public void setServiceMessage(String serviceMessage) {
        this.serviceMessage = serviceMessage;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getArea() {
        return area;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public String getOtherValue() {
        return otherValue;
    }

    public void setOtherValue(String otherValue) {
        this.otherValue = otherValue;
    }

    public String getShowBLine() {
        return showBLine;
    }

    public void setShowBLine(String showBLine) {
        this.showBLine = showBLine;
    }

    /**
     * Only objects of exactly the same class can be equal, and a null key equals an empty one:
     * keys null and "" give true.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        FillInbean fillInbean = (FillInbean) o;

        return StringUtils.nullToEmpty(inputKey).equals(StringUtils.nullToEmpty(fillInbean.inputKey));

    }

    /**
     * Hashes the same null-to-empty key that equals compares, so equal items share a hash and work
     * as HashSet elements or HashMap keys.
     */
    @Override
    public int hashCode() {
        String name = StringUtils.nullToEmpty(inputKey);
        return name.hashCode();
    }

    /**
     * super.clone copies every field and leaves showValueList shared; the loop then puts a new
     * list in its place. Exceptions are printed and not rethrown, so the caller gets the clone as
     * far as it got, or null if super.clone itself failed.
     */
    @Override
    public Object clone() throws CloneNotSupportedException {
        FillInbean fillInbean = null;
        try {
            fillInbean = (FillInbean) super.clone();
            // Only a list that AppDownloader.isEmpty reports as non-empty is rebuilt. Otherwise
            // the clone keeps the source's list reference.
            if (!AppDownloader.isEmpty(getShowValueList())) {
                List<ShowValueListBean> list = new ArrayList<>();
                for (ShowValueListBean valueListBean : getShowValueList()) {
                    if (valueListBean == null) {
                        continue;
                    }

                    Object valueListBeanClone = null;
                    try {
                        // Recurses into ShowValueListBean.clone, which in turn clones its child
                        // FillInbeans, so the copy goes as deep as the nesting.
                        valueListBeanClone = valueListBean.clone();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Drops an option whose clone threw, because valueListBeanClone then stays
                    // null and fails the instanceof test. Null entries were already skipped above,
                    // so a list [a, null] clones to [a'].
                    if (valueListBeanClone instanceof ShowValueListBean) {
                        ShowValueListBean listBean = (ShowValueListBean) valueListBeanClone;
                        list.add(listBean);
                    }
                }

                // Set even when every entry was dropped, so a list [null] becomes a new empty
                // list, unlike childInfo below.
                fillInbean.setShowValueList(list);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return fillInbean;
    }

    /**
     * One selectable option: an id and a display value, plus optional nested form items in
     * childInfo.
     */
    public static class ShowValueListBean implements Cloneable {
        private String id;
        private String value;

        private List<FillInbean> childInfo;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getValue() {
            return value;
        }

        public void setValue(String value) {
            this.value = value;
        }

        public List<FillInbean> getChildInfo() {
            return childInfo;
        }

        public void setChildInfo(List<FillInbean> childInfo) {
            this.childInfo = childInfo;
        }

        @Override
        public Object clone() throws CloneNotSupportedException {
            ShowValueListBean listBean = null;
            try {
                listBean = (ShowValueListBean) super.clone();
                if (!AppDownloader.isEmpty(getChildInfo())) {
                    List<FillInbean> childInfos = new ArrayList<>();
                    for (FillInbean fillInbean : getChildInfo()) {
                        if (fillInbean == null) {
                            continue;
                        }
                        Object o = null;
                        try {
                            o = fillInbean.clone();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (o instanceof FillInbean) {
                            childInfos.add((FillInbean) o);
                        }

                    }

                    // childInfo is replaced only if at least one child was cloned. If it held only
                    // nulls, the clone keeps the source's list, so [null] stays shared instead of
                    // becoming empty.
                    if (!AppDownloader.isEmpty(childInfos)) {
                        listBean.setChildInfo(childInfos);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

            // Returns null only if super.clone failed. Other failures still return a clone that
            // may share childInfo with the source.
            return listBean;
        }
    }
}
