/*
 * Binds the dialog_replay_hint layout, a RelativeLayout root holding two TextViews and a plain
 * View. bind looks them up in the order tv_dialog_content, tv_dialog_only_one, view_hint. It
 * either builds the binding or throws a NullPointerException that names the first view it could
 * not find.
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

public final class DialogReplayHintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView tvDialogContent;

  @NonNull
  public final TextView tvDialogOnlyOne;

  /**
   * Typed as View, so the view_hint element can be any widget class; bind checks only that it
   * exists.
   */
  @NonNull
  public final View viewHint;

  private DialogReplayHintBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView tvDialogContent, @NonNull TextView tvDialogOnlyOne, @NonNull View viewHint) {
    this.rootView = rootView;
    this.tvDialogContent = tvDialogContent;
    this.tvDialogOnlyOne = tvDialogOnlyOne;
    this.viewHint = viewHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReplayHintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReplayHintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps root as the layout's RelativeLayout. parent must be non-null when attachToParent
    // is true, because addView is called on it.
    View root = inflater.inflate(R.layout.dialog_replay_hint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReplayHintBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.tv_dialog_content;
      TextView tvDialogContent = rootView.findViewById(id);
      if (tvDialogContent == null) {
        break missingId;
      }

      id = R.id.tv_dialog_only_one;
      TextView tvDialogOnlyOne = rootView.findViewById(id);
      if (tvDialogOnlyOne == null) {
        break missingId;
      }

      id = R.id.view_hint;
      View viewHint = rootView.findViewById(id);
      if (viewHint == null) {
        break missingId;
      }

      // The cast succeeds only if the layout root is a RelativeLayout; otherwise
      // ClassCastException is thrown even though every child was found.
      return new DialogReplayHintBinding((RelativeLayout) rootView, tvDialogContent,
          tvDialogOnlyOne, viewHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
