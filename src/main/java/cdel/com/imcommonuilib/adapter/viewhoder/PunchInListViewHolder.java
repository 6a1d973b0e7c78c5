/*
 * Binds one punch-in list entry: date, time and message texts, two timeline views and a nested
 * four-column image grid. The constructor builds the grid once per holder, setting its layout
 * manager, spacing decoration and image adapter. bindImages later swaps in the current entry's
 * paths and a click listener. A tap on a grid image measures that thumbnail's on-screen bounds and
 * opens a full-window image viewer popup at the tapped index.
 */
package cdel.com.imcommonuilib.adapter.viewhoder;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.Resources2;
import cdel.com.imcommonuilib.adapter.PunchInListImageAdapter;
import cdel.com.imcommonuilib.listener.ViewClickListener;
import cdel.com.imcommonuilib.util.DimensionUtils;
import cdel.com.imcommonuilib.widget.ImageViewerPopup;

import com.obdera.businesscommon.widget.list.DLGridLayoutManager;
import com.obdera.businesscommon.widget.picture.imagewidget.bean.ImageLocation;
import com.obdera.businesscommon.widget.picture.imagewidget.bean.ImageInfo;
import com.luck.picture.lib.decoration.GridSpacingItemDecoration;

import java.util.List;

public class PunchInListViewHolder extends RecyclerView.ViewHolder {
    public TextView date;
    public TextView time;
    public TextView msg;
    public TextView topLine;
    public TextView dot;
    public RecyclerView recyclerView;
    public PunchInListImageAdapter adapter;
    private Context context;

    public PunchInListViewHolder(View itemView) {
        super(itemView);
        context = itemView.getContext();
        date = itemView.findViewById(Resources2.Id.tv_date);
        time = itemView.findViewById(Resources2.Id.tv_time);
        msg = itemView.findViewById(Resources2.Id.tv_msg);
        topLine = itemView.findViewById(Resources2.Id.tvTopLine);
        dot = itemView.findViewById(Resources2.Id.tvDot);
        recyclerView = itemView.findViewById(Resources2.Id.recyclerView);

        // The span count 4 here matches the 4 passed to GridSpacingItemDecoration below; the
        // decoration computes its offsets from its own count, so the two values must change
        // together.
        DLGridLayoutManager gridLayoutManager = new DLGridLayoutManager(itemView.getContext(), 4);
        // Added once in the constructor because holders are recycled; adding it during binding
        // would stack one more decoration on every bind. The 10 dp gap is converted to pixels so
        // it looks the same at any screen density.
        recyclerView.addItemDecoration(new GridSpacingItemDecoration(4, DimensionUtils.dip2px(context, 10.0F), true));
        recyclerView.setLayoutManager(gridLayoutManager);

        adapter = new PunchInListImageAdapter(itemView.getContext());
        recyclerView.setAdapter(adapter);
        // Starts the adapter with a null image list until bindImages supplies the entry's paths.
        adapter.setImages(null);

    }

    /**
     * Replaces both the image list and the click listener on every bind, so the paths captured by
     * the listener always belong to the entry this recycled holder now shows.
     */
    public void bindImages(final List<String> paths) {
        adapter.setImages(paths);
        adapter.setListener(new ViewClickListener() {
            @Override
            public void onItemClick(View view, int position, int type) {
                int w = view.getWidth();
                int h = view.getHeight();
                // getLocationOnScreen fills loc with the view's x and then y in screen pixels;
                // together with the width and height, this tells the viewer where the tapped
                // thumbnail sits.
                int loc[] = new int[2];
                view.getLocationOnScreen(loc);
                ImageLocation locs = new ImageLocation();
                locs.locX = loc[0];
                locs.locY = loc[1];
                locs.width = w;
                locs.height = h;

                ImageInfo temp = new ImageInfo();
                temp.imagePaths = paths;
                temp.isLocal = true;
                temp.locs = locs;
                // position is the tapped item's index in paths, so the viewer opens on that
                // picture.
                temp.index = position;
                ImageViewerPopup popup = new ImageViewerPopup(context, temp);
                // The context is cast to Activity to reach the window's decor view as the popup
                // anchor, so the item view must have been inflated with an Activity context, or
                // the cast throws ClassCastException.
                popup.showAtLocation(((Activity) context).getWindow().getDecorView(), Gravity.CENTER, 0, 0);
            }
        });

    }

}
