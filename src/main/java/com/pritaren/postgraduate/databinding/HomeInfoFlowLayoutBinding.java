/*
 * Binds the home_info_flow_layout tree: a LinearLayout root that is also exposed as
 * homeStickyIndicator, and one FrameLayout child found by id. inflate builds the tree, attaches it
 * only on request and passes it to bind. bind throws an exception naming home_feeds_container if
 * that child is absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class HomeInfoFlowLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout homeFeedsContainer;

  /**
   * Refers to the same object as rootView; bind assigns the root here rather than looking up a
   * child.
   */
  @NonNull
  public final LinearLayout homeStickyIndicator;

  private HomeInfoFlowLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout homeFeedsContainer,
      @NonNull LinearLayout homeStickyIndicator) {
    this.rootView = rootView;
    this.homeFeedsContainer = homeFeedsContainer;
    this.homeStickyIndicator = homeStickyIndicator;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeInfoFlowLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeInfoFlowLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is built unattached so the layout's own root is returned, and it is added to parent
    // only when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.home_info_flow_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeInfoFlowLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Only home_feeds_container can break out of the block, so it is the only id the failure
    // message can name.
    missingId: {
      id = R.id.home_feeds_container;
      FrameLayout homeFeedsContainer = rootView.findViewById(R.id.home_feeds_container);
      if (homeFeedsContainer == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after the container
      // lookup has already succeeded.
      LinearLayout homeStickyIndicator = (LinearLayout) rootView;

      return new HomeInfoFlowLayoutBinding((LinearLayout) rootView, homeFeedsContainer,
          homeStickyIndicator);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
