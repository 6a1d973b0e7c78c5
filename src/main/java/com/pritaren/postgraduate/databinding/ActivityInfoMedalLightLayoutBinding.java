/*
 * Binds the activity_info_medal_light_layout layout, whose LinearLayout root contains a GridView.
 * The root is exposed twice, once through getRoot and once as llMedalLayout, so both return the
 * same object. bind looks up only gv_medal_img and throws NullPointerException naming it if it is
 * absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivityInfoMedalLightLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final GridView gvMedalImg;

  /**
   * Same instance as rootView, so changes made through either reference affect the one view.
   */
  @NonNull
  public final LinearLayout llMedalLayout;

  private ActivityInfoMedalLightLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull GridView gvMedalImg, @NonNull LinearLayout llMedalLayout) {
    this.rootView = rootView;
    this.gvMedalImg = gvMedalImg;
    this.llMedalLayout = llMedalLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInfoMedalLightLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInfoMedalLightLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_info_medal_light_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInfoMedalLightLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.gv_medal_img;
      GridView gvMedalImg = (GridView) rootView.findViewById(id);
      if (gvMedalImg == null) {
        // A missing gv_medal_img is the only case that reaches the error path, because
        // llMedalLayout needs no lookup.
        break missingId;
      }

      // The root view itself is the medal layout.
      LinearLayout llMedalLayout = (LinearLayout) rootView;

      // The first and third arguments are the same LinearLayout, which is how rootView and
      // llMedalLayout end up identical; if the root is not a LinearLayout, the cast above throws
      // ClassCastException.
      return new ActivityInfoMedalLightLayoutBinding(llMedalLayout, gvMedalImg,
          llMedalLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
