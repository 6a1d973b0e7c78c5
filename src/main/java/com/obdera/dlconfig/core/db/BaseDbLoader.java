package com.obdera.dlconfig.core.db;

/** {@link com.obdera.dlconfig.util.db.BaseDbHelper} under this package's name. */
public abstract class BaseDbLoader extends com.obdera.dlconfig.util.db.BaseDbHelper {
}
