/*
 * Stateless dismiss listener that ignores every dismissal, passed where the dialog builder expects
 * one.
 */
package com.pritaren.postgraduate.newplayer.widget

internal object NoOpDismissListener : android.content.DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: android.content.DialogInterface?) {
        // No-op
    }
}
