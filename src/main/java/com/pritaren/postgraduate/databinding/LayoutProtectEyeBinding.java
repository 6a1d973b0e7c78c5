/*
 * Binds layout_protect_eye, a RelativeLayout root with three image views and a title text view,
 * into public fields. inflate creates the view tree detached, attaches it to the parent only on
 * request, and passes it to bind. bind finds each child in turn, throws a NullPointerException
 * naming the first missing id, and casts the root only when building the instance.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * A view binding class for the layout file {@code layout/layout_protect_eye.xml}.
 */
public final class LayoutProtectEyeBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final ImageView ivProtectEyeGreen;

  public final ImageView ivProtectEyeWhite;

  public final ImageView ivProtectEyeYellow;

  public final TextView tvProtectEyeTitle;

  private LayoutProtectEyeBinding(RelativeLayout rootView, ImageView ivProtectEyeGreen,
      ImageView ivProtectEyeWhite, ImageView ivProtectEyeYellow, TextView tvProtectEyeTitle) {
    this.rootView = rootView;
    this.ivProtectEyeGreen = ivProtectEyeGreen;
    this.ivProtectEyeWhite = ivProtectEyeWhite;
    this.ivProtectEyeYellow = ivProtectEyeYellow;
    this.tvProtectEyeTitle = tvProtectEyeTitle;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflate the view binding class.
   */
  public static LayoutProtectEyeBinding inflate(LayoutInflater inflater) {
    // Uses a null parent and false, which yields a detached root without parent layout parameters.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate the view binding class.
   */
  public static LayoutProtectEyeBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Returning the inflated view rather than the parent depends on attachToRoot being false here.
    // A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_protect_eye, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Bind an exist view class.
   */
  public static LayoutProtectEyeBinding bind(View rootView) {
    // A missing child view leaves the block with its id for the error below.
    int id;
    missingId: {
      // The three images are looked up before the title. The first null result ends the block with
      // id still set to that lookup's id.
      id = R.id.iv_protect_eye_green;
      ImageView ivProtectEyeGreen = rootView.findViewById(id);
      if (ivProtectEyeGreen == null) {
        break missingId;
      }

      id = R.id.iv_protect_eye_white;
      ImageView ivProtectEyeWhite = rootView.findViewById(id);
      if (ivProtectEyeWhite == null) {
        break missingId;
      }

      id = R.id.iv_protect_eye_yellow;
      ImageView ivProtectEyeYellow = rootView.findViewById(id);
      if (ivProtectEyeYellow == null) {
        break missingId;
      }

      id = R.id.tv_protect_eye_title;
      TextView tvProtectEyeTitle = rootView.findViewById(id);
      if (tvProtectEyeTitle == null) {
        break missingId;
      }

      // Casting only at this point means a non-RelativeLayout root throws ClassCastException after
      // every child lookup has succeeded.
      return new LayoutProtectEyeBinding((RelativeLayout) rootView, ivProtectEyeGreen,
          ivProtectEyeWhite, ivProtectEyeYellow, tvProtectEyeTitle);
    }
    // getResourceName converts the stored numeric id into its package:type/entry form for the
    // error message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
