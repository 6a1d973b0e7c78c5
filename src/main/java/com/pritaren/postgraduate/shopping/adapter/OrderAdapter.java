/*
 * Shows a list of shopping orders as RecyclerView rows, each with its timestamps, order number,
 * one sub-view per order detail, totals and a set of action buttons. The base adapter calls
 * createView to inflate a row, createViewHolder to wrap it in an OrderViewHolder, and showData to
 * fill it. bindItem then sets the texts, rebuilds the detail views, attaches click handlers, hides
 * the optional buttons and reveals the ones that fit the order's pay, logistics and invoice state.
 * Every button click goes to a single OnOrderActionListener with a numeric type code, so the host
 * screen decides what each action does.
 */
package com.pritaren.postgraduate.shopping.adapter;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.baselib.adapter.BaseRecycleViewAdapter;
import com.obdera.businesscommon.adapter.BaseRecyclerViewHolder;
import com.obdera.framework.helper.AppDownloader;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.shopping.bean.myorder.OrderDetailListBean;
import com.pritaren.postgraduate.shopping.bean.myorder.OrderListBean;
import com.pritaren.postgraduate.shopping.view.OrderContentItemView;

import java.util.List;

/**
 * Rows come from mList and their text from mContext, both inherited from the base adapter; which
 * buttons a row shows depends only on its OrderListBean fields.
 */
public class OrderAdapter extends BaseRecycleViewAdapter<OrderListBean, BaseRecyclerViewHolder> {


    //0代表未支付生成订单  1代表已经支付

    private static int PAY_FLAG_YES = 1;
    private static int PAY_FLAG_NOT = 0;

    //0代表无物流  1代表有物流

    private static int LOGISTICS_YES = 1;


    //0代表未开发票  1代表已开发票

    private static int INVOICE_YES = 1;
    /**
     * Compared with the bean's invoice apply status string; the constant is the receiver of
     * equals, so a null status counts as not applicable instead of throwing.
     */
    private static String CAN_APPLY_INVOICE = "1";

    /**
     * Set this before rows are bound: bindClickListeners checks the field at bind time and
     * attaches nothing while it is null, so rows already on screen get handlers only when they are
     * bound again.
     */
    public void setActionListener(OnOrderActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public OrderAdapter(Context context, List list) {
        super(context, list);
    }

    /**
     * Each handler reads this field when clicked, so swapping in another non-null listener also
     * reaches rows that already have handlers.
     */
    public OnOrderActionListener actionListener;

    @Override
    protected View createView(ViewGroup parent, int viewType, LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.shopping_my_order_list_item, parent, false);
        return view;
    }

    /**
     * Returns the holder built by createHolder, which showData later casts back to
     * OrderViewHolder; a holder of any other type reaching showData would fail that cast.
     */
    @Override
    public BaseRecyclerViewHolder createViewHolder(View view, int viewType) {
        OrderViewHolder viewHolder = createHolder(view, viewType);
        return viewHolder;
    }


    public OrderViewHolder createHolder(View view, int viewType) {
        OrderViewHolder orderViewHolder = new OrderViewHolder(view);
        return orderViewHolder;
    }

    @Override
    protected void showData(BaseRecyclerViewHolder holder, int position) {
        bindItem((OrderViewHolder) holder, position);
    }

    /**
     * The position is first checked against mList through AppDownloader.isIndexValid, and the row
     * is left untouched when the check fails.
     */
    protected void bindItem(OrderViewHolder orderViewHolder, int position) {
        if (AppDownloader.isIndexValid(mList, position)) {
            OrderListBean listBean = mList.get(position);
            List<OrderDetailListBean> detailListBeans = listBean.getOrderDetailList();
            // An unpaid order (pay status 0) shows when it was placed; every other status value,
            // not only 1, shows the pay time instead.
            if (PAY_FLAG_NOT == listBean.getPayStatus()) {
                orderViewHolder.orderTimeView.setText(mContext.getString(R.string.oeder_buy_time, listBean.getOrderTime()));
            } else {
                orderViewHolder.orderTimeView.setText(mContext.getString(R.string.oeder_pay_time, listBean.getPayTime()));

            }
            orderViewHolder.orderNumView.setText(mContext.getString(R.string.oeder_id, listBean.getOrderID()));


            // Holders are reused, so the previous order's detail sub-views are cleared before one
            // OrderContentItemView per detail bean is added; without this a recycled row would
            // show both orders' products.
            orderViewHolder.contentLayout.removeAllViews();
            for (OrderDetailListBean bean1 : detailListBeans) {
                OrderContentItemView orderContentItemView = new OrderContentItemView(mContext, bean1);
                orderViewHolder.contentLayout.addView(orderContentItemView.getView());
            }
            orderViewHolder.productNumView.setText(mContext.getString(R.string.oeder_cout, listBean.getProductNum()));
            orderViewHolder.moneyView.setText(mContext.getString(R.string.oeder_money, listBean.getPayMoney()));
            orderViewHolder.postMoneyView.setText(mContext.getString(R.string.oeder_money_and_trans, listBean.getPostMoney()));
            // The order matters: hideOptionalViews resets six optional buttons to gone, then
            // bindActionButtons makes visible only those the current order needs, so nothing a
            // previously bound order left visible survives.
            bindClickListeners(orderViewHolder, position);
            hideOptionalViews(orderViewHolder);
            bindActionButtons(orderViewHolder, position);
        }
    }

    private void hideOptionalViews(OrderViewHolder orderViewHolder) {
        orderViewHolder.sureGetView.setVisibility(View.GONE);
        orderViewHolder.seeLogisticsView.setVisibility(View.GONE);
        orderViewHolder.tipsView.setVisibility(View.GONE);
        orderViewHolder.payView.setVisibility(View.GONE);
        orderViewHolder.keepChooseView.setVisibility(View.GONE);
        orderViewHolder.deleteOrderView.setVisibility(View.GONE);
    }

    // 根据订单状态切换按钮
    private void bindActionButtons(OrderViewHolder orderViewHolder, int position) {
        int isLogistics = mList.get(position).getIsLogistics();
        int payStatus = mList.get(position).getPayStatus();
        int isInvoice = mList.get(position).getIsInvoice();
        String invoiceBtn = mList.get(position).getInvoiceApplyStatus();
        //未付款状态
        if (payStatus == PAY_FLAG_NOT) {
            orderViewHolder.deleteOrderView.setVisibility(View.VISIBLE);
            orderViewHolder.payView.setVisibility(View.VISIBLE);
            orderViewHolder.applyInvoiceView.setVisibility(View.GONE);
            orderViewHolder.seeInvoiceView.setVisibility(View.GONE);
        } else {
            //已付款
            if (isLogistics == LOGISTICS_YES) {
                // Only paid orders with logistics (isLogistics 1) get the see-logistics button;
                // keep-choosing gets the yellow selector and white text in both branches.
                orderViewHolder.seeLogisticsView.setVisibility(View.VISIBLE);
                // 查看物流类型的订单  底部按钮为金色类型
                orderViewHolder.keepChooseView.setBackgroundResource(R.drawable.order_yellow_button_selector);
                orderViewHolder.keepChooseView.setTextColor(Color.parseColor("#ffffff"));
                orderViewHolder.keepChooseView.setVisibility(View.VISIBLE);
            } else {
                orderViewHolder.keepChooseView.setBackgroundResource(R.drawable.order_yellow_button_selector);
                orderViewHolder.keepChooseView.setTextColor(Color.parseColor("#ffffff"));
                orderViewHolder.keepChooseView.setVisibility(View.VISIBLE);
            }
            if (isInvoice == INVOICE_YES) {
                orderViewHolder.seeInvoiceView.setVisibility(View.VISIBLE);
                orderViewHolder.applyInvoiceView.setVisibility(View.GONE);
            } else {
                orderViewHolder.seeInvoiceView.setVisibility(View.GONE);
                // Apply-invoice appears only for an order without an issued invoice whose apply
                // status equals "1"; any other or null status keeps it hidden.
                if (CAN_APPLY_INVOICE.equals(invoiceBtn)) {
                    orderViewHolder.applyInvoiceView.setVisibility(View.VISIBLE);
                } else {
                    orderViewHolder.applyInvoiceView.setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * 绑定子view的点击事件
     */
    private void bindClickListeners(OrderViewHolder orderViewHolder, int position) {
        if (actionListener == null)
            return;
        // The bound position is captured for the handlers below, so those clicks report where the
        // row was when it was bound, even if the list shifts before the click.
        final int location = position;
        mList.get(position).getOrderID();
        //确认收货
        orderViewHolder.sureGetView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Type codes sent to the listener: 0 confirm receipt, 1 see logistics, 2 remind
                // shipment, 3 pay, 4 keep choosing, 5 delete, 6 order details, 7 apply invoice, 8
                // see invoice; the listener must switch on these numbers.
                actionListener.onOrderAction(v, location, 0, mList);
            }
        });


        //查看物流
        orderViewHolder.seeLogisticsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onOrderAction(v, location, 1, mList);
            }
        });


        //提醒发货
        orderViewHolder.tipsView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onOrderAction(v, location, 2, mList);
            }
        });


        //付款
        orderViewHolder.payView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onOrderAction(v, location, 3, mList);
            }
        });


        //继续挑选
        orderViewHolder.keepChooseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onOrderAction(v, location, 4, mList);
            }
        });
        //删除订单
        orderViewHolder.deleteOrderView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the other handlers, delete reads the holder's layout position at click
                // time and subtracts one, instead of using the position captured at bind time.
                actionListener.onOrderAction(v, orderViewHolder.getLayoutPosition() - 1, 5, mList);
            }
        });
        //整条item去订单详情  查看订单详情
        orderViewHolder.contentLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onOrderAction(v, location, 6, mList);
            }
        });
        // Sends the same type 6 as the detail area above, so a click anywhere on the row leads to
        // the same order-detail action.
        orderViewHolder.rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                actionListener.onOrderAction(v, location, 6, mList);
            }
        });
        //申请开票

        orderViewHolder.applyInvoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onOrderAction(view, location, 7, mList);
            }
        });

        //查看发票
        orderViewHolder.seeInvoiceView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                actionListener.onOrderAction(view, location, 8, mList);
            }
        });

    }

    /**
     * Receives the clicked view, the row position, the action type code and the adapter's whole
     * order list, so the host can look up or change the order itself.
     */
    public interface OnOrderActionListener {
        void onOrderAction(View view, int location, int type, List<OrderListBean> mList);
    }

    /**
     * Looks up each child view once when the holder is created, so binding only sets text,
     * visibility and handlers.
     */
    class OrderViewHolder extends com.obdera.baselib.adapter.BaseRecyclerViewHolder {
        private TextView orderTimeView;
        private TextView orderNumView;
        private LinearLayout contentLayout;
        private TextView productNumView;
        private TextView moneyView;
        private TextView postMoneyView;
        private TextView sureGetView;
        private TextView seeLogisticsView;
        private TextView tipsView;
        private TextView payView;
        private TextView keepChooseView;
        private TextView deleteOrderView;
        private TextView applyInvoiceView;
        private TextView seeInvoiceView;
        private RelativeLayout rootView;

        public OrderViewHolder(View itemView) {
            super(itemView);
            orderTimeView = itemView.findViewById(R.id.tv_order_time);
            orderNumView = itemView.findViewById(R.id.tv_order_num);
            rootView = itemView.findViewById(R.id.rl_root_view);
            contentLayout = itemView.findViewById(R.id.ll_content_root);
            productNumView = itemView.findViewById(R.id.tv_productNum);
            moneyView = itemView.findViewById(R.id.tv_getMoney);
            postMoneyView = itemView.findViewById(R.id.tv_postMoney);
            sureGetView = itemView.findViewById(R.id.tv_sure_get);
            seeLogisticsView = itemView.findViewById(R.id.tv_see_logistics);
            tipsView = itemView.findViewById(R.id.tv_tips);
            payView = itemView.findViewById(R.id.tv_pay);
            keepChooseView = itemView.findViewById(R.id.tv_keep_choose);
            // 申请开票控件
            applyInvoiceView = itemView.findViewById(R.id.tv_apply_invoice);
            deleteOrderView = itemView.findViewById(R.id.tv_delete_order);
            // 查看发票
            seeInvoiceView = itemView.findViewById(R.id.tv_see_invoice);
        }
    }
}
