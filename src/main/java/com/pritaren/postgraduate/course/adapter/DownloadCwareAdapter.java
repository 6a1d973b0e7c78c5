/*
 * Binds a list of downloaded Cware entries to list rows, one row per entry, in either mode 0,
 * where counts are labelled as videos, or any other mode, where they are labelled as audio.
 * getView reuses rows through a tagged view holder. It then fills each row from the entry itself
 * and from DownloadRecords queries keyed by the entry's cwID, the current user id from AppState
 * and the mode as a string. The count and size are queried again on every bind, so they follow the
 * download records without the list being rebuilt. The list passed in is held by reference, so
 * changes the caller makes to it show up after the next refresh.
 */
package com.pritaren.postgraduate.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.framework.helper.AppCache;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppTimer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.course.cache.DownloadRecords;
import com.pritaren.postgraduate.coursenew.entity.Cware;
import com.pritaren.postgraduate.home.utils.ImageLoadHelper;

import java.text.DecimalFormat;
import java.util.ArrayList;

public class DownloadCwareAdapter extends BaseAdapter {
    private LayoutInflater inflater;
    private ArrayList<Cware> cwares;
    /**
     * Compared with 0 to choose the subject line and the count suffix, and passed as "" + mode
     * (mode 1 becomes "1") to every DownloadRecords query.
     */
    private int mode;

    /**
     * @param mode:视频或者音频
     */
    public DownloadCwareAdapter(Context context, ArrayList<Cware> cwares, int mode) {
        super();
        this.mode = mode;
        this.inflater = LayoutInflater.from(context);
        this.cwares = cwares;
    }

    @Override
    public int getCount() {
        return cwares.size();
    }

    @Override
    public Object getItem(int position) {
        // Positions at or past the end give null instead of an IndexOutOfBoundsException.
        if (position < cwares.size()) {
            return cwares.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, and positions past the end map to 0.
        if (position < cwares.size()) {
            return position;
        }
        return 0;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CwareViewHolder holder;
        // A row is inflated only when no recycled view is offered; its child views are looked up
        // once and kept in the holder stored as the view's tag, which the else branch reads back.
        // Inflating with a null parent means the XML layout params of the root are not applied
        // here.
        if (convertView == null) {
            holder = new CwareViewHolder();
            convertView = inflater.inflate(R.layout.download_my_video_item, null);
            holder.subjectView = (TextView) convertView.findViewById(R.id.subjectName);
            // 讲座名称
            holder.titleView = (TextView) convertView.findViewById(R.id.download_cware_name);
            // 讲座图片
            holder.coverView = (ImageView) convertView.findViewById(R.id.grid_class_teaimg);
            // 视频个数
            holder.countView = (TextView) convertView.findViewById(R.id.numTextView);
            // 视频大小
            holder.sizeView = (TextView) convertView.findViewById(R.id.sizeTextView);
            convertView.setTag(holder);
        } else {
            holder = (CwareViewHolder) convertView.getTag();
        }
        // 讲座名称
        Cware cware = cwares.get(position);
        String cwtitle = "";
        // The course title is preferred, and when it is null or empty the cware name is shown
        // instead, passed through AppCache.toSafeString.
        if (!TextUtils.isEmpty(cware.getCwTitle())) {
            cwtitle = cware.getCwTitle();
        } else {
            cwtitle = AppCache.toSafeString(cware.getCwareName());
        }
        holder.titleView.setText(cwtitle);
        // 科目
        if (mode == 0) {
            holder.subjectView.setText(cware.getEduSubjectName());
        }
        // 视频个数
        if (mode == 0) {
            holder.countView
                    .setText(DownloadRecords.countDownloadedVideos(cware.getCwID(), AppState.getUserId(), "" + this.mode)
                            + "个视频");
        } else {
            holder.countView
                    .setText(DownloadRecords.countDownloadedVideos(cware.getCwID(), AppState.getUserId(), "" + this.mode)
                            + "个音频");
        }
        //视频大小
        double size = DownloadRecords.sumDownloadedSize(cware.getCwID(), AppState.getUserId(),
                "" + this.mode);
        holder.sizeView.setText(formatSize(size) + "M");
        //课程封面
        String iconUrl = cware.getCwareImg();
        // ImageLoadHelper loads the cover, with course_def as placeholder, only when both
        // AppPermission.isNotEmpty and AppTimer.isValid accept the URL; otherwise course_def is
        // set directly. Setting it in both fallback branches stops a recycled row from keeping the
        // previous entry's cover. An exception from the loader is printed, and the row is still
        // returned.
        if (AppPermission.isNotEmpty(iconUrl)) {
            if (AppTimer.isValid(iconUrl)) {
                try {
                    ImageLoadHelper.showImage(holder.coverView, (Object) iconUrl,
                            R.drawable.course_def);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                holder.coverView.setImageResource(R.drawable.course_def);
            }
        } else {
            holder.coverView.setImageResource(R.drawable.course_def);
        }
        return convertView;
    }

    /**
     * Pattern "#.00" always gives two fraction digits and an optional integer part, so 3.456
     * becomes "3.46" and 0.5 becomes ".50". If formatting throws, "0" is returned.
     */
    private String formatSize(double size) {
        String sizeStr;
        try {
            DecimalFormat df = new DecimalFormat("#.00");
            sizeStr = df.format(size);
        } catch (Exception e) {
            e.printStackTrace();
            sizeStr = "0";
        }

        return sizeStr;
    }

    /**
     * Keeps the five child views of one row, so rebinding a recycled row skips findViewById.
     */
    class CwareViewHolder {
        public TextView titleView;
        public ImageView coverView;
        public TextView subjectView;
        public TextView countView;
        public TextView sizeView;
    }
}
