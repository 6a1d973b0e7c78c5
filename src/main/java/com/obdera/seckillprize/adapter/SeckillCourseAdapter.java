/*
 * Binds seckill product rows for a RecyclerView and drives the purchase flow for each row.
 * showData fills a row from its ResultBean: button look by killStatu, struck-through and split
 * prices, type tag, layout constraints, buy count and countdown. It also wires two click
 * listeners: the button re-checks the live status through LivingClient and then adds to cart or
 * opens an H5 page, while the row itself routes to a course or book page. Countdown ticks arrive
 * as partial binds with a payload, which read the bean's countDown seconds and, at zero, switch
 * the row to ended through updateGoSeckill. Which positions show a countdown depends on the list
 * passed to addCountDownListener, and both bind paths remove entries from it as rows stop
 * counting.
 */
package com.obdera.seckillprize.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import com.obdera.baselib.adapter.BaseRecycleViewAdapter;
import com.obdera.baselib.adapter.BaseRecyclerViewHolder;
import com.obdera.baselib.callback.BaseCallback;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.baselib.util.MainThreadUtils;
import com.obdera.baselib.util.PlaceholderTextUtils;
import com.obdera.baselib.util.ResourceUtils;
import com.obdera.baselib.util.TimeFormatter;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.kt.router.Router;
import com.obdera.router.main.provider.IChooseCourseJumpProvider;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.client.LivingClient;
import com.obdera.seckillprize.entity.GetSecKillProductListsBean;
import com.obdera.seckillprize.entity.SecKillBean;
import com.obdera.seckillprize.router.ShopCartHelperService;
import com.obdera.seckillprize.view.RelativeSizeTextView;
import com.obdera.seckillprize.view.SeckillImgItemView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class SeckillCourseAdapter extends BaseRecycleViewAdapter<GetSecKillProductListsBean.ResultBean, SeckillCourseAdapter.ViewHolder> {

    /**
     * Same list reference the base adapter receives, so beans changed here (killStatu, countDown,
     * timeVisible) are the very objects in the caller's list, and showData and payload binds index
     * it by adapter position.
     */
    private List<GetSecKillProductListsBean.ResultBean> mList;
    private BaseCallback mCountDownListener;  //倒计时回调
    /**
     * Positions allowed to show a countdown, supplied by addCountDownListener; while it is empty,
     * showData shows no countdown at all. Entries are removed in place as rows stop or reach zero,
     * so the caller's list changes too.
     */
    private ArrayList<Integer> mCountList;

    public SeckillCourseAdapter(Context mContext, List<GetSecKillProductListsBean.ResultBean> mList) {
        super(mContext, mList);
        this.mList = mList;
    }

    @Override
    protected View createView(ViewGroup viewGroup, int i, LayoutInflater inflater) {
        // attachToRoot is false so RecyclerView adds the view itself, while passing the parent
        // still lets the item's layout_ params be resolved.
        return inflater.inflate(R.layout.seckill_course_item, viewGroup, false);
    }

    @Override
    public ViewHolder createViewHolder(View view, int i) {
        return new ViewHolder(view);
    }

    /**
     * Full bind for one row, all inside one try block, so an exception part-way leaves the row
     * partly bound and is only printed. Views are written only when data is present and some are
     * never reset (tvSeckillDate and tvBuyCount are only made visible here);
     * setIsRecyclable(false) keeps RecyclerView from handing this holder to another position with
     * those leftovers.
     */
    @Override
    protected void showData(ViewHolder holder, final int position) {
        try {
            holder.setIsRecyclable(false);
            // mList.get throws for an out-of-range position; the outer catch swallows it and the
            // row stays unbound.
            if (mList != null && mList.get(position) != null) {

                final GetSecKillProductListsBean.ResultBean bean = mList.get(position);

                if (bean == null)
                    return;

                // Unknown killStatu values leave the layout's default button text and background
                // but still reach the padding call.
                if (mContext != null && !TextUtils.isEmpty(bean.getKillStatu())) {
                    switch (bean.getKillStatu()) {
                        case "0":
                            //未开始（按钮状态）
                            holder.tvGoSeckill.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_begin_minute));
                            holder.tvGoSeckill.setText(mContext.getString(R.string.no_beginning_hint));
                            break;
                        case "1":
                            //抢购中（按钮状态）
                            holder.tvGoSeckill.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_go_seckill));
                            holder.tvGoSeckill.setText(mContext.getString(R.string.go_seckill_hint));
                            break;
                        case "2":
                            //已结束（按钮状态）
                            holder.tvGoSeckill.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_no_seckill));
                            holder.tvGoSeckill.setText(mContext.getString(R.string.end_hint));
                            break;
                        case "3":
                            //已抢光（按钮状态）
                            holder.tvGoSeckill.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_no_seckill));
                            holder.tvGoSeckill.setText(mContext.getString(R.string.seckill_end));
                            break;
                    }
                    // Reapplied after setBackground because setting a background drawable can
                    // replace the view's padding with the drawable's own.
                    ViewUtil.setPadding(holder.tvGoSeckill, 10, 10, 10, 10);
                }

                //划线价格
                holder.tvSeckillBeforePrice.getPaint().setFlags(holder.tvSeckillBeforePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

                //划线价格
                if (!TextUtils.isEmpty(bean.getPrice())) {
                    // oeder_money is a format string that receives the raw price text unchanged.
                    holder.tvSeckillBeforePrice.setText(String.format(ResourceUtils.getString3(mContext, R.string.oeder_money), bean.getPrice()));
                }

                //秒杀价
                if (!TextUtils.isEmpty(bean.getKillPrice())) {
                    holder.tvSeckillPrice.setStartText(ResourceUtils.getString3(mContext, R.string.rmb_flag));
                    // When the price contains the point string it is split on a literal dot: the
                    // integer part becomes the tag text and the fraction goes through point_str to
                    // the end text, e.g. "99.50" gives tag "99" and end text from "50". "99."
                    // splits to a single element because split drops trailing empty strings, so
                    // the whole "99." becomes the tag.
                    if (bean.getKillPrice().contains(ResourceUtils.getString3(mContext, R.string.point))) {
                        String[] pointArrays = bean.getKillPrice().split("\\.");
                        if (pointArrays.length >= 2) {
                            holder.tvSeckillPrice.setEndText(ResourceUtils.getFormattedString(mContext, R.string.point_str, pointArrays[1]));
                            holder.tvSeckillPrice.setTagText(pointArrays[0]);
                        } else {
                            holder.tvSeckillPrice.setTagText(bean.getKillPrice());
                        }
                    } else {
                        holder.tvSeckillPrice.setTagText(bean.getKillPrice());
                    }
                }

                String kind = "";//类型
                // With an empty type the product name is not written at all; unlisted types such
                // as "3" keep kind empty and still set the name. Types "1" and "2" both tag as 图书.
                if (!TextUtils.isEmpty(bean.getType())) {
                    switch (bean.getType()) {
                        case "0":
                            //课程
                            kind = "课程";
                            break;
                        case "1":
                            kind = "图书";
                            break;
                        case "2":
                            //图书
                            kind = "图书";
                            break;
                        case "4":
                            //优惠券
                            kind = "优惠券";
                            break;

                    }
                    PlaceholderTextUtils.setPlaceholderText(mContext, holder.tvSeckillMsg, StringUtils.nullToEmpty(bean.getProductName()),
                            kind,
                            R.drawable.shape_orange_corner_lr,
                            0);
                }

                // Acts only when the button's displayed text equals go_seckill_hint, so the
                // on-screen state decides; once updateGoSeckill or a non-running status changes
                // the text, taps do nothing.
                holder.tvGoSeckill.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        if (view instanceof TextView) {
                            if (mContext != null && ((TextView) view).getText().toString().equals(mContext.getString(R.string.go_seckill_hint))) {
                                getProductIdStatus();//立即抢购
                            }
                        }
                    }

                    //课程ID状态（只有当状态为正在进行中时，跳转业务）
                    private void getProductIdStatus() {
                        // Re-queries the live status by productId and actId before acting; either
                        // one empty shows missing_param and no request is made.
                        try {
                            GetSecKillProductListsBean.ResultBean mLiving = bean;
                            if (mLiving == null || TextUtils.isEmpty(mLiving.getProductId()) || TextUtils.isEmpty(mLiving.getActId())) {
                                showMsg(R.string.missing_param);
                                return;
                            }

                            LivingClient.getInstance().getSecKillByProduct(mLiving.getProductId(), mLiving.getActId(), new Observer<String>() {
                                @Override
                                public void onSubscribe(Disposable d) {

                                }

                                @Override
                                public void onNext(String data) {

                                    // An empty response shows please_try_again_later, a parse
                                    // exception shows data_error, and a parsed result without
                                    // killStatu is dropped with no message.
                                    if (TextUtils.isEmpty(data)) {
                                        showMsg(R.string.please_try_again_later);
                                        return;
                                    }
                                    try {
                                        SecKillBean secKillBean = JsonParser2.getInstance().fromJson(SecKillBean.class, data);
                                        if (secKillBean == null || secKillBean.getResult() == null || TextUtils.isEmpty(secKillBean.getResult().getKillStatu()))
                                            return;
                                        String killStatu = secKillBean.getResult().getKillStatu();//抢购状态：0未开始，1抢购中，2已结束，3已抢光

                                        // Handles "1", "5", "3" and "2"; any other value, such as
                                        // "0", does nothing. For "3" and "2" the shared bean is
                                        // updated and notifyDataSetChanged rebinds every row, so
                                        // this button redraws from the new killStatu through
                                        // showData's switch.
                                        switch (killStatu) {
                                            case "1":
                                                gotoBusiness(secKillBean);  //跳转业务
                                                break;
                                            case "5":
                                                if (mContext != null)
                                                    ToastUtils.showShort(mContext, mContext.getString(R.string.purchased_hint));
                                                break;
                                            case "3":
                                                //已抢光
                                                bean.setKillStatu(killStatu);
                                                showMsg(R.string.seckill_end_hint);
                                                notifyDataSetChanged();
                                                break;
                                            case "2":
                                                //已结束 刷新
                                                if (null != bean) {
                                                    bean.setKillStatu(killStatu);
                                                    // A visible countdown is also cleared (timeVisible
                                                    // 0, countDown "0") so the next full bind takes the
                                                    // else branch and hides tvCountDown.
                                                    if (1 == bean.getTimeVisible()) {
                                                        bean.setTimeVisible(0);
                                                        bean.setCountDown(String.valueOf(0));
                                                    }
                                                }
                                                showMsg(R.string.goods_has_end);
                                                notifyDataSetChanged();

                                                break;

                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                        showMsg(R.string.data_error);
                                    }

                                }

                                @Override
                                public void onError(Throwable e) {
                                    // Shows the throwable's message text; showMsg skips a null or
                                    // empty message, so some errors give no feedback.
                                    if (e != null) {
                                        showMsg(e.getMessage());
                                    }
                                }

                                @Override
                                public void onComplete() {

                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }


                    //跳转业务
                    private void gotoBusiness(SecKillBean secKillBean) {
                        // With no backUrl the list bean's productId is added to the cart through
                        // ShopCartHelperService; otherwise the backUrl opens in the H5 detail
                        // route under the "url" key.
                        if (secKillBean == null) {
                            showMsg(R.string.missing_param);
                            return;
                        }
                        if (secKillBean.getResult() == null) {
                            showMsg(R.string.missing_param);
                            return;
                        }
                        if (TextUtils.isEmpty(secKillBean.getResult().getBackUrl())) {
                            if (bean == null || TextUtils.isEmpty(bean.getProductId())) {
                                showMsg(R.string.missing_param);
                                return;
                            }
                            ShopCartHelperService shopCartHelperService = Router.Companion.getInstance().getService(ShopCartHelperService.class);
                            shopCartHelperService.addCartImmediately(mContext, bean.getProductId());
                        } else {
                            Router.Companion.getInstance().build("/accmobile/PubH5DetailAcitivty")
                                    .withString("url", secKillBean.getResult().getBackUrl())
                                    .navigate();
                        }
                    }
                });

                // Requires a type (missing one shows missing_param) and an mUrl that is neither
                // empty nor "0" (otherwise silently ignored). Type "1" jumps with productType 1
                // and type "2" with productType 0, both using an int productId; "0" uses the
                // courseId/productId overload with "直播". Other types, such as "4", do nothing.
                holder.linSeckillItem.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        try {
                            if (null == bean || TextUtils.isEmpty(bean.getType())) {
                                showMsg(R.string.missing_param);
                                return;
                            }

                            if (TextUtils.isEmpty(bean.getMUrl()) || "0".equals(bean.getMUrl())) {
                                return;
                            }

                            switch (bean.getType()) {
                                case "1":
                                case "2":
                                    //跳转图书
                                    try {
                                        int type = Integer.valueOf(bean.getType());
                                        int productType = 0;

                                        switch (type) {
                                            case 1:
                                                productType = 1;
                                                break;
                                        }
                                        // Integer.valueOf throws NumberFormatException for a
                                        // non-numeric productId, and the inner catch then skips
                                        // navigation with only a printed trace.
                                        int productId = Integer.valueOf(bean.getProductId());
                                        Router.Companion.getInstance().getService(IChooseCourseJumpProvider.class)
                                                .jumpToCourse(mContext, productType, productId, 0);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    break;
                                case "0":
                                    //跳转课程
                                    Router.Companion.getInstance().getService(IChooseCourseJumpProvider.class)
                                            .jumpToCourse(mContext, bean.getCourseId(), bean.getProductId(), 0, "直播");
                                    break;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

                // Image, order number, kill status and product state are handed to the image view
                // together, so it redraws whenever the status changes.
                holder.seckillImgItemView.setImgState(bean.getImg(), bean.getOrderNumber(), bean.getKillStatu(), bean.getProductState());


                // The date range appears only when both coupon times are set, and it is never
                // hidden in this method.
                if (!TextUtils.isEmpty(bean.getCouponStartTime()) && !TextUtils.isEmpty(bean.getCouponEndTime())) {
                    holder.tvSeckillDate.setText(mContext.getString(R.string.time_interval, bean.getCouponStartTime(), bean.getCouponEndTime()));
                    holder.tvSeckillDate.setVisibility(View.VISIBLE);
                }

                // For kill types 1 and 2 the price is re-anchored on a clone of the current
                // constraints: with a date range, date bottom and price top are linked to each
                // other and the row is fixed at 127dp; without one, the price sits right below the
                // message. Other kill types keep the XML constraints.
                if (bean.getKillType() == 1 || bean.getKillType() == 2) {
                    ConstraintSet constraintSet = new ConstraintSet();
                    constraintSet.clone(holder.linSeckillItem);
                    if (!TextUtils.isEmpty(bean.getCouponStartTime()) && !TextUtils.isEmpty(bean.getCouponEndTime())) {
                        constraintSet.connect(R.id.tv_seckill_date, ConstraintSet.BOTTOM, R.id.tv_seckill_price, ConstraintSet.TOP);
                        constraintSet.connect(R.id.tv_seckill_price, ConstraintSet.TOP, R.id.tv_seckill_date, ConstraintSet.BOTTOM);
                        ViewGroup.LayoutParams layoutParams = holder.linSeckillItem.getLayoutParams();
                        layoutParams.height = DeviceUtil.dpToPx(mContext, 127);
                        holder.linSeckillItem.setLayoutParams(layoutParams);
                    } else {
                        constraintSet.connect(R.id.tv_seckill_price, ConstraintSet.TOP, R.id.tv_seckill_msg, ConstraintSet.BOTTOM);
                    }
                    constraintSet.applyTo(holder.linSeckillItem);
                }

                // Kill type 1 shows killNum as already snapped up, type 2 as remaining; other
                // types leave tvBuyCount as the layout defines it.
                if (bean.getKillType() == 1) {
                    holder.tvBuyCount.setText(mContext.getString(R.string.snapped_up_msg, String.valueOf(bean.getKillNum())));
                    holder.tvBuyCount.setVisibility(View.VISIBLE);
                } else if (bean.getKillType() == 2) {
                    holder.tvBuyCount.setText(mContext.getString(R.string.surplus_msg, String.valueOf(bean.getKillNum())));
                    holder.tvBuyCount.setVisibility(View.VISIBLE);
                }

                //秒杀状态为抢购中且显示倒计时
                if (!TextUtils.isEmpty(bean.getKillStatu()) && "1".equals(bean.getKillStatu())
                        && bean.getTimeVisible() == 1 && !TextUtils.isEmpty(bean.getCountDown()) && TextUtils.isDigitsOnly(bean.getCountDown())) {
                    // Only running rows whose position is in mCountList show a countdown.
                    // countDown is in seconds and is multiplied by 1000 for formatCountdown, e.g.
                    // "90" becomes 90000 ms; a value of "0" ends the row at once through
                    // updateGoSeckill.
                    if (!ListUtil.isEmpty(mCountList) && mCountList.contains(position)) {
                        if (Long.valueOf(bean.getCountDown()) > 0) {
                            holder.tvCountDown.setVisibility(View.VISIBLE);
                            TimeFormatter.formatCountdown(Long.valueOf(bean.getCountDown()) * 1000L, holder.tvCountDown, "");
                        } else {
                            //倒计时结束
                            updateGoSeckill(holder, bean);
                        }
                    }
                } else {
                    // Integer.valueOf makes this remove(Object), deleting the position value
                    // rather than the element at that index; e.g. position 3 removes the entry 3,
                    // not the fourth element.
                    if (!ListUtil.isEmpty(mCountList) && mCountList.contains(position)) {
                        mCountList.remove(Integer.valueOf(position));
                    }
                    holder.tvCountDown.setVisibility(View.GONE);
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Partial bind for countdown ticks: any non-empty payload takes this path and touches only the
     * countdown and, at zero, the button; an empty payload list falls back to a full bind. It
     * checks only timeVisible and a digits-only countDown, not killStatu or mCountList membership.
     * At zero the row ends and the first payload, if an Integer, is removed from mCountList by
     * value.
     */
    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, List<Object> payloads) {
        if (ListUtil.isEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            try {
                if (ListUtil.isIndexValid(mList, position)) {
                    GetSecKillProductListsBean.ResultBean bean = mList.get(position);
                    if (bean != null && bean.getTimeVisible() == 1
                            && !TextUtils.isEmpty(bean.getCountDown()) && TextUtils.isDigitsOnly(bean.getCountDown())) {
                        long time = Long.valueOf(mList.get(position).getCountDown());
                        if (time <= 0L) {
                            if (mContext != null) {
                                updateGoSeckill(holder, bean);
                            }
                            if (!ListUtil.isEmpty(mCountList) && payloads.get(0) instanceof Integer) {
                                mCountList.remove((Integer) payloads.get(0));
                            }
                        } else {
                            TimeFormatter.formatCountdown(time * 1000L, holder.tvCountDown, "");
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

    }

    /**
     * Looks up every row view once at creation; the ids tv_seckill_date, tv_seckill_price and
     * tv_seckill_msg are also the ConstraintSet targets in showData.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {

        ConstraintLayout linSeckillItem;//整个条目
        TextView tvSeckillMsg;//课程信息
        RelativeSizeTextView tvSeckillPrice;//秒杀价格
        TextView tvSeckillBeforePrice;//划线价格
        TextView tvGoSeckill;//秒杀按钮
        SeckillImgItemView seckillImgItemView;      //课程封面
        TextView tvSeckillDate;                     //秒杀时间
        TextView tvBuyCount;                        //限量秒杀，剩余多少，已抢XXXX
        TextView tvCountDown;                       //倒计时

        public ViewHolder(View view) {
            super(view);
            linSeckillItem = view.findViewById(R.id.lin_seckill_item);
            tvSeckillMsg = view.findViewById(R.id.tv_seckill_msg);
            tvSeckillPrice = view.findViewById(R.id.tv_seckill_price);
            tvSeckillBeforePrice = view.findViewById(R.id.tv_seckill_before_price);
            tvGoSeckill = view.findViewById(R.id.tv_go_seckill);
            seckillImgItemView = view.findViewById(R.id.seckill_img_item);
            tvSeckillDate = view.findViewById(R.id.tv_seckill_date);
            tvBuyCount = view.findViewById(R.id.tv_buy_count);
            tvCountDown = view.findViewById(R.id.tv_count_down);
        }
    }

    //更新抢购按钮状态为已结束
    private void updateGoSeckill(ViewHolder holder, GetSecKillProductListsBean.ResultBean liveItem) {
        // Marks the bean ended (timeVisible 0, countDown "0", killStatu "2") even when mContext is
        // null, so a later full bind shows end_hint from the killStatu switch instead of the
        // mall_count_down_end text set here.
        if (null != liveItem) {
            //修改按钮状态
            liveItem.setTimeVisible(0);
            liveItem.setCountDown(String.valueOf(0));
            liveItem.setKillStatu("2");
        }

        if (mContext == null)
            return;
        //修改按钮状态
        if (holder.tvGoSeckill != null) {
            String string = mContext.getString(R.string.mall_count_down_end);
            holder.tvGoSeckill.setText(string);
            holder.tvGoSeckill.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_no_seckill));
        }

        if (holder.tvCountDown != null) {
            holder.tvCountDown.setVisibility(View.GONE);
        }
    }

    /**
     * Stores both arguments by reference; the adapter later removes entries from countList, so the
     * caller sees those removals. Countdowns appear only for positions in this list.
     */
    public void addCountDownListener(BaseCallback callBack, ArrayList<Integer> countList) {
        this.mCountDownListener = callBack;
        this.mCountList = countList;
    }

    /**
     * Toasts only when called on the main thread; calls from other threads are dropped silently,
     * not posted.
     */
    private void showMsg(int message) {
        if (mContext != null) {
            if (MainThreadUtils.isMainThread()) {
                ToastUtils.showShort(mContext, mContext.getString(message));
            }
        }
    }

    /**
     * Same main-thread rule, and a null or empty message is skipped.
     */
    private void showMsg(String message) {
        if (mContext != null) {
            if (MainThreadUtils.isMainThread()) {
                if (!TextUtils.isEmpty(message)) {
                    ToastUtils.showShort(mContext, message);
                }
            }
        }
    }

}
