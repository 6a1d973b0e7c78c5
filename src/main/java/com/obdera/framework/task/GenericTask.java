/*
 * Deprecated generic subclass that adds nothing to BaseSubscriber's inherited members.
 */
package com.obdera.framework.task;

import com.obdera.dlnet.request.BaseSubscriber;

@Deprecated
public class GenericTask<T> extends BaseSubscriber<T>  {}
