/*
 * Shows a list of image file paths as rounded thumbnails and reports taps, with the tapped
 * position, to an optional ItemClickListener. The constructor copies the given paths into a list
 * the adapter owns, so later changes to the caller's list are not seen and there is no method to
 * replace them. Item count and index checks go through AppDownloader helpers rather than direct
 * list calls.
 */
package com.pritaren.postgraduate.localimage.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.adapter.ItemClickListener;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class PreviewGridAdapter extends RecyclerView.Adapter<PreviewGridAdapter.ViewHolderImage> {


    private ItemClickListener clickListener;
    private List<String> paths;


    public PreviewGridAdapter(List<String> paths) {
        // A fresh ArrayList is filled with addAll, which copies the references into this adapter's
        // own list.
        this.paths = new ArrayList<>();
        if (this.paths == null) {
            this.paths = new ArrayList<>();
        } else {
            this.paths.clear();
        }
        // Paths are copied only when the helper reports the input non-empty; otherwise the adapter
        // shows no items.
        if (!AppDownloader.isEmpty(paths)) {
            this.paths.addAll(paths);
        }
    }

    public class ViewHolderImage extends RecyclerView.ViewHolder {
        ImageView imageView;

        public ViewHolderImage(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.iv_thum);
        }
    }

    @NonNull
    @Override
    public ViewHolderImage onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createImageHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolderImage holder, int position) {
        bindImage(holder, position);
    }

    @Override
    public int getItemCount() {
        return AppDownloader.size(paths);
    }

    public ViewHolderImage createImageHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.localimage_preview_item, parent, false);
        return new ViewHolderImage(view);
    }

    public void bindImage(@NonNull final ViewHolderImage holder, final int position) {
        // Bind returns early, leaving the cell untouched, when the helper rejects the position for
        // this list.
        if (!AppDownloader.isValidIndex(paths, position)) {
            return;
        }
        String path = paths.get(position);
        // Empty paths are not loaded; otherwise the file is shown rounded with the value 7 and a
        // placeholder drawable.
        if (!TextUtils.isEmpty(path)) {
            ImageLoadHelper.showRoundedImage(holder.imageView,
                    new File(path), R.drawable.p_mrt_bg, 7);
        }

        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is read at tap time, so one set after binding still receives
                // clicks, and a null listener makes taps do nothing.
                if (clickListener != null) {
                    // The position reported is the one captured when the cell was bound.
                    clickListener.onItemClick(v, position);
                }
            }
        });
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }
}
