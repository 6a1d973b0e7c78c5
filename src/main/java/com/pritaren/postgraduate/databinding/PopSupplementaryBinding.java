/*
 * Wraps an inflated pop_supplementary layout, whose root is a LinearLayout, and exposes its
 * RecyclerView and two TextViews as final fields. Both inflate overloads create the view tree and
 * pass the root to bind. bind looks up each child by id and builds the object through the private
 * constructor, so every instance holds all three children. A layout without any one of them fails
 * inside bind, not on later use.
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

public final class PopSupplementaryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView recyclerViewSupplementary;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvSupplementary;

  private PopSupplementaryBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView recyclerViewSupplementary, @NonNull TextView tvHint,
      @NonNull TextView tvSupplementary) {
    this.rootView = rootView;
    this.recyclerViewSupplementary = recyclerViewSupplementary;
    this.tvHint = tvHint;
    this.tvSupplementary = tvSupplementary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSupplementaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSupplementaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the inflater the parent with attach set to false lets the root take layout parameters
    // from parent without being added to it. Adding happens in the step below, which is why the
    // one-argument overload may pass a null parent.
    View root = inflater.inflate(R.layout.pop_supplementary, parent, false);
    // A true flag needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSupplementaryBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in 'id'.
    int id;
    missingId: {
      id = R.id.recyclerView_supplementary;
      RecyclerView recyclerViewSupplementary = rootView.findViewById(id);
      if (recyclerViewSupplementary == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_supplementary;
      TextView tvSupplementary = rootView.findViewById(id);
      if (tvSupplementary == null) {
        break missingId;
      }

      // The cast requires the root to be a LinearLayout; any other root type throws
      // ClassCastException here, after all three lookups have passed.
      return new PopSupplementaryBinding((LinearLayout) rootView, recyclerViewSupplementary, tvHint,
          tvSupplementary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
