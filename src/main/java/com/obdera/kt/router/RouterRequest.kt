/*
 * A fluent wrapper around an ARouter Postcard: the with and addFlags methods add extras or intent
 * flags and return this same request for chaining. The navigation methods then send it.
 */
package com.obdera.kt.router

import android.app.Activity
import com.alibaba.android.arouter.facade.Postcard

class RouterRequest(postcard: Postcard? = null) {
    /**
     * With no postcard given, an empty one with no path is used.
     */
    private val postcard: Postcard = postcard ?: Postcard()

    fun navigate(): Any? {
        return postcard.navigation()
    }

    fun navigation(): Any? {
        return navigate()
    }

    fun navigation(activity: Activity, requestCode: Int) {
        navigateForResult(activity, requestCode)
    }

    fun navigate(activity: Activity, requestCode: Int) {
        navigateForResult(activity, requestCode)
    }

    /**
     * The null callback means routing outcomes are not reported here; the result comes back to the
     * activity under requestCode.
     */
    fun navigateForResult(activity: Activity, requestCode: Int) {
        postcard.navigation(activity, requestCode, null)
    }

    fun addFlags(flags: Int): RouterRequest {
        postcard.addFlags(flags)
        return this
    }

    fun withString(key: String?, value: String?): RouterRequest {
        postcard.withString(key, value)
        return this
    }

    fun withBoolean(key: String?, value: Boolean): RouterRequest {
        postcard.withBoolean(key, value)
        return this
    }

    fun withInt(key: String?, value: Int): RouterRequest {
        postcard.withInt(key, value)
        return this
    }
}
