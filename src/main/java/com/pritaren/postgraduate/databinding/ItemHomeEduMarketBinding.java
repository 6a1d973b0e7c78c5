/*
 * Binds the item_home_edu_market layout: a ConstraintLayout root holding two ImageViews and a
 * TextView. inflate creates the tree and passes the root to bind. bind keeps the root itself as
 * homeMarketAdapterItem and resolves the other three views by id in order. It throws on the first
 * absent one, giving its resource name.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding class for the layout {@code item_home_edu_market.xml}.
 */
public final class ItemHomeEduMarketBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, assigned from the root in bind.
   */
  @NonNull
  public final ConstraintLayout homeMarketAdapterItem;

  @NonNull
  public final ImageView marketItemIcon;

  @NonNull
  public final ImageView marketItemIconHot;

  @NonNull
  public final TextView marketItemName;

  private ItemHomeEduMarketBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout homeMarketAdapterItem, @NonNull ImageView marketItemIcon,
      @NonNull ImageView marketItemIconHot, @NonNull TextView marketItemName) {
    this.rootView = rootView;
    this.homeMarketAdapterItem = homeMarketAdapterItem;
    this.marketItemIcon = marketItemIcon;
    this.marketItemIconHot = marketItemIconHot;
    this.marketItemName = marketItemName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemHomeEduMarketBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemHomeEduMarketBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; the addView below attaches the root when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.item_home_edu_market, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemHomeEduMarketBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Cast rather than looked up by id, so a root that is not a ConstraintLayout throws
      // ClassCastException before any id is checked.
      ConstraintLayout homeMarketAdapterItem = (ConstraintLayout) rootView;

      id = R.id.market_item_icon;
      ImageView marketItemIcon = rootView.findViewById(id);
      if (marketItemIcon == null) {
        break missingId;
      }

      // If only market_item_icon_hot is missing, the first lookup succeeds, id then holds
      // R.id.market_item_icon_hot at the break, and the exception names that entry.
      id = R.id.market_item_icon_hot;
      ImageView marketItemIconHot = rootView.findViewById(id);
      if (marketItemIconHot == null) {
        break missingId;
      }

      id = R.id.market_item_name;
      TextView marketItemName = rootView.findViewById(id);
      if (marketItemName == null) {
        break missingId;
      }

      return new ItemHomeEduMarketBinding((ConstraintLayout) rootView, homeMarketAdapterItem,
          marketItemIcon, marketItemIconHot, marketItemName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
