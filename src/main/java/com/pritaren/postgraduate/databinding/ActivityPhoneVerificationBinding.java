/*
 * Binds the phone verification layout, rooted at a LinearLayout, to a Button, an EditText and two
 * TextViews. Callers get an instance from inflate, which inflates the layout and delegates to
 * bind, or from bind with an existing view. bind checks the four ids in a fixed order and
 * constructs the binding only when all four are found. Otherwise it throws with the name of the
 * first missing id.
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

public final class ActivityPhoneVerificationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnPhoneVerrificationConfim;

  @NonNull
  public final EditText edtPhoneVerification;

  @NonNull
  public final TextView tvPhoneVerificationContent;

  @NonNull
  public final TextView tvVerificationCuntdown;

  private ActivityPhoneVerificationBinding(@NonNull LinearLayout rootView,
      @NonNull Button btnPhoneVerrificationConfim, @NonNull EditText edtPhoneVerification,
      @NonNull TextView tvPhoneVerificationContent, @NonNull TextView tvVerificationCuntdown) {
    this.rootView = rootView;
    this.btnPhoneVerrificationConfim = btnPhoneVerrificationConfim;
    this.edtPhoneVerification = edtPhoneVerification;
    this.tvPhoneVerificationContent = tvPhoneVerificationContent;
    this.tvVerificationCuntdown = tvVerificationCuntdown;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPhoneVerificationBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root gets no layout params derived from a parent and is
    // left unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPhoneVerificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false and adding the view afterwards means bind always receives the
    // layout root. With attachToParent true, the parent must not be null.
    View root = inflater.inflate(R.layout.activity_phone_verification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPhoneVerificationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookups run top to bottom. If only the last id, tv_verification_cuntdown, is missing, the
    // first three views are found and the exception names that last id.
    missingId: {
      id = R.id.btn_phone_verrification_confim;
      Button btnPhoneVerrificationConfim = rootView.findViewById(id);
      if (btnPhoneVerrificationConfim == null) {
        break missingId;
      }

      id = R.id.edt_phone_verification;
      EditText edtPhoneVerification = rootView.findViewById(id);
      if (edtPhoneVerification == null) {
        break missingId;
      }

      id = R.id.tv_phone_verification_content;
      TextView tvPhoneVerificationContent = rootView.findViewById(id);
      if (tvPhoneVerificationContent == null) {
        break missingId;
      }

      id = R.id.tv_verification_cuntdown;
      TextView tvVerificationCuntdown = rootView.findViewById(id);
      if (tvVerificationCuntdown == null) {
        break missingId;
      }

      // The cast requires the bound root to be a LinearLayout. Otherwise ClassCastException is
      // thrown even though all lookups passed.
      return new ActivityPhoneVerificationBinding((LinearLayout) rootView,
          btnPhoneVerrificationConfim, edtPhoneVerification, tvPhoneVerificationContent,
          tvVerificationCuntdown);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
