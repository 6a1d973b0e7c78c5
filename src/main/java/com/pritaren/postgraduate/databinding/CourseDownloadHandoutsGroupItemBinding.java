/*
 * Wraps the course_download_handouts_group_item layout, rooted at a RelativeLayout, in typed view
 * fields. inflate creates the tree and delegates to bind, which finds twelve children by id in a
 * fixed order and passes them with the root to the private constructor. Unlike the child item
 * binding, the swipe menu here is a descendant found by id, not the root. Any child that is not
 * found ends binding with a NullPointerException naming its resource id, so a returned binding has
 * every field set.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.shopping.view.SwipeMenuView;

public final class CourseDownloadHandoutsGroupItemBinding implements ViewBinding {
  /**
   * The item's root, exposed through getRoot typed as RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnDelete;

  /**
   * Typed as plain View, so bind accepts any view class under group_line; only its presence is
   * checked.
   */
  @NonNull
  public final View groupLine;

  @NonNull
  public final ImageView ivHandleExpandIcon;

  @NonNull
  public final ImageView ivHandleIcon;

  @NonNull
  public final ImageView ivSelectIcon;

  @NonNull
  public final LinearLayout llLeftLayout;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RelativeLayout rlFileInfo;

  @NonNull
  public final RelativeLayout rlHandleIconLayout;

  /**
   * A descendant found by swipe_menu_view, separate from the RelativeLayout root.
   */
  @NonNull
  public final SwipeMenuView swipeMenuView;

  @NonNull
  public final TextView tvFileName;

  @NonNull
  public final TextView tvFileSize;

  private CourseDownloadHandoutsGroupItemBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnDelete, @NonNull View groupLine, @NonNull ImageView ivHandleExpandIcon,
      @NonNull ImageView ivHandleIcon, @NonNull ImageView ivSelectIcon,
      @NonNull LinearLayout llLeftLayout, @NonNull ProgressBar progressBar,
      @NonNull RelativeLayout rlFileInfo, @NonNull RelativeLayout rlHandleIconLayout,
      @NonNull SwipeMenuView swipeMenuView, @NonNull TextView tvFileName,
      @NonNull TextView tvFileSize) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.groupLine = groupLine;
    this.ivHandleExpandIcon = ivHandleExpandIcon;
    this.ivHandleIcon = ivHandleIcon;
    this.ivSelectIcon = ivSelectIcon;
    this.llLeftLayout = llLeftLayout;
    this.progressBar = progressBar;
    this.rlFileInfo = rlFileInfo;
    this.rlHandleIconLayout = rlHandleIconLayout;
    this.swipeMenuView = swipeMenuView;
    this.tvFileName = tvFileName;
    this.tvFileSize = tvFileSize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CourseDownloadHandoutsGroupItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is neither attached nor given container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CourseDownloadHandoutsGroupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself; parent only lends layout params, and attaching
    // happens below.
    View root = inflater.inflate(R.layout.course_download_handouts_group_item, parent, false);
    // With attachToParent true, parent must be non-null, because addView is called on it without a
    // check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CourseDownloadHandoutsGroupItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first one missing is reported by its id.
    int id;
    // Before each findViewById, id is set to the view being sought. A break therefore leaves id
    // naming the first missing child, for example group_line when btn_delete exists but group_line
    // does not. The order of lookups decides which id is reported when several are missing.
    missingId: {
      id = R.id.btn_delete;
      Button btnDelete = rootView.findViewById(id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.group_line;
      View groupLine = rootView.findViewById(id);
      if (groupLine == null) {
        break missingId;
      }

      id = R.id.iv_handle_expand_icon;
      ImageView ivHandleExpandIcon = rootView.findViewById(id);
      if (ivHandleExpandIcon == null) {
        break missingId;
      }

      id = R.id.iv_handle_icon;
      ImageView ivHandleIcon = rootView.findViewById(id);
      if (ivHandleIcon == null) {
        break missingId;
      }

      id = R.id.iv_select_icon;
      ImageView ivSelectIcon = rootView.findViewById(id);
      if (ivSelectIcon == null) {
        break missingId;
      }

      id = R.id.ll_left_layout;
      LinearLayout llLeftLayout = rootView.findViewById(id);
      if (llLeftLayout == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.rl_file_info;
      RelativeLayout rlFileInfo = rootView.findViewById(id);
      if (rlFileInfo == null) {
        break missingId;
      }

      id = R.id.rl_handle_icon_layout;
      RelativeLayout rlHandleIconLayout = rootView.findViewById(id);
      if (rlHandleIconLayout == null) {
        break missingId;
      }

      id = R.id.swipe_menu_view;
      // findViewById is generic here, so the result is typed as SwipeMenuView. A view with this id
      // that is some other class would fail on the assignment, not on the null check.
      SwipeMenuView swipeMenuView = rootView.findViewById(id);
      if (swipeMenuView == null) {
        break missingId;
      }

      id = R.id.tv_file_name;
      TextView tvFileName = rootView.findViewById(id);
      if (tvFileName == null) {
        break missingId;
      }

      id = R.id.tv_file_size;
      TextView tvFileSize = rootView.findViewById(id);
      if (tvFileSize == null) {
        break missingId;
      }

      // The root is only cast here, after all twelve lookups have passed; a root that is not a
      // RelativeLayout throws ClassCastException at this point.
      return new CourseDownloadHandoutsGroupItemBinding((RelativeLayout) rootView, btnDelete,
          groupLine, ivHandleExpandIcon, ivHandleIcon, ivSelectIcon, llLeftLayout, progressBar,
          rlFileInfo, rlHandleIconLayout, swipeMenuView, tvFileName, tvFileSize);
    }
    // getResourceName gives the package:type/entry form of id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
