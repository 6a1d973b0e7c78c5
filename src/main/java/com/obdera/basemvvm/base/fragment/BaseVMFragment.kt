/*
 * Fragment counterpart of the activity base. It records the host activity on attach, then on every
 * view creation creates the fragment-scoped view model and observes its events. Observers use the
 * view lifecycle, so earlier ones are dropped with the old view instead of piling up. finishEvent
 * closes the host activity. openPageEvent starts a page with hostActivity as context, using the
 * launcher registered at construction when a result callback is given.
 */
package com.obdera.basemvvm.base.fragment

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.obdera.basemvvm.base.util.ReflectUtil
import com.obdera.basemvvm.base.viewmodel.BaseViewModel
import androidx.fragment.app.Fragment

abstract class BaseVMFragment<VM : BaseViewModel<*>> : Fragment() {
    lateinit var viewModel: VM

    /**
     * Set in onAttach and null before then.
     */
    protected var hostActivity: Activity? = null
        private set

    override fun onAttach(context: Context) {
        super.onAttach(context)
        hostActivity = activity
    }

    // 注册ActivityResultLauncher
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        resultCallback?.invoke(result)
    }

    // 保存回调函数
    private var resultCallback: ((ActivityResult) -> Unit)? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation. ViewModelProvider returns the same instance for this
        // fragment each time, so the model's state outlives view recreation.
        viewModel = createViewModel()
        observeViewModel()
    }

    fun createViewModel(): VM {
        val viewModelClass = ReflectUtil.getClass(this, 1) as Class<VM>
        // 返回具体的VM实例
        return ViewModelProvider(this).get(viewModelClass)
    }

    open fun observeViewModel() {
        viewModel.changeLiveData.finishEvent.observe(viewLifecycleOwner) {
            hostActivity?.finish()
        }

        viewModel.changeLiveData.openPageEvent.observe(viewLifecycleOwner) { uiOpenEntity ->
            uiOpenEntity?.also {
                // Same precedence as the activity: clazz first, then routerPath, otherwise the
                // bundle goes to handleArguments. A null event is ignored.
                when {
                    it.clazz != null -> navigateTo(
                        it.clazz, it.bundle, it.flags, it.resultCallBack
                    )

                    it.routerPath != null -> navigateByRouter(
                        it.routerPath, it.bundle, it.flags, it.resultCallBack
                    )

                    else -> handleArguments(it.bundle)
                }
            }
        }
    }

    // 带回调的导航函数（使用系统API）
    open fun navigateTo(
        clazz: Class<*>,
        bundle: Bundle?,
        flags: Int,
        callback: ((ActivityResult) -> Unit)?
    ) {
        val intent = Intent(hostActivity, clazz).apply {
            if (flags != -1) {
                addFlags(flags)
            }
            bundle?.also {
                putExtras(it)
            }
        }
        // The stored callback is overwritten on each launch, so every result goes to the most
        // recent one.
        if (callback != null) {
            // 保存回调并启动
            resultCallback = callback
            launcher.launch(intent)
        } else {
            startActivity(intent)
        }
    }

    open fun handleArguments(bundle: Bundle?) {

    }

    open fun navigateByRouter(
        routerPath: String,
        bundle: Bundle?,
        flags: Int,
        callback: ((ActivityResult) -> Unit)?
    ) {

    }
}
