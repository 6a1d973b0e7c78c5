/*
 * Deprecated empty subclass of ResultHelper; it adds no members.
 */
package com.obdera.baseui.compat;

import com.obdera.businesscommon.helper.result.ResultHelper;

@Deprecated
public class LegacyView extends ResultHelper {
}
