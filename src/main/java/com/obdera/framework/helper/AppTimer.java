/*
 * Deprecated subclass that adds nothing to TimeUtil's inherited members.
 */
package com.obdera.framework.helper;

import com.obdera.dlconfig.core.util.TimeUtil;

@Deprecated
public class AppTimer extends TimeUtil {

}
