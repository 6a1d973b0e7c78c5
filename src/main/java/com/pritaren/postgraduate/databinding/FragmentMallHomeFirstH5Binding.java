/*
 * Holds typed references to the views of the fragment_mall_home_first_h5 layout. Either inflate
 * method builds the tree from that layout and passes its root to bind. bind finds the X5WebView
 * and the SmartRefreshLayout by ID and stores them, with the root, in final fields. The
 * constructor is private and bind throws on the first missing view, so every field of an instance
 * is non-null.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class FragmentMallHomeFirstH5Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final X5WebView mallHomeFirstDetail;

  /**
   * Holds the same object as rootView, because bind casts the root itself instead of searching for
   * it by ID.
   */
  @NonNull
  public final LinearLayout mallHomeRoot;

  @NonNull
  public final SmartRefreshLayout refreshLayout;

  private FragmentMallHomeFirstH5Binding(@NonNull LinearLayout rootView,
      @NonNull X5WebView mallHomeFirstDetail, @NonNull LinearLayout mallHomeRoot,
      @NonNull SmartRefreshLayout refreshLayout) {
    this.rootView = rootView;
    this.mallHomeFirstDetail = mallHomeFirstDetail;
    this.mallHomeRoot = mallHomeRoot;
    this.refreshLayout = refreshLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMallHomeFirstH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMallHomeFirstH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach false and uses parent only to build layout params for the root.
    // Attaching is done by hand afterwards, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_mall_home_first_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMallHomeFirstH5Binding bind(@NonNull View rootView) {
    // Look up each required view; on a miss, id holds the ID of the missing view.
    int id;
    missingId: {
      id = R.id.mall_home_first_detail;
      X5WebView mallHomeFirstDetail = rootView.findViewById(id);
      if (mallHomeFirstDetail == null) {
        break missingId;
      }

      // This needs no null check, but the cast throws ClassCastException if the root is not a
      // LinearLayout.
      LinearLayout mallHomeRoot = (LinearLayout) rootView;

      id = R.id.refreshLayout;
      SmartRefreshLayout refreshLayout = rootView.findViewById(id);
      if (refreshLayout == null) {
        break missingId;
      }

      return new FragmentMallHomeFirstH5Binding((LinearLayout) rootView, mallHomeFirstDetail,
          mallHomeRoot, refreshLayout);
    }
    // Reached only through a break. For example, a tree that has the web view but lacks
    // refreshLayout passes the first check and reports the refreshLayout resource name here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
