/*
 * Deprecated subclass that adds nothing to FileUtil2's inherited members.
 */
package com.obdera.framework.helper;

import com.obdera.dlconfig.util.FileUtil2;

@Deprecated
public class AppLogger extends FileUtil2 {

}
