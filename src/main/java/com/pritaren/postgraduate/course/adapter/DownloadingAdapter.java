/*
 * Renders a mixed list of Cware, VideoPart and Video objects that the caller builds. Every row
 * inflates one layout that holds all three sections and shows only the section matching the item's
 * type. Edit mode is applied to every row through showCheck, and setEditMode redraws the whole
 * list.
 */
package com.pritaren.postgraduate.course.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;
import com.pritaren.postgraduate.coursenew.entity.Cware;

import java.util.List;

/**
 * The unfinished downloads: a flat list of course wares, their chapters and their videos (in that
 * order). A video row shows its progress and state (downloading with its percent, waiting, or
 * paused); in edit mode every row shows its check box.
 */
public class DownloadingAdapter extends BaseAdapter {
    private final Context context;
    /**
     * Held by reference, so the caller's changes show after notifyDataSetChanged.
     */
    private final List<Object> items;
    private boolean editMode;
    private final int mediaType;

    public DownloadingAdapter(Context context, List<Object> items, boolean editMode, int mediaType) {
        this.context = context;
        this.items = items;
        this.editMode = editMode;
        this.mediaType = mediaType;
    }

    public void setEditMode(boolean editMode) {
        this.editMode = editMode;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list shows no rows.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Because one layout serves every item type, a recycled row can be reused for any item.
        View view = convertView != null ? convertView : View.inflate(context, R.layout.downloading_video_item, null);
        View cwareLayout = view.findViewById(R.id.cwareLayout);
        View chapterLayout = view.findViewById(R.id.chapterLayout);
        View videoLayout = view.findViewById(R.id.videoLayout);
        // All sections are hidden first because a recycled view keeps whatever was visible for its
        // previous item.
        cwareLayout.setVisibility(View.GONE);
        chapterLayout.setVisibility(View.GONE);
        videoLayout.setVisibility(View.GONE);
        Object item = items.get(position);
        // An item of any other type leaves every section hidden, giving an empty row.
        if (item instanceof Cware) {
            Cware cware = (Cware) item;
            cwareLayout.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.cwareNameTextView)).setText(cware.getCwareName());
            ((TextView) view.findViewById(R.id.subjectNameTextView)).setText(cware.getEduSubjectName());
            showCheck((ImageView) view.findViewById(R.id.cwareImageView), cware.isChecked());
        } else if (item instanceof VideoPart) {
            VideoPart part = (VideoPart) item;
            chapterLayout.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.chapterNameTextView)).setText(part.getPartName());
            showCheck((ImageView) view.findViewById(R.id.chapterImageView), part.isChecked());
        } else if (item instanceof Video) {
            Video video = (Video) item;
            videoLayout.setVisibility(View.VISIBLE);
            ((TextView) view.findViewById(R.id.videoNameTextView)).setText(video.getVideoName());
            showCheck((ImageView) view.findViewById(R.id.videoImageView), video.isChecked());
            TextView status = view.findViewById(R.id.downloadStatusTextView);
            TextView progress = view.findViewById(R.id.downloadProgressTextView);
            // The percent is written for every video, whatever its state, e.g. "35%".
            progress.setText(video.getPercent() + "%");
            // Status 2 or 6 reads as downloading and 0 as waiting. Every other value, unknown ones
            // included, reads as paused.
            switch (video.getDownloadStatus()) {
                case 2:
                case 6:
                    status.setText(R.string.downloading_courses);
                    break;
                case 0:
                    status.setText(R.string.downloading_waiting);
                    break;
                default:
                    status.setText(R.string.downloading_paused);
                    break;
            }
        }
        return view;
    }

    private void showCheck(ImageView check, boolean checked) {
        // Boxes appear only in edit mode. The image still follows the checked flag, so it is right
        // as soon as edit mode turns on.
        check.setVisibility(editMode ? View.VISIBLE : View.GONE);
        check.setImageResource(checked ? R.drawable.list_btn_duoxuan_s : R.drawable.list_btn_duoxuan_uns);
    }
}
