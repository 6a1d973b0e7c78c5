/*
 * Binds layout_paper_text_size, whose ConstraintLayout root holds four text views, into typed
 * public fields. The inflate overloads inflate the layout detached, optionally add it to a parent,
 * and pass the root to bind. bind casts the root first, then finds the four text views in a fixed
 * order. It throws a NullPointerException naming the first id that is absent, or returns the
 * binding. llPaperSize and getRoot both refer to the same root object.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding class for the layout file {@code layout/layout_paper_text_size.xml}.
 */
public final class LayoutPaperTextSizeBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final ConstraintLayout llPaperSize;

  public final TextView tvPaperSizeBig;

  public final TextView tvPaperSizeNol;

  public final TextView tvPaperSizeSmal;

  public final TextView tvPaperSizeTitle;

  private LayoutPaperTextSizeBinding(ConstraintLayout rootView, ConstraintLayout llPaperSize,
      TextView tvPaperSizeBig, TextView tvPaperSizeNol, TextView tvPaperSizeSmal,
      TextView tvPaperSizeTitle) {
    this.rootView = rootView;
    this.llPaperSize = llPaperSize;
    this.tvPaperSizeBig = tvPaperSizeBig;
    this.tvPaperSizeNol = tvPaperSizeNol;
    this.tvPaperSizeSmal = tvPaperSizeSmal;
    this.tvPaperSizeTitle = tvPaperSizeTitle;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the view binding class.
   */
  public static LayoutPaperTextSizeBinding inflate(LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root keeps no parent-derived layout
    // parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the view binding class.
   */
  public static LayoutPaperTextSizeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false so the inflated root, not the parent, comes back. If attachToParent is
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.layout_paper_text_size, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an exist view class.
   */
  public static LayoutPaperTextSizeBinding bind(View rootView) {
    // The cast comes before any lookup, so a wrong root type fails with ClassCastException even
    // when every child exists.
    ConstraintLayout llPaperSize = (ConstraintLayout) rootView;

    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // Each findViewById searches the root and its whole subtree, so these text views need not be
      // direct children of the root.
      id = R.id.tv_paper_size_big;
      TextView tvPaperSizeBig = rootView.findViewById(id);
      if (tvPaperSizeBig == null) {
        break missingId;
      }

      id = R.id.tv_paper_size_nol;
      TextView tvPaperSizeNol = rootView.findViewById(id);
      if (tvPaperSizeNol == null) {
        break missingId;
      }

      id = R.id.tv_paper_size_smal;
      TextView tvPaperSizeSmal = rootView.findViewById(id);
      if (tvPaperSizeSmal == null) {
        break missingId;
      }

      id = R.id.tv_paper_size_title;
      TextView tvPaperSizeTitle = rootView.findViewById(id);
      if (tvPaperSizeTitle == null) {
        break missingId;
      }

      return new LayoutPaperTextSizeBinding((ConstraintLayout) rootView, llPaperSize, tvPaperSizeBig,
          tvPaperSizeNol, tvPaperSizeSmal, tvPaperSizeTitle);
    }
    // The id left by the last assignment before the break is the one reported. For example, a
    // missing tv_paper_size_smal stops the block before tv_paper_size_title is searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
