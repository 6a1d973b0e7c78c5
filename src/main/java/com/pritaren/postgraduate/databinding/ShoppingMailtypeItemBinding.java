/*
 * Binds the shopping_mailtype_item layout. inflate builds it, and bind finds five views under a
 * LinearLayout root: one ImageView, one RelativeLayout and three TextViews. Lookups run in a fixed
 * order, and the first missing ID ends bind with a NullPointerException naming it, so no partly
 * filled binding is ever returned.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ShoppingMailtypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivIsSelect;

  /**
   * A RelativeLayout nested inside the LinearLayout root. It is looked up by ID like the leaf
   * views, so the layout must declare it with that class or a subclass.
   */
  @NonNull
  public final RelativeLayout rlName;

  @NonNull
  public final TextView tvMailtypeDetail;

  @NonNull
  public final TextView tvMailtypeName;

  @NonNull
  public final TextView tvMailtypePrice;

  /**
   * Three TextView parameters sit in a row here, so the order must agree with the call in bind. A
   * swap compiles but wires the wrong text views.
   */
  private ShoppingMailtypeItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivIsSelect, @NonNull RelativeLayout rlName,
      @NonNull TextView tvMailtypeDetail, @NonNull TextView tvMailtypeName,
      @NonNull TextView tvMailtypePrice) {
    this.rootView = rootView;
    this.ivIsSelect = ivIsSelect;
    this.rlName = rlName;
    this.tvMailtypeDetail = tvMailtypeDetail;
    this.tvMailtypeName = tvMailtypeName;
    this.tvMailtypePrice = tvMailtypePrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingMailtypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingMailtypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies LayoutParams; passing false makes the inflater return the item
    // root, which bind needs.
    View root = inflater.inflate(R.layout.shopping_mailtype_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingMailtypeItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      // The ID is iv_isSelect in mixed case as spelled, and the layout must use the same name for
      // the lookup to succeed.
      id = R.id.iv_isSelect;
      ImageView ivIsSelect = rootView.findViewById(id);
      if (ivIsSelect == null) {
        break missingId;
      }

      id = R.id.rl_name;
      RelativeLayout rlName = rootView.findViewById(id);
      if (rlName == null) {
        break missingId;
      }

      id = R.id.tv_mailtype_detail;
      TextView tvMailtypeDetail = rootView.findViewById(id);
      if (tvMailtypeDetail == null) {
        break missingId;
      }

      id = R.id.tv_mailtype_name;
      TextView tvMailtypeName = rootView.findViewById(id);
      if (tvMailtypeName == null) {
        break missingId;
      }

      id = R.id.tv_mailtype_price;
      TextView tvMailtypePrice = rootView.findViewById(id);
      if (tvMailtypePrice == null) {
        break missingId;
      }

      return new ShoppingMailtypeItemBinding((LinearLayout) rootView, ivIsSelect, rlName,
          tvMailtypeDetail, tvMailtypeName, tvMailtypePrice);
    }
    // Reached only through a break, with id naming the first view not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
