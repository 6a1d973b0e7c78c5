/*
 * View binding for the activity_chat_layout layout, which uses the same five view ids as the
 * web-page binding: a BaseWebView, a progress bar, and an error panel with message and retry
 * views. inflate builds the layout and passes its root to bind. bind finds each view in turn and
 * throws a NullPointerException with the resource name of the first missing one.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.widget.BaseWebView;

public final class ActivityChatLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BaseWebView baseWebWenView;

  @NonNull
  public final LinearLayout webErrorLayout;

  @NonNull
  public final TextView webErrorMsg;

  @NonNull
  public final TextView webErrorRetry;

  @NonNull
  public final ProgressBar webProgressBar;

  /**
   * Private, so instances come only from bind, after every lookup has returned a view.
   */
  private ActivityChatLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull BaseWebView baseWebWenView, @NonNull LinearLayout webErrorLayout,
      @NonNull TextView webErrorMsg, @NonNull TextView webErrorRetry,
      @NonNull ProgressBar webProgressBar) {
    this.rootView = rootView;
    this.baseWebWenView = baseWebWenView;
    this.webErrorLayout = webErrorLayout;
    this.webErrorMsg = webErrorMsg;
    this.webErrorRetry = webErrorRetry;
    this.webProgressBar = webProgressBar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent afterwards only when attachToParent is
   * true, so that case needs a non-null parent.
   */
  @NonNull
  public static ActivityChatLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_chat_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a RelativeLayout, because it is cast to one once all five lookups succeed.
   */
  @NonNull
  public static ActivityChatLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id just looked up. Breaking out of the block therefore leaves the id of
    // the first missing view for the error message.
    missingId: {
      id = R.id.base_web_wenView;
      BaseWebView baseWebWenView = rootView.findViewById(id);
      if (baseWebWenView == null) {
        break missingId;
      }

      id = R.id.web_error_layout;
      LinearLayout webErrorLayout = rootView.findViewById(id);
      if (webErrorLayout == null) {
        break missingId;
      }

      id = R.id.web_error_msg;
      TextView webErrorMsg = rootView.findViewById(id);
      if (webErrorMsg == null) {
        break missingId;
      }

      id = R.id.web_error_retry;
      TextView webErrorRetry = rootView.findViewById(id);
      if (webErrorRetry == null) {
        break missingId;
      }

      id = R.id.web_progressBar;
      ProgressBar webProgressBar = rootView.findViewById(id);
      if (webProgressBar == null) {
        break missingId;
      }

      return new ActivityChatLayoutBinding((RelativeLayout) rootView, baseWebWenView,
          webErrorLayout, webErrorMsg, webErrorRetry, webProgressBar);
    }
    // getResourceName turns the failing id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
