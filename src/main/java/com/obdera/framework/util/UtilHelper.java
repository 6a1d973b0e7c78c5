/*
 * Deprecated subclass that adds nothing to TextHelper's inherited members.
 */
package com.obdera.framework.util;

import com.obdera.dlconfig.dlutil.TextHelper;

@Deprecated
public class UtilHelper extends TextHelper {

}
