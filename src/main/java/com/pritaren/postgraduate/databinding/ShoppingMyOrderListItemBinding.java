/*
 * Wraps one inflated order-list row so callers reach its seventeen id-tagged child views through
 * typed final fields instead of repeated lookups. Both inflate overloads inflate the row layout
 * and pass its root to bind. bind looks up each child by id in a fixed order and builds the
 * instance only when all of them are found; otherwise it throws a NullPointerException naming the
 * first missing id. The constructor is private and only bind calls it, so every field of a
 * returned instance is non-null.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ShoppingMyOrderListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llContentRoot;

  @NonNull
  public final LinearLayout llLine1;

  @NonNull
  public final LinearLayout llLine2;

  @NonNull
  public final RelativeLayout rlRootView;

  @NonNull
  public final TextView tvApplyInvoice;

  @NonNull
  public final TextView tvDeleteOrder;

  @NonNull
  public final TextView tvGetMoney;

  @NonNull
  public final TextView tvKeepChoose;

  @NonNull
  public final TextView tvOrderNum;

  @NonNull
  public final TextView tvOrderTime;

  @NonNull
  public final TextView tvPay;

  @NonNull
  public final TextView tvPostMoney;

  @NonNull
  public final TextView tvProductNum;

  @NonNull
  public final TextView tvSeeInvoice;

  @NonNull
  public final TextView tvSeeLogistics;

  @NonNull
  public final TextView tvSureGet;

  @NonNull
  public final TextView tvTips;

  /**
   * Private, so bind is the single entry point; it receives views that bind has already checked
   * for null and only stores them.
   */
  private ShoppingMyOrderListItemBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout llContentRoot, @NonNull LinearLayout llLine1,
      @NonNull LinearLayout llLine2, @NonNull RelativeLayout rlRootView,
      @NonNull TextView tvApplyInvoice, @NonNull TextView tvDeleteOrder,
      @NonNull TextView tvGetMoney, @NonNull TextView tvKeepChoose, @NonNull TextView tvOrderNum,
      @NonNull TextView tvOrderTime, @NonNull TextView tvPay, @NonNull TextView tvPostMoney,
      @NonNull TextView tvProductNum, @NonNull TextView tvSeeInvoice,
      @NonNull TextView tvSeeLogistics, @NonNull TextView tvSureGet, @NonNull TextView tvTips) {
    this.rootView = rootView;
    this.llContentRoot = llContentRoot;
    this.llLine1 = llLine1;
    this.llLine2 = llLine2;
    this.rlRootView = rlRootView;
    this.tvApplyInvoice = tvApplyInvoice;
    this.tvDeleteOrder = tvDeleteOrder;
    this.tvGetMoney = tvGetMoney;
    this.tvKeepChoose = tvKeepChoose;
    this.tvOrderNum = tvOrderNum;
    this.tvOrderTime = tvOrderTime;
    this.tvPay = tvPay;
    this.tvPostMoney = tvPostMoney;
    this.tvProductNum = tvProductNum;
    this.tvSeeInvoice = tvSeeInvoice;
    this.tvSeeLogistics = tvSeeLogistics;
    this.tvSureGet = tvSureGet;
    this.tvTips = tvTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * LayoutInflater builds LayoutParams from the root's layout_ attributes only when given a
   * parent, so this overload returns a root without them.
   */
  @NonNull
  public static ShoppingMyOrderListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingMyOrderListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here: the parent only supplies LayoutParams, and attaching is
    // done by addView below, so inflate returns the row root itself rather than the parent, which
    // is what bind needs.
    View root = inflater.inflate(R.layout.shopping_my_order_list_item, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the optional addView, so a missing view throws only once the root is already
    // inside parent.
    return bind(root);
  }

  @NonNull
  public static ShoppingMyOrderListItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Every failed lookup breaks here with id still holding that lookup's id; the success path
    // returns inside the block, so the two lines after it run only on failure.
    missingId: {
      // Lookups run in this order and the first null wins: if both ll_line2 and tv_pay were
      // absent, the message would name ll_line2 only. findViewById also infers the variable's
      // type, so a view of another class under this id fails with ClassCastException instead.
      id = R.id.ll_content_root;
      LinearLayout llContentRoot = rootView.findViewById(id);
      if (llContentRoot == null) {
        break missingId;
      }

      id = R.id.ll_line1;
      LinearLayout llLine1 = rootView.findViewById(id);
      if (llLine1 == null) {
        break missingId;
      }

      id = R.id.ll_line2;
      LinearLayout llLine2 = rootView.findViewById(id);
      if (llLine2 == null) {
        break missingId;
      }

      id = R.id.rl_root_view;
      RelativeLayout rlRootView = rootView.findViewById(id);
      if (rlRootView == null) {
        break missingId;
      }

      id = R.id.tv_apply_invoice;
      TextView tvApplyInvoice = rootView.findViewById(id);
      if (tvApplyInvoice == null) {
        break missingId;
      }

      id = R.id.tv_delete_order;
      TextView tvDeleteOrder = rootView.findViewById(id);
      if (tvDeleteOrder == null) {
        break missingId;
      }

      id = R.id.tv_getMoney;
      TextView tvGetMoney = rootView.findViewById(id);
      if (tvGetMoney == null) {
        break missingId;
      }

      id = R.id.tv_keep_choose;
      TextView tvKeepChoose = rootView.findViewById(id);
      if (tvKeepChoose == null) {
        break missingId;
      }

      id = R.id.tv_order_num;
      TextView tvOrderNum = rootView.findViewById(id);
      if (tvOrderNum == null) {
        break missingId;
      }

      id = R.id.tv_order_time;
      TextView tvOrderTime = rootView.findViewById(id);
      if (tvOrderTime == null) {
        break missingId;
      }

      id = R.id.tv_pay;
      TextView tvPay = rootView.findViewById(id);
      if (tvPay == null) {
        break missingId;
      }

      id = R.id.tv_postMoney;
      TextView tvPostMoney = rootView.findViewById(id);
      if (tvPostMoney == null) {
        break missingId;
      }

      id = R.id.tv_productNum;
      TextView tvProductNum = rootView.findViewById(id);
      if (tvProductNum == null) {
        break missingId;
      }

      id = R.id.tv_see_invoice;
      TextView tvSeeInvoice = rootView.findViewById(id);
      if (tvSeeInvoice == null) {
        break missingId;
      }

      id = R.id.tv_see_logistics;
      TextView tvSeeLogistics = rootView.findViewById(id);
      if (tvSeeLogistics == null) {
        break missingId;
      }

      id = R.id.tv_sure_get;
      TextView tvSureGet = rootView.findViewById(id);
      if (tvSureGet == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = rootView.findViewById(id);
      if (tvTips == null) {
        break missingId;
      }

      // The root itself is cast, not looked up, so binding a view whose root is not a
      // RelativeLayout throws ClassCastException here, after all seventeen lookups have succeeded.
      return new ShoppingMyOrderListItemBinding((RelativeLayout) rootView, llContentRoot, llLine1,
          llLine2, rlRootView, tvApplyInvoice, tvDeleteOrder, tvGetMoney, tvKeepChoose, tvOrderNum,
          tvOrderTime, tvPay, tvPostMoney, tvProductNum, tvSeeInvoice, tvSeeLogistics, tvSureGet,
          tvTips);
    }
    // getResourceName turns the numeric id into package:type/entry form, so a missing tv_tips is
    // reported with a name ending in id/tv_tips.
    String missingId = rootView.getResources().getResourceName(id);
    // Missing views surface as NullPointerException, so callers that handle a mismatched layout
    // must catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
