/*
 * Binds loading_view, a RelativeLayout root with two image views and a text view, into typed
 * fields. inflate inflates the layout detached, adds it to a parent on request, and passes the
 * root to bind. bind checks the three children in a fixed order and throws a NullPointerException
 * naming the first absent id. Only when all three are found does it cast the root and build the
 * binding.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding class for the layout file {@code layout/loading_view.xml}.
 */
public final class LoadingViewBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivRefreshCircle;

  public final ImageView ivRefreshLogo;

  public final TextView phoneLoadingTextview;

  private LoadingViewBinding(RelativeLayout rootView, ImageView ivRefreshCircle,
      ImageView ivRefreshLogo, TextView phoneLoadingTextview) {
    this.rootView = rootView;
    this.ivRefreshCircle = ivRefreshCircle;
    this.ivRefreshLogo = ivRefreshLogo;
    this.phoneLoadingTextview = phoneLoadingTextview;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the view binding class.
   */
  public static LoadingViewBinding inflate(LayoutInflater inflater) {
    // Inflates with a null parent and without attaching, so the root's layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the view binding class.
   */
  public static LoadingViewBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // With attachToRoot false the inflated root, not the parent, is returned. addView below
    // requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.loading_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an exist view class.
   */
  public static LoadingViewBinding bind(View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Order matters for the error: the circle image is checked first, then the logo, then the
      // text view. A break leaves id at the one that failed.
      id = R.id.iv_refresh_circle;
      ImageView ivRefreshCircle = rootView.findViewById(id);
      if (ivRefreshCircle == null) {
        break missingId;
      }

      id = R.id.iv_refresh_logo;
      ImageView ivRefreshLogo = rootView.findViewById(id);
      if (ivRefreshLogo == null) {
        break missingId;
      }

      id = R.id.phone_loading_textview;
      TextView phoneLoadingTextview = rootView.findViewById(id);
      if (phoneLoadingTextview == null) {
        break missingId;
      }

      // The root cast runs only after all three children were found, so a root that is not a
      // RelativeLayout throws ClassCastException here.
      return new LoadingViewBinding((RelativeLayout) rootView, ivRefreshCircle, ivRefreshLogo,
          phoneLoadingTextview);
    }
    // Example: if phone_loading_textview is absent while both images exist, id holds that id and
    // its full resource name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
