/*
 * Deprecated subclass that adds nothing to ApiCacheHelper's inherited members.
 */
package com.obdera.framework.helper;

import com.obdera.businesscommon.helper.ApiCacheHelper;

@Deprecated
public class AppContext extends ApiCacheHelper {}
