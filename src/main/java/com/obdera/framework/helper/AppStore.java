/*
 * Deprecated subclass that adds nothing to DateFormats's inherited members.
 */
package com.obdera.framework.helper;

import com.obdera.dlconfig.util.DateFormats;

@Deprecated
public class AppStore extends DateFormats {

}
