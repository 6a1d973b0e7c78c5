/*
 * Inflates the fragment's data binding, with the host activity as context, each time the view is
 * created. It then binds the view model, which the parent has just created in the same callback.
 */
package com.obdera.basemvvm.base.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.obdera.basemvvm.base.viewmodel.BaseViewModel

abstract class BaseDataBindingFragment<DB : ViewDataBinding, VM : BaseViewModel<*>> :
    BaseVMFragment<VM>() {

    protected lateinit var binding: DB

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initBinding()
    }

    private fun initBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(hostActivity), getLayoutId(), null, false)
        // Tied to the view lifecycle, so LiveData updates stop when the view is destroyed rather
        // than when the fragment is.
        binding.lifecycleOwner = viewLifecycleOwner
        binding.setVariable(getVariableId(), viewModel)
    }

    /**
     * 布局文件
     */
    abstract fun getLayoutId(): Int


    /**
     * BR 中的ID
     */
    abstract fun getVariableId(): Int
}
