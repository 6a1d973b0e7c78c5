/*
 * Produces info-flow item holders, giving every viewType the same common holder type.
 */
package com.pritaren.postgraduate.home.holderfactory;

import android.view.ViewGroup;

import com.pritaren.postgraduate.home.holder.HomeFirstInnerInfoViewHolder;
import com.pritaren.postgraduate.home.holder.HomeInfoFlowCommonHolder;

public class HomeInfoFlowHolderFactory {

    /**
     * The factory keeps no state and hands parent straight to
     * HomeInfoFlowCommonHolder.createHolder on each call.
     */
    public HomeFirstInnerInfoViewHolder createInfoFlowHolder(ViewGroup parent, int viewType) {
        // 所有 viewType 均返回常规 item 的 holder
        return HomeInfoFlowCommonHolder.createHolder(parent);
    }
}
