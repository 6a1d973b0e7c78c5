/*
 * Deprecated subclass that adds nothing to ThreadPoolManager's inherited members.
 */
package com.obdera.framework.model;

import com.obdera.dlconfig.util.thread.ThreadPoolManager;

@Deprecated
public class ModelList extends ThreadPoolManager {

}
