/*
 * Holds the icon and text1 views of the xtab_layout_item_new layout under a ConstraintLayout root.
 * inflate builds the tree and passes it to bind. bind finds both views and throws with the name of
 * the first one that is missing.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding class for the layout file 'xtab_layout_item_new.xml'.
 */
public final class XtabLayoutItemNewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView icon;

  @NonNull
  public final TextView text1;

  private XtabLayoutItemNewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView icon,
      @NonNull TextView text1) {
    this.rootView = rootView;
    this.icon = icon;
    this.text1 = text1;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static XtabLayoutItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing no parent gives the root no layout params from a container. attachToParent stays
    // false, because true would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static XtabLayoutItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.xtab_layout_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static XtabLayoutItemNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // These are platform ids from android.R, not the app's R, so getResourceName reports them in
      // the android:id/ form, for example android:id/icon.
      id = android.R.id.icon;
      ImageView icon = rootView.findViewById(id);
      if (icon == null) {
        break missingId;
      }

      id = android.R.id.text1;
      TextView text1 = rootView.findViewById(id);
      if (text1 == null) {
        break missingId;
      }

      // If the root is not a ConstraintLayout, this cast throws ClassCastException instead of the
      // missing-id error.
      return new XtabLayoutItemNewBinding((ConstraintLayout) rootView, icon, text1);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
