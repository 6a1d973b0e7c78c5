/*
 * Binds the pay_result layout, a LinearLayout root holding one required text view. Either inflate
 * overload builds the tree and passes it to bind, which either returns a binding with
 * tvWXPayResult set or throws a NullPointerException naming the missing id.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class PayResultBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvWXPayResult;

  private PayResultBinding(@NonNull LinearLayout rootView, @NonNull TextView tvWXPayResult) {
    this.rootView = rootView;
    this.tvWXPayResult = tvWXPayResult;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PayResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached keeps root as the layout root; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.pay_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PayResultBinding bind(@NonNull View rootView) {
    // With a single view, no labeled block is needed: the one id is looked up, and when it is null
    // its resource name goes straight into the exception message.
    TextView tvWXPayResult = rootView.findViewById(R.id.tvWXPayResult);
    if (tvWXPayResult == null) {
      String missingId = rootView.getResources().getResourceName(R.id.tvWXPayResult);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires the layout root to be a LinearLayout, or bind throws ClassCastException
    // after the lookup succeeds.
    return new PayResultBinding((LinearLayout) rootView, tvWXPayResult);
  }
}
