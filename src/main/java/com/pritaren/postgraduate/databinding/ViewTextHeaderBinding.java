/*
 * Holds typed references to the view_text_header layout: three labels and the LinearLayout
 * ll_summery, under a LinearLayout root. inflate builds the tree and passes the root to bind. bind
 * resolves the four ids in order and throws with the first one it cannot find, so a returned
 * binding always has every field set.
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
 * A view binding class for the layout file 'view_text_header.xml'.
 */
public final class ViewTextHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView briefTv;

  @NonNull
  public final LinearLayout llSummery;

  @NonNull
  public final TextView summaryErrorTv;

  @NonNull
  public final TextView tvSummery;

  private ViewTextHeaderBinding(@NonNull LinearLayout rootView, @NonNull TextView briefTv,
      @NonNull LinearLayout llSummery, @NonNull TextView summaryErrorTv,
      @NonNull TextView tvSummery) {
    this.rootView = rootView;
    this.briefTv = briefTv;
    this.llSummery = llSummery;
    this.summaryErrorTv = summaryErrorTv;
    this.tvSummery = tvSummery;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewTextHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a container. attachToParent has
    // to stay false here, because true would call addView on null.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewTextHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching and then calling addView keeps root as the inflated
    // LinearLayout. If LayoutInflater attached the view itself, the call would return the parent,
    // which bind would then cast.
    View root = inflater.inflate(R.layout.view_text_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewTextHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each view is searched from the root, so tv_summery is found whether or not it lies inside
      // llSummery. If brief_tv is missing, the error names brief_tv, because id was set just
      // before the lookup.
      id = R.id.brief_tv;
      TextView briefTv = rootView.findViewById(id);
      if (briefTv == null) {
        break missingId;
      }

      id = R.id.ll_summery;
      LinearLayout llSummery = rootView.findViewById(id);
      if (llSummery == null) {
        break missingId;
      }

      id = R.id.summary_error_tv;
      TextView summaryErrorTv = rootView.findViewById(id);
      if (summaryErrorTv == null) {
        break missingId;
      }

      id = R.id.tv_summery;
      TextView tvSummery = rootView.findViewById(id);
      if (tvSummery == null) {
        break missingId;
      }

      return new ViewTextHeaderBinding((LinearLayout) rootView, briefTv, llSummery, summaryErrorTv,
          tvSummery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
