/*
 * Binds the dialog_pwd_ver layout, a LinearLayout root with four children: an EditText, an
 * ImageView, an inner LinearLayout and a TextView. inflate builds the tree, and bind resolves the
 * four IDs in order. bind returns a binding only when every one is present; otherwise it throws
 * with the resource name of the first missing ID.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * 输入密码的界面的binding
 * */
public final class DialogPwdVerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Declared as EditText, so the et_pwd view must be an EditText or a subclass for the assignment
   * in bind to succeed.
   */
  @NonNull
  public final EditText etPwd;

  @NonNull
  public final ImageView ivRememberSelect;

  @NonNull
  public final LinearLayout llRememberPwd;

  @NonNull
  public final TextView tvRememberPwd;

  private DialogPwdVerBinding(@NonNull LinearLayout rootView, @NonNull EditText etPwd,
      @NonNull ImageView ivRememberSelect, @NonNull LinearLayout llRememberPwd,
      @NonNull TextView tvRememberPwd) {
    this.rootView = rootView;
    this.etPwd = etPwd;
    this.ivRememberSelect = ivRememberSelect;
    this.llRememberPwd = llRememberPwd;
    this.tvRememberPwd = tvRememberPwd;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPwdVerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPwdVerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and then calling addView keeps root as the inflated LinearLayout instead of
    // the parent, which the cast in bind requires.
    View root = inflater.inflate(R.layout.dialog_pwd_ver, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPwdVerBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the message after a break names the absent view, for
    // example tv_remember_pwd when the other three were found.
    int id;
    missingId: {
      id = R.id.et_pwd;
      EditText etPwd = rootView.findViewById(id);
      if (etPwd == null) {
        break missingId;
      }

      id = R.id.iv_remember_select;
      ImageView ivRememberSelect = rootView.findViewById(id);
      if (ivRememberSelect == null) {
        break missingId;
      }

      id = R.id.ll_remember_pwd;
      LinearLayout llRememberPwd = rootView.findViewById(id);
      if (llRememberPwd == null) {
        break missingId;
      }

      id = R.id.tv_remember_pwd;
      TextView tvRememberPwd = rootView.findViewById(id);
      if (tvRememberPwd == null) {
        break missingId;
      }

      return new DialogPwdVerBinding((LinearLayout) rootView, etPwd, ivRememberSelect, llRememberPwd,
          tvRememberPwd);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
