/*
 * Binds the fragment_home_info_flow_recomment layout to fields for a footer, a ChildRecyclerView
 * and a SmartRefreshLayout. Its FrameLayout root is also exposed as flFragmentRecommend. Both
 * inflate overloads end in bind, which requires all three children to be present. If one is
 * absent, bind throws with the resource name of the first missing one instead of returning a
 * partial binding.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.widget.ChildRecyclerView;
import com.pritaren.postgraduate.home.widget.MyClassicsFooter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentHomeInfoFlowRecommentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same instance as rootView, because bind passes the root for both.
   */
  @NonNull
  public final FrameLayout flFragmentRecommend;

  @NonNull
  public final MyClassicsFooter footer;

  @NonNull
  public final ChildRecyclerView homeRecommendRv;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentHomeInfoFlowRecommentBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout flFragmentRecommend, @NonNull MyClassicsFooter footer,
      @NonNull ChildRecyclerView homeRecommendRv, @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.flFragmentRecommend = flFragmentRecommend;
    this.footer = footer;
    this.homeRecommendRv = homeRecommendRv;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeInfoFlowRecommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeInfoFlowRecommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to build layout parameters during inflation. Adding to it is left to
    // the attachToParent check, which needs parent to be non-null when true.
    View root = inflater.inflate(R.layout.fragment_home_info_flow_recomment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a FrameLayout, because it is cast to that type both for flFragmentRecommend
   * and when the binding is built.
   */
  @NonNull
  public static FragmentHomeInfoFlowRecommentBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    FrameLayout flFragmentRecommend = (FrameLayout) rootView;

    int id;
    missingId: {
      // The checks run footer, then home_recommend_rv, then refreshLayout. If the footer is
      // absent, the scan stops at once and the message names footer even when the other two are
      // missing too.
      id = R.id.footer;
      MyClassicsFooter footer = rootView.findViewById(id);
      if (footer == null) {
        break missingId;
      }

      id = R.id.home_recommend_rv;
      ChildRecyclerView homeRecommendRv = rootView.findViewById(id);
      if (homeRecommendRv == null) {
        break missingId;
      }

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentHomeInfoFlowRecommentBinding((FrameLayout) rootView, flFragmentRecommend,
          footer, homeRecommendRv, refreshLayout);
    }
    // id holds whichever lookup failed last, which is the only one that failed, because the block
    // exits on the first null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
