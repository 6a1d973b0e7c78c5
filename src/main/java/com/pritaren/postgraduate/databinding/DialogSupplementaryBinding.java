/*
 * Gives typed access to the dialog_supplementary layout: a LinearLayout root containing a
 * RecyclerView and a hint TextView. inflate produces the root view and hands it to bind. bind
 * checks recycler_supplementary first, then tv_hint, and returns a holder only when both exist.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class DialogSupplementaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerSupplementary;

  @NonNull
  public final TextView tvHint;

  private DialogSupplementaryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerSupplementary, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.recyclerSupplementary = recyclerSupplementary;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSupplementaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSupplementaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the inflater uses parent only for layout params. The explicit
    // addView below is what attaches the view, which needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_supplementary, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSupplementaryBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error.
    int id;
    // When several children are missing, the lookup order decides which one is reported. If both
    // are absent, the error names recycler_supplementary, because id is never advanced to tv_hint.
    missingId: {
      id = R.id.recycler_supplementary;
      RecyclerView recyclerSupplementary = rootView.findViewById(id);
      if (recyclerSupplementary == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      // Casting to LinearLayout requires the bound view's root to be a LinearLayout; any other
      // root type fails here with ClassCastException.
      return new DialogSupplementaryBinding((LinearLayout) rootView, recyclerSupplementary, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
