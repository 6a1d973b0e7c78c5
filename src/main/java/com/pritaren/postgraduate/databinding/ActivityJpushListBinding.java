/*
 * Binds the activity_jpush_list layout, a LinearLayout root with an XListView exposed as
 * xlMessage. inflate builds the tree, and bind looks up xl_message, returning a binding with both
 * views or throwing NullPointerException that names the ID when it is missing.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdera.baseui.widget.XListView;
import com.pritaren.postgraduate.R;

public final class ActivityJpushListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XListView xlMessage;

  private ActivityJpushListBinding(@NonNull LinearLayout rootView, @NonNull XListView xlMessage) {
    this.rootView = rootView;
    this.xlMessage = xlMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityJpushListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityJpushListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens through addView below and needs a
    // non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_jpush_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityJpushListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.xl_message;
      XListView xlMessage = (XListView) rootView.findViewById(id);
      if (xlMessage == null) {
        break missingId;
      }

      // Reached only when xl_message was found; the root is cast to LinearLayout, so a root of
      // another type throws ClassCastException here.
      return new ActivityJpushListBinding((LinearLayout) rootView, xlMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
