/*
 * Deprecated subclass that adds nothing to ImeiHelper's inherited members.
 */
package com.obdera.framework.helper;

import com.obdera.businesscommon.helper.ImeiHelper;

@Deprecated
public class AppNotifier extends ImeiHelper {

}
