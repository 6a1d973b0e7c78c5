/*
 * Keeps one root layout for the fragment's whole life. On each view creation it refills that root
 * with the header and the newly inflated binding root. loadData runs only on the first resume,
 * because the pause flag is set on the first onPause and never cleared.
 */
package com.obdera.basemvvm.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import com.obdera.basemvvm.R
import com.obdera.basemvvm.base.viewmodel.BaseViewModel

/**
 * 有titlebar的使用这个base
 */
abstract class BaseMVVMFragment<DB : ViewDataBinding, VM : BaseViewModel<*>> :
    BaseDataBindingFragment<DB, VM>() {

    private var isPaused = false
    private var rootView: LinearLayout? = null
    private var headerView: View? = null
    protected var baseContent: FrameLayout? = null
        private set


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The cached root is reused when the view is recreated. It is first detached from its old
        // parent, since a view that already has a parent cannot be added to another.
        if (rootView == null) {
            rootView = LayoutInflater.from(hostActivity).inflate(
                R.layout.activity_base_mvvm, container, false
            ) as LinearLayout
        } else {
            val parent = rootView?.parent
            if (parent is ViewGroup) {
                parent.removeView(rootView)
            }
        }
        return rootView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The previous header is removed before the new one is appended, so repeated view creation
        // does not stack headers.
        headerView?.let { rootView?.removeView(it) }
        headerView = getHeaderView()
        headerView?.run {
            this@BaseMVVMFragment.rootView?.addView(this)
        }
        baseContent = rootView?.findViewById(R.id.base_content)
        // The parent inflates a new binding on every onViewCreated, so the previous binding root
        // is cleared out first.
        baseContent?.removeAllViews()
        baseContent?.addView(binding.root, LinearLayout.LayoutParams(-1, -1))
    }

    override fun onResume() {
        super.onResume()
        if (!isPaused) {
            loadData()
        }
    }

    override fun onPause() {
        super.onPause()
        isPaused = true
    }

    /**
     * The frame that holds the page (null before onViewCreated).
     */
    fun getRootLayout(): FrameLayout? = baseContent

    abstract fun getHeaderView(): View?

    abstract fun loadData()

}
