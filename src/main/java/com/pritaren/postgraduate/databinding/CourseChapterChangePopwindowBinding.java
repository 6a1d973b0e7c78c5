/*
 * Binds the course_chapter_change_popwindow layout, a RelativeLayout root holding two TextViews,
 * to typed fields. inflate inflates the layout and calls bind. bind casts the root and requires
 * both tv_all and tv_free, or throws naming the missing one.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class CourseChapterChangePopwindowBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView_;
   /**
    * Public field holding the same RelativeLayout object as rootView_, which getRoot returns.
    */
   @NonNull
   public final RelativeLayout rootView;
   @NonNull
   public final TextView tvAll;
   @NonNull
   public final TextView tvFree;

   private CourseChapterChangePopwindowBinding(@NonNull RelativeLayout rootView_, @NonNull RelativeLayout rootView, @NonNull TextView tvAll, @NonNull TextView tvFree) {
      this.rootView_ = rootView_;
      this.rootView = rootView;
      this.tvAll = tvAll;
      this.tvFree = tvFree;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView_;
   }

   @NonNull
   public static CourseChapterChangePopwindowBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static CourseChapterChangePopwindowBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false so that attaching happens only through addView; a true
      // attachToParent with a null parent throws there.
      View root = inflater.inflate(R.layout.course_chapter_change_popwindow, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static CourseChapterChangePopwindowBinding bind(@NonNull View rootView) {
      // The root is cast, not looked up by ID, so it can never be reported missing; a
      // non-RelativeLayout root throws ClassCastException here.
      RelativeLayout rootLayout = (RelativeLayout)rootView;
      int id = R.id.tv_all;
      TextView tvAll = (TextView)rootView.findViewById(R.id.tv_all);
      if (tvAll != null) {
         id = R.id.tv_free;
         TextView tvFree = (TextView)rootView.findViewById(R.id.tv_free);
         if (tvFree != null) {
            return new CourseChapterChangePopwindowBinding(rootLayout, rootLayout, tvAll, tvFree);
         }
      }

      // id holds tv_free only if tv_all was found first, so the message names the first absent
      // view.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
