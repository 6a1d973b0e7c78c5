/*
 * Binds one entry of the dialog_supplementary_item layout, whose LinearLayout root holds an
 * ImageView, a time TextView and a plain View. The supplementaryLayout field points at the root
 * itself rather than a child. Callers inflate through either inflate overload, or call bind on a
 * view already inflated from this layout. In either case bind checks the three real children and
 * throws a NullPointerException naming the first absent one.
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

public final class DialogSupplementaryItemBinding implements ViewBinding {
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

  private DialogSupplementaryItemBinding(@NonNull LinearLayout rootView,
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
  public static DialogSupplementaryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSupplementaryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Because attachToRoot is false, the parent only supplies layout params; attachment is the
    // addView call that follows, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_supplementary_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSupplementaryItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error.
    int id;
    // Only three ids are checked here. For example, with image_supplementary present and
    // tv_supplementary_time missing, id ends as R.id.tv_supplementary_time and the error names it.
    missingId: {
      id = R.id.image_supplementary;
      ImageView imageSupplementary = rootView.findViewById(id);
      if (imageSupplementary == null) {
        break missingId;
      }

      // supplementaryLayout is the root view itself, not a child found by id, so it needs no null
      // check and refers to the same object that getRoot returns.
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

      // The root is cast twice, once for supplementaryLayout and once here. A root that is not a
      // LinearLayout fails at the earlier cast.
      return new DialogSupplementaryItemBinding((LinearLayout) rootView, imageSupplementary,
          supplementaryLayout, tvSupplementaryTime, viewSupplementary);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
