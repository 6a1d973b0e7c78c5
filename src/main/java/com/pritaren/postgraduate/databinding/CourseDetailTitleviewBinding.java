/*
 * Binds the course_detail_titleview layout, a FrameLayout root holding a title bar, to typed final
 * fields. inflate inflates the layout and calls bind. bind looks up nine views by ID in a fixed
 * order, including a left Button, TextViews, ImageViews, layouts and a plain View. The root is
 * cast to FrameLayout only after all nine are found. Any null lookup stops the chain, and bind
 * throws a NullPointerException naming that ID, so a returned binding never holds a null field.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class CourseDetailTitleviewBinding implements ViewBinding {
   @NonNull
   private final FrameLayout rootView;
   @NonNull
   public final Button centerBarLeftBtn;
   @NonNull
   public final TextView centerBarRightBtn;
   @NonNull
   public final TextView centerBarTitle;
   @NonNull
   public final ImageView centerIvRightClose;
   @NonNull
   public final ImageView ivTitleRight;
   @NonNull
   public final LinearLayout llTitleRight;
   @NonNull
   public final RelativeLayout rightRl;
   @NonNull
   public final RelativeLayout titleLl;
   /**
    * Typed as plain View, so bind stores the lookup result without a cast, and any view class
    * under that ID is accepted.
    */
   @NonNull
   public final View titlebarBottomDivider;

   private CourseDetailTitleviewBinding(@NonNull FrameLayout rootView, @NonNull Button centerBarLeftBtn, @NonNull TextView centerBarRightBtn, @NonNull TextView centerBarTitle, @NonNull ImageView centerIvRightClose, @NonNull ImageView ivTitleRight, @NonNull LinearLayout llTitleRight, @NonNull RelativeLayout rightRl, @NonNull RelativeLayout titleLl, @NonNull View titlebarBottomDivider) {
      this.rootView = rootView;
      this.centerBarLeftBtn = centerBarLeftBtn;
      this.centerBarRightBtn = centerBarRightBtn;
      this.centerBarTitle = centerBarTitle;
      this.centerIvRightClose = centerIvRightClose;
      this.ivTitleRight = ivTitleRight;
      this.llTitleRight = llTitleRight;
      this.rightRl = rightRl;
      this.titleLl = titleLl;
      this.titlebarBottomDivider = titlebarBottomDivider;
   }

   @Override
   @NonNull
   public FrameLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static CourseDetailTitleviewBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static CourseDetailTitleviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot is false so attaching happens only in addView below; the parent is passed
      // just for the root's layout params. A true attachToParent with a null parent throws
      // NullPointerException at addView.
      View root = inflater.inflate(R.layout.course_detail_titleview, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static CourseDetailTitleviewBinding bind(@NonNull View rootView) {
      // id is set before each lookup, so at the throw it names the view whose findViewById
      // returned null.
      int id = R.id.center_bar_left_btn;
      Button centerBarLeftBtn = (Button)rootView.findViewById(R.id.center_bar_left_btn);
      if (centerBarLeftBtn != null) {
         id = R.id.center_bar_right_btn;
         TextView centerBarRightBtn = (TextView)rootView.findViewById(R.id.center_bar_right_btn);
         if (centerBarRightBtn != null) {
            id = R.id.center_bar_title;
            TextView centerBarTitle = (TextView)rootView.findViewById(R.id.center_bar_title);
            if (centerBarTitle != null) {
               id = R.id.center_iv_right_close;
               ImageView centerIvRightClose = (ImageView)rootView.findViewById(R.id.center_iv_right_close);
               if (centerIvRightClose != null) {
                  id = R.id.iv_Title_right;
                  ImageView ivTitleRight = (ImageView)rootView.findViewById(R.id.iv_Title_right);
                  if (ivTitleRight != null) {
                     id = R.id.ll_title_right;
                     LinearLayout llTitleRight = (LinearLayout)rootView.findViewById(R.id.ll_title_right);
                     if (llTitleRight != null) {
                        id = R.id.right_rl;
                        RelativeLayout rightRl = (RelativeLayout)rootView.findViewById(R.id.right_rl);
                        if (rightRl != null) {
                           id = R.id.title_ll;
                           RelativeLayout titleLl = (RelativeLayout)rootView.findViewById(R.id.title_ll);
                           if (titleLl != null) {
                              id = R.id.titlebar_bottom_divider;
                              // No cast is needed here. Only a null result, meaning the ID is
                              // absent from the inflated tree, stops the binding.
                              View titlebarBottomDivider = rootView.findViewById(R.id.titlebar_bottom_divider);
                              if (titlebarBottomDivider != null) {
                                 // The FrameLayout cast runs last, so a root of another type
                                 // throws ClassCastException only after all nine children were
                                 // found.
                                 return new CourseDetailTitleviewBinding((FrameLayout)rootView, centerBarLeftBtn, centerBarRightBtn, centerBarTitle, centerIvRightClose, ivTitleRight, llTitleRight, rightRl, titleLl, titlebarBottomDivider);
                              }
                           }
                        }
                     }
                  }
               }
            }
         }
      }

      // For example, if the first four views exist but iv_Title_right does not, id is
      // R.id.iv_Title_right, and getResourceName yields its full package:id/ name for the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
