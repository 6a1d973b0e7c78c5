package com.obdera.framework.helper;

import com.obdera.dlconfig.core.util.UpdateUtil;

/**
 * Empty subclass; all behaviour comes from UpdateUtil.
 */
@Deprecated
public class AppUpdater extends UpdateUtil {

}
