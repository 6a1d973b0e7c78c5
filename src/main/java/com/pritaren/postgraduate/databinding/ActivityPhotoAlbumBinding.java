/*
 * Binds the photo album layout, rooted at a RelativeLayout, to a RelativeLayout with id no_album
 * and a RecyclerView. inflate creates the view tree and passes its root to bind. bind looks up
 * both children by id and throws naming the first one it cannot find.
 */
package com.pritaren.postgraduate.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.pritaren.postgraduate.R;

public final class ActivityPhotoAlbumBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final RelativeLayout noAlbum;

    @NonNull
    public final RecyclerView recyclerview;

    private ActivityPhotoAlbumBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout noAlbum,
                                      @NonNull RecyclerView recyclerview) {
        this.rootView = rootView;
        this.noAlbum = noAlbum;
        this.recyclerview = recyclerview;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityPhotoAlbumBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // Attachment is off during inflation and done by addView afterwards, so bind sees the
        // inflated root. attachToParent true requires a non-null parent.
        View root = inflater.inflate(R.layout.activity_photo_album, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityPhotoAlbumBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first missing view.
        int id;
        // no_album is searched first. When both ids are missing, the error names no_album and
        // recyclerview is never looked up.
        missingId: {
            id = R.id.no_album;
            RelativeLayout noAlbum = rootView.findViewById(id);
            if (noAlbum == null) {
                break missingId;
            }

            id = R.id.recyclerview;
            RecyclerView recyclerview = rootView.findViewById(id);
            if (recyclerview == null) {
                break missingId;
            }

            // The root must be a RelativeLayout, or this cast throws ClassCastException.
            return new ActivityPhotoAlbumBinding((RelativeLayout) rootView, noAlbum, recyclerview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
