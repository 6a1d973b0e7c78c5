/*
 * Shows the photo addresses of one punch-in as tiles. A tap is reported through ViewClickListener
 * with the tile's current position and view id 0. setImages replaces all addresses at once. The
 * listener can be set at any time, because each click reads the field when the tap happens.
 */
package cdel.com.imcommonuilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.adapter.viewhoder.PunchInListImageViewHolder;
import cdel.com.imcommonuilib.listener.ViewClickListener;

/** The photos of one punch-in; a tap opens the viewer. */
public class PunchInListImageAdapter extends RecyclerView.Adapter<PunchInListImageViewHolder> {
    private final Context context;
    private final List<String> images = new ArrayList<>();
    /**
     * May stay null; taps are then ignored.
     */
    private ViewClickListener listener;

    public PunchInListImageAdapter(Context context) {
        this.context = context;
    }

    public void setImages(List<String> paths) {
        images.clear();
        if (paths != null) {
            images.addAll(paths);
        }
        notifyDataSetChanged();
    }

    public void setListener(ViewClickListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return images.size();
    }

    @Override
    public PunchInListImageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PunchInListImageViewHolder(LayoutInflater.from(context).inflate(R.layout.im_item_select_image, parent, false));
    }

    @Override
    public void onBindViewHolder(final PunchInListImageViewHolder holder, int position) {
        holder.bindImage(images.get(position));
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is read at click time, not at bind time, so a tap after the list
                // has changed reports where the tile is now. While a change is pending, it can be
                // RecyclerView.NO_POSITION (-1).
                listener.onItemClick(v, holder.getAdapterPosition(), 0);
            }
        });
    }
}
