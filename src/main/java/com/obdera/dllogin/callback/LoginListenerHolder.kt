package com.obdera.dllogin.callback

object LoginListenerHolder {
    /**
     * Anyone can read it, but only this object can assign it; null until then.
     */
    var listener: LoginListener? = null
        private set
}
