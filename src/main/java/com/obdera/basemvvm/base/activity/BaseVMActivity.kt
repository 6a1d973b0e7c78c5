/*
 * Creates the activity's view model from the class that ReflectUtil.getClass returns and acts on
 * its events. finishEvent closes the activity, and openPageEvent starts another page, optionally
 * for a result. The launcher is registered when the activity is constructed and passes every
 * result to the last stored callback. viewModel is usable once onCreate has run, and subclasses
 * may override the navigation hooks.
 */
package com.obdera.basemvvm.base.activity

import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import com.obdera.basemvvm.base.util.ReflectUtil
import com.obdera.basemvvm.base.viewmodel.BaseViewModel
import androidx.appcompat.app.AppCompatActivity

abstract class BaseVMActivity<VM : BaseViewModel<*>> : AppCompatActivity() {
    protected lateinit var viewModel: VM

    // 注册ActivityResultLauncher
    private val launcher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        resultCallback?.invoke(result)
    }

    // 保存回调函数
    private var resultCallback: ((ActivityResult) -> Unit)? = null

    private fun createViewModel(): VM {
        // ViewModelProvider scoped to this activity creates the instance only the first time and
        // returns the same one after a configuration change.
        val viewModelClass = ReflectUtil.getClass(this, 1) as Class<VM>
        // 返回具体的VM实例
        return ViewModelProvider(this).get(viewModelClass)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = createViewModel()
        observeViewModel()
    }

    open fun observeViewModel() {
        viewModel.changeLiveData.finishEvent.observe(this) {
            finish()
        }

        viewModel.changeLiveData.openPageEvent.observe(this) { uiOpenEntity ->
            uiOpenEntity?.also {
                // clazz wins over routerPath when both are set. With neither, only the bundle goes
                // to handleArguments. A null event is ignored.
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

    open fun navigateTo(
        clazz: Class<*>,
        bundle: Bundle?,
        flags: Int,
        callback: ((ActivityResult) -> Unit)?
    ) {
        val intent = Intent(this, clazz)
        // -1 means no extra flags.
        if (flags != -1) {
            intent.addFlags(flags)
        }
        bundle?.also {
            intent.putExtras(it)
        }
        // A callback replaces any stored one, so results reach only the most recent callback.
        // Without a callback, the page is started with no result expected.
        callback?.also {
            resultCallback = it
            launcher.launch(intent)
        } ?: startActivity(intent)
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
