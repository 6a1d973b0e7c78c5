/*
 * Binds each Album to a row showing its cover image, bucket name and photo count. Tapping a row
 * puts that Album into the AlbumDataHolder singleton and starts LocalImagePickerActivity for
 * result, passing the row position and the current list of selected paths. The row's context is
 * cast to Activity for that launch, so the adapter must live in an Activity. The album list is
 * held by reference, the path list can be replaced through setPaths, and selectedPaths is exposed
 * for the owning activity to edit in place.
 */
package com.pritaren.postgraduate.localimage.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;
import com.pritaren.postgraduate.localimage.activities.LocalImagePickerActivity;
import com.pritaren.postgraduate.localimage.bean.Album;
import com.pritaren.postgraduate.localimage.bean.AlbumDataHolder;
import com.pritaren.postgraduate.localimage.bean.Define;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class LocalImageAlbumAdapter extends RecyclerView.Adapter<LocalImageAlbumAdapter.ViewHolder> {

    /**
     * Selected image paths sent to the picker on each row tap; null is passed on as is.
     */
    private ArrayList<String> paths;
    /**
     * Starts empty; only callers of getSelectedPaths change it.
     */
    private List<String> selectedPaths = new ArrayList<>();
    private List<Album> albums;

    public LocalImageAlbumAdapter(List<Album> albums, ArrayList<String> paths) {
        this.albums = albums;
        this.paths = paths;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        bindAlbum(holder, position);
    }

    @Override
    public int getItemCount() {
        // One row per album, with no header or footer.
        return albums.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        private ImageView coverView;
        private TextView nameView;
        private TextView countView;
        private RelativeLayout areaView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            coverView = (ImageView) itemView.findViewById(R.id.si_img_album);
            nameView = (TextView) itemView.findViewById(R.id.tv_txt_album);
            countView = (TextView) itemView.findViewById(R.id.tv_txt_album_count);
            areaView = (RelativeLayout) itemView.findViewById(R.id.rl_area_album);
        }
    }

    public ViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.localimage_album_item, parent, false);
        return new ViewHolder(view);
    }

    public void bindAlbum(@NonNull final ViewHolder holder, final int position) {
        Context context = holder.coverView.getContext();
        // The cover is loaded from the cover photo's file path, with a placeholder drawable as the
        // fallback.
        ImageLoadHelper.showFileImage(context, holder.coverView, new File(albums.get(position).getCoverPhoto().getPath()), R.drawable.p_mrt_bg);
        // The row's area view carries its Album as a tag, so the count below and the click handler
        // can read it back.
        holder.areaView.setTag(albums.get(position));
        Album album = (Album) holder.areaView.getTag();
        holder.nameView.setText(albums.get(position).getBucketName());
        // The count shown is the size of the album's photo list.
        holder.countView.setText(album.getPhotos().size() + "  张");
        holder.areaView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Album album = (Album) v.getTag();
                Intent intent = new Intent(holder.areaView.getContext(), LocalImagePickerActivity.class);
                // The bound position is captured, and the album activity later uses it to choose
                // which album counter and cover to update.
                intent.putExtra("position", position);
                intent.putStringArrayListExtra(Define.INTENT_PATH, paths);
                // The Album is stored before launch because the picker reads it from
                // AlbumDataHolder rather than from the intent.
                AlbumDataHolder.getInstance().setData(albums.get(position));
                ((Activity) holder.areaView.getContext()).startActivityForResult(intent, Define.ENTER_ALBUM_REQUEST_CODE);
            }
        });
    }


    /**
     * Replaces the reference only. No refresh is needed, because paths are read only when a row is
     * tapped.
     */
    public void setPaths(ArrayList<String> paths) {
        this.paths = paths;
    }

    public List<String> getSelectedPaths() {
        return selectedPaths;
    }
}
