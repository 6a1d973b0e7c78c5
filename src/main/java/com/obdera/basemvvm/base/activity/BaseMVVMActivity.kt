/*
 * Wraps the bound page in a shared frame. After the parent has created the view model and binding,
 * it sets activity_base_mvvm as content. It then puts an optional header at the top of ll_root and
 * fills base_content with the binding's root.
 */
package com.obdera.basemvvm.base.activity

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import androidx.databinding.ViewDataBinding
import com.obdera.basemvvm.R
import com.obdera.basemvvm.base.viewmodel.BaseViewModel

/**
 * 有titlebar的使用这个base
 */
abstract class BaseMVVMActivity<DB : ViewDataBinding, VM : BaseViewModel<*>> :
    BaseDataBindingActivity<DB, VM>() {

    protected lateinit var rootView: LinearLayout
    protected lateinit var baseContent: FrameLayout

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_base_mvvm)
        rootView = findViewById(R.id.ll_root)
        // Index 0 puts the header before the children already in ll_root, and a null return adds
        // nothing. This initBinding is separate from the parent's private one of the same name.
        initBinding()?.also {
            rootView.addView(it, 0)
        }
        baseContent = findViewById(R.id.base_content)
        baseContent.addView(binding.root, FrameLayout.LayoutParams(-1, -1))
    }

    abstract fun initBinding(): View?
}
