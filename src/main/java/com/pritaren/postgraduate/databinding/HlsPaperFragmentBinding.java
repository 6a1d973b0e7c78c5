/*
 * Binds the hls_paper_fragment layout, whose root is also its only exposed view: paperView and the
 * private root are the same LinearLayout. inflate builds the tree without attaching it and adds it
 * afterwards only on request, and bind just casts the given view.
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

import java.util.Objects;

public final class HlsPaperFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout paperView;

  private HlsPaperFragmentBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout paperView) {
    this.rootView = rootView;
    this.paperView = paperView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HlsPaperFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HlsPaperFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater use parent for layout parameters while still
    // returning the layout's own root. When attachToParent is true, parent must be non-null or
    // addView throws.
    View root = inflater.inflate(R.layout.hls_paper_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HlsPaperFragmentBinding bind(@NonNull View rootView) {
    Objects.requireNonNull(rootView, "rootView");
    // The cast throws ClassCastException if rootView is not a LinearLayout, and no child lookups
    // are done.
    LinearLayout paperView = (LinearLayout) rootView;

    return new HlsPaperFragmentBinding((LinearLayout) rootView, paperView);
  }
}
