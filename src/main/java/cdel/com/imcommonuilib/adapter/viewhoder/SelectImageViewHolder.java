/*
 * Shows one cell of an image-picker grid. The sentinel path "item_add" shows the add-image
 * drawable, and any other string is loaded from disk as a local file with Glide, using
 * default_head as the placeholder.
 */
package cdel.com.imcommonuilib.adapter.viewhoder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.Resources2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.io.File;

public class SelectImageViewHolder extends RecyclerView.ViewHolder {
    private ImageView image;
    private Context context;

    public SelectImageViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(Resources2.Id.iv_add);
        context = itemView.getContext();
    }

    public void bindImage(String filepath) {

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(Resources2.Drawable2.default_head);
        // filepath must not be null because equals is called on it; the match with the sentinel is
        // exact and case-sensitive.
        if (filepath.equals("item_add")) {
            Glide.with(context).load(Resources2.Drawable2.select_image_n_s).apply(requestOptions).into(image);

        } else {
            Glide.with(context).load(new File(filepath)).apply(requestOptions).into(image);

        }
    }

}
