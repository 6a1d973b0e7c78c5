/*
 * Shows one picture of a punch-in entry's image grid by loading the given path with Glide into the
 * iv_add view, with the default_head drawable shown as a placeholder until the load finishes.
 */
package cdel.com.imcommonuilib.adapter.viewhoder;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.Resources2;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

public class PunchInListImageViewHolder extends RecyclerView.ViewHolder {
    private ImageView image;
    private Context context;

    public PunchInListImageViewHolder(View itemView) {
        super(itemView);
        image = itemView.findViewById(Resources2.Id.iv_add);
        context = itemView.getContext();
    }

    /**
     * The path string goes to Glide unchanged, so any string source Glide accepts works here; the
     * context is the one captured from the item view at construction.
     */
    public void bindImage(String filepath) {

        RequestOptions requestOptions = new RequestOptions()
                .placeholder(Resources2.Drawable2.default_head);
        Glide.with(context).load(filepath).apply(requestOptions).into(image);

    }

}
