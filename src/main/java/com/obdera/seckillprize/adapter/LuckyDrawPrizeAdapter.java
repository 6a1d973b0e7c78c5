/*
 * Binds a list of lucky-draw prize records into rows that show an image and a name, plus a price
 * only when the price is not a zero string. The base adapter drives the calls in order: createView
 * inflates the row layout, createViewHolder looks up its views once, and showData fills them for
 * one position. The list given to the constructor is passed to the base class and is also kept
 * here. This adapter reads its own reference both for the row count and for the data, so the two
 * always agree.
 */
package com.obdera.seckillprize.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.baselib.adapter.BaseRecycleViewAdapter;
import com.obdera.baselib.adapter.BaseRecyclerViewHolder;
import com.obdera.baselib.util.CommonBase;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.entity.LuckyDrawPrizeBean;

import java.util.List;

public class LuckyDrawPrizeAdapter extends BaseRecycleViewAdapter<LuckyDrawPrizeBean.ResultBean, LuckyDrawPrizeAdapter.ViewHolder> {

    /**
     * Same list object the caller passed in; changes the caller makes to it show up on the next
     * refresh.
     */
    private List<LuckyDrawPrizeBean.ResultBean> prizeInfoList;

    public LuckyDrawPrizeAdapter(Context mContext, List<LuckyDrawPrizeBean.ResultBean> infoList) {
        super(mContext, infoList);
        this.prizeInfoList = infoList;
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(prizeInfoList);
    }

    @Override
    protected View createView(ViewGroup parent, int viewType, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.lucky_draw_prize_layout, parent, false);
        return view;
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        ViewHolder holder = new ViewHolder(view);
        return holder;
    }

    @Override
    protected void showData(ViewHolder holder, int position) {
        // An out-of-range position or a null entry sets nothing, so a recycled row keeps whatever
        // it showed before.
        if (ListUtil.isValidIndex(prizeInfoList, position)) {
            LuckyDrawPrizeBean.ResultBean resultBean = prizeInfoList.get(position);
            if (resultBean != null) {
                CommonBase.loadCornerImage(holder.mPicIv, resultBean.getImg(), R.drawable.img_corner_bg_default, 4);
                holder.mTitleTv.setText(resultBean.getLuckDrawName());
                String price = resultBean.getPrize();
                // The price block is hidden for empty text and for exactly "0", "0.0" and "0.00".
                // Any other text is shown as is, for example "19.9". Hiding uses GONE, so the
                // block takes no space in the row.
                if (!TextUtils.isEmpty(price) && !"0".equals(price)  && !"0.0".equals(price) && !"0.00".equals(price)) {
                    holder.mPriceLay.setVisibility(View.VISIBLE);
                    holder.mPriceTv.setText(price);
                } else {
                    holder.mPriceLay.setVisibility(View.GONE);
                }

            }
        }
    }


    /**
     * Finds the four row views once per inflated row, so each later bind only sets values.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        private ImageView mPicIv;
        private TextView mTitleTv;
        private TextView mPriceTv;
        private LinearLayout mPriceLay;

        public ViewHolder(View view) {
            super(view);
            mPicIv = view.findViewById(R.id.lucky_draw_prize_item_pic);
            mTitleTv = view.findViewById(R.id.lucky_draw_prize_item_title);
            mPriceTv = view.findViewById(R.id.lucky_draw_prize_item_price);
            mPriceLay = view.findViewById(R.id.lucky_draw_prize_item_price_lay);
        }
    }
}
