/*
 * Binds the item_specific_recommend_status layout, whose root is a RelativeLayout, to a CheckBox
 * and a TextView. inflate creates the layout and passes it to bind. bind finds both IDs under the
 * root and either builds the binding through the private constructor or throws with the resource
 * name of the first ID missing.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * The only way to get an instance is through bind, which checks both views before the constructor
 * runs.
 */
public final class ItemSpecificRecommendStatusBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox cbSpecificStatus;

  @NonNull
  public final TextView tvSpecificStatus;

  private ItemSpecificRecommendStatusBinding(@NonNull RelativeLayout rootView,
      @NonNull CheckBox cbSpecificStatus, @NonNull TextView tvSpecificStatus) {
    this.rootView = rootView;
    this.cbSpecificStatus = cbSpecificStatus;
    this.tvSpecificStatus = tvSpecificStatus;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSpecificRecommendStatusBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSpecificRecommendStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only supplies layout parameters; attachToRoot is false here. When
    // attachToParent is true, addView attaches the view and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_specific_recommend_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSpecificRecommendStatusBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // If cb_specific_status is missing, id stays at that ID and tv_specific_status is never
    // searched.
    missingId: {
      id = R.id.cb_specific_status;
      CheckBox cbSpecificStatus = rootView.findViewById(id);
      if (cbSpecificStatus == null) {
        break missingId;
      }

      id = R.id.tv_specific_status;
      TextView tvSpecificStatus = rootView.findViewById(id);
      if (tvSpecificStatus == null) {
        break missingId;
      }

      // Reached only when both views are found. The root is then cast to RelativeLayout, which
      // throws ClassCastException for any other root type.
      return new ItemSpecificRecommendStatusBinding((RelativeLayout) rootView, cbSpecificStatus,
          tvSpecificStatus);
    }
    // Example: the CheckBox is found but tv_specific_status is not. The message names
    // R.id.tv_specific_status in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
