/*
 * Binds class-detail beans into list rows, each with a title, a count in parentheses, an icon and,
 * for files and notices, an unread dot. A tap opens the members, file or notice screen for that
 * row. Data arrives only through setListData, which stores the caller's list and redraws every
 * row.
 */
package com.tencent.qcloud.tim.lib.chat.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.base.BaseViewHolder;
import com.tencent.qcloud.tim.lib.chat.bean.ClassDetailBean;
import com.tencent.qcloud.tim.lib.contact.ClassMemberActivity;
import com.tencent.qcloud.tim.lib.file.activity.GroupFileListActivity;
import com.tencent.qcloud.tim.lib.notice.activity.GroupNoticeListActivity;
import com.tencent.qcloud.tim.uikit.TUIKit;

import java.util.List;

public class ClassDetailAdapter extends RecyclerView.Adapter<BaseViewHolder> {


    private Context mContext;
    /**
     * Holds the caller's list, not a copy. It is null before setListData, when getItemCount
     * reports 0.
     */
    private List<ClassDetailBean> classDetailBeans;

    public ClassDetailAdapter(Context context) {
        this.mContext = context;
    }

    @Override
    public BaseViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View dataView = LayoutInflater.from(mContext).inflate(R.layout.dlim_class_detail_item, parent, false);
        BaseViewHolder baseViewHolder = new BaseViewHolder(dataView);
        return baseViewHolder;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final int position) {
        holder.getTextView(R.id.dlim_class_detail_item_title).setText(classDetailBeans.get(position).getTitle());
        final ClassDetailBean detail = classDetailBeans.get(position);
        if (detail == null) {
            return;
        }
        // Holders are recycled, so the total is cleared first; a row with a count of 0 would
        // otherwise show the previous row's text.
        holder.getTextView(R.id.dlim_class_detail_item_total).setText("");
        // Types are the three strings set in ClassDetailActivity; any other type leaves the icon
        // and badge views untouched.
        switch (detail.getType()) {
            case "class_member":
                if (detail.getNum() > 0) {
                    // Example: 12 members shows "(12" plus the person-unit string plus ")". The
                    // member row never shows the badge.
                    holder.getTextView(R.id.dlim_class_detail_item_total).setText("("+classDetailBeans.get(position).getNum()+TUIKit.getAppContext().getString(R.string.dlim_person_unit)+")");
                }
                holder.getTextView(R.id.dlim_class_detail_item_count).setVisibility(View.GONE);
                holder.getImageView(R.id.dlim_class_detail_item_icon).setImageResource(R.drawable.dlim_class_member_icon);
                break;
            // Files and notices share the unit string and badge logic; only the icon differs.
            case "class_file":
                if (detail.getNum() > 0) {
                    holder.getTextView(R.id.dlim_class_detail_item_total).setText("("+classDetailBeans.get(position).getNum()+TUIKit.getAppContext().getString(R.string.dlim_class_unit)+")");
                }
                // The badge is shown with a background here. Its text is not set by this adapter.
                if (detail.getUnRead() > 0) {
                    holder.getTextView(R.id.dlim_class_detail_item_count).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.dlim_class_detail_item_count).setBackgroundResource(R.drawable.shape_oval_ff6269);
                } else {
                    holder.getTextView(R.id.dlim_class_detail_item_count).setVisibility(View.GONE);
                }
                holder.getImageView(R.id.dlim_class_detail_item_icon).setImageResource(R.drawable.dlim_class_file_icon);
                break;
            case "class_notice":
                if (detail.getNum() > 0) {
                    holder.getTextView(R.id.dlim_class_detail_item_total).setText("("+classDetailBeans.get(position).getNum()+TUIKit.getAppContext().getString(R.string.dlim_class_unit)+")");
                }
                if (detail.getUnRead() > 0) {
                    holder.getTextView(R.id.dlim_class_detail_item_count).setVisibility(View.VISIBLE);
                    holder.getTextView(R.id.dlim_class_detail_item_count).setBackgroundResource(R.drawable.shape_oval_ff6269);
                } else {
                    holder.getTextView(R.id.dlim_class_detail_item_count).setVisibility(View.GONE);
                }
                holder.getImageView(R.id.dlim_class_detail_item_icon).setImageResource(R.drawable.dlim_class_notice_icon);
                break;
        }
        // The bean is read again at click time with the bound position, so the click uses whatever
        // the list holds then.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ClassDetailBean info = classDetailBeans.get(position);
                if (info != null) {
                    String type = info.getType();
                    String classId = info.getClassId();
                    String groupId = info.getGroupId();
                    if ("class_member".equals(type)) {
                        Intent intent = new Intent(mContext,ClassMemberActivity.class);
                        intent.putExtra("group_id", groupId);
                        mContext.startActivity(intent);
                    } else if ("class_file".equals(type)) {
                        // The file and notice screens get the class ID and the total count, while
                        // the member screen gets the group ID under "group_id".
                        GroupFileListActivity.start(mContext, classId, info.getNum());
                    } else if ("class_notice".equals(type)) {
                        GroupNoticeListActivity.start(mContext, classId, info.getNum());
                    }
                }

            }
        });

    }

    @Override
    public int getItemCount() {
        return classDetailBeans != null ? classDetailBeans.size() : 0;
    }


    /**
     * Redraws all rows. Later changes to the same list show only after another call.
     */
    public void setListData(List<ClassDetailBean> beans) {
        classDetailBeans = beans;
        notifyDataSetChanged();
    }
}
