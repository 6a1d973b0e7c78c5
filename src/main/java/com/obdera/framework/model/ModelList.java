package com.obdera.framework.model;

import com.obdera.dlconfig.core.model.BaseList;

/**
 * Empty subclass; all list behaviour comes from BaseList.
 */
@Deprecated
public class ModelList extends BaseList {

}
