/*
 * Drives an endlessly looping RecyclerView of winner member ids for a scrolling prize display.
 * When there are more ids than visible items, the count is Integer.MAX_VALUE and each position
 * wraps by modulo onto the list, so scrolling never reaches an end. Callers restyle a row without
 * rebinding its text by notifying it with an Integer payload. TYPE_CENTER makes the text bold in
 * textColor at the max size, and TYPE_CENTER_TOP makes it normal in minTextColor at the min size.
 * No payload, or any other payload, falls back to the full bind, which only sets the text.
 */
package com.obdera.seckillprize.adapter;

import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.entity.PrizeWinUser;

import java.util.ArrayList;
import java.util.List;

public class PrizeScrollStartAdapter extends RecyclerView.Adapter<PrizeScrollStartAdapter.BaseViewHolder> {

    /**
     * Payload flags with the values 1 and 2; onBindViewHolder compares the first payload to each
     * of them with ==.
     */
    public static final int TYPE_CENTER = 1;
    public static final int TYPE_CENTER_TOP = 1 << 1;

    public static final int DEFAULT_TEXT_SIZE = 20;

    public static final int DEFAULT_TEXT_MIN_SIZE = 13;
    public static final int VISIBLE_ITEM_COUNT = 3;

    /**
     * maxsize and minsize are static, so every instance shares them and each constructor call
     * overwrites them. They are the text sizes applied by the payload bind.
     */
    private static int maxsize = DEFAULT_TEXT_SIZE;

    private static int minsize = DEFAULT_TEXT_MIN_SIZE;

    /**
     * The scale settings are only set and returned through accessors in this class; nothing here
     * reads them while binding.
     */
    private float scaleMax = 1.5f;
    private float scaleMin = 1f;
    private float scaleLevel = 0.003f;

    private int visibleItems = VISIBLE_ITEM_COUNT;

    /**
     * Colors are ARGB ints; 0xFF101010 is an opaque near-black.
     */
    private int textColor = 0xFF101010;

    private int minTextColor = 0xFF101010;

    private final Context context;
    private List<PrizeWinUser.WinUser> list;

    public PrizeScrollStartAdapter(Context context, List<PrizeWinUser.WinUser> mData, int maxSize, int minSize) {
        this.context = context;
        // Copies the input into a new list, so later changes to the caller's list do not affect
        // this adapter.
        this.list = new ArrayList<>();
        if (!ListUtil.isEmpty(mData)) {
            this.list.addAll(mData);
        }
        maxsize = maxSize;
        minsize = minSize;
        scaleLevel = 0.003f;
    }

    public float getScaleLevel() {
        return scaleLevel;
    }

    public void setScaleLevel(float scaleLevel) {
        this.scaleLevel = scaleLevel;
    }

    public int getTextColor() {
        return textColor;
    }

    public void setTextColor(int textColor) {
        this.textColor = textColor;
    }

    public int getMinTextColor() {
        return minTextColor;
    }

    public void setMinTextColor(int minTextColor) {
        this.minTextColor = minTextColor;
    }

    public void setScaleMax(float scaleMax) {
        this.scaleMax = scaleMax;
    }

    public void setScaleMin(float scaleMin) {
        this.scaleMin = scaleMin;
    }

    public void setVisibleItems(int visibleItems) {
        this.visibleItems = visibleItems;
    }

    public void setData(List<PrizeWinUser.WinUser> mData) {
        // An empty argument is ignored and the previous ids stay. Only a non-empty list replaces
        // them and triggers a full refresh.
        if (!ListUtil.isEmpty(mData)) {
            this.list.clear();
            this.list.addAll(mData);
            notifyDataSetChanged();
        }
    }

    @NonNull
    @Override
    public BaseViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View _v = LayoutInflater.from(context).inflate(R.layout.item_prize_start, parent, false);
        BaseViewHolder holder = new BaseViewHolder(_v);
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position, List<Object> payloads) {
        // Only the first payload is checked, and it must be an Integer. An Integer equal to
        // neither flag changes nothing at all, not even the text.
        if (!ListUtil.isEmpty(payloads) && (payloads.get(0) instanceof Integer)) {
            int type = (int) payloads.get(0);
            if (TYPE_CENTER == type) {
                holder.content.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
                holder.content.setTextColor(textColor);
                holder.content.setTextSize(maxsize);
            } else if (TYPE_CENTER_TOP == type) {
                holder.content.setTextColor(minTextColor);
                holder.content.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
                holder.content.setTextSize(minsize);
            }
        } else {
            // The full bind sets only the text. The bold or normal style and the size from an
            // earlier payload stay on a recycled view.
            onBindViewHolder(holder, position);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull BaseViewHolder holder, int position) {
        // Example: with 4 ids, position 9 maps to 9 % 4 = 1, the second id. A negative position or
        // an empty list leaves the row untouched.
        if (position >= 0 && !ListUtil.isEmpty(list)) {
            position = position % ListUtil.size(list);
            if (ListUtil.isValidIndex(list, position)) {
                PrizeWinUser.WinUser winUser = list.get(position);
                if (winUser != null) {
                    holder.content.setText(winUser.getMemberid());
                }
            }
        }
    }

    /**
     * Example with visibleItems 3: 3 ids give a count of 3 and no looping, while 4 ids give
     * Integer.MAX_VALUE.
     */
    @Override
    public int getItemCount() {
        //list长度大于可见子项数时返回Integer.MAX_VALUE，配合取余实现循环滚动
        return (ListUtil.size(list) > visibleItems ? Integer.MAX_VALUE : ListUtil.size(list));
    }

    class BaseViewHolder extends RecyclerView.ViewHolder {
        TextView content;

        public BaseViewHolder(View itemView) {
            super(itemView);
            content = itemView.findViewById(R.id.tempValue);

        }
    }
}
