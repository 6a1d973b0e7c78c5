/*
 * Deprecated subclass that adds nothing to FormatUtil's inherited members.
 */
package com.obdera.framework.util;

import com.obdera.dlconfig.dlutil.base.FormatUtil;

@Deprecated
public class UtilFormatter extends FormatUtil {

}
