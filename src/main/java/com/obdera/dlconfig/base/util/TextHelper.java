package com.obdera.dlconfig.base.util;

/** {@link com.obdera.dlconfig.util.StringUtils} under this package's name. */
public class TextHelper extends com.obdera.dlconfig.util.StringUtils {
    protected TextHelper() {
    }
}
