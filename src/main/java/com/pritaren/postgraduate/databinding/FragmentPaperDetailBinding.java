/*
 * Binds the fragment_paper_detail layout, whose LinearLayout root holds an LRecyclerView and a
 * divider view, into typed fields. inflate builds the tree and passes it to bind, which looks up
 * recycle_view and then top_bar_line, throwing with the name of the first missing id.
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
import com.github.jdsjlzx.recyclerview.LRecyclerView;

public final class FragmentPaperDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LRecyclerView recycleView;

  /**
   * Typed as plain View, so any view class under top_bar_line is accepted.
   */
  @NonNull
  public final View topBarLine;

  private FragmentPaperDetailBinding(@NonNull LinearLayout rootView,
      @NonNull LRecyclerView recycleView, @NonNull View topBarLine) {
    this.rootView = rootView;
    this.recycleView = recycleView;
    this.topBarLine = topBarLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaperDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaperDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToParent false; the parent, if any, only supplies layout params before
    // the optional addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_paper_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaperDetailBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so after a break it holds the absent id, for example
    // top_bar_line when only the list was found.
    missingId: {
      id = R.id.recycle_view;
      LRecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.top_bar_line;
      View topBarLine = rootView.findViewById(id);
      if (topBarLine == null) {
        break missingId;
      }

      return new FragmentPaperDetailBinding((LinearLayout) rootView, recycleView, topBarLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
