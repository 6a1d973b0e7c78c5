/*
 * Binds the shop_cart_parent_item layout. inflate builds the tree and passes its root to bind,
 * which finds get_coupon, iv_select and parent_name and stores them with the LinearLayout root.
 * Lookups stop at the first missing ID and throw NullPointerException naming it.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ShopCartParentItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView getCoupon;

  @NonNull
  public final ImageView ivSelect;

  @NonNull
  public final TextView parentName;

  /**
   * Private, so instances come only from bind, which passes the views in this order.
   */
  private ShopCartParentItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView getCoupon, @NonNull ImageView ivSelect, @NonNull TextView parentName) {
    this.rootView = rootView;
    this.getCoupon = getCoupon;
    this.ivSelect = ivSelect;
    this.parentName = parentName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShopCartParentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShopCartParentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view as the item root rather than parent, while parent
    // still supplies LayoutParams. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.shop_cart_parent_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShopCartParentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // On a break, id holds the first of the three IDs not found, checked in the order written.
    missingId: {
      id = R.id.get_coupon;
      TextView getCoupon = rootView.findViewById(id);
      if (getCoupon == null) {
        break missingId;
      }

      id = R.id.iv_select;
      ImageView ivSelect = rootView.findViewById(id);
      if (ivSelect == null) {
        break missingId;
      }

      id = R.id.parent_name;
      TextView parentName = rootView.findViewById(id);
      if (parentName == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new ShopCartParentItemBinding((LinearLayout) rootView, getCoupon, ivSelect,
          parentName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
