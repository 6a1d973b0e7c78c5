/*
 * Holds typed references to the view_web_header layout: a LoadErrLayout, a LoadingLayout and an
 * X5WebView under a RelativeLayout root. inflate creates the tree and passes it to bind. bind
 * resolves the three ids in order and throws with the name of the first one that is absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.widget.LoadErrLayout;
import com.pritaren.postgraduate.app.ui.widget.LoadingLayout;

/**
 * A view binding class for the layout file 'view_web_header.xml'.
 */
public final class ViewWebHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LoadErrLayout loaderrWeb;

  @NonNull
  public final LoadingLayout loadingWeb;

  @NonNull
  public final X5WebView x5SummeryWeb;

  private ViewWebHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull LoadErrLayout loaderrWeb, @NonNull LoadingLayout loadingWeb,
      @NonNull X5WebView x5SummeryWeb) {
    this.rootView = rootView;
    this.loaderrWeb = loaderrWeb;
    this.loadingWeb = loadingWeb;
    this.x5SummeryWeb = x5SummeryWeb;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewWebHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container. attachToParent has
    // to stay false here, because true would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewWebHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view by hand keeps root as the inflated
    // RelativeLayout. If LayoutInflater attached it, the call would return the parent, and bind
    // would search from and cast that view instead.
    View root = inflater.inflate(R.layout.view_web_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewWebHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.loaderr_web;
      // findViewById casts to the declared custom type. If the view with this id is of another
      // type, a ClassCastException is thrown instead of the missing-id error.
      LoadErrLayout loaderrWeb = rootView.findViewById(id);
      if (loaderrWeb == null) {
        break missingId;
      }

      id = R.id.loading_web;
      LoadingLayout loadingWeb = rootView.findViewById(id);
      if (loadingWeb == null) {
        break missingId;
      }

      id = R.id.x5_summery_web;
      X5WebView x5SummeryWeb = rootView.findViewById(id);
      if (x5SummeryWeb == null) {
        break missingId;
      }

      return new ViewWebHeaderBinding((RelativeLayout) rootView, loaderrWeb, loadingWeb,
          x5SummeryWeb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
