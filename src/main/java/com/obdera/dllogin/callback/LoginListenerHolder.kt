package com.obdera.dllogin.callback

object LoginListenerHolder {
    /**
     * Set by the part that handles login events (for example the IM login); null until then.
     */
    var listener: LoginListener? = null
}
