/*
 * Holds the three labels of the voucher_num_dialog_fragment_layout layout, new_live_tv_cancle,
 * new_live_tv_ok and tv_counts, under a LinearLayout root. inflate builds the tree and hands it to
 * bind. bind looks up each id once and throws with the name of the first one that is missing.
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

/**
 * A view binding class for the layout file 'voucher_num_dialog_fragment_layout.xml'.
 */
public final class VoucherNumDialogFragmentLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView newLiveTvCancle;

  @NonNull
  public final TextView newLiveTvOk;

  @NonNull
  public final TextView tvCounts;

  private VoucherNumDialogFragmentLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull TextView newLiveTvCancle, @NonNull TextView newLiveTvOk,
      @NonNull TextView tvCounts) {
    this.rootView = rootView;
    this.newLiveTvCancle = newLiveTvCancle;
    this.newLiveTvOk = newLiveTvOk;
    this.tvCounts = tvCounts;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static VoucherNumDialogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container. attachToParent has
    // to stay false here, because true would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static VoucherNumDialogFragmentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then adding the view by hand keeps root as the inflated
    // LinearLayout. If LayoutInflater attached it, the call would return the parent, which bind
    // would then cast.
    View root = inflater.inflate(R.layout.voucher_num_dialog_fragment_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static VoucherNumDialogFragmentLayoutBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup that was just tried. So if tv_counts is missing and the other two
    // are present, the message ends in id/tv_counts.
    missingId: {
      id = R.id.new_live_tv_cancle;
      TextView newLiveTvCancle = rootView.findViewById(id);
      if (newLiveTvCancle == null) {
        break missingId;
      }

      id = R.id.new_live_tv_ok;
      TextView newLiveTvOk = rootView.findViewById(id);
      if (newLiveTvOk == null) {
        break missingId;
      }

      id = R.id.tv_counts;
      TextView tvCounts = rootView.findViewById(id);
      if (tvCounts == null) {
        break missingId;
      }

      return new VoucherNumDialogFragmentLayoutBinding((LinearLayout) rootView, newLiveTvCancle,
          newLiveTvOk, tvCounts);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
