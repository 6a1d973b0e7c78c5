/*
 * Turns the activity_main layout into one object holding typed references to its RelativeLayout
 * root and five required child views. Both inflate overloads inflate the layout and pass its root
 * to bind, which finds the five children by ID in a fixed order. The first lookup that yields null
 * aborts with a NullPointerException naming that ID. All fields are final, so an instance keeps
 * the views found at bind time and getRoot always returns the same root.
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

import com.obdera.businesscommon.widget.indicator.viewpager.SViewPager;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.FixedIndicatorViewEx;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlNoLogin;

  @NonNull
  public final FixedIndicatorViewEx tabmainIndicator;

  @NonNull
  public final SViewPager tabmainViewPager;

  @NonNull
  public final TextView tvNoLogin;

  @NonNull
  public final View vEmpty;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlNoLogin, @NonNull FixedIndicatorViewEx tabmainIndicator,
      @NonNull SViewPager tabmainViewPager, @NonNull TextView tvNoLogin, @NonNull View vEmpty) {
    this.rootView = rootView;
    this.rlNoLogin = rlNoLogin;
    this.tabmainIndicator = tabmainIndicator;
    this.tabmainViewPager = tabmainViewPager;
    this.tvNoLogin = tvNoLogin;
    this.vEmpty = vEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false makes inflate return the layout's own root, which is what bind
    // needs; with true it would return parent instead. A non-null parent still supplies the root's
    // layout params.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup breaks out of this block with id still set to the failed ID, which skips the
    // constructor and reaches the throw below.
    missingId: {
      id = R.id.rl_no_login;
      RelativeLayout rlNoLogin = rootView.findViewById(id);
      if (rlNoLogin == null) {
        break missingId;
      }

      id = R.id.tabmain_indicator;
      FixedIndicatorViewEx tabmainIndicator = rootView.findViewById(id);
      if (tabmainIndicator == null) {
        break missingId;
      }

      id = R.id.tabmain_viewPager;
      SViewPager tabmainViewPager = rootView.findViewById(id);
      if (tabmainViewPager == null) {
        break missingId;
      }

      id = R.id.tv_no_login;
      TextView tvNoLogin = rootView.findViewById(id);
      if (tvNoLogin == null) {
        break missingId;
      }

      id = R.id.v_empty;
      View vEmpty = rootView.findViewById(id);
      if (vEmpty == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; any other root type makes this cast throw
      // ClassCastException.
      return new ActivityMainBinding((RelativeLayout) rootView, rlNoLogin, tabmainIndicator,
          tabmainViewPager, tvNoLogin, vEmpty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
