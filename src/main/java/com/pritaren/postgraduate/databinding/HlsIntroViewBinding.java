/*
 * Holds typed references to the views of the hls_intro_view layout. inflate adds the layout's
 * content directly to a caller-supplied parent and then binds against that parent, so that parent
 * becomes the root that getRoot returns. bind can also be called on its own with any view tree
 * that already contains the three required ids. It looks them up in a fixed order, and the first
 * absent id ends the search with an exception that names it.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.github.jdsjlzx.recyclerview.LRecyclerView;

import java.util.Objects;

public final class HlsIntroViewBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LRecyclerView lrSummeryView;

  @NonNull
  public final ViewFtTitleBinding lvTitle;

  @NonNull
  public final RelativeLayout rlSummery;

  private HlsIntroViewBinding(@NonNull View rootView, @NonNull LRecyclerView lrSummeryView,
      @NonNull ViewFtTitleBinding lvTitle, @NonNull RelativeLayout rlSummery) {
    this.rootView = rootView;
    this.lrSummeryView = lrSummeryView;
    this.lvTitle = lvTitle;
    this.rlSummery = rlSummery;
  }

  @Override
  @NonNull
  public View getRoot() {
    // Returns the parent passed to inflate, or the view passed to bind, not a separate view made
    // from the layout.
    return rootView;
  }

  @NonNull
  public static HlsIntroViewBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    Objects.requireNonNull(parent, "parent");
    // The two-argument inflate attaches the content to parent, so bind has to search parent rather
    // than a separate layout root.
    inflater.inflate(R.layout.hls_intro_view, parent);
    return bind(parent);
  }

  @NonNull
  public static HlsIntroViewBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it holding the id that was not found, and
    // the code after the block turns that id into a readable name.
    missingId: {
      id = R.id.lr_summery_view;
      LRecyclerView lrSummeryView = rootView.findViewById(R.id.lr_summery_view);
      if (lrSummeryView == null) {
        break missingId;
      }

      id = R.id.lv_title;
      View lvTitle = rootView.findViewById(R.id.lv_title);
      if (lvTitle == null) {
        break missingId;
      }
      ViewFtTitleBinding binding_lvTitle = ViewFtTitleBinding.bind(lvTitle);

      id = R.id.rl_summery;
      RelativeLayout rlSummery = rootView.findViewById(R.id.rl_summery);
      if (rlSummery == null) {
        break missingId;
      }

      return new HlsIntroViewBinding(rootView, lrSummeryView, binding_lvTitle, rlSummery);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
