/*
 * Holds typed references to the required children of the fragment_download_video layout, under a
 * RelativeLayout root. inflate creates the tree from the layout resource, adds it to a parent only
 * when asked, and then hands the root to bind. bind checks each child in a fixed order and throws
 * at the first one it doesn't find, so a binding only exists when every field is non-null. Callers
 * reach the whole tree through getRoot.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class FragmentDownloadVideoBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView allImageView;

  @NonNull
  public final TextView allTextView;

  @NonNull
  public final RelativeLayout bottomLayout;

  @NonNull
  public final TextView downloadTextView;

  @NonNull
  public final RelativeLayout loadingDialog;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final ExpandableListView videoListView;

  private FragmentDownloadVideoBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView allImageView, @NonNull TextView allTextView,
      @NonNull RelativeLayout bottomLayout, @NonNull TextView downloadTextView,
      @NonNull RelativeLayout loadingDialog, @NonNull ProgressBar progressBar,
      @NonNull ExpandableListView videoListView) {
    this.rootView = rootView;
    this.allImageView = allImageView;
    this.allTextView = allTextView;
    this.bottomLayout = bottomLayout;
    this.downloadTextView = downloadTextView;
    this.loadingDialog = loadingDialog;
    this.progressBar = progressBar;
    this.videoListView = videoListView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDownloadVideoBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout parameters come from no container and the view is left
    // unattached. The caller must add it somewhere to show it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDownloadVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false, so attaching, when requested, happens through addView after
    // inflation. A true attachToParent with a null parent throws at that call.
    View root = inflater.inflate(R.layout.fragment_download_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * findViewById searches rootView and all its descendants, so each id only has to occur somewhere
   * in the tree. The root must be a RelativeLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static FragmentDownloadVideoBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id for the error below.
    int id;
    missingId: {
      // The lookups run in field order, and the first null ends the scan, so views after a missing
      // one are never checked.
      id = R.id.allImageView;
      ImageView allImageView = rootView.findViewById(id);
      if (allImageView == null) {
        break missingId;
      }

      id = R.id.allTextView;
      TextView allTextView = rootView.findViewById(id);
      if (allTextView == null) {
        break missingId;
      }

      id = R.id.bottomLayout;
      RelativeLayout bottomLayout = rootView.findViewById(id);
      if (bottomLayout == null) {
        break missingId;
      }

      id = R.id.downloadTextView;
      TextView downloadTextView = rootView.findViewById(id);
      if (downloadTextView == null) {
        break missingId;
      }

      id = R.id.loading_dialog;
      RelativeLayout loadingDialog = rootView.findViewById(id);
      if (loadingDialog == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.videoListView;
      ExpandableListView videoListView = rootView.findViewById(id);
      if (videoListView == null) {
        break missingId;
      }

      return new FragmentDownloadVideoBinding((RelativeLayout) rootView, allImageView, allTextView,
          bottomLayout, downloadTextView, loadingDialog, progressBar, videoListView);
    }
    // getResourceName turns the numeric id into its full package:type/entry name. For example, a
    // missing progressBar is reported by that name rather than by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
