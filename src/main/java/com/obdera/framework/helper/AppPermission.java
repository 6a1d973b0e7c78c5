/*
 * Deprecated subclass that adds nothing to StringUtils's inherited members.
 */
package com.obdera.framework.helper;

import com.obdera.dlconfig.util.StringUtils;

@Deprecated
public class AppPermission extends StringUtils {


}
