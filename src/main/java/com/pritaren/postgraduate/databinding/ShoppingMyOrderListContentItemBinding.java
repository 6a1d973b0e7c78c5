/*
 * Binds the shopping_my_order_list_content_item layout: a RelativeLayout root holding eight
 * looked-up views. These are one ImageView, a LinearLayout, a nested RelativeLayout and five
 * TextViews. inflate creates the tree and hands its root to bind, which checks the IDs in a fixed
 * order. bind either builds the binding with all eight views or throws NullPointerException naming
 * the first one missing. The binding only stores references, and getRoot returns the root it was
 * built from.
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

public final class ShoppingMyOrderListContentItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivStatus;

  @NonNull
  public final LinearLayout priceLl;

  /**
   * A RelativeLayout inside the root, which is itself a RelativeLayout. They are separate views,
   * and getRoot returns the outer one.
   */
  @NonNull
  public final RelativeLayout rlContent;

  @NonNull
  public final TextView tvFirstTitle;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvPrice;

  @NonNull
  public final TextView tvProductNum;

  @NonNull
  public final TextView tvSecondTitle;

  /**
   * Five TextView parameters share a type, so this order must match the call in bind exactly; a
   * swap would compile and bind the wrong views.
   */
  private ShoppingMyOrderListContentItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView ivStatus, @NonNull LinearLayout priceLl,
      @NonNull RelativeLayout rlContent, @NonNull TextView tvFirstTitle,
      @NonNull TextView tvMoney, @NonNull TextView tvPrice, @NonNull TextView tvProductNum,
      @NonNull TextView tvSecondTitle) {
    this.rootView = rootView;
    this.ivStatus = ivStatus;
    this.priceLl = priceLl;
    this.rlContent = rlContent;
    this.tvFirstTitle = tvFirstTitle;
    this.tvMoney = tvMoney;
    this.tvPrice = tvPrice;
    this.tvProductNum = tvProductNum;
    this.tvSecondTitle = tvSecondTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no LayoutParams until the caller adds it to a
   * container.
   */
  @NonNull
  public static ShoppingMyOrderListContentItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingMyOrderListContentItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflater returns the item root rather than parent. Attaching
    // happens through addView, which throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.shopping_my_order_list_content_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingMyOrderListContentItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // For example, if tv_money and tv_price are both missing, the message names tv_money because
    // it is checked first.
    missingId: {
      id = R.id.iv_status;
      ImageView ivStatus = rootView.findViewById(id);
      if (ivStatus == null) {
        break missingId;
      }

      id = R.id.price_ll;
      LinearLayout priceLl = rootView.findViewById(id);
      if (priceLl == null) {
        break missingId;
      }

      id = R.id.rl_content;
      RelativeLayout rlContent = rootView.findViewById(id);
      if (rlContent == null) {
        break missingId;
      }

      id = R.id.tv_first_title;
      TextView tvFirstTitle = rootView.findViewById(id);
      if (tvFirstTitle == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = rootView.findViewById(id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_price;
      TextView tvPrice = rootView.findViewById(id);
      if (tvPrice == null) {
        break missingId;
      }

      id = R.id.tv_product_num;
      TextView tvProductNum = rootView.findViewById(id);
      if (tvProductNum == null) {
        break missingId;
      }

      id = R.id.tv_second_title;
      TextView tvSecondTitle = rootView.findViewById(id);
      if (tvSecondTitle == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded. The cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new ShoppingMyOrderListContentItemBinding((RelativeLayout) rootView, ivStatus,
          priceLl, rlContent, tvFirstTitle, tvMoney, tvPrice, tvProductNum, tvSecondTitle);
    }
    // getResourceName gives the full package:type/entry name of the missing ID for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
