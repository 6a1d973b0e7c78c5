/*
 * Holds typed references to the living-load layout: a RelativeLayout root with a ProgressBar and
 * an X5WebView. inflate inflates the layout and passes its root to bind, and bind can also be
 * called on an existing root. bind searches under the root for the two children in order and
 * throws on the first one it cannot find, so a binding only exists with both set.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdera.web.widget.X5WebView;
import com.pritaren.postgraduate.R;

public final class ActivityLivingLoadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ProgressBar livingLoadingProgressBar;

  @NonNull
  public final X5WebView xwLivingLoad;

  private ActivityLivingLoadBinding(@NonNull RelativeLayout rootView,
      @NonNull ProgressBar livingLoadingProgressBar, @NonNull X5WebView xwLivingLoad) {
    this.rootView = rootView;
    this.livingLoadingProgressBar = livingLoadingProgressBar;
    this.xwLivingLoad = xwLivingLoad;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLivingLoadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLivingLoadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the inflater from attaching; a given parent only supplies layout params, and
    // attaching happens in the addView call when attachToParent is true, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_living_load, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLivingLoadBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block past the constructor, so id names the view that was
    // missing: the progress bar if both are absent.
    missingId: {
      id = R.id.living_loading_progressBar;
      ProgressBar livingLoadingProgressBar = rootView.findViewById(id);
      if (livingLoadingProgressBar == null) {
        break missingId;
      }

      id = R.id.xw_living_load;
      X5WebView xwLivingLoad = rootView.findViewById(id);
      if (xwLivingLoad == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other type throws
      // ClassCastException.
      return new ActivityLivingLoadBinding((RelativeLayout) rootView,
          livingLoadingProgressBar, xwLivingLoad);
    }
    // Reached only by a break; getResourceName gives the missing id in package:type/name form for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
