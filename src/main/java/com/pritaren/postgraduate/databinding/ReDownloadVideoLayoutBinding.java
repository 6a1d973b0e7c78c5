/*
 * Wraps the re_download_video_layout tree, rooted at a RelativeLayout, and exposes fourteen of its
 * children, among them an ExpandableListView, a ProgressBar, several RelativeLayout containers and
 * a plain View. inflate builds the tree from the layout resource, optionally adds it to a parent,
 * and then hands it to bind. bind resolves every child by id in a fixed order before calling the
 * private constructor. Each field is final and set once from a checked lookup, so a binding either
 * holds all fourteen views or is never created.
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

public final class ReDownloadVideoLayoutBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView allImageView;

  @NonNull
  public final TextView allTextView;

  @NonNull
  public final RelativeLayout bottomLayout;

  /**
   * Typed as ImageView, and bind assigns the findViewById result to that type, so the view under
   * this id must be an ImageView or bind throws ClassCastException.
   */
  @NonNull
  public final ImageView closeTextView;

  @NonNull
  public final TextView downloadTextView;

  @NonNull
  public final ImageView downloadingButton;

  @NonNull
  public final TextView downloadingNum;

  @NonNull
  public final RelativeLayout leftLayout;

  @NonNull
  public final RelativeLayout loadingDialog;

  @NonNull
  public final RelativeLayout navigationBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TextView tittleTextView;

  @NonNull
  public final ExpandableListView videoListView;

  /**
   * Declared as a plain View, so bind accepts a view of any type under the videoline id.
   */
  @NonNull
  public final View videoline;

  private ReDownloadVideoLayoutBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView allImageView, @NonNull TextView allTextView,
      @NonNull RelativeLayout bottomLayout, @NonNull ImageView closeTextView,
      @NonNull TextView downloadTextView, @NonNull ImageView downloadingButton,
      @NonNull TextView downloadingNum, @NonNull RelativeLayout leftLayout,
      @NonNull RelativeLayout loadingDialog, @NonNull RelativeLayout navigationBar,
      @NonNull ProgressBar progressBar, @NonNull TextView tittleTextView,
      @NonNull ExpandableListView videoListView, @NonNull View videoline) {
    this.rootView = rootView;
    this.allImageView = allImageView;
    this.allTextView = allTextView;
    this.bottomLayout = bottomLayout;
    this.closeTextView = closeTextView;
    this.downloadTextView = downloadTextView;
    this.downloadingButton = downloadingButton;
    this.downloadingNum = downloadingNum;
    this.leftLayout = leftLayout;
    this.loadingDialog = loadingDialog;
    this.navigationBar = navigationBar;
    this.progressBar = progressBar;
    this.tittleTextView = tittleTextView;
    this.videoListView = videoListView;
    this.videoline = videoline;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReDownloadVideoLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReDownloadVideoLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater, which uses parent only for layout parameters.
    // When the flag is true, the explicit addView below adds the root, and that call requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.re_download_video_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReDownloadVideoLayoutBinding bind(@NonNull View rootView) {
    // A failed lookup breaks out with the missing view's id left in 'id'.
    int id;
    // All fourteen lookups share the one id variable. Each assignment comes just before its
    // lookup, so a break always leaves the id of the view that failed.
    missingId: {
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

      id = R.id.closeTextView;
      ImageView closeTextView = rootView.findViewById(id);
      if (closeTextView == null) {
        break missingId;
      }

      id = R.id.downloadTextView;
      TextView downloadTextView = rootView.findViewById(id);
      if (downloadTextView == null) {
        break missingId;
      }

      id = R.id.downloadingButton;
      ImageView downloadingButton = rootView.findViewById(id);
      if (downloadingButton == null) {
        break missingId;
      }

      id = R.id.downloadingNum;
      TextView downloadingNum = rootView.findViewById(id);
      if (downloadingNum == null) {
        break missingId;
      }

      id = R.id.leftLayout;
      RelativeLayout leftLayout = rootView.findViewById(id);
      if (leftLayout == null) {
        break missingId;
      }

      // The ids mix naming styles, such as loading_dialog and navigation_bar beside camelCase ids;
      // each field maps to exactly the id used in its own lookup.
      id = R.id.loading_dialog;
      RelativeLayout loadingDialog = rootView.findViewById(id);
      if (loadingDialog == null) {
        break missingId;
      }

      id = R.id.navigation_bar;
      RelativeLayout navigationBar = rootView.findViewById(id);
      if (navigationBar == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.tittleTextView;
      TextView tittleTextView = rootView.findViewById(id);
      if (tittleTextView == null) {
        break missingId;
      }

      id = R.id.videoListView;
      ExpandableListView videoListView = rootView.findViewById(id);
      if (videoListView == null) {
        break missingId;
      }

      id = R.id.videoline;
      View videoline = rootView.findViewById(id);
      if (videoline == null) {
        break missingId;
      }

      // Runs only when all fourteen lookups returned non-null. The cast to RelativeLayout throws
      // ClassCastException for a root of another type.
      return new ReDownloadVideoLayoutBinding((RelativeLayout) rootView, allImageView, allTextView,
          bottomLayout, closeTextView, downloadTextView, downloadingButton, downloadingNum,
          leftLayout, loadingDialog, navigationBar, progressBar, tittleTextView, videoListView,
          videoline);
    }
    // For example, if only videoListView is absent, id still holds R.id.videoListView and the
    // message ends with that entry's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
