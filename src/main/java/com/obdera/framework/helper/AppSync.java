/*
 * Deprecated subclass that adds nothing to ToastUtils's inherited members.
 */
package com.obdera.framework.helper;

import com.obdera.dlconfig.util.ToastUtils;

@Deprecated
public class AppSync extends ToastUtils {
}
