package com.obdera.framework.common;

import com.obdera.businesscommon.site.SiteCodeHelper;

/**
 * Adds nothing; every member is inherited from SiteCodeHelper.
 */
@Deprecated
public class BaseModule extends SiteCodeHelper {}
