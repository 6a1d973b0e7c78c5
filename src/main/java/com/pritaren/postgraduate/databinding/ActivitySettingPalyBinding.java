/*
 * Binds the activity_setting_paly layout, a LinearLayout root with one required FrameLayout looked
 * up by R.id.all_Layout. inflate builds the layout, attaches it if asked, and passes it to bind,
 * which returns the binding or throws a NullPointerException naming the missing ID.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivitySettingPalyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout allLayout;

  private ActivitySettingPalyBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout allLayout) {
    this.rootView = rootView;
    this.allLayout = allLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPalyBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so no container layout params and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPalyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attachToParent true needs a non-null parent for
    // addView.
    View root = inflater.inflate(R.layout.activity_setting_paly, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPalyBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
    missingId: {
      id = R.id.all_Layout;
      // Searches the whole view tree under the root, not just its direct children.
      FrameLayout allLayout = rootView.findViewById(id);
      if (allLayout == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout.
      return new ActivitySettingPalyBinding((LinearLayout) rootView, allLayout);
    }
    // Reached only when the FrameLayout lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
