/*
 * Binds the hls_chapter_layout layout, a RelativeLayout root holding a TabLayout, a
 * ViewPagerFixed, a tips row, a PartLoadingView, an ImageView, a divider and a nested free course
 * part. bind looks up the ids in a fixed order and throws with the name of the first missing one.
 * For the nested part it finds the subview and delegates to FreeCourseLayoutBinding.bind, keeping
 * that nested binding as a field rather than a raw view, so callers reach the inner child through
 * freeCourseLayout.freeBuyRecommend.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.coursenew.widget.PartLoadingView;
import com.pritaren.postgraduate.mall.view.ViewPagerFixed;
import com.google.android.material.tabs.TabLayout;

public final class HlsChapterLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TabLayout chapterTab;

  @NonNull
  public final LinearLayout chapterTipsLl;

  @NonNull
  public final TextView chapterTipsTv;

  /**
   * A nested binding, not a view: its getRoot is the view found here under free_course_layout, and
   * its own field gives the inner free_buy_recommend.
   */
  @NonNull
  public final FreeCourseLayoutBinding freeCourseLayout;

  @NonNull
  public final ImageView ivBtnKefu;

  /**
   * This field and tabPager use the app's PartLoadingView and ViewPagerFixed types, so views of
   * other classes under those ids throw ClassCastException in bind.
   */
  @NonNull
  public final PartLoadingView loadingView;

  @NonNull
  public final ViewPagerFixed tabPager;

  /**
   * Plain View, so any class is accepted under view_division.
   */
  @NonNull
  public final View viewDivision;

  private HlsChapterLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull TabLayout chapterTab, @NonNull LinearLayout chapterTipsLl,
      @NonNull TextView chapterTipsTv, @NonNull FreeCourseLayoutBinding freeCourseLayout,
      @NonNull ImageView ivBtnKefu, @NonNull PartLoadingView loadingView,
      @NonNull ViewPagerFixed tabPager, @NonNull View viewDivision) {
    this.rootView = rootView;
    this.chapterTab = chapterTab;
    this.chapterTipsLl = chapterTipsLl;
    this.chapterTipsTv = chapterTipsTv;
    this.freeCourseLayout = freeCourseLayout;
    this.ivBtnKefu = ivBtnKefu;
    this.loadingView = loadingView;
    this.tabPager = tabPager;
    this.viewDivision = viewDivision;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HlsChapterLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HlsChapterLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.hls_chapter_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HlsChapterLayoutBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.chapter_tab;
      TabLayout chapterTab = rootView.findViewById(id);
      if (chapterTab == null) {
        break missingId;
      }

      id = R.id.chapter_tips_ll;
      LinearLayout chapterTipsLl = rootView.findViewById(id);
      if (chapterTipsLl == null) {
        break missingId;
      }

      id = R.id.chapter_tips_tv;
      TextView chapterTipsTv = rootView.findViewById(id);
      if (chapterTipsTv == null) {
        break missingId;
      }

      // Looked up as a plain View because the nested bind checks its type, not this step.
      id = R.id.free_course_layout;
      View freeCourseLayout = rootView.findViewById(id);
      if (freeCourseLayout == null) {
        break missingId;
      }
      // If the subview lacks free_buy_recommend or is not a LinearLayout, the nested bind throws
      // its own exception here, so the later ids from iv_btn_kefu onward are never checked.
      FreeCourseLayoutBinding binding_freeCourseLayout = FreeCourseLayoutBinding.bind(freeCourseLayout);

      id = R.id.iv_btn_kefu;
      ImageView ivBtnKefu = rootView.findViewById(id);
      if (ivBtnKefu == null) {
        break missingId;
      }

      id = R.id.loadingView;
      PartLoadingView loadingView = rootView.findViewById(id);
      if (loadingView == null) {
        break missingId;
      }

      id = R.id.tab_pager;
      ViewPagerFixed tabPager = rootView.findViewById(id);
      if (tabPager == null) {
        break missingId;
      }

      id = R.id.view_division;
      View viewDivision = rootView.findViewById(id);
      if (viewDivision == null) {
        break missingId;
      }

      // Stores the nested binding rather than the raw free_course_layout view; the root is cast to
      // RelativeLayout only after every check passed.
      return new HlsChapterLayoutBinding((RelativeLayout) rootView, chapterTab, chapterTipsLl,
          chapterTipsTv, binding_freeCourseLayout, ivBtnKefu, loadingView, tabPager, viewDivision);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
