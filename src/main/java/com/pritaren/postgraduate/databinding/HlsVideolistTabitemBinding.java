/*
 * Binds the hls_videolist_tabitem layout: a RelativeLayout root holding an ImageView and a
 * TextView that are found by id. inflate builds the tree, adds it to a parent if asked, and hands
 * it to bind. bind looks up both children in order and throws on the first one that is missing.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class HlsVideolistTabitemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivExpand;

  @NonNull
  public final TextView tvTabName;

  private HlsVideolistTabitemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivExpand,
      @NonNull TextView tvTabName) {
    this.rootView = rootView;
    this.ivExpand = ivExpand;
    this.tvTabName = tvTabName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HlsVideolistTabitemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HlsVideolistTabitemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is honoured by addView afterwards rather than by the inflater, so the
    // returned root is the layout's own view and not parent. A true flag with a null parent
    // throws.
    View root = inflater.inflate(R.layout.hls_videolist_tabitem, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HlsVideolistTabitemBinding bind(@NonNull View rootView) {
    int id;
    // On break, id still names the view that failed: if tv_tab_name is absent, iv_expand was found
    // first and the message names tv_tab_name.
    missingId: {
      id = R.id.iv_expand;
      ImageView ivExpand = rootView.findViewById(R.id.iv_expand);
      if (ivExpand == null) {
        break missingId;
      }

      id = R.id.tv_tab_name;
      TextView tvTabName = rootView.findViewById(R.id.tv_tab_name);
      if (tvTabName == null) {
        break missingId;
      }

      return new HlsVideolistTabitemBinding((RelativeLayout) rootView, ivExpand, tvTabName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
