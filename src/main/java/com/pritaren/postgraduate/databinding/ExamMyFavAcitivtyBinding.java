/*
 * Inflates or wraps the exam_my_fav_acitivty layout and exposes two RelativeLayouts and two
 * TextViews under a LinearLayout root. Both inflate overloads pass the inflated view to bind. bind
 * checks all four children in order before calling the private constructor, so a returned binding
 * always has every field set.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * 功能：我的收藏页面布局
 *
 */

public final class ExamMyFavAcitivtyBinding implements ViewBinding {
  /**
   * getRoot returns this field; bind fills it by casting the incoming view to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout rlMyInfo;

  @NonNull
  public final RelativeLayout rlMyQues;

  @NonNull
  public final TextView tvMyInfo;

  @NonNull
  public final TextView tvMyQues;

  private ExamMyFavAcitivtyBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout rlMyInfo, @NonNull RelativeLayout rlMyQues,
      @NonNull TextView tvMyInfo, @NonNull TextView tvMyQues) {
    this.rootView = rootView;
    this.rlMyInfo = rlMyInfo;
    this.rlMyQues = rlMyQues;
    this.tvMyInfo = tvMyInfo;
    this.tvMyQues = tvMyQues;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ExamMyFavAcitivtyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ExamMyFavAcitivtyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params during inflation. Attaching happens in
    // the next step, and only if attachToParent is true.
    View root = inflater.inflate(R.layout.exam_my_fav_acitivty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ExamMyFavAcitivtyBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // Each missing view breaks out before the constructor call. id always records the lookup that
    // failed, so the exception names the first absent id.
    missingId: {
      id = R.id.rl_my_info;
      RelativeLayout rlMyInfo = rootView.findViewById(R.id.rl_my_info);
      if (rlMyInfo == null) {
        break missingId;
      }

      id = R.id.rl_my_ques;
      RelativeLayout rlMyQues = rootView.findViewById(R.id.rl_my_ques);
      if (rlMyQues == null) {
        break missingId;
      }

      id = R.id.tv_my_info;
      TextView tvMyInfo = rootView.findViewById(R.id.tv_my_info);
      if (tvMyInfo == null) {
        break missingId;
      }

      id = R.id.tv_my_ques;
      TextView tvMyQues = rootView.findViewById(R.id.tv_my_ques);
      if (tvMyQues == null) {
        break missingId;
      }

      // Argument order here must match the constructor's parameters. The pairs of RelativeLayouts
      // and TextViews could be swapped without a compile error.
      return new ExamMyFavAcitivtyBinding((LinearLayout) rootView, rlMyInfo, rlMyQues, tvMyInfo,
          tvMyQues);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
