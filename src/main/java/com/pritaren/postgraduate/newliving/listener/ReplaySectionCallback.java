package com.pritaren.postgraduate.newliving.listener;

/**
 * The same callback as com.pritaren.postgraduate.newliving.callback.ReplaySectionCallback, under the listener package.
 */
public abstract class ReplaySectionCallback extends com.pritaren.postgraduate.newliving.callback.ReplaySectionCallback {
}
