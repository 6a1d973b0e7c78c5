/*
 * Binds the shopping_fragment_my_order_list layout, whose single looked-up view is an
 * LRecyclerView from the jdsjlzx recyclerview library, held alongside the RelativeLayout root.
 * inflate creates the tree and bind checks the one ID, throwing NullPointerException with its
 * resource name if it is absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public final class ShoppingFragmentMyOrderListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Typed as the library's LRecyclerView, so the view under lrv_my_order_list must be that class
   * or a subclass. A plain RecyclerView there makes bind throw ClassCastException.
   */
  @NonNull
  public final LRecyclerView lrvMyOrderList;

  private ShoppingFragmentMyOrderListBinding(@NonNull RelativeLayout rootView,
      @NonNull LRecyclerView lrvMyOrderList) {
    this.rootView = rootView;
    this.lrvMyOrderList = lrvMyOrderList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingFragmentMyOrderListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingFragmentMyOrderListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false returns the root itself for bind. A true attachToParent
    // needs a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.shopping_fragment_my_order_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingFragmentMyOrderListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    missingId: {
      id = R.id.lrv_my_order_list;
      LRecyclerView lrvMyOrderList = rootView.findViewById(id);
      if (lrvMyOrderList == null) {
        break missingId;
      }

      return new ShoppingFragmentMyOrderListBinding((RelativeLayout) rootView, lrvMyOrderList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
