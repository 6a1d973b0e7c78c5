/*
 * Base for a load-more footer. Subclasses create the footer view and return its four state
 * subviews from a holder. The open status method shows the one subview matching the given b_2
 * value (Complete, Loading, Fail or End) and hides the other three, so a single footer layout
 * switches between states.
 */
package com.chad.library.adapter.base.d

import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 上拉加载更多view
 */
abstract class a_2 {
    /**
     * 创建view
     */
    abstract fun a(parent: ViewGroup?): View

    /**
     * 加载完成时的view
     */
    abstract fun b(viewHolder: BaseViewHolder): View

    /**
     * 加载失败时的view
     */
    abstract fun d(viewHolder: BaseViewHolder): View

    /**
     * 数据加载完毕，没有更多数据时的view
     */
    abstract fun c(viewHolder: BaseViewHolder): View

    /**
     * 加载中的view
     */
    abstract fun a(viewHolder: BaseViewHolder): View

    /**
     * 设置上拉加载状态
     * @param holder
     * @param position
     * @param loadMoreStatus
     */
    open fun a(
        holder: BaseViewHolder,
        position: Int,
        loadMoreStatus: b_2
    ) {
        // Each listed branch leaves exactly one subview VISIBLE and the rest GONE, which also
        // clears visibility left over from an earlier state on the same holder. Any other b_2
        // value changes nothing.
        when (loadMoreStatus) {
            b_2.Complete -> {
                // Here a(holder) resolves to the loading-view getter, because it takes a
                // BaseViewHolder. It is not the ViewGroup factory.
                a(a(holder), false)
                a(b(holder), true)
                a(d(holder), false)
                a(c(holder), false)
            }
            b_2.Loading -> {
                a(a(holder), true)
                a(b(holder),  false)
                a(d(holder), false)
                a(c(holder), false)
            }
            b_2.Fail -> {
                a(a(holder), false)
                a(b(holder), false)
                a(d(holder), true)
                a(c(holder), false)
            }
            b_2.End -> {
                a(a(holder), false)
                a(b(holder),  false)
                a(d(holder), false)
                a(c(holder), true)
            }
            else -> {

            }
        }
    }

    /**
     * GONE is used rather than INVISIBLE, so hidden state views take no layout space in the
     * footer.
     */
    private fun a(view: View, visible: Boolean) {
        view.visibility = if (visible) View.VISIBLE else View.GONE
    }
}
