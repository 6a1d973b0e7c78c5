package com.obdera.dlconfig.core.util;

/** {@link com.obdera.dlconfig.util.DateFormats} under this package's name. */
public class DateUtils extends com.obdera.dlconfig.util.DateFormats {
    protected DateUtils() {
    }
}
