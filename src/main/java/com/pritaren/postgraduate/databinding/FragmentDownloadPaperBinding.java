/*
 * Binds the fragment_download_paper layout to typed fields. Both inflate overloads build the view
 * tree and pass its root to bind. bind looks up each required child by id and returns a binding
 * that holds them, or throws naming the first child it can't find. The root also serves as
 * clDownloadPaper, so that field and getRoot return the same ConstraintLayout.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class FragmentDownloadPaperBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Same object as rootView, because bind passes the root for both arguments.
   */
  @NonNull
  public final ConstraintLayout clDownloadPaper;

  @NonNull
  public final RecyclerView rvDownloadPaper;

  @NonNull
  public final View topBar;

  private FragmentDownloadPaperBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout clDownloadPaper, @NonNull RecyclerView rvDownloadPaper,
      @NonNull View topBar) {
    this.rootView = rootView;
    this.clDownloadPaper = clDownloadPaper;
    this.rvDownloadPaper = rvDownloadPaper;
    this.topBar = topBar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadPaperBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadPaperBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches here, but passing parent lets the inflater build layout parameters
    // for the root from it. Attaching is done separately below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_download_paper, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The root must itself be a ConstraintLayout, or the casts throw ClassCastException before any
   * child is checked.
   */
  @NonNull
  public static FragmentDownloadPaperBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    ConstraintLayout clDownloadPaper = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.rv_download_paper;
      RecyclerView rvDownloadPaper = rootView.findViewById(id);
      if (rvDownloadPaper == null) {
        break missingId;
      }

      id = R.id.top_bar;
      View topBar = rootView.findViewById(id);
      if (topBar == null) {
        break missingId;
      }

      return new FragmentDownloadPaperBinding((ConstraintLayout) rootView, clDownloadPaper,
          rvDownloadPaper, topBar);
    }
    // Example: if rv_download_paper is found but top_bar is not, id still holds R.id.top_bar at
    // the break, so the message reports the top_bar resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
