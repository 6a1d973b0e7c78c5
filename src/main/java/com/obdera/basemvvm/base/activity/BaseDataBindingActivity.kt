/*
 * Builds a data binding for the subclass's layout and binds the view model to it once the parent
 * has created that model. The binding's root is not set as content here; subclasses place it.
 */
package com.obdera.basemvvm.base.activity

import android.os.Bundle
import android.view.LayoutInflater
import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import com.obdera.basemvvm.base.viewmodel.BaseViewModel

abstract class BaseDataBindingActivity<DB : ViewDataBinding,VM : BaseViewModel<*>> : BaseVMActivity<VM>() {

    protected lateinit var binding: DB

    override fun onCreate(savedInstanceState: Bundle?) {
        // super.onCreate must run first, because it creates viewModel, which initBinding passes to
        // setVariable.
        super.onCreate(savedInstanceState)
        initBinding()
    }

    private fun initBinding() {
        binding = DataBindingUtil.inflate(LayoutInflater.from(this), getLayoutId(), null, false)
        binding.lifecycleOwner = this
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
