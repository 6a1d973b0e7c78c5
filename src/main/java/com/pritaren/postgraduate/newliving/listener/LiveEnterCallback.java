package com.pritaren.postgraduate.newliving.listener;

/**
 * The same callback as com.pritaren.postgraduate.newliving.callback.LiveEnterCallback, under the listener package.
 */
public abstract class LiveEnterCallback extends com.pritaren.postgraduate.newliving.callback.LiveEnterCallback {
}
