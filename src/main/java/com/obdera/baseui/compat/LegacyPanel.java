/*
 * Deprecated empty subclass of ActivityResultHandler; it adds no members.
 */
package com.obdera.baseui.compat;

import com.obdera.businesscommon.helper.result.ActivityResultHandler;

@Deprecated
public class LegacyPanel extends ActivityResultHandler {
}
