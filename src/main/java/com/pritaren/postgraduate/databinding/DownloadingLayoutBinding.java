/*
 * Inflates or wraps the downloading_layout layout and exposes eight child views of its
 * LinearLayout root: a ListView, two RelativeLayouts, three TextViews and two ImageViews. The two
 * inflate overloads differ only in whether a parent is supplied, and both end in bind. bind is the
 * only path to the private constructor and the only place lookups happen. An incomplete layout
 * therefore surfaces as an exception at bind time, not as a null field later.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

/**
 * 功能：下载中列表的布局
 *
 */

public final class DownloadingLayoutBinding implements ViewBinding {
  /**
   * Returned unchanged by getRoot; it is the same object passed to bind, cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView allButton;

  @NonNull
  public final TextView allText;

  @NonNull
  public final TextView deleteButton;

  @NonNull
  public final RelativeLayout deleteLayout;

  @NonNull
  public final ListView downloadingList;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout nullLayout;

  @NonNull
  public final TextView toosButton;

  private DownloadingLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView allButton,
      @NonNull TextView allText, @NonNull TextView deleteButton,
      @NonNull RelativeLayout deleteLayout, @NonNull ListView downloadingList,
      @NonNull ImageView img, @NonNull RelativeLayout nullLayout, @NonNull TextView toosButton) {
    this.rootView = rootView;
    this.allButton = allButton;
    this.allText = allText;
    this.deleteButton = deleteButton;
    this.deleteLayout = deleteLayout;
    this.downloadingList = downloadingList;
    this.img = img;
    this.nullLayout = nullLayout;
    this.toosButton = toosButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadingLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadingLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. With attachToParent true, the root is added via addView
    // afterwards, and a null parent then throws NullPointerException.
    View root = inflater.inflate(R.layout.downloading_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadingLayoutBinding bind(@NonNull View rootView) {
    // Looks up each required view; the first missing one is reported by its resource name.
    int id;
    // The eight lookups follow the order below. For example, if nullLayout is missing, the first
    // six views are found, id is set to R.id.nullLayout, and toosButton is never searched for.
    missingId: {
      id = R.id.all_button;
      ImageView allButton = rootView.findViewById(R.id.all_button);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.all_text;
      TextView allText = rootView.findViewById(R.id.all_text);
      if (allText == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = rootView.findViewById(R.id.delete_button);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deleteLayout;
      RelativeLayout deleteLayout = rootView.findViewById(R.id.deleteLayout);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.downloadingList;
      ListView downloadingList = rootView.findViewById(R.id.downloadingList);
      if (downloadingList == null) {
        break missingId;
      }

      id = R.id.img;
      ImageView img = rootView.findViewById(R.id.img);
      if (img == null) {
        break missingId;
      }

      id = R.id.nullLayout;
      RelativeLayout nullLayout = rootView.findViewById(R.id.nullLayout);
      if (nullLayout == null) {
        break missingId;
      }

      id = R.id.toosButton;
      TextView toosButton = rootView.findViewById(R.id.toosButton);
      if (toosButton == null) {
        break missingId;
      }

      // The argument order must match the constructor's parameter order. Several parameters share
      // the same type, so a swap would still compile but would bind the wrong views.
      return new DownloadingLayoutBinding((LinearLayout) rootView, allButton, allText,
          deleteButton, deleteLayout, downloadingList, img, nullLayout, toosButton);
    }
    // Converts the failing numeric id to its resource name so the message identifies the view,
    // rather than showing a raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
