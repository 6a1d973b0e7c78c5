package com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.bean;

/** An index item whose letter comes from the pinyin of its target text. */
public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** whether the item takes part in pinyin sorting */
    public boolean isNeedToPinyin() {
        return true;
    }

    /** the text whose pinyin gives the index */
    public abstract String getTarget();
}
