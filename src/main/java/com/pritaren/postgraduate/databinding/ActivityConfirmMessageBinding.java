/*
 * View binding for the activity_confirm_message layout, whose root is a LinearLayout. It holds
 * three ImageViews, each paired by name with a TextView, plus a people-code text and a
 * confirm-change text. inflate builds the layout and passes its root to bind. bind looks up all
 * eight views by id in a fixed order and builds the binding only when every one is found.
 * Otherwise it throws a NullPointerException naming the first missing id.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivityConfirmMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView confirmChange;

  @NonNull
  public final ImageView ivBingPhone;

  @NonNull
  public final ImageView ivConfirmInfo;

  @NonNull
  public final ImageView ivPhoneVerify;

  @NonNull
  public final TextView peopleCode;

  @NonNull
  public final TextView tvBindPhone;

  @NonNull
  public final TextView tvConfirmInfo;

  @NonNull
  public final TextView tvPhoneVerify;

  /**
   * Private, so instances come only from bind, after all eight lookups have returned a view.
   */
  private ActivityConfirmMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView confirmChange, @NonNull ImageView ivBingPhone,
      @NonNull ImageView ivConfirmInfo, @NonNull ImageView ivPhoneVerify,
      @NonNull TextView peopleCode, @NonNull TextView tvBindPhone, @NonNull TextView tvConfirmInfo,
      @NonNull TextView tvPhoneVerify) {
    this.rootView = rootView;
    this.confirmChange = confirmChange;
    this.ivBingPhone = ivBingPhone;
    this.ivConfirmInfo = ivConfirmInfo;
    this.ivPhoneVerify = ivPhoneVerify;
    this.peopleCode = peopleCode;
    this.tvBindPhone = tvBindPhone;
    this.tvConfirmInfo = tvConfirmInfo;
    this.tvPhoneVerify = tvPhoneVerify;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityConfirmMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates without attaching and adds the root to parent afterwards only when attachToParent is
   * true, so that case needs a non-null parent.
   */
  @NonNull
  public static ActivityConfirmMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_confirm_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be a LinearLayout, because it is cast to one once all eight lookups succeed.
   */
  @NonNull
  public static ActivityConfirmMessageBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id just looked up. Breaking out of the block therefore leaves the id of
    // the first missing view for the error message.
    missingId: {
      id = R.id.confirm_change;
      TextView confirmChange = rootView.findViewById(id);
      if (confirmChange == null) {
        break missingId;
      }

      id = R.id.iv_bing_phone;
      ImageView ivBingPhone = rootView.findViewById(id);
      if (ivBingPhone == null) {
        break missingId;
      }

      id = R.id.iv_confirm_info;
      ImageView ivConfirmInfo = rootView.findViewById(id);
      if (ivConfirmInfo == null) {
        break missingId;
      }

      id = R.id.iv_phone_verify;
      ImageView ivPhoneVerify = rootView.findViewById(id);
      if (ivPhoneVerify == null) {
        break missingId;
      }

      id = R.id.people_code;
      TextView peopleCode = rootView.findViewById(id);
      if (peopleCode == null) {
        break missingId;
      }

      id = R.id.tv_bind_phone;
      TextView tvBindPhone = rootView.findViewById(id);
      if (tvBindPhone == null) {
        break missingId;
      }

      id = R.id.tv_confirm_info;
      TextView tvConfirmInfo = rootView.findViewById(id);
      if (tvConfirmInfo == null) {
        break missingId;
      }

      id = R.id.tv_phone_verify;
      TextView tvPhoneVerify = rootView.findViewById(id);
      if (tvPhoneVerify == null) {
        break missingId;
      }

      return new ActivityConfirmMessageBinding((LinearLayout) rootView, confirmChange, ivBingPhone,
          ivConfirmInfo, ivPhoneVerify, peopleCode, tvBindPhone, tvConfirmInfo, tvPhoneVerify);
    }
    // getResourceName gives the package-qualified name of the id that failed, and the message
    // appends it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
