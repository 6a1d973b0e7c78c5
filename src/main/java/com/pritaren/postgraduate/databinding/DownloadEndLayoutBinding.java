/*
 * Binds the download_end_layout screen: a LinearLayout root with nine required children, among
 * them an ExpandableListView and two RelativeLayouts. Both inflate overloads reach bind. bind
 * looks up all nine in a fixed sequence, and each one that is missing leaves the block
 * immediately. Only after all nine are found does the private constructor store them in final
 * public fields. Failure yields a NullPointerException naming the first absent view in that
 * sequence.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class DownloadEndLayoutBinding implements ViewBinding {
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
  public final TextView downloadButton;

  @NonNull
  public final ExpandableListView endListView;

  @NonNull
  public final ImageView img;

  @NonNull
  public final RelativeLayout nullLayout;

  @NonNull
  public final View videoline;

  private DownloadEndLayoutBinding(@NonNull LinearLayout rootView, @NonNull ImageView allButton,
      @NonNull TextView allText, @NonNull TextView deleteButton,
      @NonNull RelativeLayout deleteLayout, @NonNull TextView downloadButton,
      @NonNull ExpandableListView endListView, @NonNull ImageView img,
      @NonNull RelativeLayout nullLayout, @NonNull View videoline) {
    this.rootView = rootView;
    this.allButton = allButton;
    this.allText = allText;
    this.deleteButton = deleteButton;
    this.deleteLayout = deleteLayout;
    this.downloadButton = downloadButton;
    this.endListView = endListView;
    this.img = img;
    this.nullLayout = nullLayout;
    this.videoline = videoline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DownloadEndLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DownloadEndLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent lends its layout params only, as attachToRoot is false. Attachment is the
    // separate addView, which requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.download_end_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DownloadEndLayoutBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out to the error.
    int id;
    // The sequence runs all_button, all_text, delete_button, deleteLayout, downloadButton,
    // endListView, img, nullLayout, videoline. For example, if both img and videoline are absent,
    // the img check breaks first with id equal to R.id.img, so only img appears in the message.
    missingId: {
      id = R.id.all_button;
      ImageView allButton = rootView.findViewById(id);
      if (allButton == null) {
        break missingId;
      }

      id = R.id.all_text;
      TextView allText = rootView.findViewById(id);
      if (allText == null) {
        break missingId;
      }

      id = R.id.delete_button;
      TextView deleteButton = rootView.findViewById(id);
      if (deleteButton == null) {
        break missingId;
      }

      id = R.id.deleteLayout;
      RelativeLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.downloadButton;
      TextView downloadButton = rootView.findViewById(id);
      if (downloadButton == null) {
        break missingId;
      }

      id = R.id.endListView;
      ExpandableListView endListView = rootView.findViewById(id);
      if (endListView == null) {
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

      id = R.id.videoline;
      View videoline = rootView.findViewById(id);
      if (videoline == null) {
        break missingId;
      }

      // The root must be a LinearLayout. The cast runs after all nine lookups, so a wrong root
      // type shows up as ClassCastException rather than the missing-view error.
      return new DownloadEndLayoutBinding((LinearLayout) rootView, allButton, allText, deleteButton,
          deleteLayout, downloadButton, endListView, img, nullLayout, videoline);
    }
    // The resource name, not the raw integer, goes into the message, e.g. the
    // package:id/nullLayout form when nullLayout is the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
