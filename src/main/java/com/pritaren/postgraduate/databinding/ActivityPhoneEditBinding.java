/*
 * Binds the phone edit layout, a LinearLayout root, to its send button, phone input field and
 * bound-phone text view. The inflate methods inflate the layout and pass its root to bind. bind
 * finds the three views by id in order and throws a NullPointerException naming the first one
 * missing.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivityPhoneEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPhoneSend;

  @NonNull
  public final EditText edtPhone;

  @NonNull
  public final TextView tvPhoneBinded;

  private ActivityPhoneEditBinding(@NonNull LinearLayout rootView, @NonNull Button btnPhoneSend,
      @NonNull EditText edtPhone, @NonNull TextView tvPhoneBinded) {
    this.rootView = rootView;
    this.btnPhoneSend = btnPhoneSend;
    this.edtPhone = edtPhone;
    this.tvPhoneBinded = tvPhoneBinded;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is attached afterwards by addView when
    // requested, so bind gets the inflated root, and attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_phone_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneEditBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // With btn_phone_send present but edt_phone absent, the search stops at edt_phone and id keeps
    // that value. tv_phone_binded is then never looked up.
    missingId: {
      id = R.id.btn_phone_send;
      Button btnPhoneSend = rootView.findViewById(id);
      if (btnPhoneSend == null) {
        break missingId;
      }

      id = R.id.edt_phone;
      EditText edtPhone = rootView.findViewById(id);
      if (edtPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_binded;
      TextView tvPhoneBinded = rootView.findViewById(id);
      if (tvPhoneBinded == null) {
        break missingId;
      }

      return new ActivityPhoneEditBinding((LinearLayout) rootView, btnPhoneSend, edtPhone,
          tvPhoneBinded);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
