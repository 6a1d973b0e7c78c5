/*
 * Adapter that turns a list of string keys into punch-in list rows, mapping each key to a view
 * type and leaving holder creation to a PunchInHolderFactory. On bind, the row's view type is
 * passed to the holder, which decides what to show.
 */
package cdel.com.imcommonuilib.hodler;

import android.content.Context;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.List;

public class PunchInListMoreItemAdapter extends RecyclerView.Adapter {
    private Context context;
    private List<String> items;
    private PunchInHolderFactory factory;

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindHolder((CommonMoreItemHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createHolder( parent, viewType);
    }

    public PunchInListMoreItemAdapter(Context context, List<String> items, PunchInHolderFactory factory) {
        this.context = context;
        this.items = items;
        this.factory = factory;
    }

    public CommonMoreItemHolder createHolder(ViewGroup parent, int viewType) {
        return factory.createHolder(parent, viewType);
    }

    public void bindHolder(CommonMoreItemHolder holder, int position) {
        int type = getItemViewType(position);
        holder.bind(type);
    }

    @Override
    public int getItemViewType(int position) {
        String type = items.get(position);
        int viewType;
        // Any key other than the two known ones falls back to type 0, so an unexpected key shows
        // the calendar row.
        switch (type) {
            case "canlendar_show":
                viewType = 0;
                break;
            case "day_punchin_show":
                viewType = 1;
                break;
            default:
                viewType = 0;
        }
        return viewType;
    }

    @Override
    public int getItemCount() {
        // A null list yields an empty adapter instead of failing.
        return items != null ? items.size() : 0;
    }
}
