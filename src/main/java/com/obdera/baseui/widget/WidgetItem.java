package com.obdera.baseui.widget;

/**
 * 小挂件数据模型
 */
@Deprecated
public class WidgetItem extends com.obdera.businesscommon.widget.WidgetItem {
}
