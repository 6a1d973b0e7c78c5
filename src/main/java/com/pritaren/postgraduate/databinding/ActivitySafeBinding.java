/*
 * Binds the activity_safe layout, whose ScrollView root holds five LinearLayouts and three
 * TextViews that bind resolves by ID. inflate creates the layout, attaches it to the parent only
 * when asked, and passes it to bind. bind looks up the eight views in a fixed order and throws a
 * NullPointerException naming the first absent one, so it never returns a partial binding.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivitySafeBinding implements ViewBinding {
  /**
   * Typed as ScrollView because bind casts the layout root to that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LinearLayout llSafeAccountOff;

  @NonNull
  public final LinearLayout llSafePhone;

  @NonNull
  public final LinearLayout llSafeWechat;

  @NonNull
  public final LinearLayout llShouquanShebei;

  @NonNull
  public final LinearLayout llXgmm;

  @NonNull
  public final TextView tvBtnLsdlsb;

  @NonNull
  public final TextView tvSafeAccountConent;

  @NonNull
  public final TextView tvSafePhoneStatus;

  /**
   * Private; each field is set once here from values bind has already null-checked.
   */
  private ActivitySafeBinding(@NonNull ScrollView rootView,
      @NonNull LinearLayout llSafeAccountOff, @NonNull LinearLayout llSafePhone,
      @NonNull LinearLayout llSafeWechat, @NonNull LinearLayout llShouquanShebei,
      @NonNull LinearLayout llXgmm, @NonNull TextView tvBtnLsdlsb,
      @NonNull TextView tvSafeAccountConent, @NonNull TextView tvSafePhoneStatus) {
    this.rootView = rootView;
    this.llSafeAccountOff = llSafeAccountOff;
    this.llSafePhone = llSafePhone;
    this.llSafeWechat = llSafeWechat;
    this.llShouquanShebei = llShouquanShebei;
    this.llXgmm = llXgmm;
    this.tvBtnLsdlsb = tvBtnLsdlsb;
    this.tvSafeAccountConent = tvSafeAccountConent;
    this.tvSafePhoneStatus = tvSafePhoneStatus;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySafeBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root gets no container layout params and is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySafeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the parent provide layout params without attaching; attachToParent true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_safe, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySafeBinding bind(@NonNull View rootView) {
    // Each lookup records its ID first so the error can name the missing view.
    int id;
    // Any null lookup breaks out of this block with id naming the view that was not found; success
    // returns from inside.
    missingId: {
      // The lookups run in field order, so when several views are missing only the first in this
      // order is reported.
      id = R.id.ll_safe_account_off;
      LinearLayout llSafeAccountOff = rootView.findViewById(id);
      if (llSafeAccountOff == null) {
        break missingId;
      }

      id = R.id.ll_safe_phone;
      LinearLayout llSafePhone = rootView.findViewById(id);
      if (llSafePhone == null) {
        break missingId;
      }

      id = R.id.ll_safe_wechat;
      LinearLayout llSafeWechat = rootView.findViewById(id);
      if (llSafeWechat == null) {
        break missingId;
      }

      id = R.id.ll_shouquan_shebei;
      LinearLayout llShouquanShebei = rootView.findViewById(id);
      if (llShouquanShebei == null) {
        break missingId;
      }

      id = R.id.ll_xgmm;
      LinearLayout llXgmm = rootView.findViewById(id);
      if (llXgmm == null) {
        break missingId;
      }

      id = R.id.tv_btn_lsdlsb;
      TextView tvBtnLsdlsb = rootView.findViewById(id);
      if (tvBtnLsdlsb == null) {
        break missingId;
      }

      id = R.id.tv_safe_account_conent;
      TextView tvSafeAccountConent = rootView.findViewById(id);
      if (tvSafeAccountConent == null) {
        break missingId;
      }

      id = R.id.tv_safe_phone_status;
      TextView tvSafePhoneStatus = rootView.findViewById(id);
      if (tvSafePhoneStatus == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned views; the cast requires the root to be a
      // ScrollView, or ClassCastException is thrown.
      return new ActivitySafeBinding((ScrollView) rootView, llSafeAccountOff, llSafePhone,
          llSafeWechat, llShouquanShebei, llXgmm, tvBtnLsdlsb, tvSafeAccountConent,
          tvSafePhoneStatus);
    }
    // getResourceName turns the failing id into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
