/*
 * Binds the activity_info_medal_layout layout, a RelativeLayout root with an XListView reachable
 * as xlvMedal. The constructor is private, so callers obtain instances only through inflate or
 * bind. bind checks that xlv_medal exists before constructing, so xlvMedal is never null on a
 * returned binding.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdera.baseui.widget.XListView;
import com.pritaren.postgraduate.R;

public final class ActivityInfoMedalLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final XListView xlvMedal;

  private ActivityInfoMedalLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull XListView xlvMedal) {
    this.rootView = rootView;
    this.xlvMedal = xlvMedal;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoMedalLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoMedalLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false here leaves attaching to the check below; a null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_info_medal_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoMedalLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.xlv_medal;
      XListView xlvMedal = (XListView) rootView.findViewById(id);
      if (xlvMedal == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so a different top-level element type fails here with
      // ClassCastException.
      return new ActivityInfoMedalLayoutBinding((RelativeLayout) rootView, xlvMedal);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
