/*
 * Remembers which screen a login was started from. The activity callbacks record the class of the
 * last created activity, and setLoginFrom ties the tag to that activity. When that activity
 * resumes again, the tag is dropped and loginFrom becomes empty. currentActivity is only set once
 * this object is registered as lifecycle callbacks.
 */
package com.obdera.dllogin.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle

object LoginFromTracker : Application.ActivityLifecycleCallbacks {
    private var currentActivity: String? = null
    var loginFrom: String? = null
        private set
    private val tagsByActivity: MutableMap<String?, String> = LinkedHashMap()

    fun setLoginFrom(loginFromTag: String) {
        loginFrom = loginFromTag
        // Only one activity holds a tag at a time, so an earlier pending one is discarded.
        if (tagsByActivity.isNotEmpty()) {
            tagsByActivity.clear()
        }
        if (currentActivity != null) {
            tagsByActivity[currentActivity] = loginFromTag
        }
    }

    override fun onActivityCreated(activity: Activity?, savedInstanceState: Bundle?) {
        currentActivity = activity?.componentName?.className
    }

    override fun onActivityStarted(activity: Activity) {
    }

    override fun onActivityResumed(activity: Activity?) {
        if (tagsByActivity.containsKey(activity?.componentName?.className)) {
            tagsByActivity.remove(activity?.componentName?.className)
            loginFrom = ""
        }
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle?) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }
}
