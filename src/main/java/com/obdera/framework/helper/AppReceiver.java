/*
 * Deprecated subclass that adds nothing to BroadcastUtil's inherited members.
 */
package com.obdera.framework.helper;

import com.obdera.dlconfig.core.util.BroadcastUtil;

@Deprecated
public class AppReceiver extends BroadcastUtil {
  
}
