/*
 * Binds the item_video_child layout to typed fields. These are seven child views, the
 * RelativeLayout root, and rlChildMenu, which refers to that same root. inflate creates the layout
 * and may add it to a parent, then calls bind. bind finds the IDs in a fixed order and either
 * builds the instance through the private constructor or throws, naming the first ID that is
 * absent.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * All fields are final and set once. Because rootView and rlChildMenu hold the same object, a
 * change made through either one shows in both.
 */
public final class ItemVideoChildBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout llTap;

  @NonNull
  public final ImageView pointIv;

  /**
   * Holds the same object as rootView and getRoot; bind finds no view for it by ID.
   */
  @NonNull
  public final RelativeLayout rlChildMenu;

  @NonNull
  public final RelativeLayout rlTop;

  @NonNull
  public final TextView tvIsDownload;

  @NonNull
  public final TextView tvLastposition;

  @NonNull
  public final TextView tvOneLineIsDownload;

  @NonNull
  public final TextView videoLengthTextView;

  @NonNull
  public final TextView videoNameTextView;

  private ItemVideoChildBinding(@NonNull RelativeLayout rootView, @NonNull LinearLayout llTap,
      @NonNull ImageView pointIv, @NonNull RelativeLayout rlChildMenu,
      @NonNull RelativeLayout rlTop, @NonNull TextView tvIsDownload,
      @NonNull TextView tvLastposition, @NonNull TextView tvOneLineIsDownload,
      @NonNull TextView videoLengthTextView, @NonNull TextView videoNameTextView) {
    this.rootView = rootView;
    this.llTap = llTap;
    this.pointIv = pointIv;
    this.rlChildMenu = rlChildMenu;
    this.rlTop = rlTop;
    this.tvIsDownload = tvIsDownload;
    this.tvLastposition = tvLastposition;
    this.tvOneLineIsDownload = tvOneLineIsDownload;
    this.videoLengthTextView = videoLengthTextView;
    this.videoNameTextView = videoNameTextView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVideoChildBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent with attachToParent true fails at addView. The parent is given to the inflater
   * with attachToRoot false only for layout parameters, and attaching is the separate addView
   * step.
   */
  @NonNull
  public static ItemVideoChildBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_video_child, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after addView. A missing view throws after the root is already in the parent.
    return bind(root);
  }

  /**
   * findViewById searches the root and all its descendants. The order below decides which ID is
   * reported when several are missing.
   */
  @NonNull
  public static ItemVideoChildBinding bind(@NonNull View rootView) {
    // Looks up each required view in turn; the first missing one is reported by its ID.
    int id;
    // A break leaves the block with id set to the ID that returned null.
    missingId: {
      id = R.id.ll_tap;
      LinearLayout llTap = rootView.findViewById(id);
      if (llTap == null) {
        break missingId;
      }

      id = R.id.point_iv;
      ImageView pointIv = rootView.findViewById(id);
      if (pointIv == null) {
        break missingId;
      }

      // The root view itself is the child menu layout.
      RelativeLayout rlChildMenu = (RelativeLayout) rootView;

      // id still holds R.id.point_iv until this line, because the rlChildMenu step performs no
      // lookup. That step casts the root, so a root that is not a RelativeLayout throws
      // ClassCastException before rl_top and the later IDs are checked.
      id = R.id.rl_top;
      RelativeLayout rlTop = rootView.findViewById(id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tv_is_download;
      TextView tvIsDownload = rootView.findViewById(id);
      if (tvIsDownload == null) {
        break missingId;
      }

      id = R.id.tv_lastposition;
      TextView tvLastposition = rootView.findViewById(id);
      if (tvLastposition == null) {
        break missingId;
      }

      id = R.id.tv_one_line_is_download;
      TextView tvOneLineIsDownload = rootView.findViewById(id);
      if (tvOneLineIsDownload == null) {
        break missingId;
      }

      id = R.id.videoLengthTextView;
      TextView videoLengthTextView = rootView.findViewById(id);
      if (videoLengthTextView == null) {
        break missingId;
      }

      id = R.id.videoNameTextView;
      TextView videoNameTextView = rootView.findViewById(id);
      if (videoNameTextView == null) {
        break missingId;
      }

      // rootView is passed twice, first as the root and then as rlChildMenu, so getRoot and
      // rlChildMenu return the same object.
      return new ItemVideoChildBinding((RelativeLayout) rootView, llTap, pointIv, rlChildMenu,
          rlTop, tvIsDownload, tvLastposition, tvOneLineIsDownload, videoLengthTextView,
          videoNameTextView);
    }
    // Example: ll_tap, point_iv and rl_top resolve but tv_is_download does not. id equals
    // R.id.tv_is_download, and getResourceName gives its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
