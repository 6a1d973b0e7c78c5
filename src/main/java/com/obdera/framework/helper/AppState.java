/*
 * Deprecated subclass that adds nothing to AppExitHelper's inherited members.
 */
package com.obdera.framework.helper;

import com.obdera.businesscommon.helper.AppExitHelper;

@Deprecated
public class AppState extends AppExitHelper {

}
