/*
 * Holds typed references to the fifteen child views of the coursecware_new_item layout, whose root
 * is a SwipeMenuView. inflate creates the tree from the layout and passes its root to bind. bind
 * resolves every child ID in a fixed order inside a labeled block and breaks out at the first
 * missing one. Only when all fifteen are found does it call the private constructor, and getRoot
 * then hands back the SwipeMenuView for callers to place.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.shopping.view.SwipeMenuView;

public final class CoursecwareNewItemBinding implements ViewBinding {
  /**
   * Typed as SwipeMenuView because bind casts the layout root to that class; if the layout
   * declares another root, bind throws ClassCastException after all the lookups succeed.
   */
  @NonNull
  private final SwipeMenuView rootView;

  @NonNull
  public final LinearLayout barContainer;

  /**
   * Declared as the androidx ConstraintLayout, so the contentLl view must be that class or a
   * subclass for the assignment in bind to succeed.
   */
  @NonNull
  public final ConstraintLayout contentLl;

  @NonNull
  public final TextView courseListviewTitle;

  @NonNull
  public final FrameLayout flLastWatch;

  @NonNull
  public final FrameLayout leftRelayout;

  @NonNull
  public final RelativeLayout llCwaresItem;

  @NonNull
  public final ImageView mainClassOpen;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ImageView teacherImg;

  @NonNull
  public final TextView teachername;

  @NonNull
  public final TextView tvProgress;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTopping;

  @NonNull
  public final TextView tvVideoType;

  /**
   * Typed as plain View, so any widget class under view_line is accepted and only its presence is
   * checked.
   */
  @NonNull
  public final View viewLine;

  /**
   * Private so that instances come only from bind, after every argument has been checked non-null.
   */
  private CoursecwareNewItemBinding(@NonNull SwipeMenuView rootView,
      @NonNull LinearLayout barContainer, @NonNull ConstraintLayout contentLl,
      @NonNull TextView courseListviewTitle, @NonNull FrameLayout flLastWatch,
      @NonNull FrameLayout leftRelayout, @NonNull RelativeLayout llCwaresItem,
      @NonNull ImageView mainClassOpen, @NonNull ProgressBar progressBar,
      @NonNull ImageView teacherImg, @NonNull TextView teachername, @NonNull TextView tvProgress,
      @NonNull TextView tvTime, @NonNull TextView tvTopping, @NonNull TextView tvVideoType,
      @NonNull View viewLine) {
    this.rootView = rootView;
    this.barContainer = barContainer;
    this.contentLl = contentLl;
    this.courseListviewTitle = courseListviewTitle;
    this.flLastWatch = flLastWatch;
    this.leftRelayout = leftRelayout;
    this.llCwaresItem = llCwaresItem;
    this.mainClassOpen = mainClassOpen;
    this.progressBar = progressBar;
    this.teacherImg = teacherImg;
    this.teachername = teachername;
    this.tvProgress = tvProgress;
    this.tvTime = tvTime;
    this.tvTopping = tvTopping;
    this.tvVideoType = tvVideoType;
    this.viewLine = viewLine;
  }

  @Override
  @NonNull
  public SwipeMenuView getRoot() {
    return rootView;
  }

  @NonNull
  public static CoursecwareNewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CoursecwareNewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root its layout params from the
    // parent, while the call still returns the SwipeMenuView itself instead of the parent.
    View root = inflater.inflate(R.layout.coursecware_new_item, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CoursecwareNewItemBinding bind(@NonNull View rootView) {
    // Keeps the ID of the current lookup. Each step assigns it before searching, so a break leaves
    // the failing ID here.
    int id;
    // Breaking out of this labeled block skips the constructor call and falls through to the
    // exception below.
    missingId: {
      id = R.id.bar_container;
      LinearLayout barContainer = rootView.findViewById(id);
      if (barContainer == null) {
        break missingId;
      }

      id = R.id.contentLl;
      ConstraintLayout contentLl = rootView.findViewById(id);
      if (contentLl == null) {
        break missingId;
      }

      id = R.id.course_listview_title;
      TextView courseListviewTitle = rootView.findViewById(id);
      if (courseListviewTitle == null) {
        break missingId;
      }

      id = R.id.fl_lastWatch;
      FrameLayout flLastWatch = rootView.findViewById(id);
      if (flLastWatch == null) {
        break missingId;
      }

      id = R.id.left_relayout;
      FrameLayout leftRelayout = rootView.findViewById(id);
      if (leftRelayout == null) {
        break missingId;
      }

      id = R.id.ll_cwares_item;
      RelativeLayout llCwaresItem = rootView.findViewById(id);
      if (llCwaresItem == null) {
        break missingId;
      }

      id = R.id.main_class_open;
      ImageView mainClassOpen = rootView.findViewById(id);
      if (mainClassOpen == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.teacher_img;
      ImageView teacherImg = rootView.findViewById(id);
      if (teacherImg == null) {
        break missingId;
      }

      id = R.id.teachername;
      TextView teachername = rootView.findViewById(id);
      if (teachername == null) {
        break missingId;
      }

      id = R.id.tv_progress;
      TextView tvProgress = rootView.findViewById(id);
      if (tvProgress == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = rootView.findViewById(id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_topping;
      TextView tvTopping = rootView.findViewById(id);
      if (tvTopping == null) {
        break missingId;
      }

      id = R.id.tv_video_type;
      TextView tvVideoType = rootView.findViewById(id);
      if (tvVideoType == null) {
        break missingId;
      }

      id = R.id.view_line;
      // Last lookup: if bar_container through tv_video_type were all found but view_line is
      // absent, id still equals R.id.view_line when the break runs.
      View viewLine = rootView.findViewById(id);
      if (viewLine == null) {
        break missingId;
      }

      return new CoursecwareNewItemBinding((SwipeMenuView) rootView, barContainer, contentLl,
          courseListviewTitle, flLastWatch, leftRelayout, llCwaresItem, mainClassOpen, progressBar,
          teacherImg, teachername, tvProgress, tvTime, tvTopping, tvVideoType, viewLine);
    }
    // getResourceName turns the numeric ID into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
