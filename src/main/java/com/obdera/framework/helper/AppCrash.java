/*
 * Deprecated subclass that adds nothing to NetworkUtil's inherited members.
 */
package com.obdera.framework.helper;

import com.obdera.dlconfig.util.NetworkUtil;

@Deprecated
public class AppCrash extends NetworkUtil {}
