/*
 * Deprecated subclass that adds nothing to ClickThrottle's inherited members.
 */
package com.obdera.framework.helper;

import com.obdera.dlconfig.util.ClickThrottle;

@Deprecated
public class AppRouter extends ClickThrottle {}
