package com.obdera.dlliveuikit.listener;

/**
 * ListView item 点击
 */
public interface OnItemClickListener {
    /**  
     * 接口中的点击每一项的实现方法，参数自己定义  
     */
    void onItemClick(int postion);
}
