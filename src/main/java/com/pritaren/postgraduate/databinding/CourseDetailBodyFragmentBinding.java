/*
 * Binds the course_detail_body_fragment layout, whose root is a ConstraintLayout, to typed fields.
 * inflate inflates the layout and calls bind. bind first casts the root, then requires
 * nsv_no_course, rlv_cware and tv_no_course in that order. It returns a binding whose fields are
 * all non-null, or throws a NullPointerException naming the first missing ID.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class CourseDetailBodyFragmentBinding implements ViewBinding {
   @NonNull
   private final ConstraintLayout rootView;
   /**
    * Holds the same object as the private rootView, since bind passes the cast root to both.
    */
   @NonNull
   public final ConstraintLayout flLayout;
   @NonNull
   public final NestedScrollView nsvNoCourse;
   @NonNull
   public final RecyclerView rlvCware;
   @NonNull
   public final TextView tvNoCourse;

   private CourseDetailBodyFragmentBinding(@NonNull ConstraintLayout rootView, @NonNull ConstraintLayout flLayout, @NonNull NestedScrollView nsvNoCourse, @NonNull RecyclerView rlvCware, @NonNull TextView tvNoCourse) {
      this.rootView = rootView;
      this.flLayout = flLayout;
      this.nsvNoCourse = nsvNoCourse;
      this.rlvCware = rlvCware;
      this.tvNoCourse = tvNoCourse;
   }

   @Override
   @NonNull
   public ConstraintLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static CourseDetailBodyFragmentBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static CourseDetailBodyFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // attachToRoot stays false so addView alone attaches the root; attachToParent set to true
      // with a null parent throws at addView.
      View root = inflater.inflate(R.layout.course_detail_body_fragment, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static CourseDetailBodyFragmentBinding bind(@NonNull View rootView) {
      // The cast comes before any lookup, so a root that is not a ConstraintLayout throws
      // ClassCastException even if every child exists.
      ConstraintLayout flLayout = (ConstraintLayout)rootView;
      int id = R.id.nsv_no_course;
      NestedScrollView nsvNoCourse = (NestedScrollView)rootView.findViewById(R.id.nsv_no_course);
      if (nsvNoCourse != null) {
         id = R.id.rlv_cware;
         RecyclerView rlvCware = (RecyclerView)rootView.findViewById(R.id.rlv_cware);
         if (rlvCware != null) {
            id = R.id.tv_no_course;
            TextView tvNoCourse = (TextView)rootView.findViewById(R.id.tv_no_course);
            if (tvNoCourse != null) {
               // Reached only when all three lookups returned non-null.
               return new CourseDetailBodyFragmentBinding(flLayout, flLayout, nsvNoCourse, rlvCware, tvNoCourse);
            }
         }
      }

      // For example, if nsv_no_course is found but rlv_cware is not, id is R.id.rlv_cware and its
      // resource name ends the message.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
