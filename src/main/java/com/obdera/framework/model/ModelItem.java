/*
 * Deprecated abstract BaseItem whose constructor only forwards the attribute count.
 */
package com.obdera.framework.model;

import com.obdera.dlconfig.core.model.BaseItem;

@Deprecated
public abstract class ModelItem extends BaseItem {
  public ModelItem(int numAttributes) {
    super(numAttributes);
  }
}
