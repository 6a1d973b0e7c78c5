/*
 * Binds the activity_device_info layout, a LinearLayout root with one LinearLayout inside it
 * exposed as deviceLayout. inflate builds the tree and calls bind, which looks up device_layout
 * and either wraps both views or throws NullPointerException naming the missing ID.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivityDeviceInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout deviceLayout;

  private ActivityDeviceInfoBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout deviceLayout) {
    this.rootView = rootView;
    this.deviceLayout = deviceLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDeviceInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, only shapes the layout params here; the tree joins parent through
    // addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_device_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDeviceInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // With a single lookup, device_layout is the only ID that can be reported missing.
      id = R.id.device_layout;
      LinearLayout deviceLayout = (LinearLayout) rootView.findViewById(id);
      if (deviceLayout == null) {
        break missingId;
      }

      return new ActivityDeviceInfoBinding((LinearLayout) rootView, deviceLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
