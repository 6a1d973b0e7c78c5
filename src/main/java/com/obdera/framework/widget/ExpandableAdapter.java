/*
 * Deprecated abstract ExpandableItem over Group and Child types whose constructor only forwards
 * the view to the superclass.
 */
package com.obdera.framework.widget;

import android.view.View;

import com.obdera.businesscommon.widget.ExpandableItem;

@Deprecated
public abstract class ExpandableAdapter<Group, Child> extends ExpandableItem<Group, Child> {
  public ExpandableAdapter(View view) {
    super(view);
  }
}
