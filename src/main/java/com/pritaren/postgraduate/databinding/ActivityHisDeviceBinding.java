/*
 * Binds the activity_his_device layout: a LinearLayout root and the XListView xlvHis found by ID
 * inside it. Either inflate overload inflates the layout and hands the result to bind. bind throws
 * NullPointerException with the resource name if xlv_his is absent and otherwise returns both
 * views wrapped together.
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

public final class ActivityHisDeviceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final XListView xlvHis;

  private ActivityHisDeviceBinding(@NonNull LinearLayout rootView, @NonNull XListView xlvHis) {
    this.rootView = rootView;
    this.xlvHis = xlvHis;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHisDeviceBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached tree: no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHisDeviceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_his_device, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHisDeviceBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.xlv_his;
      // The cast assumes the view with ID xlv_his is an XListView; a view of another class throws
      // ClassCastException, not the missing-ID error.
      XListView xlvHis = (XListView) rootView.findViewById(id);
      if (xlvHis == null) {
        break missingId;
      }

      return new ActivityHisDeviceBinding((LinearLayout) rootView, xlvHis);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
