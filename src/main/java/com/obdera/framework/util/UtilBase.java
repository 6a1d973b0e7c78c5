/*
 * Deprecated subclass that adds nothing to BaseUtil's inherited members.
 */
package com.obdera.framework.util;

import com.obdera.dlconfig.dlutil.base.BaseUtil;

@Deprecated
public class UtilBase extends BaseUtil {

}
