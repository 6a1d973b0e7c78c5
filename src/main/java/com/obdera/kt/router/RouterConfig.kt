/*
 * Settings passed to Router.init. The builder creates one RouterConfig up front, each call mutates
 * it, and build returns that same object.
 */
package com.obdera.kt.router

import android.app.Application
import com.alibaba.android.arouter.facade.template.ILogger

class RouterConfig private constructor() {
    lateinit var application: Application
    var isDebuggable = false
    var logger: ILogger? = null
        private set

    /**
     * Calling build twice yields the same instance, so a later debuggable call still changes an
     * already built config.
     */
    class Builder(private val app: Application) {
        private val config: RouterConfig
        fun debuggable(debuggable: Boolean): Builder {
            config.isDebuggable = debuggable
            return this
        }

        fun build(): RouterConfig {
            return config
        }

        init {
            config = RouterConfig()
            config.application = app
        }
    }

    companion object {
        fun builder(app: Application): Builder {
            return Builder(app)
        }
    }
}
