/*
 * Binds the views of the localimage_album_item layout to typed fields, so callers can reach them
 * without repeated lookups. Callers either inflate the layout with one of the two inflate methods
 * or pass an already inflated root to bind. Both paths end in bind, which finds each child by ID,
 * checks it and builds the holder. The root RelativeLayout is exposed twice, through getRoot and
 * as rlAreaAlbum.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.localimage.ui.SquareImageView;

/**
 * View Binding类
 */
public final class LocalimageAlbumItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout rlAreaAlbum;

  @NonNull
  public final RelativeLayout rlAreaThum;

  @NonNull
  public final SquareImageView siImgAlbum;

  @NonNull
  public final TextView tvTxtAlbum;

  @NonNull
  public final TextView tvTxtAlbumCount;

  private LocalimageAlbumItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout rlAreaAlbum, @NonNull RelativeLayout rlAreaThum,
      @NonNull SquareImageView siImgAlbum, @NonNull TextView tvTxtAlbum,
      @NonNull TextView tvTxtAlbumCount) {
    this.rootView = rootView;
    this.rlAreaAlbum = rlAreaAlbum;
    this.rlAreaThum = rlAreaThum;
    this.siImgAlbum = siImgAlbum;
    this.tvTxtAlbum = tvTxtAlbum;
    this.tvTxtAlbumCount = tvTxtAlbumCount;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LocalimageAlbumItemBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater cannot build layout params for the root, so its layout_
    // attributes are not applied until a container supplies params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LocalimageAlbumItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root. Passing
    // false makes inflate return the layout root rather than the parent, which is the view bind
    // expects.
    View root = inflater.inflate(R.layout.localimage_album_item, parent, false);
    // When attachToParent is true the parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LocalimageAlbumItemBinding bind(@NonNull View rootView) {
    // id holds the view being looked up so a missing one can be reported.
    int id;
    // Each failed lookup leaves this block with id still set to the view that was not found. Only
    // a complete set of views reaches the constructor.
    missingId: {
      // rl_area_album is the root itself, so it is taken by a cast instead of being found by ID. A
      // root that is not a RelativeLayout fails here with a ClassCastException before any lookup
      // runs.
      RelativeLayout rlAreaAlbum = (RelativeLayout) rootView;

      id = R.id.rl_area_thum;
      RelativeLayout rlAreaThum = rootView.findViewById(id);
      if (rlAreaThum == null) {
        break missingId;
      }

      id = R.id.si_img_album;
      SquareImageView siImgAlbum = rootView.findViewById(id);
      if (siImgAlbum == null) {
        break missingId;
      }

      id = R.id.tv_txt_album;
      TextView tvTxtAlbum = rootView.findViewById(id);
      if (tvTxtAlbum == null) {
        break missingId;
      }

      id = R.id.tv_txt_album_count;
      TextView tvTxtAlbumCount = rootView.findViewById(id);
      if (tvTxtAlbumCount == null) {
        break missingId;
      }

      return new LocalimageAlbumItemBinding((RelativeLayout) rootView, rlAreaAlbum, rlAreaThum,
          siImgAlbum, tvTxtAlbum, tvTxtAlbumCount);
    }
    // getResourceName turns the numeric ID into its package:type/name form. For example, if
    // rl_area_thum is found but si_img_album is not, the message names si_img_album.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
