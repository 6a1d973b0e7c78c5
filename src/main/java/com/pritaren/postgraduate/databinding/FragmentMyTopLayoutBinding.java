/*
 * Holds typed references to the seven required views of the fragment_my_top_layout layout, with a
 * LinearLayout root. inflate builds the tree and passes the root to bind. bind finds each child by
 * ID, stopping at the first miss and reporting that view's resource name in a
 * NullPointerException. When all seven are found, they go to the private constructor, so every
 * public field of a returned binding is non-null.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.personal.widget.IdentityImageView;

public final class FragmentMyTopLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final FrameLayout flMyLayout;

  @NonNull
  public final ImageView ivMyTopBg;

  @NonNull
  public final IdentityImageView ivMyTopPic;

  @NonNull
  public final LinearLayout llMyTopLogin;

  @NonNull
  public final RelativeLayout personalAllLayout;

  @NonNull
  public final RelativeLayout rlMyTopLayout;

  @NonNull
  public final TextView tvMyTopName;

  /**
   * Private, so bind is the only way to obtain an instance, and no field can be set to a view that
   * failed lookup.
   */
  private FragmentMyTopLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull FrameLayout flMyLayout, @NonNull ImageView ivMyTopBg,
      @NonNull IdentityImageView ivMyTopPic, @NonNull LinearLayout llMyTopLogin,
      @NonNull RelativeLayout personalAllLayout, @NonNull RelativeLayout rlMyTopLayout,
      @NonNull TextView tvMyTopName) {
    this.rootView = rootView;
    this.flMyLayout = flMyLayout;
    this.ivMyTopBg = ivMyTopBg;
    this.ivMyTopPic = ivMyTopPic;
    this.llMyTopLogin = llMyTopLogin;
    this.personalAllLayout = personalAllLayout;
    this.rlMyTopLayout = rlMyTopLayout;
    this.tvMyTopName = tvMyTopName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyTopLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so layout attributes on the layout's root produce no layout params and
    // the root is left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyTopLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told never to attach, even when attachToParent is true, and parent is used
    // only to derive the root's layout params. The manual addView that follows needs a non-null
    // parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_my_top_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs on the fresh root whether or not it was attached, so the checks are the same in
    // both cases.
    return bind(root);
  }

  @NonNull
  public static FragmentMyTopLayoutBinding bind(@NonNull View rootView) {
    // Look up each required view; on a miss, id holds the ID of the missing view.
    int id;
    missingId: {
      // Lookups go in field order. If, say, both iv_my_top_bg and tv_my_top_name are absent, only
      // iv_my_top_bg is reported, because the block exits at the first null.
      id = R.id.fl_my_layout;
      FrameLayout flMyLayout = rootView.findViewById(id);
      if (flMyLayout == null) {
        break missingId;
      }

      id = R.id.iv_my_top_bg;
      ImageView ivMyTopBg = rootView.findViewById(id);
      if (ivMyTopBg == null) {
        break missingId;
      }

      id = R.id.iv_my_top_pic;
      IdentityImageView ivMyTopPic = rootView.findViewById(id);
      if (ivMyTopPic == null) {
        break missingId;
      }

      id = R.id.ll_my_top_login;
      LinearLayout llMyTopLogin = rootView.findViewById(id);
      if (llMyTopLogin == null) {
        break missingId;
      }

      id = R.id.personal_all_layout;
      RelativeLayout personalAllLayout = rootView.findViewById(id);
      if (personalAllLayout == null) {
        break missingId;
      }

      id = R.id.rl_my_top_layout;
      RelativeLayout rlMyTopLayout = rootView.findViewById(id);
      if (rlMyTopLayout == null) {
        break missingId;
      }

      id = R.id.tv_my_top_name;
      // findViewById searches rootView and its descendants, so any view in the tree carrying this
      // ID satisfies the check.
      TextView tvMyTopName = rootView.findViewById(id);
      if (tvMyTopName == null) {
        break missingId;
      }

      // The LinearLayout cast happens only after all seven lookups succeed. A root of another type
      // therefore fails with ClassCastException, not with the missing-view message.
      return new FragmentMyTopLayoutBinding((LinearLayout) rootView, flMyLayout, ivMyTopBg,
          ivMyTopPic, llMyTopLogin, personalAllLayout, rlMyTopLayout, tvMyTopName);
    }
    // Reached only by a break. id still holds the last ID tried, which is the one whose lookup
    // returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
