/*
 * Builds one 300 ms linear fade that animates a view's alpha from the constructor's start value (0
 * by default) up to fully opaque.
 */
package com.chad.library.adapter.base.a

import android.animation.Animator
import android.animation.ObjectAnimator
import android.view.View
import android.view.animation.LinearInterpolator

class a_2 @JvmOverloads constructor(private val b: Float = 0f) :
    b_2 {
    override fun a(view: View): Array<Animator> {
        // Despite its name, this animator changes the view's alpha, not its scale.
        val scaleX =
            ObjectAnimator.ofFloat(view, "alpha", b, 1f)
        scaleX.duration = 300
        scaleX.interpolator = LinearInterpolator()
        return arrayOf(scaleX)
    }
}
