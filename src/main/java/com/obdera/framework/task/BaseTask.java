/*
 * Deprecated abstract subclass that adds nothing to ResponseSubscriber's members.
 */
package com.obdera.framework.task;

import com.obdera.dlnet.request.ResponseSubscriber;

@Deprecated
public abstract class BaseTask extends ResponseSubscriber {}
