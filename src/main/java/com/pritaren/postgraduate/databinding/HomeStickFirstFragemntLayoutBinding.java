/*
 * Binds the home_stick_first_fragemnt_layout tree, exposing a FloatBtn, a SmartRefreshLayout and a
 * NoScrollViewPager found by id under a FrameLayout root. inflate builds the tree without
 * attaching it, adds it to parent only when attachToParent is true, and then calls bind. bind
 * checks the three ids in a fixed order and throws an exception naming the first one it cannot
 * find.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.widget.FloatBtn;
import com.pritaren.postgraduate.mall.view.NoScrollViewPager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

public final class HomeStickFirstFragemntLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FloatBtn fbBtn;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final NoScrollViewPager viewPager;

  private HomeStickFirstFragemntLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull FloatBtn fbBtn, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.fbBtn = fbBtn;
    this.smartRefreshLayout = smartRefreshLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeStickFirstFragemntLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeStickFirstFragemntLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets parent supply layout parameters while the returned view stays
    // the layout's root. Attaching through addView afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.home_stick_first_fragemnt_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeStickFirstFragemntLayoutBinding bind(@NonNull View rootView) {
    int id;
    // The lookup order is fb_btn, smart_refresh_layout, view_pager. If both of the last two are
    // missing, only smart_refresh_layout is reported, because id is set just before each lookup
    // and the block is left at the first failure.
    missingId: {
      id = R.id.fb_btn;
      // findViewById casts to the declared type, so a view with this id but of another class
      // raises ClassCastException rather than taking the missing-id path.
      FloatBtn fbBtn = rootView.findViewById(R.id.fb_btn);
      if (fbBtn == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(R.id.smart_refresh_layout);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.view_pager;
      NoScrollViewPager viewPager = rootView.findViewById(R.id.view_pager);
      if (viewPager == null) {
        break missingId;
      }

      // The cast of rootView to FrameLayout happens only after all three children were found.
      return new HomeStickFirstFragemntLayoutBinding((FrameLayout) rootView, fbBtn,
          smartRefreshLayout, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
