/*
 * List adapter type that adds nothing to SimpleListAdapter; its constructor hands the context and
 * data list straight to the superclass.
 */
package com.obdera.baseui.adapter;

import android.content.Context;

import com.obdera.businesscommon.adapter.SimpleListAdapter;

import java.util.List;

/**
 * 简单列表适配器
 *
 * @param <T>数据对象
 * @param <S>View holder对象
 */
@Deprecated
public abstract class BaseListAdapter<T, S> extends SimpleListAdapter<T, S> {

    public BaseListAdapter(Context context, List<T> list) {
        super(context, list);
    }
}
