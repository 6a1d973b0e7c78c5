/*
 * Two integer mode values: 0 for default and 1 for guide.
 */
package com.obdera.dlliveuikit.permission.config;

public class PermissionConstants {
    public static final int MODE_DEFAULT = 0;
    public static final int MODE_GUIDE = 1;
}
