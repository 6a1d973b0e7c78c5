/*
 * Binds the modify_item layout, a LinearLayout root holding one EditText. Either inflate overload
 * creates the tree and passes its root to bind. bind finds et_modify by ID and builds the holder,
 * or throws, naming et_modify if it is absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * View Binding类
 */
public final class ModifyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etModify;

  private ModifyItemBinding(@NonNull LinearLayout rootView, @NonNull EditText etModify) {
    this.rootView = rootView;
    this.etModify = etModify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ModifyItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ModifyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached, so the returned view is the LinearLayout root that bind
    // casts.
    View root = inflater.inflate(R.layout.modify_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ModifyItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // With a single lookup, a break here always reports et_modify.
    missingId: {
      id = R.id.et_modify;
      EditText etModify = rootView.findViewById(id);
      if (etModify == null) {
        break missingId;
      }

      // The root must be a LinearLayout. Otherwise this cast throws a ClassCastException after the
      // EditText was found.
      return new ModifyItemBinding((LinearLayout) rootView, etModify);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
