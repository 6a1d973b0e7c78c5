/*
 * Binds the item_market_all_functions layout, whose root is a LinearLayout, to a FrameLayout
 * container, a RecyclerView and a title TextView. inflate creates the layout and passes it to
 * bind. bind looks up the three IDs in order and either calls the private constructor or throws
 * with the resource name of the first ID it could not find.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * Its three child fields and the root are fixed at construction. The private constructor leaves
 * bind as the only way to get an instance.
 */
public final class ItemMarketAllFunctionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout homeMarketAllFunctionsItemContainer;

  /**
   * Only the RecyclerView widget is held here; nothing in this binding sets its adapter or layout
   * manager.
   */
  @NonNull
  public final RecyclerView marketAllFunctionsRv;

  @NonNull
  public final TextView marketAllFunctionsTitle;

  private ItemMarketAllFunctionsBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout homeMarketAllFunctionsItemContainer,
      @NonNull RecyclerView marketAllFunctionsRv, @NonNull TextView marketAllFunctionsTitle) {
    this.rootView = rootView;
    this.homeMarketAllFunctionsItemContainer = homeMarketAllFunctionsItemContainer;
    this.marketAllFunctionsRv = marketAllFunctionsRv;
    this.marketAllFunctionsTitle = marketAllFunctionsTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMarketAllFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent only supplies layout parameters to the inflater, because attachToRoot is false.
   * Attaching happens through addView when attachToParent is true, which then needs a non-null
   * parent.
   */
  @NonNull
  public static ItemMarketAllFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_market_all_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMarketAllFunctionsBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // The labeled block exits early with id naming the lookup that failed.
    missingId: {
      id = R.id.home_market_all_functions_item_container;
      FrameLayout homeMarketAllFunctionsItemContainer = rootView.findViewById(id);
      if (homeMarketAllFunctionsItemContainer == null) {
        break missingId;
      }

      id = R.id.market_all_functions_rv;
      RecyclerView marketAllFunctionsRv = rootView.findViewById(id);
      if (marketAllFunctionsRv == null) {
        break missingId;
      }

      id = R.id.market_all_functions_title;
      TextView marketAllFunctionsTitle = rootView.findViewById(id);
      if (marketAllFunctionsTitle == null) {
        break missingId;
      }

      // The LinearLayout cast of the root runs only after all three children are found.
      return new ItemMarketAllFunctionsBinding((LinearLayout) rootView,
          homeMarketAllFunctionsItemContainer, marketAllFunctionsRv, marketAllFunctionsTitle);
    }
    // Example: the container and the RecyclerView resolve but market_all_functions_title is
    // absent. id is that title ID, and the message ends with its package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
