/*
 * Wraps the sticky home top bar layout so callers get its root and two child views as typed
 * fields, without repeating lookups. Both inflate overloads end in bind. bind casts the root,
 * finds each required child by id, and either builds the instance or throws with the name of the
 * first missing id. The root RelativeLayout is exposed twice, through getRoot and as
 * homeStickyTopbar, and both hold the same object.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding class for the layout file {@code layout/layout_home_sticky_topbar.xml}.
 */
public final class LayoutHomeStickyTopbarBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final RelativeLayout homeStickyTopbar;

  public final ImageView ivComment;

  public final TextView tvUnred;

  private LayoutHomeStickyTopbarBinding(RelativeLayout rootView, RelativeLayout homeStickyTopbar,
      ImageView ivComment, TextView tvUnred) {
    this.rootView = rootView;
    this.homeStickyTopbar = homeStickyTopbar;
    this.ivComment = ivComment;
    this.tvUnred = tvUnred;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the view binding class.
   */
  public static LayoutHomeStickyTopbarBinding inflate(LayoutInflater inflater) {
    // Passes a null parent, so the root's XML layout parameters are not resolved against any
    // container and the view stays detached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the view binding class.
   */
  public static LayoutHomeStickyTopbarBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Passing false here makes inflate return the inflated root itself rather than the parent,
    // which bind needs. Attaching is then done by addView, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.layout_home_sticky_topbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an exist view class.
   */
  public static LayoutHomeStickyTopbarBinding bind(View rootView) {
    // Throws ClassCastException if the view is not a RelativeLayout. This happens before any child
    // lookup.
    RelativeLayout homeStickyTopbar = (RelativeLayout) rootView;

    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.iv_comment;
      ImageView ivComment = rootView.findViewById(id);
      if (ivComment == null) {
        break missingId;
      }

      id = R.id.tv_unred;
      TextView tvUnred = rootView.findViewById(id);
      if (tvUnred == null) {
        break missingId;
      }

      return new LayoutHomeStickyTopbarBinding((RelativeLayout) rootView, homeStickyTopbar,
          ivComment, tvUnred);
    }
    // Reached only through a break. For example, if iv_comment is found but tv_unred is absent, id
    // holds R.id.tv_unred and its package:type/entry name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
