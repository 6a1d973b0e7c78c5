/*
 * Gives this package the ImageLoadHelper behaviour, adding no members of its own.
 */
package com.obdera.baselib.util;

import com.obdera.businesscommon.helper.ImageLoadHelper;

public class CommonBase extends ImageLoadHelper {

}
