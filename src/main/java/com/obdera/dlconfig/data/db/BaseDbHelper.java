package com.obdera.dlconfig.data.db;

/** {@link com.obdera.dlconfig.util.db.BaseDbHelper} under this package's name. */
public abstract class BaseDbHelper extends com.obdera.dlconfig.util.db.BaseDbHelper {
}
