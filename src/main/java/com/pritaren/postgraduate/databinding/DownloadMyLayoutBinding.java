/*
 * Gives typed access to the download_my_layout screen: a LinearLayout root with eight required
 * children, including a ListView, a SeekBar, a RelativeLayout and several TextViews. The inflate
 * overloads produce the root and pass it to bind. bind resolves the eight children in declaration
 * order and constructs the holder only if all are present. The first missing child aborts binding
 * with a NullPointerException that names its resource.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class DownloadMyLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView downloadCwareListView;

  @NonNull
  public final TextView downloadSizeProgress;

  @NonNull
  public final LinearLayout downloadingButton;

  @NonNull
  public final TextView downloadingText;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout nullLayout;

  @NonNull
  public final SeekBar sdcardSizeBar;

  @NonNull
  public final TextView tvNodataTip;

  private DownloadMyLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ListView downloadCwareListView, @NonNull TextView downloadSizeProgress,
      @NonNull LinearLayout downloadingButton, @NonNull TextView downloadingText,
      @NonNull ImageView img, @NonNull RelativeLayout nullLayout, @NonNull SeekBar sdcardSizeBar,
      @NonNull TextView tvNodataTip) {
    this.rootView = rootView;
    this.downloadCwareListView = downloadCwareListView;
    this.downloadSizeProgress = downloadSizeProgress;
    this.downloadingButton = downloadingButton;
    this.downloadingText = downloadingText;
    this.img = img;
    this.nullLayout = nullLayout;
    this.sdcardSizeBar = sdcardSizeBar;
    this.tvNodataTip = tvNodataTip;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadMyLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadMyLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so inflation only borrows the parent's layout params. The following
    // addView is the attach step and dereferences parent, so parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.download_my_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadMyLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error.
    int id;
    // Lookups run downloadCwareListView, downloadSizeProgress, downloadingButton, downloadingText,
    // img, nullLayout, sdcard_size_bar, tv_nodata_tip. For example, a layout lacking tv_nodata_tip
    // passes seven checks, then breaks with id equal to R.id.tv_nodata_tip, and the error names
    // that view.
    missingId: {
      id = R.id.downloadCwareListView;
      ListView downloadCwareListView = rootView.findViewById(id);
      if (downloadCwareListView == null) {
        break missingId;
      }

      id = R.id.downloadSizeProgress;
      TextView downloadSizeProgress = rootView.findViewById(id);
      if (downloadSizeProgress == null) {
        break missingId;
      }

      id = R.id.downloadingButton;
      LinearLayout downloadingButton = rootView.findViewById(id);
      if (downloadingButton == null) {
        break missingId;
      }

      id = R.id.downloadingText;
      TextView downloadingText = rootView.findViewById(id);
      if (downloadingText == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(id);
      if (img == null) {
        break missingId;
      }

      id = R.id.nullLayout;
      RelativeLayout nullLayout = rootView.findViewById(id);
      if (nullLayout == null) {
        break missingId;
      }

      id = R.id.sdcard_size_bar;
      SeekBar sdcardSizeBar = rootView.findViewById(id);
      if (sdcardSizeBar == null) {
        break missingId;
      }

      id = R.id.tv_nodata_tip;
      TextView tvNodataTip = rootView.findViewById(id);
      if (tvNodataTip == null) {
        break missingId;
      }

      // All eight children are non-null at this point. The one remaining requirement is that the
      // root be a LinearLayout, or the cast throws ClassCastException.
      return new DownloadMyLayoutBinding((LinearLayout) rootView, downloadCwareListView,
          downloadSizeProgress, downloadingButton, downloadingText, img, nullLayout, sdcardSizeBar,
          tvNodataTip);
    }
    // getResourceName maps the saved id to its package:type/entry name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
