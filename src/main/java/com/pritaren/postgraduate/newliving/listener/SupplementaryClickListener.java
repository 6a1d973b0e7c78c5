package com.pritaren.postgraduate.newliving.listener;

/**
 * The same callback as com.pritaren.postgraduate.newliving.callback.SupplementaryClickListener, under the listener package.
 */
public abstract class SupplementaryClickListener extends com.pritaren.postgraduate.newliving.callback.SupplementaryClickListener {
}
