/*
 * Binds the item_course_detail_tools layout: a RelativeLayout root holding two ImageViews and a
 * TextView. inflate creates the tree and passes its root to bind. bind takes the root itself as
 * one field and finds the other three views by id, throwing with the name of the first one that is
 * absent. getRoot and homeMarketAdapterItem return the same object.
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
 * A view binding class for the layout {@code item_course_detail_tools.xml}.
 */
public final class ItemCourseDetailToolsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView; bind assigns the root rather than searching for it.
   */
  @NonNull
  public final RelativeLayout homeMarketAdapterItem;

  @NonNull
  public final ImageView marketItemIcon;

  @NonNull
  public final TextView marketItemName;

  @NonNull
  public final ImageView marketItemNewIcon;

  private ItemCourseDetailToolsBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout homeMarketAdapterItem, @NonNull ImageView marketItemIcon,
      @NonNull TextView marketItemName, @NonNull ImageView marketItemNewIcon) {
    this.rootView = rootView;
    this.homeMarketAdapterItem = homeMarketAdapterItem;
    this.marketItemIcon = marketItemIcon;
    this.marketItemName = marketItemName;
    this.marketItemNewIcon = marketItemNewIcon;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemCourseDetailToolsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemCourseDetailToolsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params at this point; attachment is done by the addView
    // below when attachToParent is true.
    View root = inflater.inflate(R.layout.item_course_detail_tools, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemCourseDetailToolsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // This cast happens before any lookup, so a root of the wrong type throws ClassCastException
      // even when every id exists. No break can occur before id is first assigned below.
      RelativeLayout homeMarketAdapterItem = (RelativeLayout) rootView;

      id = R.id.market_item_icon;
      ImageView marketItemIcon = rootView.findViewById(id);
      if (marketItemIcon == null) {
        break missingId;
      }

      id = R.id.market_item_name;
      TextView marketItemName = rootView.findViewById(id);
      if (marketItemName == null) {
        break missingId;
      }

      // Every id, including this last one, must be present. For example, a layout missing only
      // market_item_new_icon still throws after the first two lookups succeed.
      id = R.id.market_item_new_icon;
      ImageView marketItemNewIcon = rootView.findViewById(id);
      if (marketItemNewIcon == null) {
        break missingId;
      }

      return new ItemCourseDetailToolsBinding((RelativeLayout) rootView, homeMarketAdapterItem,
          marketItemIcon, marketItemName, marketItemNewIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
