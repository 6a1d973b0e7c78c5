/*
 * Binds the fragment_live_rank_list layout, which requires one X5ProgressWebView under a
 * RelativeLayout root. inflate builds the tree and defers to bind. bind returns the binding when
 * that view exists and otherwise throws a NullPointerException naming its id.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obdera.web.widget.X5ProgressWebView;
import com.pritaren.postgraduate.R;

public final class FragmentLiveRankListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final X5ProgressWebView x5pWv;

  private FragmentLiveRankListBinding(@NonNull RelativeLayout rootView,
      @NonNull X5ProgressWebView x5pWv) {
    this.rootView = rootView;
    this.x5pWv = x5pWv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLiveRankListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLiveRankListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so parent serves only for layout parameters until addView
    // runs. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_live_rank_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root is cast to RelativeLayout once the child is found, so a root of another type fails
   * with ClassCastException.
   */
  @NonNull
  public static FragmentLiveRankListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      id = R.id.x5p_wv;
      X5ProgressWebView x5pWv = rootView.findViewById(id);
      if (x5pWv == null) {
        break missingId;
      }

      return new FragmentLiveRankListBinding((RelativeLayout) rootView, x5pWv);
    }
    // Only R.id.x5p_wv can reach this line, so the message always names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
