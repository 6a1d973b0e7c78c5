/*
 * Binds one download_my_paper_item row: a RelativeLayout root holding an ImageView and three
 * TextViews. Either inflate overload yields the root and passes it to bind. bind checks iv_paper,
 * tv_class_name, tv_course_name and tv_edu_name in that order and then builds an immutable holder.
 * If any child is missing, bind throws a NullPointerException naming the first one absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class DownloadMyPaperItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivPaper;

  @NonNull
  public final TextView tvClassName;

  @NonNull
  public final TextView tvCourseName;

  @NonNull
  public final TextView tvEduName;

  private DownloadMyPaperItemBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivPaper,
      @NonNull TextView tvClassName, @NonNull TextView tvCourseName, @NonNull TextView tvEduName) {
    this.rootView = rootView;
    this.ivPaper = ivPaper;
    this.tvClassName = tvClassName;
    this.tvCourseName = tvCourseName;
    this.tvEduName = tvEduName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadMyPaperItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadMyPaperItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false gives the row the parent's layout params without
    // attaching it. The explicit addView attaches only on request and needs a non-null parent.
    View root = inflater.inflate(R.layout.download_my_paper_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadMyPaperItemBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error.
    int id;
    // The check order fixes which view is reported. If tv_course_name and tv_edu_name are both
    // missing, id stops at R.id.tv_course_name, and that name is the one in the error.
    missingId: {
      id = R.id.iv_paper;
      ImageView ivPaper = rootView.findViewById(id);
      if (ivPaper == null) {
        break missingId;
      }

      id = R.id.tv_class_name;
      TextView tvClassName = rootView.findViewById(id);
      if (tvClassName == null) {
        break missingId;
      }

      id = R.id.tv_course_name;
      TextView tvCourseName = rootView.findViewById(id);
      if (tvCourseName == null) {
        break missingId;
      }

      id = R.id.tv_edu_name;
      TextView tvEduName = rootView.findViewById(id);
      if (tvEduName == null) {
        break missingId;
      }

      // Casting to RelativeLayout requires the bound root to be a RelativeLayout. With any other
      // root type it throws ClassCastException after the four lookups succeed.
      return new DownloadMyPaperItemBinding((RelativeLayout) rootView, ivPaper, tvClassName,
          tvCourseName, tvEduName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
