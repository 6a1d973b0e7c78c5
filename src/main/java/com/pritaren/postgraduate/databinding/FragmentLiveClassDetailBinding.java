/*
 * Maps the fragment_live_class_detail layout onto typed fields covering a teacher header, a course
 * view, a tab strip, a ViewPager and two divider views. inflate builds the tree from the layout
 * resource and passes its root to bind. bind looks up the nine children in a fixed sequence and
 * stops at the first missing one, throwing with its resource name. A returned binding therefore
 * always holds every view, and getRoot gives the ConstraintLayout at the top.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.obdera.baseui.widget.CircleImageView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.SlidingTabLayoutAcc;
import com.pritaren.postgraduate.liveclass.view.LiveFineSysCourseView;

public final class FragmentLiveClassDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A ConstraintLayout found by id inside the tree. It is a separate field from rootView, which is
   * the root passed to bind.
   */
  @NonNull
  public final ConstraintLayout clTeacherAndSysCourse;

  @NonNull
  public final LiveFineSysCourseView fineSysCourse;

  @NonNull
  public final CircleImageView ivHead;

  /**
   * Typed as plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View lineTeacher;

  @NonNull
  public final SlidingTabLayoutAcc tabLayout;

  @NonNull
  public final TextView tvFollowTeacher;

  @NonNull
  public final TextView tvTeacherName;

  /**
   * Also a plain View, found by its own id independently of lineTeacher.
   */
  @NonNull
  public final View viewLine;

  @NonNull
  public final ViewPager viewPager;

  private FragmentLiveClassDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clTeacherAndSysCourse,
      @NonNull LiveFineSysCourseView fineSysCourse, @NonNull CircleImageView ivHead,
      @NonNull View lineTeacher, @NonNull SlidingTabLayoutAcc tabLayout,
      @NonNull TextView tvFollowTeacher, @NonNull TextView tvTeacherName, @NonNull View viewLine,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.clTeacherAndSysCourse = clTeacherAndSysCourse;
    this.fineSysCourse = fineSysCourse;
    this.ivHead = ivHead;
    this.lineTeacher = lineTeacher;
    this.tabLayout = tabLayout;
    this.tvFollowTeacher = tvFollowTeacher;
    this.tvTeacherName = tvTeacherName;
    this.viewLine = viewLine;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveClassDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveClassDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false, so the inflater only borrows parent for layout parameters.
    // Attaching is done by addView below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_live_class_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches the whole subtree, so the children may be nested at any depth. The root
   * must be a ConstraintLayout for the final cast to succeed.
   */
  @NonNull
  public static FragmentLiveClassDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The ids are checked in field order. A gap early in the sequence hides any later gaps,
      // because only the first null is reported.
      id = R.id.cl_teacher_and_sys_course;
      ConstraintLayout clTeacherAndSysCourse = rootView.findViewById(id);
      if (clTeacherAndSysCourse == null) {
        break missingId;
      }

      id = R.id.fineSysCourse;
      LiveFineSysCourseView fineSysCourse = rootView.findViewById(id);
      if (fineSysCourse == null) {
        break missingId;
      }

      id = R.id.iv_head;
      CircleImageView ivHead = rootView.findViewById(id);
      if (ivHead == null) {
        break missingId;
      }

      id = R.id.line_teacher;
      View lineTeacher = rootView.findViewById(id);
      if (lineTeacher == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      SlidingTabLayoutAcc tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.tv_follow_teacher;
      TextView tvFollowTeacher = rootView.findViewById(id);
      if (tvFollowTeacher == null) {
        break missingId;
      }

      id = R.id.tv_teacher_name;
      TextView tvTeacherName = rootView.findViewById(id);
      if (tvTeacherName == null) {
        break missingId;
      }

      id = R.id.view_line;
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      id = R.id.view_pager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // This point is reached only after all nine lookups returned non-null, which matches the
      // @NonNull contract on every field.
      return new FragmentLiveClassDetailBinding((ConstraintLayout) rootView, clTeacherAndSysCourse,
          fineSysCourse, ivHead, lineTeacher, tabLayout, tvFollowTeacher, tvTeacherName, viewLine,
          viewPager);
    }
    // Example: if iv_head is missing, the scan breaks with id equal to R.id.iv_head, and the
    // exception message ends with that resource's full name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
