/*
 * Binds each punch-in record of a day to a row showing its date, time, note and photos. setItems
 * replaces the whole list and redraws every row. onBindViewHolder turns the record's comma-joined
 * address string into a list of photos and hands it to the holder's own image list.
 */
package cdel.com.imcommonuilib.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.adapter.viewhoder.PunchInListViewHolder;
import cdel.com.imcommonuilib.bean.PunchInListBean;

/** The punch-ins of a day: date, time, note and photos, on a time line. */
public class PunchInListAdapter extends RecyclerView.Adapter<PunchInListViewHolder> {
    private final Context context;
    /**
     * The adapter's own copy of the records: setItems clears it and refills it, so later changes
     * to the caller's list do not reach the adapter.
     */
    private final List<PunchInListBean.ResultBean.ClockInLogBean> items = new ArrayList<>();

    public PunchInListAdapter(Context context) {
        this.context = context;
    }

    public void setItems(List<PunchInListBean.ResultBean.ClockInLogBean> logs) {
        items.clear();
        if (logs != null) {
            items.addAll(logs);
        }
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public PunchInListViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new PunchInListViewHolder(LayoutInflater.from(context).inflate(R.layout.im_item_punch_in_list, parent, false));
    }

    @Override
    public void onBindViewHolder(PunchInListViewHolder holder, int position) {
        PunchInListBean.ResultBean.ClockInLogBean log = items.get(position);
        holder.date.setText(log.getClockDate());
        holder.time.setText(log.getClockTime());
        holder.msg.setText(log.getDetail());
        // Row 0 has no row above it, so its upper time-line segment is hidden. INVISIBLE rather
        // than GONE keeps the segment's space, so the row's layout stays the same as the others.
        holder.topLine.setVisibility(position == 0 ? View.INVISIBLE : View.VISIBLE);
        List<String> paths = new ArrayList<>();
        // A null or empty string gives no photos. For example, "a.jpg,b.jpg," splits into a.jpg
        // and b.jpg, because split drops trailing empty strings. A blank piece such as the space
        // in "a.jpg, ,b.jpg" is trimmed and skipped.
        if (!TextUtils.isEmpty(log.getImgUrl())) {
            for (String url : log.getImgUrl().split(",")) {
                if (!url.trim().isEmpty()) {
                    paths.add(url.trim());
                }
            }
        }
        holder.bindImages(paths);
    }
}
