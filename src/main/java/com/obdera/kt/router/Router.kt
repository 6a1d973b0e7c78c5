/*
 * A process-wide wrapper over ARouter: init sets debug mode, the logger and the route index. After
 * that, build, inject and getService delegate to the ARouter singleton, so init must run before
 * them.
 */
package com.obdera.kt.router

import android.app.Application
import com.alibaba.android.arouter.launcher.ARouter
import com.obdera.router.RouteTable

class Router private constructor() {
    companion object {
        /**
         * Created when the companion loads; the private constructor makes this the only instance.
         */
        private val INSTANCE = Router()

        @JvmStatic
        fun getInstance(): Router {
            return INSTANCE
        }

        @JvmStatic
        val router: Router
            get() = getInstance()
    }

    fun init(application: Application, config: RouterConfig) {
        if (config.isDebuggable) {
            ARouter.openDebug()
            ARouter.openLog()
        }
        val logger = config.logger
        if (logger != null) {
            ARouter.logger = logger
        }
        // Hands ARouter its route index before it scans for one.
        RouteTable.prepare(application)
        ARouter.init(application)
    }

    fun inject(thiz: Any) {
        ARouter.getInstance().inject(thiz)
    }

    fun build(path: String): RouterRequest {
        return RouterRequest(ARouter.getInstance().build(path))
    }

    fun <T> getService(service: Class<out T>): T {
        return ARouter.getInstance().navigation(service)
    }
}
