/*
 * Prepares pinyin-indexed items for the index bar. sortSourceDatas runs convert and then
 * fillInexTag itself before sorting. getSortedIndexDatas then collects the distinct tags in list
 * order, so calling it after sorting yields the letters A-Z with # last. The first two steps skip
 * items whose isNeedToPinyin is false.
 */
package com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.helper;

import com.github.a.a.a_2;
import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.Collections;
import java.util.List;

/** Pinyin of each item's target, its first letter as the index ("#" for anything else), sorted A-Z then #. */
public class IndexBarDataHelperImpl implements IIndexBarDataHelper {

    @Override
    public IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (!bean.isNeedToPinyin()) {
                continue;
            }
            // A null target counts as empty, which later yields the tag #.
            String target = bean.getTarget() == null ? "" : bean.getTarget();
            StringBuilder pinyin = new StringBuilder();
            for (char c : target.toCharArray()) {
                // Each character goes through a_2.a one at a time, and the pieces are joined
                // upper-cased.
                pinyin.append(a_2.a(c).toUpperCase());
            }
            bean.setBaseIndexPinyin(pinyin.toString());
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : datas) {
            if (!bean.isNeedToPinyin()) {
                continue;
            }
            String p = bean.getBaseIndexPinyin();
            String tag = p == null || p.isEmpty() ? "#" : p.substring(0, 1);
            // Only a single capital A-Z becomes the tag; for example, pinyin "ZHANG" gives Z,
            // while "1A" or an empty pinyin gives #.
            bean.setBaseIndexTag(tag.matches("[A-Z]") ? tag : "#");
        }
        return this;
    }

    @Override
    public IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas) {
        if (datas == null || datas.isEmpty()) {
            return this;
        }
        convert(datas);
        fillInexTag(datas);
        Collections.sort(datas, (l, r) -> {
            if (!l.isNeedToPinyin() || !r.isNeedToPinyin()) {
                // Items left out of pinyin sorting compare equal to everything.
                return 0;
            }
            boolean lh = "#".equals(l.getBaseIndexTag());
            boolean rh = "#".equals(r.getBaseIndexTag());
            if (lh != rh) {
                // # items go after lettered ones; for example, tag # against tag A returns 1,
                // placing the # item later.
                return lh ? 1 : -1;
            }
            // Within the same group, items sort by whole pinyin, so "ZHANG" comes before "ZHAO". A
            // null pinyin compares as the text "null".
            return String.valueOf(l.getBaseIndexPinyin()).compareTo(String.valueOf(r.getBaseIndexPinyin()));
        });
        return this;
    }

    @Override
    public IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas) {
        if (sourceDatas == null || indexDatas == null) {
            return this;
        }
        for (BaseIndexPinyinBean bean : sourceDatas) {
            String tag = bean.getBaseIndexTag();
            // Null tags and tags already listed are skipped, so each letter appears once, at the
            // place it first occurs.
            if (tag != null && !indexDatas.contains(tag)) {
                indexDatas.add(tag);
            }
        }
        return this;
    }
}
