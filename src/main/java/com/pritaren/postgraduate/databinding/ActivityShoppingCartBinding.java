/*
 * Gives the activity_shopping_cart layout typed, non-null references to its fourteen child views,
 * among them a RecyclerView and a SmartRefreshLayout. inflate builds the tree and passes its root
 * to bind. bind resolves each child by id in a fixed order and hands them to the private
 * constructor. If one is absent, bind throws with that id's resource name. The root must be a
 * LinearLayout, and all fields are final.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class ActivityShoppingCartBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; bind accepts only a LinearLayout here.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout allSelectedLl;

  @NonNull
  public final LinearLayout depositTipLl;

  @NonNull
  public final ImageView depositTipSelect;

  @NonNull
  public final TextView goPay;

  @NonNull
  public final ImageView ivAllSelected;

  /**
   * Typed as plain View, so any widget class carrying this id passes bind's assignment cast.
   */
  @NonNull
  public final View line;

  @NonNull
  public final LinearLayout llGoPay;

  /**
   * Must be a RecyclerView or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final RecyclerView lrvCartList;

  @NonNull
  public final RelativeLayout rlBottomLayout;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tvAllAccountsDeposit;

  @NonNull
  public final TextView tvAllCountPrice;

  @NonNull
  public final TextView tvAllSelectedDesc;

  @NonNull
  public final TextView tvShouldAndCheapPrice;

  /**
   * Private; bind is the only caller, and it calls here only after all fourteen lookups are
   * non-null.
   */
  private ActivityShoppingCartBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout allSelectedLl, @NonNull LinearLayout depositTipLl,
      @NonNull ImageView depositTipSelect, @NonNull TextView goPay,
      @NonNull ImageView ivAllSelected, @NonNull View line, @NonNull LinearLayout llGoPay,
      @NonNull RecyclerView lrvCartList, @NonNull RelativeLayout rlBottomLayout,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull TextView tvAllAccountsDeposit,
      @NonNull TextView tvAllCountPrice, @NonNull TextView tvAllSelectedDesc,
      @NonNull TextView tvShouldAndCheapPrice) {
    this.rootView = rootView;
    this.allSelectedLl = allSelectedLl;
    this.depositTipLl = depositTipLl;
    this.depositTipSelect = depositTipSelect;
    this.goPay = goPay;
    this.ivAllSelected = ivAllSelected;
    this.line = line;
    this.llGoPay = llGoPay;
    this.lrvCartList = lrvCartList;
    this.rlBottomLayout = rlBottomLayout;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tvAllAccountsDeposit = tvAllAccountsDeposit;
    this.tvAllCountPrice = tvAllCountPrice;
    this.tvAllSelectedDesc = tvAllSelectedDesc;
    this.tvShouldAndCheapPrice = tvShouldAndCheapPrice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root's layout_ attributes get no parent to build layout params from
   * until the caller attaches getRoot somewhere.
   */
  @NonNull
  public static ActivityShoppingCartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attach set to false, because with true LayoutInflater returns the parent
   * and bind would search from the wrong view. A true attachToParent needs a non-null parent,
   * since addView is called on it.
   */
  @NonNull
  public static ActivityShoppingCartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_shopping_cart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Each findViewById searches the whole tree under rootView. The first null result breaks out
   * with id still set to that view. For example, a layout missing smart_refresh_layout stops after
   * rl_bottom_layout and reports that name. A view of the wrong class throws ClassCastException at
   * its assignment instead.
   */
  @NonNull
  public static ActivityShoppingCartBinding bind(@NonNull View rootView) {
    // Any missing view leaves the block with its id kept for the error message.
    int id;
    missingId: {
      id = R.id.all_selected_ll;
      LinearLayout allSelectedLl = rootView.findViewById(id);
      if (allSelectedLl == null) {
        break missingId;
      }

      id = R.id.deposit_tip_ll;
      LinearLayout depositTipLl = rootView.findViewById(id);
      if (depositTipLl == null) {
        break missingId;
      }

      id = R.id.deposit_tip_select;
      ImageView depositTipSelect = rootView.findViewById(id);
      if (depositTipSelect == null) {
        break missingId;
      }

      id = R.id.go_pay;
      TextView goPay = rootView.findViewById(id);
      if (goPay == null) {
        break missingId;
      }

      id = R.id.iv_all_selected;
      ImageView ivAllSelected = rootView.findViewById(id);
      if (ivAllSelected == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_go_pay;
      LinearLayout llGoPay = rootView.findViewById(id);
      if (llGoPay == null) {
        break missingId;
      }

      id = R.id.lrv_cart_list;
      RecyclerView lrvCartList = rootView.findViewById(id);
      if (lrvCartList == null) {
        break missingId;
      }

      id = R.id.rl_bottom_layout;
      RelativeLayout rlBottomLayout = rootView.findViewById(id);
      if (rlBottomLayout == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tv_all_accounts_deposit;
      TextView tvAllAccountsDeposit = rootView.findViewById(id);
      if (tvAllAccountsDeposit == null) {
        break missingId;
      }

      id = R.id.tv_all_count_price;
      TextView tvAllCountPrice = rootView.findViewById(id);
      if (tvAllCountPrice == null) {
        break missingId;
      }

      id = R.id.tv_all_selected_desc;
      TextView tvAllSelectedDesc = rootView.findViewById(id);
      if (tvAllSelectedDesc == null) {
        break missingId;
      }

      id = R.id.tv_should_and_cheap_price;
      TextView tvShouldAndCheapPrice = rootView.findViewById(id);
      if (tvShouldAndCheapPrice == null) {
        break missingId;
      }

      // The cast to LinearLayout happens only after every child was found, so a wrong root type
      // still shows as ClassCastException.
      return new ActivityShoppingCartBinding((LinearLayout) rootView, allSelectedLl, depositTipLl,
          depositTipSelect, goPay, ivAllSelected, line, llGoPay, lrvCartList, rlBottomLayout,
          smartRefreshLayout, tvAllAccountsDeposit, tvAllCountPrice, tvAllSelectedDesc,
          tvShouldAndCheapPrice);
    }
    // Converts the numeric id into its package:type/entry name for a readable message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
