/*
 * Deprecated subclass that adds nothing to ListUtil's inherited members.
 */
package com.obdera.framework.helper;

import com.obdera.dlconfig.util.ListUtil;

@Deprecated
public class AppUpdater extends ListUtil {

}
