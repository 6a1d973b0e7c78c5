/*
 * Deprecated abstract subclass that adds nothing to BaseDbHelper's members.
 */
package com.obdera.framework.db;

import com.obdera.dlconfig.util.db.BaseDbHelper;

@Deprecated
public abstract class ConfigLoader extends BaseDbHelper {

}
