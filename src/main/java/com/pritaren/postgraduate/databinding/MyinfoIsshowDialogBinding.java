/*
 * Wraps the views of the myinfo_isshow_dialog layout, a LinearLayout root holding one text view
 * and one check box, in typed fields. Callers either inflate the layout through an inflate
 * overload or pass an already inflated root to bind. Every path ends in bind, which checks both
 * views before building the object, so a returned binding never holds a null field.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class MyinfoIsshowDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancleTv;

  @NonNull
  public final CheckBox isshowCb;

  private MyinfoIsshowDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView cancleTv,
      @NonNull CheckBox isshowCb) {
    this.rootView = rootView;
    this.cancleTv = cancleTv;
    this.isshowCb = isshowCb;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MyinfoIsshowDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MyinfoIsshowDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps root as the layout's own root while parent still
    // supplies layout parameters. Attaching happens separately below, so parent must be non-null
    // whenever attachToParent is true.
    View root = inflater.inflate(R.layout.myinfo_isshow_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MyinfoIsshowDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this block leaves id naming the first view that
    // was not found.
    missingId: {
      id = R.id.cancle_tv;
      TextView cancleTv = rootView.findViewById(id);
      if (cancleTv == null) {
        break missingId;
      }

      id = R.id.isshow_cb;
      CheckBox isshowCb = rootView.findViewById(id);
      if (isshowCb == null) {
        break missingId;
      }

      return new MyinfoIsshowDialogBinding((LinearLayout) rootView, cancleTv, isshowCb);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
