/*
 * Backs the conversation RecyclerView with its own list of ConversationInfo. setDataProvider
 * replaces the whole list, and removeItem drops one entry with a removal notification. Each row is
 * a vertical LinearLayout of three TextViews, filled in onBindViewHolder. ConversationListLayout's
 * setters write the package-private fields, which are read at bind time, so a change shows only on
 * rows bound after it.
 */
package com.tencent.qcloud.tim.uikit.modules.conversation;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.tencent.qcloud.tim.uikit.modules.conversation.base.ConversationInfo;
import com.tencent.qcloud.tim.uikit.utils.ScreenUtil;

import java.util.ArrayList;
import java.util.List;

/** The conversation rows: title, last message and unread count. */
public class ConversationListAdapter extends RecyclerView.Adapter<ConversationListAdapter.Holder> {
    /**
     * Owned copy: setDataProvider copies into it, so later edits to the caller's list do not reach
     * the screen until setDataProvider runs again.
     */
    private final List<ConversationInfo> data = new ArrayList<>();
    ConversationListLayout.OnItemClickListener onItemClickListener;
    /**
     * These sizes go to TextView.setTextSize, which reads them as scaled pixels (sp).
     */
    int topTextSize = 16;
    int bottomTextSize = 12;
    int dateTextSize = 10;
    int avatarRadius;
    boolean hideUnreadDot;

    static class Holder extends RecyclerView.ViewHolder {
        final TextView title;
        final TextView last;
        final TextView unread;

        Holder(LinearLayout row) {
            super(row);
            title = (TextView) row.getChildAt(0);
            last = (TextView) row.getChildAt(1);
            // Child indices 0, 1 and 2 match the order in which onCreateViewHolder adds its three
            // TextViews.
            unread = (TextView) row.getChildAt(2);
        }
    }

    public void setDataProvider(List<ConversationInfo> infos) {
        data.clear();
        // infos must be non-null; addAll throws on null after clear has already emptied the list.
        data.addAll(infos);
        notifyDataSetChanged();
    }

    public ConversationInfo getItem(int position) {
        // Out-of-range positions, such as the -1 a detached row reports, give null instead of
        // throwing.
        return position >= 0 && position < data.size() ? data.get(position) : null;
    }

    public void removeItem(ConversationInfo info) {
        // indexOf uses equals, which ConversationInfo does not override, so only the very instance
        // that was bound is found; an equal-looking copy is ignored.
        int i = data.indexOf(info);
        if (i >= 0) {
            data.remove(i);
            notifyItemRemoved(i);
        }
    }

    @Override
    public int getItemCount() {
        return data.size();
    }

    @Override
    public Holder onCreateViewHolder(ViewGroup parent, int viewType) {
        LinearLayout row = new LinearLayout(parent.getContext());
        row.setOrientation(LinearLayout.VERTICAL);
        int pad = ScreenUtil.getPxByDp(12);
        row.setPadding(pad, pad, pad, pad);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        for (int i = 0; i < 3; i++) {
            row.addView(new TextView(parent.getContext()));
        }
        return new Holder(row);
    }

    @Override
    public void onBindViewHolder(final Holder holder, int position) {
        final ConversationInfo info = data.get(position);
        holder.title.setText(info.getTitle());
        holder.title.setTextSize(topTextSize);
        holder.last.setTextSize(bottomTextSize);
        holder.unread.setTextSize(dateTextSize);
        holder.last.setText(info.getLastMessage() == null || info.getLastMessage().getExtra() == null
                ? "" : info.getLastMessage().getExtra().toString());
        holder.unread.setText(info.getUnRead() > 0 ? String.valueOf(info.getUnRead()) : "");
        // A count of 0 or less hides the unread view; a count of 5 shows "5" unless hideUnreadDot
        // is set.
        holder.unread.setVisibility(info.getUnRead() > 0 && !hideUnreadDot ? View.VISIBLE : View.GONE);
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickListener != null) {
                    // getAdapterPosition is read at click time because removals shift rows after
                    // binding; info is the object captured when the row was bound.
                    onItemClickListener.onItemClick(v, holder.getAdapterPosition(), info);
                }
            }
        });
    }
}
