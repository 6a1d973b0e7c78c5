package com.pritaren.postgraduate.newliving.callback;

/**
 * The same callback as com.pritaren.postgraduate.newliving.listener.SupplementaryClickListener, under the callback package.
 */
public abstract class SupplementaryClickListener extends com.pritaren.postgraduate.newliving.listener.SupplementaryClickListener {
}
