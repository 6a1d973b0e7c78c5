/*
 * Binds the dialog_supplementary_white_item layout: a LinearLayout root with an ImageView, a time
 * TextView and a plain View. It has the same field set as the non-white item binding. As there,
 * supplementaryLayout is taken to be the root rather than looked up. inflate and bind follow the
 * same path. bind validates image_supplementary, tv_supplementary_time and view_supplementary in
 * that order before constructing the holder, and throws NullPointerException for the first one
 * missing.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class DialogSupplementaryWhiteItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView imageSupplementary;

  @NonNull
  public final LinearLayout supplementaryLayout;

  @NonNull
  public final TextView tvSupplementaryTime;

  @NonNull
  public final View viewSupplementary;

  private DialogSupplementaryWhiteItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView imageSupplementary, @NonNull LinearLayout supplementaryLayout,
      @NonNull TextView tvSupplementaryTime, @NonNull View viewSupplementary) {
    this.rootView = rootView;
    this.imageSupplementary = imageSupplementary;
    this.supplementaryLayout = supplementaryLayout;
    this.tvSupplementaryTime = tvSupplementaryTime;
    this.viewSupplementary = viewSupplementary;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSupplementaryWhiteItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSupplementaryWhiteItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only. A non-null parent is needed when attachToParent
    // is true, because the addView below dereferences it.
    View root = inflater.inflate(R.layout.dialog_supplementary_white_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSupplementaryWhiteItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error.
    int id;
    // The label block lets one error path serve every lookup. The break leaves id at the failing
    // resource, e.g. R.id.view_supplementary when only that view is absent, and the code after the
    // block reports it.
    missingId: {
      id = R.id.image_supplementary;
      ImageView imageSupplementary = rootView.findViewById(id);
      if (imageSupplementary == null) {
        break missingId;
      }

      // No lookup here: supplementaryLayout and rootView are the same object. That is why this
      // step cannot break to the error and leaves id unchanged.
      LinearLayout supplementaryLayout = (LinearLayout) rootView;

      id = R.id.tv_supplementary_time;
      TextView tvSupplementaryTime = rootView.findViewById(id);
      if (tvSupplementaryTime == null) {
        break missingId;
      }

      id = R.id.view_supplementary;
      View viewSupplementary = rootView.findViewById(id);
      if (viewSupplementary == null) {
        break missingId;
      }

      // The final cast repeats the one for supplementaryLayout. Both succeed only when the bound
      // root is a LinearLayout.
      return new DialogSupplementaryWhiteItemBinding((LinearLayout) rootView, imageSupplementary,
          supplementaryLayout, tvSupplementaryTime, viewSupplementary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
