/*
 * Binds the two views of the item_bottom_dialog_horizontal layout, an ImageView and a TextView
 * under a RelativeLayout root. inflate creates the tree and defers to bind. bind resolves both
 * views by id and either returns a binding holding them or throws, naming the first id it failed
 * to find.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding class for the layout {@code item_bottom_dialog_horizontal.xml}.
 */
public final class ItemBottomDialogHorizontalBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBottomDialogItemPic;

  @NonNull
  public final TextView tvBottomDialogItemName;

  private ItemBottomDialogHorizontalBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivBottomDialogItemPic, @NonNull TextView tvBottomDialogItemName) {
    this.rootView = rootView;
    this.ivBottomDialogItemPic = ivBottomDialogItemPic;
    this.tvBottomDialogItemName = tvBottomDialogItemName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomDialogHorizontalBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params from a container and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomDialogHorizontalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_bottom_dialog_horizontal, parent, false);
    // Attachment happens here rather than in the inflater call, so a true flag with a null parent
    // fails at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomDialogHorizontalBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in a fixed order, image first. If both views are missing, only
      // iv_bottom_dialog_item_pic is reported, because the first break ends the block.
      id = R.id.iv_bottom_dialog_item_pic;
      ImageView ivBottomDialogItemPic = rootView.findViewById(id);
      if (ivBottomDialogItemPic == null) {
        break missingId;
      }

      id = R.id.tv_bottom_dialog_item_name;
      TextView tvBottomDialogItemName = rootView.findViewById(id);
      if (tvBottomDialogItemName == null) {
        break missingId;
      }

      return new ItemBottomDialogHorizontalBinding((RelativeLayout) rootView, ivBottomDialogItemPic,
          tvBottomDialogItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
