/*
 * Deprecated subclass that adds nothing to CommonUtil's inherited members.
 */
package com.obdera.framework.helper;

import com.obdera.dlconfig.core.util.CommonUtil;

@Deprecated
public class AppHelper extends CommonUtil {}
