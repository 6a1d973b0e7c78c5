/*
 * Holds typed references to the views of the view_im_list_header layout: the chat, feedback and
 * notice rows and the chat and notice unread-count labels. Instances come from inflate, which
 * builds the tree and passes its root to bind, or from bind on a tree that already exists. bind
 * looks up each view once and throws with the name of the first id it cannot find, so a returned
 * binding has every field set.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding class for the layout file 'view_im_list_header.xml'.
 */
public final class ViewImListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llChat;

  @NonNull
  public final LinearLayout llFeedback;

  @NonNull
  public final LinearLayout llNotice;

  @NonNull
  public final TextView tvUnreadCountChat;

  @NonNull
  public final TextView tvUnreadCountNotice;

  private ViewImListHeaderBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout llChat,
      @NonNull LinearLayout llFeedback, @NonNull LinearLayout llNotice,
      @NonNull TextView tvUnreadCountChat, @NonNull TextView tvUnreadCountNotice) {
    this.rootView = rootView;
    this.llChat = llChat;
    this.llFeedback = llFeedback;
    this.llNotice = llNotice;
    this.tvUnreadCountChat = tvUnreadCountChat;
    this.tvUnreadCountNotice = tvUnreadCountNotice;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewImListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container. attachToParent has
    // to stay false here, because true would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewImListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false and then added by hand, so root stays the
    // inflated layout. If LayoutInflater attached it, the call would return the parent instead,
    // and bind would cast the wrong view.
    View root = inflater.inflate(R.layout.view_im_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewImListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it naming the first view that is absent. If
    // ll_feedback and ll_notice are both missing, only ll_feedback is reported.
    missingId: {
      id = R.id.ll_chat;
      LinearLayout llChat = rootView.findViewById(id);
      if (llChat == null) {
        break missingId;
      }

      id = R.id.ll_feedback;
      LinearLayout llFeedback = rootView.findViewById(id);
      if (llFeedback == null) {
        break missingId;
      }

      id = R.id.ll_notice;
      LinearLayout llNotice = rootView.findViewById(id);
      if (llNotice == null) {
        break missingId;
      }

      id = R.id.tv_unread_count_chat;
      TextView tvUnreadCountChat = rootView.findViewById(id);
      if (tvUnreadCountChat == null) {
        break missingId;
      }

      id = R.id.tv_unread_count_notice;
      TextView tvUnreadCountNotice = rootView.findViewById(id);
      if (tvUnreadCountNotice == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException instead of the
      // missing-id error.
      return new ViewImListHeaderBinding((LinearLayout) rootView, llChat, llFeedback, llNotice,
          tvUnreadCountChat, tvUnreadCountNotice);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
