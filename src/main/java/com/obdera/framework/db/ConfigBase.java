/*
 * Deprecated subclass that adds nothing to CursorUtils's inherited members.
 */
package com.obdera.framework.db;

import com.obdera.dlconfig.util.db.CursorUtils;

@Deprecated
public class ConfigBase extends CursorUtils {

}
