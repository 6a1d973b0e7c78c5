/*
 * Binds flash-sale product rows in a RecyclerView list: each row gets a status button, original
 * and sale prices, a type tag, optional validity dates, purchase counts and an optional countdown.
 * showData draws a whole row from the bean at that position. The payload overload of
 * onBindViewHolder only refreshes the countdown text, or switches the row to ended once the
 * countdown reaches zero. Countdown values live in the beans, and the positions currently counting
 * down live in a caller-owned list handed in by addCountDownListener; the adapter removes
 * positions from that list as their countdowns end. Tapping the button asks the server for the
 * current status before opening the cart or an H5 page, and tapping the row opens a course detail
 * screen.
 */
package com.obdera.seckillprize.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
import com.obdera.dlconfig.dlutil.JsonParser;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.kt.router.Router;
import com.obdera.router.main.provider.IChooseCourseJumpProvider;
import com.obdera.seckillprize.R;
import com.obdera.seckillprize.client.LivingClient;
import com.obdera.seckillprize.entity.GetSecKillProductListsBean;
import com.obdera.seckillprize.entity.SecKillBean;
import com.obdera.seckillprize.router.ShopCartHelperService;
import com.obdera.seckillprize.view.RelativeSizeTextView;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 秒杀项适配器
 */

public class RushBuyCourseAdapter extends BaseRecycleViewAdapter<GetSecKillProductListsBean.ResultBean, RushBuyCourseAdapter.ViewHolder> {
    /**
     * Kept alongside the copy given to the base class so the bind code can read beans directly;
     * the click handlers and countdown code write status and countdown changes back into these
     * beans.
     */
    private List<GetSecKillProductListsBean.ResultBean> mList;
    /**
     * Stored by addCountDownListener together with mCountList.
     */
    private BaseCallback mCountDownListener;
    /**
     * Positions whose countdown is running, held by reference from the caller. It stays null until
     * addCountDownListener is called, and while it is null showData never shows a countdown.
     */
    private ArrayList<Integer> mCountList;

    public RushBuyCourseAdapter(Context mContext, List<GetSecKillProductListsBean.ResultBean> mList) {
        super(mContext, mList);
        this.mList = mList;
    }

    @Override
    protected View createView(ViewGroup parent, int viewType, LayoutInflater inflater) {
        // attachToRoot is false because RecyclerView attaches the row view itself.
        return inflater.inflate(R.layout.rv_rush_buy_item, parent, false);
    }

    @Override
    public ViewHolder createViewHolder(View view, int viewType) {
        return new ViewHolder(view);
    }

    @Override
    protected void showData(final ViewHolder holder, final int position) {
        try {
            //该项不参与复用
            holder.setIsRecyclable(false);
            // An out-of-range position throws here and lands in the outer catch, which only prints
            // the stack trace, so the row is left unbound.
            if (mList == null || mList.get(position) == null) {
                return;
            }
            final GetSecKillProductListsBean.ResultBean bean = mList.get(position);
            if (bean == null) {
                return;
            }
            // Status "0" means not started, "1" open, "2" ended and "3" flash sale over. Any other
            // value leaves the button's current text and background, though the padding is still
            // set.
            if (mContext != null && !TextUtils.isEmpty(bean.getKillStatu())) {
                String killStatu = bean.getKillStatu();
                switch (killStatu) {
                    case "0":
                        //未开始 处理背景
                        holder.tvGoSeckill.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_begin_minute));
                        //未开始 设置文案
                        holder.tvGoSeckill.setText(mContext.getString(R.string.no_beginning_hint));
                        break;
                    case "1"://开始,可购买
                        //开始 处理背景
                        holder.tvGoSeckill.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_go_seckill));
                        // 开始 设置文案
                        holder.tvGoSeckill.setText(mContext.getString(R.string.go_seckill_hint));
                        break;
                    case "2": //已结束
                        //已结束 处理背景
                        holder.tvGoSeckill.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_no_seckill));
                        //已结束 设置文案
                        holder.tvGoSeckill.setText(mContext.getString(R.string.end_hint));
                        break;
                    case "3":
                        //秒杀结束
                        holder.tvGoSeckill.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_no_seckill));
                        //已结束 设置文案
                        holder.tvGoSeckill.setText(mContext.getString(R.string.seckill_end));
                        break;
                    default:
                        break;
                }
                // Padding is set after the background because assigning a background drawable can
                // replace the view's padding with the drawable's own.
                ViewUtil.setPadding(holder.tvGoSeckill,10,10,10,10);
            }

            // OR-ing in the flag keeps the paint's existing flags while adding the strike-through.
            holder.tvSeckillBeforePrice.getPaint().setFlags(holder.tvSeckillBeforePrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
            // An empty price leaves whatever text the view already had.
            if (!TextUtils.isEmpty(bean.getPrice())) {
                holder.tvSeckillBeforePrice.setText(String.format(ResourceUtils.getString3(mContext, R.string.oeder_money), bean.getPrice()));
            }

            if (!TextUtils.isEmpty(bean.getKillPrice())) {
               holder.tvSeckillPrice.setText(ResourceUtils.getFormattedString(mContext,R.string.rush_buy_money, bean.getKillPrice()));
            }

            // Types map to tags as "1"→0, "2"→1, "0"→2 and "4"→3, with anything else →-1; the tag
            // then chooses the label. For example, type "4" gives tag 3 and the coupon label,
            // while an unknown type gives an empty label.
            if (!TextUtils.isEmpty(bean.getType())) {
                int tag;
                switch (bean.getType()) {
                    case "1":
                        tag = 0;
                        break;
                    case "2":
                        tag = 1;
                        break;
                    case "0":
                        tag = 2;
                        break;
                    case "4":
                        tag = 3;
                        break;
                    default:
                        tag = -1;
                        break;
                }
                String mark = "";
                switch (tag) {
                    case 0:
                        mark = "图书";
                        break;
                    case 1:
                        mark = "图书";
                        break;
                    case 2:
                        mark = "课程";
                        break;
                    case 3:
                        mark = "优惠券";
                        break;
                    default:
                        break;
                }
                // A null product name is replaced through StringUtils.nonNull before the label is
                // drawn on the rounded orange shape.
                PlaceholderTextUtils.setPlaceholderText(mContext, holder.tvSeckillMsg,StringUtils.nonNull(bean.getProductName()), mark,R.drawable.shape_orange_corner_lr, 0);
            }

            holder.tvGoSeckill.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only a button showing the go-seckill text reacts, so rows drawn for status
                    // "0", "2" or "3" ignore taps.
                    if (v instanceof TextView && mContext != null && ((TextView) v).getText().toString().equals(mContext.getString(R.string.go_seckill_hint))) {
                        getProductIdStatus();
                    }
                }

                // Re-checks the status with the server on every tap, because the status in the
                // list may be out of date. It needs both productId and actId, and shows
                // missing_param if either is empty.
                private void getProductIdStatus() {
                    try {
                        if (bean == null || TextUtils.isEmpty(bean.getProductId())
                                || TextUtils.isEmpty(bean.getActId())) {
                            showMsg(R.string.missing_param);
                            return;
                        }
                        // All feedback goes through showMsg, which toasts only on the main thread,
                        // so results delivered on another thread show no message.
                        LivingClient.getInstance().getSecKillByProduct(bean.getProductId(), bean.getActId(), new Observer<String>() {
                            @Override
                            public void onSubscribe(Disposable d) {

                            }

                            @Override
                            public void onNext(String content) {
                                if (TextUtils.isEmpty(content)) {
                                    //内容为空
                                    showMsg(R.string.please_try_again_later);
                                    return;
                                }
                                try {
                                    SecKillBean secKillBean = JsonParser.getInstance().fromJson(SecKillBean.class, content);
                                    // An empty or unparseable status is dropped silently with no
                                    // message.
                                    if (secKillBean == null || secKillBean.getResult() == null || TextUtils.isEmpty(secKillBean.getResult().getKillStatu())) {
                                        return;
                                    }
                                    String killStatu = secKillBean.getResult().getKillStatu();
                                    // Server statuses map as "1"→0 (buy), "2"→1 (ended), "3"→2
                                    // (sale over) and "5"→3 (already bought); anything else,
                                    // including "0", does nothing.
                                    int tag;
                                    switch (killStatu) {
                                        case "1":  //开始,可购买
                                            tag = 0;
                                            break;
                                        case "2":  //已结束
                                            tag = 1;
                                            break;
                                        case "3":  //秒杀结束
                                            tag = 2;
                                            break;
                                        case "5":  //已购买
                                            tag = 3;
                                            break;
                                        default:
                                            tag = -1;
                                            break;
                                    }
                                    switch (tag) {
                                        case 0:
                                            //跳转商城
                                            gotoBusiness(secKillBean);
                                            break;
                                        case 1:  //已结束
                                            //重新刷新界面
                                            if (bean != null) {
                                                // The fresh status is written into the list bean and
                                                // the countdown is cleared, so the redraw triggered
                                                // by notifyDataSetChanged shows the ended button and
                                                // no timer.
                                                bean.setKillStatu(killStatu);
                                                if (1 == bean.getTimeVisible()) {
                                                    bean.setTimeVisible(0);
                                                    bean.setCountDown(String.valueOf(0));
                                                }
                                            }
                                            showMsg(R.string.goods_has_end);
                                            notifyDataSetChanged();
                                            break;
                                        case 2:  //秒杀结束
                                            //重新刷新界面
                                            bean.setKillStatu(killStatu);
                                            showMsg(R.string.seckill_end_hint);
                                            notifyDataSetChanged();
                                            break;
                                        case 3:
                                            //已购买
                                            if (mContext != null) {
                                                ToastUtils.showShort(mContext, mContext.getString(R.string.purchased_hint));
                                            }
                                            break;
                                        default:
                                            //未知
                                            break;
                                    }
                                } catch (Exception e) {
                                    // This catch also covers failures in the routing calls made
                                    // from gotoBusiness, so those failures show data_error too.
                                    e.printStackTrace();
                                    //数据解析错误
                                    showMsg(R.string.data_error);
                                }
                            }

                            @Override
                            public void onError(Throwable e) {
                                showMsg(R.string.data_error);
                            }

                            @Override
                            public void onComplete() {

                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // With no backUrl the product is added to the cart straight away through
                // ShopCartHelperService. Otherwise the H5 detail route opens with backUrl passed
                // as the "url" extra.
                private void gotoBusiness(SecKillBean secKillBean) {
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
                        Router.Companion.getInstance().getService(ShopCartHelperService.class).addCartImmediately(mContext, bean.getProductId());
                    } else {
                        Router.Companion.getInstance().build("/accmobile/PubH5DetailAcitivty")
                                .withString("url", secKillBean.getResult().getBackUrl())
                                .navigate();
                    }
                }

            });

            //跳详情
            holder.linSeckillItem.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        // The row needs a type, and an mUrl that is empty or "0" means the row has
                        // no detail to open.
                        if (bean == null || TextUtils.isEmpty(bean.getType())) {
                            showMsg(R.string.missing_param);
                            return;
                        }
                        //针对接口给的mUrl为0或为空时处理
                        if (TextUtils.isEmpty(bean.getMUrl()) || "0".equals(bean.getMUrl())) {
                            return;
                        }
                        int tag;
                        switch (bean.getType()) {
                            case "1":
                                tag = 0;
                                break;
                            case "2":
                                tag = 1;
                                break;
                            case "0":
                                tag = 2;
                                break;
                            case "4":
                                tag = 3;
                                break;
                            default:
                                tag = -1;
                                break;
                        }
                        // Types "1" and "2" (tags 0 and 1) parse type and productId as ints and
                        // pass 1 for type 1 and 0 for type 2. A non-numeric productId throws
                        // NumberFormatException, which is caught and ignores the tap. Type "0"
                        // passes the ids as strings, and type "4" or any other type does nothing.
                        switch (tag) {
                            case 0:
                            case 1:
                                try {
                                    int type = Integer.valueOf(bean.getType());
                                    int productId = Integer.valueOf(bean.getProductId());
                                    //跳转课程详情
                                    Router.Companion.getInstance().getService(IChooseCourseJumpProvider.class).jumpToCourse(mContext, type != 1 ? 0 : 1, productId, 0);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case 2:
                                Router.Companion.getInstance().getService(IChooseCourseJumpProvider.class)
                                        .jumpToCourse(mContext, bean.getCourseId(), bean.getProductId(), 0, "直播");
                                break;
                            default:
                                break;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });

            //配置了有效期则显示
            if (isConfigValidityDate(bean)) {
                // Both dates fill the time_interval format.
                holder.tvSeckillDate.setText(mContext.getString(R.string.time_interval, bean.getCouponStartTime(), bean.getCouponEndTime()));
                holder.tvSeckillDate.setVisibility(View.VISIBLE);
                if (bean.getKillType() == 1 || bean.getKillType() == 2) {//已抢0份或者剩余数量，显示在有效期的下方
                    ViewGroup.LayoutParams params = holder.linSeckillItem.getLayoutParams();
                    // The height is fixed at 130dp converted to pixels so that the count line fits
                    // under the date.
                    params.height = DeviceUtil.dp2px(mContext, 130);
                    holder.linSeckillItem.setLayoutParams(params);
                }
            } else {
                // INVISIBLE, rather than GONE, keeps the date's space in the layout.
                holder.tvSeckillDate.setVisibility(View.INVISIBLE);
            }
            // 赋值 购买人次
            if (bean.getOrderNumber() > 0) {
                holder.tvCornerMarker.setText(String.valueOf(bean.getOrderNumber()));
                holder.tvCornerMarker.setVisibility(View.VISIBLE);
            }
            //直播 预告 课程 付费状态
            if (!TextUtils.isEmpty(bean.getProductState())) {
                holder.rlLiveState.setVisibility(View.VISIBLE);
                holder.tvLiveState.setText(bean.getProductState());
            }
            //显示秒杀信息
            if (bean.getKillType() == 1) {//已抢0份
                holder.tvBuyCount.setText(mContext.getString(R.string.snapped_up_msg, String.valueOf(bean.getKillNum())));
                holder.tvBuyCount.setVisibility(View.VISIBLE);
            } else if (bean.getKillType() == 2) {//剩余数量
                holder.tvBuyCount.setText(mContext.getString(R.string.surplus_msg, String.valueOf(bean.getKillNum())));
                holder.tvBuyCount.setVisibility(View.VISIBLE);
            } else { //未配置数量,隐藏
                // With the count line gone, the price's bottom constraint is re-anchored to the
                // button. The ConstraintSet must clone the current layout before connect, or
                // applyTo would wipe the other constraints.
                holder.tvBuyCount.setVisibility(View.GONE);
                ConstraintSet constraintSet = new ConstraintSet();
                constraintSet.clone(holder.linSeckillItem);
                //将价格的底部和立即抢购的底部对齐
                constraintSet.connect(R.id.tv_seckill_price, ConstraintSet.BOTTOM, R.id.tv_go_seckill, ConstraintSet.BOTTOM);
                constraintSet.applyTo(holder.linSeckillItem);
            }
            //显示倒计时
            if (!TextUtils.isEmpty(bean.getKillStatu()) &&
                    "1".equals(bean.getKillStatu()) && bean.getTimeVisible() == 1
                    && !TextUtils.isEmpty(bean.getCountDown()) && TextUtils.isDigitsOnly(bean.getCountDown())) {
                // The countdown is in seconds and is multiplied to milliseconds; for example "90"
                // passes 90000 to TimeFormatter. A value of "0" instead switches the row to ended.
                if (!ListUtil.isEmpty(mCountList) && mCountList.contains(position)) {
                    if (Long.valueOf(bean.getCountDown()) > 0) {
                        holder.tvCountDown.setVisibility(View.VISIBLE);
                        TimeFormatter.formatCountdown(Long.valueOf(bean.getCountDown()) * 1000, holder.tvCountDown, "");
                    } else {
                        updateGoSeckill(holder, bean);
                    }
                }
            } else {
                if (!ListUtil.isEmpty(mCountList) && mCountList.contains(position)) {
                    // Integer.valueOf makes this call remove(Object), taking out the value equal
                    // to position; passing the int would remove by index instead.
                    mCountList.remove(Integer.valueOf(position));
                }
                holder.tvCountDown.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    //是否配置了 有效期
    private boolean isConfigValidityDate(GetSecKillProductListsBean.ResultBean bean) {
        // Both dates must be non-empty, so a coupon with only a start date shows no validity line.
        if (bean == null || TextUtils.isEmpty(bean.getCouponStartTime()) || TextUtils.isEmpty(bean.getCouponEndTime())) {
            return false;
        }
        return true;
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position, List<Object> payloads) {
        if (ListUtil.isEmpty(payloads)) {
            onBindViewHolder(holder, position);
        } else {
            try {
                if (ListUtil.isIndexValid(mList, position)) {
                    GetSecKillProductListsBean.ResultBean bean = mList.get(position);
                    if (bean == null) {
                        return;
                    }
                    //是否显示倒计时
                    if (bean.getTimeVisible() == 1 && !TextUtils.isEmpty(bean.getCountDown())
                            && TextUtils.isDigitsOnly(bean.getCountDown())) {
                        long countDown = Long.valueOf(mList.get(position).getCountDown());
                        if (countDown <= 0) {
                            if (mContext != null) {
                                updateGoSeckill(holder, bean);
                            }

                            if (!ListUtil.isEmpty(mCountList) && payloads.get(0) instanceof Integer) {
                                // The payload is cast to Integer so remove(Object) drops that
                                // value from the list rather than an index.
                                mCountList.remove((Integer) payloads.get(0));
                            }
                        } else {
                            TimeFormatter.formatCountdown(countDown * 1000, holder.tvCountDown, "");
                        }
                    }

                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Marks the bean as ended ("2") with the countdown zeroed and hidden, so later full binds draw
     * the ended button and skip the timer. It then changes the button text and background on the
     * current holder at once, without waiting for a rebind.
     */
    private void updateGoSeckill(ViewHolder holder, GetSecKillProductListsBean.ResultBean bean) {
        if (bean != null) {
            bean.setTimeVisible(0);
            bean.setCountDown(String.valueOf(0));
            bean.setKillStatu("2");
        }
        if (mContext == null) {
            return;
        }
        if (holder.tvGoSeckill != null) {
            //爆款秒杀 文案和背景变化--结束
            String killStatu = mContext.getString(R.string.mall_count_down_end);
            holder.tvGoSeckill.setText(killStatu);
            holder.tvGoSeckill.setBackground(mContext.getResources().getDrawable(R.drawable.bg_btn_no_seckill));
        }
        if (holder.tvCountDown != null) {
            holder.tvCountDown.setVisibility(View.INVISIBLE);
        }
    }

    //倒计时的开关
    public void addCountDownListener(BaseCallback countDownListener, ArrayList<Integer> countList) {
        this.mCountDownListener = countDownListener;
        mCountList = countList;
    }

    /**
     * Looks up every row view once, when the holder is created, so binds can use the fields
     * directly.
     */
    static class ViewHolder extends BaseRecyclerViewHolder {
        TextView tvSeckillMsg;
        RelativeSizeTextView tvSeckillPrice;
        TextView tvSeckillBeforePrice;
        TextView tvGoSeckill;
        TextView tvBuyCount;
        TextView tvCountDown;
        TextView tvCornerMarker;
        TextView tvLiveState;
        RelativeLayout rlLiveState;
        ConstraintLayout linSeckillItem;
        TextView tvSeckillDate;//有效期

        public ViewHolder(View itemView) {
            super(itemView);
            linSeckillItem = itemView.findViewById(R.id.lin_seckill_item);
            tvSeckillMsg = itemView.findViewById(R.id.tv_seckill_msg);
            tvSeckillPrice = itemView.findViewById(R.id.tv_seckill_price);
            tvSeckillBeforePrice = itemView.findViewById(R.id.tv_seckill_before_price);
            tvGoSeckill = itemView.findViewById(R.id.tv_go_seckill);
            tvBuyCount = itemView.findViewById(R.id.tv_buy_count);
            tvCountDown = itemView.findViewById(R.id.tv_count_down);
            tvCornerMarker = itemView.findViewById(R.id.tv_corner_marker);
            tvLiveState = itemView.findViewById(R.id.tv_live_state);
            rlLiveState = itemView.findViewById(R.id.rl_live_state);
            tvSeckillDate = itemView.findViewById(R.id.tv_seckill_date);
        }
    }

    /**
     * Skips the toast when the context is missing or the call is made off the main thread.
     */
    private void showMsg(int id) {
        if (mContext != null && MainThreadUtils.isMainThread()) {
            ToastUtils.showShort(mContext, mContext.getString(id));
        }
    }

}
