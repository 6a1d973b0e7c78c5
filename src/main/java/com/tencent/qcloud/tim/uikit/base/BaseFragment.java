package com.tencent.qcloud.tim.uikit.base;

/** The kit's fragment base: the module's own fragment base. */
public class BaseFragment extends com.tencent.qcloud.tim.lib.BaseFragment {
}
