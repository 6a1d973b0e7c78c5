package com.obdera.basemvvm.base.model

/**
 * Open base whose noOp hook does nothing unless a subclass overrides it.
 */
open class Placeholder {
    open fun noOp() {
    }
}
