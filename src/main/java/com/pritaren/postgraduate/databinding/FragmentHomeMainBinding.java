/*
 * Binds the fragment_home_main layout to a ParentRecyclerView and a SmartRefreshLayout, with the
 * LinearLayout root also exposed as flFragmentRecommend. inflate produces the tree and defers to
 * bind. bind fails fast with a NullPointerException naming the first required id it can't find, so
 * every field of a returned binding is non-null.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.widget.ParentRecyclerView;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeMainBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same instance as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final LinearLayout flFragmentRecommend;

  @NonNull
  public final ParentRecyclerView homeRecommendRv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  private FragmentHomeMainBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout flFragmentRecommend, @NonNull ParentRecyclerView homeRecommendRv,
      @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.flFragmentRecommend = flFragmentRecommend;
    this.homeRecommendRv = homeRecommendRv;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets the parent shape the root's layout parameters, while
    // addView below decides whether the root joins that parent.
    View root = inflater.inflate(R.layout.fragment_home_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to LinearLayout before any lookup, so a root of another type throws
   * ClassCastException instead of the missing-view error.
   */
  @NonNull
  public static FragmentHomeMainBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    LinearLayout flFragmentRecommend = (LinearLayout) rootView;

    int id;
    missingId: {
      // Example: if home_recommend_rv is present and smart_refresh_layout is absent, the second
      // check breaks with id set to R.id.smart_refresh_layout, and the message names that id.
      id = R.id.home_recommend_rv;
      ParentRecyclerView homeRecommendRv = rootView.findViewById(id);
      if (homeRecommendRv == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      return new FragmentHomeMainBinding((LinearLayout) rootView, flFragmentRecommend,
          homeRecommendRv, smartRefreshLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
