/*
 * Binds the mall_home_search_title_view layout: a shopping-cart frame with its icon and count
 * label, a linear container, and the root RelativeLayout. The inflate overloads create the tree
 * and call bind. bind resolves the children by ID in field order and builds the holder, or throws,
 * naming the first missing view. The root is exposed both through getRoot and as mallToolbar.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * View Binding类
 */
public final class MallHomeSearchTitleViewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout flShoppingCar;

  @NonNull
  public final ImageView ivShoppingCar;

  @NonNull
  public final RelativeLayout mallToolbar;

  @NonNull
  public final LinearLayout server;

  @NonNull
  public final TextView tvShoppingNum;

  private MallHomeSearchTitleViewBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout flShoppingCar, @NonNull ImageView ivShoppingCar,
      @NonNull RelativeLayout mallToolbar, @NonNull LinearLayout server,
      @NonNull TextView tvShoppingNum) {
    this.rootView = rootView;
    this.flShoppingCar = flShoppingCar;
    this.ivShoppingCar = ivShoppingCar;
    this.mallToolbar = mallToolbar;
    this.server = server;
    this.tvShoppingNum = tvShoppingNum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MallHomeSearchTitleViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MallHomeSearchTitleViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lets the inflater build layout params for the root. Attachment happens only
    // through the addView call below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.mall_home_search_title_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MallHomeSearchTitleViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // Each lookup sets id first, so a break leaves it naming the child that was not found.
    missingId: {
      id = R.id.fl_shopping_car;
      FrameLayout flShoppingCar = rootView.findViewById(id);
      if (flShoppingCar == null) {
        break missingId;
      }

      id = R.id.iv_shopping_car;
      ImageView ivShoppingCar = rootView.findViewById(id);
      if (ivShoppingCar == null) {
        break missingId;
      }

      // mall_toolbar is the root itself, so it is cast here between lookups. A non-RelativeLayout
      // root fails at this point with a ClassCastException, after fl_shopping_car and
      // iv_shopping_car were already found.
      RelativeLayout mallToolbar = (RelativeLayout) rootView;

      id = R.id.server;
      LinearLayout server = rootView.findViewById(id);
      if (server == null) {
        break missingId;
      }

      id = R.id.tv_shopping_num;
      TextView tvShoppingNum = rootView.findViewById(id);
      if (tvShoppingNum == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as mallToolbar, so both refer to the
      // same view.
      return new MallHomeSearchTitleViewBinding((RelativeLayout) rootView, flShoppingCar,
          ivShoppingCar, mallToolbar, server, tvShoppingNum);
    }
    // The message carries the resource name rather than the bare integer, so the missing view is
    // readable in logs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
