/*
 * An AndroidViewModel base that builds its model lazily, by default reflectively through
 * ReflectUtil and newInstance. It exposes a one-shot event hub for the screen and forwards
 * onCleared to the model.
 */
package com.obdera.basemvvm.base.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import com.obdera.basemvvm.base.util.ReflectUtil
import com.obdera.basemvvm.base.livedata.SingleLiveEvent
import com.obdera.basemvvm.base.model.Placeholder

abstract class BaseViewModel<out M : Placeholder>(application: Application) :
    AndroidViewModel(application) {

    /**
     * Created on first access, not at construction; onCleared reads it, so an unused model is
     * still created there.
     */
    val model: M by lazy {
        createModel()
    }

    /**
     * UI事件映射
     */
    val changeLiveData: SingleChangeLiveData by lazy { SingleChangeLiveData() }

    /**
     * Override when the model needs arguments, since the default path passes none to newInstance.
     */
    open fun createModel(): M {
        return ReflectUtil.getGenericClass<M>(this).newInstance()
    }

    override fun onCleared() {
        super.onCleared()
        model?.onCleared()
    }

    /**
     * UI事件隔离器，交由Activity/Fragment监听执行单次响应动作
     */
    class SingleChangeLiveData : SingleLiveEvent<Any>() {
        //打开链接界面事件
        val uiOpenEvent: SingleLiveEvent<UIOpenEntity> by lazy { SingleLiveEvent<UIOpenEntity>() }

        //无附带信息事件
        val voidEvent: SingleLiveEvent<Void> by lazy { SingleLiveEvent<Void>() }

        //the names the screens observe: opening a page, and finishing the screen (the void event)
        val openPageEvent: SingleLiveEvent<UIOpenEntity> get() = uiOpenEvent
        val finishEvent: SingleLiveEvent<Void> get() = voidEvent
    }

}
