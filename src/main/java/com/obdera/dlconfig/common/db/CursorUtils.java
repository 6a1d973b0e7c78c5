package com.obdera.dlconfig.common.db;

/** {@link com.obdera.dlconfig.util.db.CursorUtils} under this package's name. */
public class CursorUtils extends com.obdera.dlconfig.util.db.CursorUtils {
    protected CursorUtils() {
    }
}
