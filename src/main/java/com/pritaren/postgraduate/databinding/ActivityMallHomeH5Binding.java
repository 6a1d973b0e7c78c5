/*
 * Binds the activity_mall_home_h5 layout, whose root is itself an X5WebView, so no child lookup
 * happens and binding cannot fail for a missing ID. inflate creates the web view and bind wraps
 * it, with rootView and mallHomeFirstDetail referring to the same object.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;

public final class ActivityMallHomeH5Binding implements ViewBinding {
  @NonNull
  private final X5WebView rootView;

  @NonNull
  public final X5WebView mallHomeFirstDetail;

  private ActivityMallHomeH5Binding(@NonNull X5WebView rootView,
      @NonNull X5WebView mallHomeFirstDetail) {
    this.rootView = rootView;
    this.mallHomeFirstDetail = mallHomeFirstDetail;
  }

  @Override
  @NonNull
  public X5WebView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMallHomeH5Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMallHomeH5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_mall_home_h5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMallHomeH5Binding bind(@NonNull View rootView) {
    // The explicit check raises a NullPointerException naming rootView even when a caller ignores
    // the @NonNull annotation.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // This cast throws ClassCastException unless the passed view is an X5WebView.
    X5WebView mallHomeFirstDetail = (X5WebView) rootView;

    return new ActivityMallHomeH5Binding((X5WebView) rootView, mallHomeFirstDetail);
  }
}
