/*
 * Binds the item_bottom_dialog_vertical layout, whose RelativeLayout root must contain one
 * TextView. inflate builds the tree and passes it to bind. bind either returns a binding over the
 * root and that TextView or throws, naming the missing id.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding class for the layout {@code item_bottom_dialog_vertical.xml}.
 */
public final class ItemBottomDialogVerticalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvBottomDialogItemName;

  private ItemBottomDialogVerticalBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvBottomDialogItemName) {
    this.rootView = rootView;
    this.tvBottomDialogItemName = tvBottomDialogItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomDialogVerticalBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomDialogVerticalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without receiving the view; the explicit addView below
    // attaches it, and only when the flag asks for it.
    View root = inflater.inflate(R.layout.item_bottom_dialog_vertical, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomDialogVerticalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, the break can only come from this id, so the thrown message always
      // names it.
      id = R.id.tv_bottom_dialog_item_name;
      TextView tvBottomDialogItemName = rootView.findViewById(id);
      if (tvBottomDialogItemName == null) {
        break missingId;
      }

      // The cast needs the root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemBottomDialogVerticalBinding((RelativeLayout) rootView,
          tvBottomDialogItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
