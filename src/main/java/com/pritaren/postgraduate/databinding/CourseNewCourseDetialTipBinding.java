/*
 * Binds course_new_course_detial_tip, a FrameLayout root with two AppCompatImageViews and a
 * MarqueeTextView, to typed fields. inflate creates the root and passes it to bind. bind aliases
 * clRebuyGuide to the root, resolves the three children in order, and throws with the first id it
 * cannot find.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.jijiao.view.MarqueeTextView;

public final class CourseNewCourseDetialTipBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Not found by id. bind sets it to the root itself, so it is the same FrameLayout as getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout clRebuyGuide;

  @NonNull
  public final AppCompatImageView ivHomeCloseIcon;

  @NonNull
  public final AppCompatImageView ivIconXxtz;

  @NonNull
  public final MarqueeTextView tvHomeXxtx;

  private CourseNewCourseDetialTipBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout clRebuyGuide, @NonNull AppCompatImageView ivHomeCloseIcon,
      @NonNull AppCompatImageView ivIconXxtz, @NonNull MarqueeTextView tvHomeXxtx) {
    this.rootView = rootView;
    this.clRebuyGuide = clRebuyGuide;
    this.ivHomeCloseIcon = ivHomeCloseIcon;
    this.ivIconXxtz = ivIconXxtz;
    this.tvHomeXxtx = tvHomeXxtx;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseNewCourseDetialTipBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseNewCourseDetialTipBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view equal to the inflated root. When attachToParent is
    // true, parent must be non-null because addView is called on it.
    View root = inflater.inflate(R.layout.course_new_course_detial_tip, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseNewCourseDetialTipBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the exception.
    int id;
    // Order is iv_home_close_icon, iv_icon_xxtz, tv_home_xxtx. If only the last is absent, id is
    // R.id.tv_home_xxtx at the throw.
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout fails with
      // ClassCastException before any id is checked.
      FrameLayout clRebuyGuide = (FrameLayout) rootView;

      id = R.id.iv_home_close_icon;
      AppCompatImageView ivHomeCloseIcon = rootView.findViewById(id);
      if (ivHomeCloseIcon == null) {
        break missingId;
      }

      id = R.id.iv_icon_xxtz;
      AppCompatImageView ivIconXxtz = rootView.findViewById(id);
      if (ivIconXxtz == null) {
        break missingId;
      }

      id = R.id.tv_home_xxtx;
      MarqueeTextView tvHomeXxtx = rootView.findViewById(id);
      if (tvHomeXxtx == null) {
        break missingId;
      }

      // Reached only when all three lookups returned non-null.
      return new CourseNewCourseDetialTipBinding((FrameLayout) rootView, clRebuyGuide,
          ivHomeCloseIcon, ivIconXxtz, tvHomeXxtx);
    }
    // The last assigned id is turned into its package:id/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
