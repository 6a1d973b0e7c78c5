/*
 * Binds the item_edu_hot_info_list layout: a ConstraintLayout root with two ImageViews, a
 * FrameLayout, three TextViews and a plain divider View. inflate builds the tree and hands its
 * root to bind. bind reuses the root as cstContainer and looks up the other seven children by id
 * in order, quitting at the first absent one. Callers read the children through the final public
 * fields.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding class for the layout {@code item_edu_hot_info_list.xml}.
 */
public final class ItemEduHotInfoListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Refers to the root itself, so getRoot and this field return the same ConstraintLayout.
   */
  @NonNull
  public final ConstraintLayout cstContainer;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final ImageView ivIsVoice;

  @NonNull
  public final FrameLayout topTag;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final TextView tvReadCount;

  @NonNull
  public final View viewDivider;

  private ItemEduHotInfoListBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout cstContainer, @NonNull ImageView ivImage,
      @NonNull ImageView ivIsVoice, @NonNull FrameLayout topTag, @NonNull TextView tvContent,
      @NonNull TextView tvInfo, @NonNull TextView tvReadCount, @NonNull View viewDivider) {
    this.rootView = rootView;
    this.cstContainer = cstContainer;
    this.ivImage = ivImage;
    this.ivIsVoice = ivIsVoice;
    this.topTag = topTag;
    this.tvContent = tvContent;
    this.tvInfo = tvInfo;
    this.tvReadCount = tvReadCount;
    this.viewDivider = viewDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemEduHotInfoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemEduHotInfoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while attachToRoot stays false; the root joins the parent
    // only through the addView below.
    View root = inflater.inflate(R.layout.item_edu_hot_info_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemEduHotInfoListBinding bind(@NonNull View rootView) {
    // id tracks the lookup in progress, so the exception names the view that was not found. With
    // seven lookups, a missing tv_info is reported only after the four earlier ones succeed, and
    // the later views are never searched.
    int id;
    missingId: {
      // Cast rather than found by id; a root that is not a ConstraintLayout throws
      // ClassCastException before any lookup.
      ConstraintLayout cstContainer = (ConstraintLayout) rootView;

      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.iv_is_voice;
      ImageView ivIsVoice = rootView.findViewById(id);
      if (ivIsVoice == null) {
        break missingId;
      }

      id = R.id.top_tag;
      FrameLayout topTag = rootView.findViewById(id);
      if (topTag == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = rootView.findViewById(id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tv_info;
      TextView tvInfo = rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.tv_read_count;
      TextView tvReadCount = rootView.findViewById(id);
      if (tvReadCount == null) {
        break missingId;
      }

      // View is the declared type, so any widget carrying this id satisfies the lookup.
      id = R.id.view_divider;
      View viewDivider = rootView.findViewById(id);
      if (viewDivider == null) {
        break missingId;
      }

      return new ItemEduHotInfoListBinding((ConstraintLayout) rootView, cstContainer, ivImage,
          ivIsVoice, topTag, tvContent, tvInfo, tvReadCount, viewDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
