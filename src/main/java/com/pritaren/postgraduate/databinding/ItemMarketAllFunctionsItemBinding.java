/*
 * Binds the item_market_all_functions_item layout, whose root is a RelativeLayout, to two
 * ImageViews, a TextView and a LinearLayout. inflate creates the layout and may add it to a parent
 * before handing its root to bind. bind looks up the four IDs in order, then builds the instance
 * through the private constructor or throws with the first missing ID's resource name. A returned
 * binding therefore never holds a null field.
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

/**
 * Instances come only from bind, and all fields are final, so they refer to the same views for the
 * life of the binding.
 */
public final class ItemMarketAllFunctionsItemBinding implements ViewBinding {
  /**
   * getRoot returns this field. bind fills it by casting the view it receives to RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView marketAllFunctionsItemIcon;

  @NonNull
  public final ImageView marketAllFunctionsItemIconHot;

  @NonNull
  public final TextView marketAllFunctionsItemName;

  @NonNull
  public final LinearLayout marketAllFunctionsLl;

  private ItemMarketAllFunctionsItemBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView marketAllFunctionsItemIcon,
      @NonNull ImageView marketAllFunctionsItemIconHot,
      @NonNull TextView marketAllFunctionsItemName, @NonNull LinearLayout marketAllFunctionsLl) {
    this.rootView = rootView;
    this.marketAllFunctionsItemIcon = marketAllFunctionsItemIcon;
    this.marketAllFunctionsItemIconHot = marketAllFunctionsItemIconHot;
    this.marketAllFunctionsItemName = marketAllFunctionsItemName;
    this.marketAllFunctionsLl = marketAllFunctionsLl;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketAllFunctionsItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater builds no layout parameters from the root element; the caller
    // must supply them when adding the view.
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly. The
   * parent is passed to the inflater only so it can supply layout parameters, since attachToRoot
   * is always false there.
   */
  @NonNull
  public static ItemMarketAllFunctionsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_market_all_functions_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Called after any addView, so a binding failure leaves the root already attached to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static ItemMarketAllFunctionsItemBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled break carries id, still set to the ID whose lookup returned null, out to the
    // error path.
    missingId: {
      id = R.id.market_all_functions_item_icon;
      ImageView marketAllFunctionsItemIcon = rootView.findViewById(id);
      if (marketAllFunctionsItemIcon == null) {
        break missingId;
      }

      id = R.id.market_all_functions_item_icon_hot;
      ImageView marketAllFunctionsItemIconHot = rootView.findViewById(id);
      if (marketAllFunctionsItemIconHot == null) {
        break missingId;
      }

      id = R.id.market_all_functions_item_name;
      TextView marketAllFunctionsItemName = rootView.findViewById(id);
      if (marketAllFunctionsItemName == null) {
        break missingId;
      }

      id = R.id.market_all_functions_ll;
      LinearLayout marketAllFunctionsLl = rootView.findViewById(id);
      if (marketAllFunctionsLl == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only after all four children are found, so a wrong
      // root type is reported last.
      return new ItemMarketAllFunctionsItemBinding((RelativeLayout) rootView,
          marketAllFunctionsItemIcon, marketAllFunctionsItemIconHot, marketAllFunctionsItemName,
          marketAllFunctionsLl);
    }
    // Example: both icons resolve but market_all_functions_item_name does not. id is that ID, and
    // getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
