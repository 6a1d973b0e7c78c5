/*
 * Shows a list of gifts in a RecyclerView, one row per entity: icon, name, either a free count or
 * a coin price, and a giving button. setDataList keeps the given list and redraws every row
 * through refreshFreeGiftCount. onBindViewHolder fills each reused holder from the entity at its
 * position. A tap on the giving button hands that row's entity to the listener set through
 * setItemClickListener, which is read at click time.
 */
package com.obdera.liveplus.gift.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.imageloadlib.loader.ImageLoader;
import com.obdera.liveplus.res.R;
import com.obdera.liveplus.gift.entity.LivePlusGiftEntity;
import com.obdera.liveplus.gift.util.ResourceUtil;

import java.util.List;

public class LivePlusGiftListAdapter extends RecyclerView.Adapter<LivePlusGiftListAdapter.GiftListItemViewHolder> {
    private Context mContext;
    private List<LivePlusGiftEntity> dataList;
    private OnItemClickListener itemClickListener;

    public LivePlusGiftListAdapter(Context context) {
        this.mContext = context;
    }

    @NonNull
    @Override
    public GiftListItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(mContext);
        View view = inflater.inflate(R.layout.pop_gift_list_item, parent, false);
        return new GiftListItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftListItemViewHolder holder, int position) {
        // Binding ends early when data is missing: a null or empty list, a position past the end,
        // or a null element. In that case the holder keeps whatever it showed before.
        if (dataList == null || dataList.size() == 0 || dataList.size() <= position || dataList.get(position) == null){
            return;
        }
        LivePlusGiftEntity entity = dataList.get(position);
        try {
            // Image loading errors are caught and logged, so the name, count or price and the
            // click handler are still bound. The default gift drawable is passed in the load
            // options.
            ImageLoader.displayImage(entity.getListImage(), holder.mIvGiftIcon, ImageLoader.createOptions(R.drawable.ic_gift_list_default));
        } catch (Exception e) {
            e.printStackTrace();
        }

        holder.mTvGiftName.setText(entity.getGiftName());
        // isFreeGift is true for any freeCount other than "0", so a row whose freeCount is "0"
        // takes the price branch.
        if (entity.isFreeGift()) {
            try {
                // A null or non-numeric freeCount throws here, so this row shows a count of 0 and
                // its button is disabled.
                setFreeGiftCount(holder, Integer.parseInt(entity.getFreeCount()));
            } catch (Exception e) {
                e.printStackTrace();
                setFreeGiftCount(holder, 0);
            }
        } else {
            setGiftPrice(holder, entity.getGiftPrice());
        }
        //给与礼物
        holder.mTvGivingGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The field is read when the button is tapped, so a listener set after binding
                // still gets the click; with none set, the tap does nothing.
                if (itemClickListener != null) {
                    itemClickListener.onClick(entity);
                }
            }
        });
    }

    private void setFreeGiftCount(GiftListItemViewHolder holder, int freeCount) {
        // A count of zero or below disables the button and shows 0, so -2 reads as 0. A count of 3
        // enables the button and formats count_unit with 3 into the price view.
        if (freeCount <= 0) {
            holder.mTvGivingGift.setEnabled(false);
            freeCount = 0;
        } else {
            holder.mTvGivingGift.setEnabled(true);
        }
        String giftCountText = ResourceUtil.getString(mContext, R.string.count_unit, freeCount);
        SpannableString spanCountValue = new SpannableString(giftCountText);
        holder.mTvGiftPrice.setText(spanCountValue);
    }

    private void setGiftPrice(GiftListItemViewHolder holder, String giftPrice) {
        // The button is enabled on every paid bind because holders are reused, and one last bound
        // as a free gift with no count would otherwise stay disabled.
        holder.mTvGivingGift.setEnabled(true);
        String giftPriceText = ResourceUtil.getString(mContext, R.string.cdel_coin_number, giftPrice);
        SpannableString spanPriceValue = new SpannableString(giftPriceText);
        holder.mTvGiftPrice.setText(spanPriceValue);
    }

    public void setDataList(List<LivePlusGiftEntity> userGiftLists) {
        // The list is held by reference, so later edits by the caller appear after the next
        // refresh.
        dataList = userGiftLists;
        refreshFreeGiftCount();
    }

    public void refreshFreeGiftCount() {
        // Rebinds every row, so free counts changed in place on the held entities are shown again.
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // With no list set yet, the adapter reports zero rows.
        return dataList == null ? 0 : dataList.size();
    }

    class GiftListItemViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mIvGiftIcon;
        private final TextView mTvGiftName;
        private final TextView mTvGiftPrice;
        private final TextView mTvGivingGift;

        public GiftListItemViewHolder(View itemView) {
            super(itemView);
            mIvGiftIcon = itemView.findViewById(R.id.iv_gift_icon);
            mTvGiftName = itemView.findViewById(R.id.tv_gift_name);
            mTvGiftPrice = itemView.findViewById(R.id.tv_gift_price);
            mTvGivingGift = itemView.findViewById(R.id.tv_giving_gift);
        }
    }


    public void setItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    public interface OnItemClickListener {
        /**
         * 赠送
         */
        void onClick(LivePlusGiftEntity entity);
    }
}
