/*
 * Binds the free_course_layout layout: a LinearLayout root with one required LinearLayout child,
 * free_buy_recommend. HlsChapterLayoutBinding also uses it nested, passing in the subview it found
 * under free_course_layout.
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

public final class FreeCourseLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Found under free_buy_recommend and typed LinearLayout, so a view of another class under that
   * id makes bind throw ClassCastException.
   */
  @NonNull
  public final LinearLayout freeBuyRecommend;

  private FreeCourseLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout freeBuyRecommend) {
    this.rootView = rootView;
    this.freeBuyRecommend = freeBuyRecommend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FreeCourseLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FreeCourseLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.free_course_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FreeCourseLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.free_buy_recommend;
      LinearLayout freeBuyRecommend = rootView.findViewById(id);
      if (freeBuyRecommend == null) {
        break missingId;
      }

      // The root is cast to LinearLayout after the child lookup, so a root of another type throws
      // ClassCastException even when free_buy_recommend is present.
      return new FreeCourseLayoutBinding((LinearLayout) rootView, freeBuyRecommend);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
