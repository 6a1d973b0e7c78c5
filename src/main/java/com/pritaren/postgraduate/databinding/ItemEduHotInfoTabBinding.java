/*
 * Binds the item_edu_hot_info_tab layout: a RelativeLayout root containing a ConstraintLayout and
 * two TextViews. inflate builds the tree and calls bind. bind finds each child by id and returns
 * them wrapped with the root, or throws naming the first missing id.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding class for the layout {@code item_edu_hot_info_tab.xml}.
 */
public final class ItemEduHotInfoTabBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id as a child, so it is a separate object from rootView, whose type is
   * RelativeLayout.
   */
  @NonNull
  public final ConstraintLayout cstContainer;

  @NonNull
  public final TextView tvDetail;

  @NonNull
  public final TextView tvTitle;

  private ItemEduHotInfoTabBinding(@NonNull RelativeLayout rootView,
      @NonNull ConstraintLayout cstContainer, @NonNull TextView tvDetail,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.cstContainer = cstContainer;
    this.tvDetail = tvDetail;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEduHotInfoTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEduHotInfoTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends layout params without attaching; a true attachToParent attaches the root
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_edu_hot_info_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEduHotInfoTabBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The container is searched first. If it is absent, the TextViews are not looked up and the
      // message names cst_container.
      id = R.id.cst_container;
      ConstraintLayout cstContainer = rootView.findViewById(id);
      if (cstContainer == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = rootView.findViewById(id);
      if (tvDetail == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      // The root is cast only after all three lookups succeed, so a wrong root type surfaces as a
      // ClassCastException here.
      return new ItemEduHotInfoTabBinding((RelativeLayout) rootView, cstContainer, tvDetail,
          tvTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
