/*
 * Binds the network_detail layout, a LinearLayout root holding an image view and a BaseWebView.
 * The inflate overloads build the view tree and hand it to bind. bind looks up both children by id
 * and throws if either is absent, so callers get either a fully filled binding or an exception.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.widget.BaseWebView;

public final class NetworkDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView loadingBar;

  @NonNull
  public final BaseWebView networkWeb;

  /**
   * Same object as rootView; bind fills it by casting the root, not by an id lookup.
   */
  @NonNull
  public final LinearLayout newsDetailRoot;

  private NetworkDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView loadingBar,
      @NonNull BaseWebView networkWeb, @NonNull LinearLayout newsDetailRoot) {
    this.rootView = rootView;
    this.loadingBar = loadingBar;
    this.networkWeb = networkWeb;
    this.newsDetailRoot = newsDetailRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated layout root rather than parent. Parent must be non-null
    // when attachToParent is true, because addView is then called on it.
    View root = inflater.inflate(R.layout.network_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkDetailBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loading_bar;
      ImageView loadingBar = rootView.findViewById(id);
      if (loadingBar == null) {
        break missingId;
      }

      id = R.id.network_web;
      BaseWebView networkWeb = rootView.findViewById(id);
      if (networkWeb == null) {
        break missingId;
      }

      // The root itself is exposed here, so rootView must be a LinearLayout or this cast throws
      // ClassCastException.
      LinearLayout newsDetailRoot = (LinearLayout) rootView;

      return new NetworkDetailBinding((LinearLayout) rootView, loadingBar, networkWeb,
          newsDetailRoot);
    }
    // Reached only through a break, with id still holding the id that failed. For example, when
    // loading_bar is found but network_web is not, the message names network_web, resolved by
    // getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
