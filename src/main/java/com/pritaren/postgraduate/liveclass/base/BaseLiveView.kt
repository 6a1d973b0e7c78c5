/*
 * Base FrameLayout for live-class panels: at construction it inflates the subclass layout, then
 * calls initData, initListener and loadData in that order. While the view is attached to a window
 * it is registered with the default EventBus, and it is unregistered on detach. The show methods
 * make the view visible and pass state changes to the subclass-supplied ContentStateHolder,
 * skipping that step when it is null. Retry clicks and toasts use the application context.
 */
package com.pritaren.postgraduate.liveclass.base

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.obdera.baselib.util.ContentStateHolder
import com.obdera.baselib.util.ResourceUtils
import com.obdera.dlconfig.util.NetworkUtil
import com.obdera.dlconfig.util.ToastUtils
import com.pritaren.postgraduate.R
import com.pritaren.postgraduate.app.ui.ModelApplication
import org.simple.eventbus.EventBus

abstract class BaseLiveView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) : FrameLayout(context, attrs, defStyleAttr) {

    init {
        initLayout()
    }

    /**
     * This runs from init, before the subclass's property initializers, so overrides of these
     * hooks and of layoutId must not rely on the subclass's own fields being set.
     */
    private fun initLayout() {
        inflate(context, layoutId, this)
        initData()
        initListener()
        loadData()
    }

    abstract val layoutId: Int
    abstract fun initData()
    abstract fun initListener()
    abstract fun loadData()
    abstract val loadingAndErrorUtil: ContentStateHolder?

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        EventBus.getDefault().register(this)
    }

    protected val isNetworkAvailable: Boolean
        get() =
            NetworkUtil.isNetworkAvailable(ModelApplication.getAppContext())

    protected fun showNoNetToast() {
        ToastUtils.showToast(ModelApplication.getAppContext(), R.string.no_net)
    }

    fun showError(msg: String?) {
        visibility = View.VISIBLE
        loadingAndErrorUtil?.showEmpty(msg)
    }

    fun showLoading() {
        visibility = View.VISIBLE
        loadingAndErrorUtil?.hideAll()
    }

    fun showContent() {
        visibility = View.VISIBLE
        loadingAndErrorUtil?.let {
            it.showLoading()
            it.hideMessage()
        }
    }

    /**
     * The given listener is called only when the network is available; otherwise a no-network
     * toast is shown. A null listener still installs the wrapper, which then only shows the toast
     * when offline.
     */
    fun setRetryListener(listener: OnClickListener?) {
        loadingAndErrorUtil?.setRetryListener(object : OnClickListener {
            override fun onClick(v: View?) {

                if (isNetworkAvailable) {
                    listener?.onClick(v)
                } else {
                    showNoNetToast()
                }
            }
        })

    }


    protected fun showToast(resId: Int) {
        ToastUtils.showText(ModelApplication.getAppContext(), ResourceUtils.getString(resId))
    }

    /**
     * Null or blank messages show no toast at all.
     */
    protected fun showToast(msg: String?) {
        if (!msg.isNullOrBlank()) {
            ToastUtils.showText(ModelApplication.getAppContext(), msg)
        }
    }

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        EventBus.getDefault().unregister(this)
    }
}
