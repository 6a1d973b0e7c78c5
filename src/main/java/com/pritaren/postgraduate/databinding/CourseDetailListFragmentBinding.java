/*
 * Binds the course_detail_list_fragment layout, a RelativeLayout root with a tab strip, a pager,
 * an inner RelativeLayout and a TextView. inflate inflates the layout and calls bind. bind looks
 * up course_tab and cware_pager first, then casts the root, then looks up tab_layout and
 * tv_hidden_cware. It builds the binding only when each lookup is non-null; otherwise it throws a
 * NullPointerException naming the first missing ID.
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

import com.obdera.baselib.xtablayout.XTabLayout;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.mall.view.NoScrollViewPager;

public final class CourseDetailListFragmentBinding implements ViewBinding {
   @NonNull
   private final RelativeLayout rootView;
   @NonNull
   public final XTabLayout courseTab;
   @NonNull
   public final NoScrollViewPager cwarePager;
   /**
    * Same object as rootView: bind passes the cast root for both constructor arguments.
    */
   @NonNull
   public final RelativeLayout llBodyView;
   @NonNull
   public final RelativeLayout tabLayout;
   @NonNull
   public final TextView tvHiddenCware;

   private CourseDetailListFragmentBinding(@NonNull RelativeLayout rootView, @NonNull XTabLayout courseTab, @NonNull NoScrollViewPager cwarePager, @NonNull RelativeLayout llBodyView, @NonNull RelativeLayout tabLayout, @NonNull TextView tvHiddenCware) {
      this.rootView = rootView;
      this.courseTab = courseTab;
      this.cwarePager = cwarePager;
      this.llBodyView = llBodyView;
      this.tabLayout = tabLayout;
      this.tvHiddenCware = tvHiddenCware;
   }

   @Override
   @NonNull
   public RelativeLayout getRoot() {
      return this.rootView;
   }

   @NonNull
   public static CourseDetailListFragmentBinding inflate(@NonNull LayoutInflater inflater) {
      return inflate(inflater, (ViewGroup)null, false);
   }

   @NonNull
   public static CourseDetailListFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
      // Inflates with attachToRoot false and then attaches through addView; a true attachToParent
      // with a null parent throws there.
      View root = inflater.inflate(R.layout.course_detail_list_fragment, parent, false);
      if (attachToParent) {
         parent.addView(root);
      }

      return bind(root);
   }

   @NonNull
   public static CourseDetailListFragmentBinding bind(@NonNull View rootView) {
      int id = R.id.course_tab;
      XTabLayout courseTab = (XTabLayout)rootView.findViewById(R.id.course_tab);
      if (courseTab != null) {
         id = R.id.cware_pager;
         NoScrollViewPager cwarePager = (NoScrollViewPager)rootView.findViewById(R.id.cware_pager);
         if (cwarePager != null) {
            // The root cast sits between the lookups, so a non-RelativeLayout root throws
            // ClassCastException only after course_tab and cware_pager are found. id is not
            // changed here because no ID is looked up.
            RelativeLayout llBodyView = (RelativeLayout)rootView;
            id = R.id.tab_layout;
            RelativeLayout tabLayout = (RelativeLayout)rootView.findViewById(R.id.tab_layout);
            if (tabLayout != null) {
               id = R.id.tv_hidden_cware;
               TextView tvHiddenCware = (TextView)rootView.findViewById(R.id.tv_hidden_cware);
               if (tvHiddenCware != null) {
                  // llBodyView fills both the root argument and the llBodyView argument, so
                  // getRoot and llBodyView return one view.
                  return new CourseDetailListFragmentBinding(llBodyView, courseTab, cwarePager, llBodyView, tabLayout, tvHiddenCware);
               }
            }
         }
      }

      // id names the last lookup tried. For example, a missing tab_layout gives its resource name
      // even though the root cast had already succeeded.
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
   }
}
