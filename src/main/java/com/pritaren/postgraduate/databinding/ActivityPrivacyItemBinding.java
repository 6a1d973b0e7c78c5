/*
 * Binds the activity_privacy_item layout to typed fields so callers do not need their own
 * findViewById calls. Either inflate overload creates the layout and hands the root to bind. bind
 * looks up six required children in a fixed order and stops at the first absent one, throwing a
 * NullPointerException that names that ID. The root must be a LinearLayout, because bind casts it
 * without checking.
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

public final class ActivityPrivacyItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout chatSetting;

  @NonNull
  public final ImageView imgGoTo;

  @NonNull
  public final LinearLayout llRule;

  @NonNull
  public final TextView tvAllowMsg;

  @NonNull
  public final TextView tvRule;

  @NonNull
  public final TextView tvState;

  /**
   * Private, so instances come only from bind, which has already checked every child for null.
   */
  private ActivityPrivacyItemBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout chatSetting, @NonNull ImageView imgGoTo,
      @NonNull LinearLayout llRule, @NonNull TextView tvAllowMsg, @NonNull TextView tvRule,
      @NonNull TextView tvState) {
    this.rootView = rootView;
    this.chatSetting = chatSetting;
    this.imgGoTo = imgGoTo;
    this.llRule = llRule;
    this.tvAllowMsg = tvAllowMsg;
    this.tvRule = tvRule;
    this.tvState = tvState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPrivacyItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPrivacyItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false here lets a non-null parent supply layout params while attaching stays under
    // the caller's flag; attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_privacy_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPrivacyItemBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below with id still
    // holding the missing ID; on success the method returns from inside the block.
    missingId: {
      id = R.id.chat_setting;
      RelativeLayout chatSetting = rootView.findViewById(id);
      if (chatSetting == null) {
        break missingId;
      }

      id = R.id.img_go_to;
      ImageView imgGoTo = rootView.findViewById(id);
      if (imgGoTo == null) {
        break missingId;
      }

      id = R.id.ll_rule;
      LinearLayout llRule = rootView.findViewById(id);
      if (llRule == null) {
        break missingId;
      }

      id = R.id.tv_allow_msg;
      TextView tvAllowMsg = rootView.findViewById(id);
      if (tvAllowMsg == null) {
        break missingId;
      }

      id = R.id.tv_rule;
      TextView tvRule = rootView.findViewById(id);
      if (tvRule == null) {
        break missingId;
      }

      id = R.id.tv_state;
      TextView tvState = rootView.findViewById(id);
      if (tvState == null) {
        break missingId;
      }

      // Example: if tv_rule is absent, the first four lookups succeed, id becomes R.id.tv_rule,
      // and control breaks to the throw instead of reaching this return.
      return new ActivityPrivacyItemBinding((LinearLayout) rootView, chatSetting, imgGoTo, llRule,
          tvAllowMsg, tvRule, tvState);
    }
    // Reached only through a break; getResourceName turns the numeric id into its
    // package-qualified entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
