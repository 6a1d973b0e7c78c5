/*
 * Binds a list of ranking prize records into rows that show a cover image and a title, plus a
 * price only when the price is not a zero string. The base adapter drives the calls in order:
 * createView inflates the row layout, createViewHolder looks up its views once, and showData fills
 * them for one position. The list given to the constructor is passed to the base class and is also
 * kept here. This adapter reads its own reference both for the row count and for the data.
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
import com.obdera.seckillprize.entity.RankListPrizeBean;

import java.util.List;

public class RankListPrizeAdapter extends BaseRecycleViewAdapter<RankListPrizeBean.ResultBean, RankListPrizeAdapter.ViewHolder> {

    /**
     * Same list object the caller passed in; changes the caller makes to it show up on the next
     * refresh.
     */
    private List<RankListPrizeBean.ResultBean> prizeInfoList;

    public RankListPrizeAdapter(Context mContext, List<RankListPrizeBean.ResultBean> infoList) {
        super(mContext, infoList);
        this.prizeInfoList = infoList;
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(prizeInfoList);
    }

    @Override
    protected View createView(ViewGroup parent, int viewType, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.rank_list_prize_layout, parent, false);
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
            RankListPrizeBean.ResultBean resultBean = prizeInfoList.get(position);
            if (resultBean != null) {
                CommonBase.loadCornerImage(holder.mPicIv, resultBean.getCoverM(), R.drawable.img_corner_bg_default, 4);
                holder.mTitleTv.setText(resultBean.getTitle());
                String price = resultBean.getPrice();
                // The price block is hidden for empty text and for exactly "0", "0.0" and "0.00".
                // Any other text is shown as is, for example "9.9". GONE removes the block from
                // the row's layout.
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
     * Looks up the row views once per inflated row by the same view ids the lucky-draw prize rows
     * use.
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
