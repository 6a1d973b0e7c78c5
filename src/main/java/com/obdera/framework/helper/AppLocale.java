/*
 * Deprecated subclass that adds nothing to SdCardUtil's inherited members.
 */
package com.obdera.framework.helper;

import com.obdera.dlconfig.util.SdCardUtil;

@Deprecated
public class AppLocale extends SdCardUtil {

}
