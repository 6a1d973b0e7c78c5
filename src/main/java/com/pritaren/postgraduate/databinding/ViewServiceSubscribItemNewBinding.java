/*
 * Holds typed references to the view_service_subscrib_item_new layout: a message icon, a tip image
 * and the title, hint and date labels, all under a LinearLayout root. inflate creates the tree and
 * passes it to bind. bind resolves each id in turn and throws a NullPointerException naming the
 * first one that is missing.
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

/**
 * A view binding class for the layout file 'view_service_subscrib_item_new.xml'.
 */
public final class ViewServiceSubscribItemNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivMessageIcon;

  @NonNull
  public final ImageView ivTip;

  @NonNull
  public final TextView tvDate;

  @NonNull
  public final TextView tvHint;

  @NonNull
  public final TextView tvTitle;

  private ViewServiceSubscribItemNewBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivMessageIcon, @NonNull ImageView ivTip, @NonNull TextView tvDate,
      @NonNull TextView tvHint, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.ivMessageIcon = ivMessageIcon;
    this.ivTip = ivTip;
    this.tvDate = tvDate;
    this.tvHint = tvHint;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewServiceSubscribItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container. attachToParent has
    // to stay false here, because true would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewServiceSubscribItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view by hand keeps root as the inflated
    // LinearLayout. If LayoutInflater attached it, the call would return the parent, and the later
    // cast in bind would see the wrong view.
    View root = inflater.inflate(R.layout.view_service_subscrib_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewServiceSubscribItemNewBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup jump straight to the error path with id still set
    // to the id that failed. For example, if only tv_hint is absent, the error names tv_hint.
    missingId: {
      id = R.id.iv_message_icon;
      ImageView ivMessageIcon = rootView.findViewById(id);
      if (ivMessageIcon == null) {
        break missingId;
      }

      id = R.id.iv_tip;
      ImageView ivTip = rootView.findViewById(id);
      if (ivTip == null) {
        break missingId;
      }

      id = R.id.tv_date;
      TextView tvDate = rootView.findViewById(id);
      if (tvDate == null) {
        break missingId;
      }

      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ViewServiceSubscribItemNewBinding((LinearLayout) rootView, ivMessageIcon, ivTip,
          tvDate, tvHint, tvTitle);
    }
    // The numeric id is turned into its package:id/name form, so the message names the layout id,
    // such as id/tv_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
