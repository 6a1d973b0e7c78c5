/*
 * Gives typed access to the views of the paper_download_dailog layout: a nested LinearLayout, an
 * image view and two text views under a LinearLayout root. Both inflate overloads finish in bind.
 * bind resolves the four ids in order and either returns a binding with all fields set or throws a
 * NullPointerException naming the first id it could not find.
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

public final class PaperDownloadDailogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout idLlLoadingLinearLayout;

  @NonNull
  public final ImageView tvLoadingImageView;

  @NonNull
  public final TextView tvLoadingmsg;

  @NonNull
  public final TextView tvMsg;

  private PaperDownloadDailogBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout idLlLoadingLinearLayout, @NonNull ImageView tvLoadingImageView,
      @NonNull TextView tvLoadingmsg, @NonNull TextView tvMsg) {
    this.rootView = rootView;
    this.idLlLoadingLinearLayout = idLlLoadingLinearLayout;
    this.tvLoadingImageView = tvLoadingImageView;
    this.tvLoadingmsg = tvLoadingmsg;
    this.tvMsg = tvMsg;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PaperDownloadDailogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PaperDownloadDailogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the inflated root rather than parent. Parent must be non-null when
    // attachToParent is true, since addView is called on it.
    View root = inflater.inflate(R.layout.paper_download_dailog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PaperDownloadDailogBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break leaves id at the first view not found. For
    // example, with tv_loadingmsg absent, id ends there and tvMsg is never searched.
    missingId: {
      id = R.id.id_ll_loadingLinearLayout;
      LinearLayout idLlLoadingLinearLayout = rootView.findViewById(id);
      if (idLlLoadingLinearLayout == null) {
        break missingId;
      }

      id = R.id.tv_loadingImageView;
      ImageView tvLoadingImageView = rootView.findViewById(id);
      if (tvLoadingImageView == null) {
        break missingId;
      }

      id = R.id.tv_loadingmsg;
      TextView tvLoadingmsg = rootView.findViewById(id);
      if (tvLoadingmsg == null) {
        break missingId;
      }

      id = R.id.tvMsg;
      TextView tvMsg = rootView.findViewById(id);
      if (tvMsg == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, the type getRoot returns.
      return new PaperDownloadDailogBinding((LinearLayout) rootView, idLlLoadingLinearLayout,
          tvLoadingImageView, tvLoadingmsg, tvMsg);
    }
    // Runs only after a break; getResourceName renders the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
