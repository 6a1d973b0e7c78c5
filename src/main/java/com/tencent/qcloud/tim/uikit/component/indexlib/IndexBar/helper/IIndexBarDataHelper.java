/*
 * Steps that prepare a contact list for an index bar: pinyin, index tags, sorting and the list of
 * letters. Each step returns the helper, so calls can be chained.
 */
package com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.helper;

import com.tencent.qcloud.tim.uikit.component.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.util.List;

public interface IIndexBarDataHelper {
    IIndexBarDataHelper convert(List<? extends BaseIndexPinyinBean> data);

    IIndexBarDataHelper fillInexTag(List<? extends BaseIndexPinyinBean> data);

    IIndexBarDataHelper sortSourceDatas(List<? extends BaseIndexPinyinBean> datas);

    IIndexBarDataHelper getSortedIndexDatas(List<? extends BaseIndexPinyinBean> sourceDatas, List<String> indexDatas);
}
