/*
 * Binds the activity_market_all_functions layout: inflate builds the LinearLayout root, and bind
 * fetches its single required RecyclerView by ID and returns both in a new binding. If the
 * RecyclerView is absent, bind throws a NullPointerException naming rv_market_all_function.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivityMarketAllFunctionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rvMarketAllFunction;

  private ActivityMarketAllFunctionsBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView rvMarketAllFunction) {
    this.rootView = rootView;
    this.rvMarketAllFunction = rvMarketAllFunction;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMarketAllFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMarketAllFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_market_all_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind receives the inflated root even when attachToParent is true, because attaching is done
    // separately after inflation.
    return bind(root);
  }

  @NonNull
  public static ActivityMarketAllFunctionsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.rv_market_all_function;
      RecyclerView rvMarketAllFunction = rootView.findViewById(id);
      // A null result breaks out with id still R.id.rv_market_all_function, and the code below
      // expands it into the full resource name for the message.
      if (rvMarketAllFunction == null) {
        break missingId;
      }

      // The root is cast to LinearLayout; a root of another class throws ClassCastException here,
      // after the RecyclerView has already been found.
      return new ActivityMarketAllFunctionsBinding((LinearLayout) rootView, rvMarketAllFunction);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
