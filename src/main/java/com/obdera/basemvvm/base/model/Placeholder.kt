package com.obdera.basemvvm.base.model

/**
 * Open base whose onCleared hook does nothing unless a subclass overrides it.
 */
open class Placeholder {
    open fun onCleared() {
    }
}
