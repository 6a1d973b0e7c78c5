/*
 * Binds the title layout, a RelativeLayout root with two TextViews, to final typed fields. inflate
 * passes the built tree to bind, which finds both by id or throws naming the first one missing.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ViewFtTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDisitemName;

  @NonNull
  public final TextView tvMore;

  private ViewFtTitleBinding(@NonNull RelativeLayout rootView, @NonNull TextView tvDisitemName,
      @NonNull TextView tvMore) {
    this.rootView = rootView;
    this.tvDisitemName = tvDisitemName;
    this.tvMore = tvMore;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFtTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no LayoutParams, so the caller supplies them when adding it to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFtTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_ft_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFtTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_disitem_name;
      TextView tvDisitemName = rootView.findViewById(id);
      if (tvDisitemName == null) {
        break missingId;
      }

      id = R.id.tv_more;
      TextView tvMore = rootView.findViewById(id);
      if (tvMore == null) {
        break missingId;
      }

      // Reached only when both lookups succeed; the cast throws ClassCastException if the layout's
      // root is not a RelativeLayout.
      return new ViewFtTitleBinding((RelativeLayout) rootView, tvDisitemName, tvMore);
    }
    // id still holds the failed lookup, for example R.id.tv_more when only that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
