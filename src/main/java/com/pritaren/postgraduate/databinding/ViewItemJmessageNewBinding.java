/*
 * Holds typed references to the views of the view_item_jmessage_new layout, including an
 * ExpandableTextView and several ImageViews, TextViews and nested layouts. inflate builds the tree
 * and hands its root to bind, and bind can also be called on a tree built elsewhere. bind resolves
 * every view once in a fixed order and throws with the name of the first id it cannot find, so a
 * returned binding never has a null field.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.message.widget.ExpandableTextView;

/**
 * A view binding class for the layout file 'view_item_jmessage_new.xml'.
 */
public final class ViewItemJmessageNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView expandCollapseTv;

  @NonNull
  public final ExpandableTextView expandTextView;

  @NonNull
  public final TextView expandableText;

  @NonNull
  public final ImageView ivIcPush;

  @NonNull
  public final ImageView ivPushNoArrow;

  @NonNull
  public final ImageView jpushImg;

  @NonNull
  public final ImageView jpushMsgRemind;

  @NonNull
  public final TextView jpushMsgTitle;

  @NonNull
  public final LinearLayout llMsgGo;

  @NonNull
  public final RelativeLayout rlIcnPush;

  /**
   * This is the same object as rootView. bind assigns the root itself here instead of searching
   * for an id, so both fields refer to the one LinearLayout.
   */
  @NonNull
  public final LinearLayout rlRootLayout;

  @NonNull
  public final RelativeLayout rlSeeContent;

  @NonNull
  public final TextView tvPushContent;

  @NonNull
  public final TextView tvPushDate;

  @NonNull
  public final TextView tvSeRead;

  private ViewItemJmessageNewBinding(@NonNull LinearLayout rootView,
      @NonNull TextView expandCollapseTv, @NonNull ExpandableTextView expandTextView,
      @NonNull TextView expandableText, @NonNull ImageView ivIcPush,
      @NonNull ImageView ivPushNoArrow, @NonNull ImageView jpushImg,
      @NonNull ImageView jpushMsgRemind, @NonNull TextView jpushMsgTitle,
      @NonNull LinearLayout llMsgGo, @NonNull RelativeLayout rlIcnPush,
      @NonNull LinearLayout rlRootLayout, @NonNull RelativeLayout rlSeeContent,
      @NonNull TextView tvPushContent, @NonNull TextView tvPushDate, @NonNull TextView tvSeRead) {
    this.rootView = rootView;
    this.expandCollapseTv = expandCollapseTv;
    this.expandTextView = expandTextView;
    this.expandableText = expandableText;
    this.ivIcPush = ivIcPush;
    this.ivPushNoArrow = ivPushNoArrow;
    this.jpushImg = jpushImg;
    this.jpushMsgRemind = jpushMsgRemind;
    this.jpushMsgTitle = jpushMsgTitle;
    this.llMsgGo = llMsgGo;
    this.rlIcnPush = rlIcnPush;
    this.rlRootLayout = rlRootLayout;
    this.rlSeeContent = rlSeeContent;
    this.tvPushContent = tvPushContent;
    this.tvPushDate = tvPushDate;
    this.tvSeRead = tvSeRead;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemJmessageNewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container. attachToParent has
    // to stay false here, because true would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemJmessageNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps root as the inflated layout. If
    // LayoutInflater attached it, the call would return the parent, and bind would search from and
    // cast the wrong view.
    View root = inflater.inflate(R.layout.view_item_jmessage_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemJmessageNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order, and each one updates id first. A break leaves id at the lookup
      // that failed, so if expand_text_view and jpush_img are both absent, the error names
      // expand_text_view.
      id = R.id.expand_collapse_tv;
      TextView expandCollapseTv = rootView.findViewById(id);
      if (expandCollapseTv == null) {
        break missingId;
      }

      // findViewById casts to the declared type. If the view with this id is not an
      // ExpandableTextView, a ClassCastException is thrown instead of taking the missing-id path.
      id = R.id.expand_text_view;
      ExpandableTextView expandTextView = rootView.findViewById(id);
      if (expandTextView == null) {
        break missingId;
      }

      // expandable_text and expand_collapse_tv are searched from the root, not from inside
      // expandTextView, so they are found wherever they sit in the tree.
      id = R.id.expandable_text;
      TextView expandableText = rootView.findViewById(id);
      if (expandableText == null) {
        break missingId;
      }

      id = R.id.iv_ic_push;
      ImageView ivIcPush = rootView.findViewById(id);
      if (ivIcPush == null) {
        break missingId;
      }

      id = R.id.iv_push_no_arrow;
      ImageView ivPushNoArrow = rootView.findViewById(id);
      if (ivPushNoArrow == null) {
        break missingId;
      }

      id = R.id.jpush_img;
      ImageView jpushImg = rootView.findViewById(id);
      if (jpushImg == null) {
        break missingId;
      }

      id = R.id.jpush_msg_remind;
      ImageView jpushMsgRemind = rootView.findViewById(id);
      if (jpushMsgRemind == null) {
        break missingId;
      }

      id = R.id.jpush_msg_title;
      TextView jpushMsgTitle = rootView.findViewById(id);
      if (jpushMsgTitle == null) {
        break missingId;
      }

      id = R.id.ll_msg_go;
      LinearLayout llMsgGo = rootView.findViewById(id);
      if (llMsgGo == null) {
        break missingId;
      }

      id = R.id.rl_icn_push;
      RelativeLayout rlIcnPush = rootView.findViewById(id);
      if (rlIcnPush == null) {
        break missingId;
      }

      // There is no lookup here; the root is cast and reused. id still holds rl_icn_push at this
      // point, but the next step reassigns it before any break can happen. A root that is not a
      // LinearLayout throws ClassCastException.
      LinearLayout rlRootLayout = (LinearLayout) rootView;

      id = R.id.rl_see_content;
      RelativeLayout rlSeeContent = rootView.findViewById(id);
      if (rlSeeContent == null) {
        break missingId;
      }

      id = R.id.tv_push_content;
      TextView tvPushContent = rootView.findViewById(id);
      if (tvPushContent == null) {
        break missingId;
      }

      id = R.id.tv_push_date;
      TextView tvPushDate = rootView.findViewById(id);
      if (tvPushDate == null) {
        break missingId;
      }

      id = R.id.tv_se_read;
      TextView tvSeRead = rootView.findViewById(id);
      if (tvSeRead == null) {
        break missingId;
      }

      return new ViewItemJmessageNewBinding((LinearLayout) rootView, expandCollapseTv,
          expandTextView, expandableText, ivIcPush, ivPushNoArrow, jpushImg, jpushMsgRemind,
          jpushMsgTitle, llMsgGo, rlIcnPush, rlRootLayout, rlSeeContent, tvPushContent, tvPushDate,
          tvSeRead);
    }
    // getResourceName returns the package:type/entry form, so a missing tv_se_read gives a message
    // ending in id/tv_se_read.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
