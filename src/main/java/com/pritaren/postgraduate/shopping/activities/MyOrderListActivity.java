/*
 * Shows a paged list of orders in a pull-to-refresh list and sends each row action to a logistics,
 * payment, shopping, delete or invoice screen. initViews attaches the adapter built in initParams,
 * so initParams must run first. Every load goes through loadOrders: it keeps the page value in
 * pageNum and either replaces the list (type 2) or appends to it (type 1). Failed or empty loads
 * show the header widget's error view, whose retry button reloads the first page. Deleting a row
 * asks for confirmation, calls the delete API and removes the row from the list on screen.
 */
package com.pritaren.postgraduate.shopping.activities;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.AbsoluteSizeSpan;
import android.view.View;
import android.widget.Toast;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.helper.AppCrash;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.personal.view.ExitDialog;
import com.pritaren.postgraduate.shopping.adapter.OrderAdapter;
import com.pritaren.postgraduate.shopping.api.MyOrderApi;
import com.pritaren.postgraduate.shopping.api.ShoppingApi;
import com.pritaren.postgraduate.shopping.bean.CodeBean;
import com.pritaren.postgraduate.shopping.bean.myorder.AllOrderEntity;
import com.pritaren.postgraduate.shopping.bean.myorder.OrderListBean;
import com.pritaren.postgraduate.shopping.cart.ShopCartUtils;
import com.github.jdsjlzx.interfaces.OnLoadMoreListener;
import com.github.jdsjlzx.interfaces.OnRefreshListener;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单列表
 */
public class MyOrderListActivity extends BaseModelFragmentActivity implements View.OnClickListener {

    private LRecyclerView recyclerView;
    private LRecyclerViewAdapter recyclerViewAdapter;
    private OrderAdapter orderAdapter;
    /**
     * Handed to the adapter at creation, then overwritten in loadOrders with each response's order
     * list.
     */
    private List<OrderListBean> orders = new ArrayList<>();
    /**
     * Starts at 1 and is reset to 1 by every first-page load. Each load-more raises it by 5, so
     * successive loads send 1, then 6, then 11.
     */
    private int pageNum = 1;

    public static void start(Context context) {
        Intent intent = new Intent(context, MyOrderListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.shopping_fragment_my_order_list);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initParams() {
        // The listener receives the adapter's current data, so the row is read from that list and
        // not from the orders field.
        orderAdapter = new OrderAdapter(this, orders);
        orderAdapter.setActionListener(new OrderAdapter.OnOrderActionListener() {
            @Override
            public void onOrderAction(View view, int position, int type, List<OrderListBean> data) {
                // The size check skips actions whose position is past the end of the list, for
                // example after a row was removed.
                if (data != null && position < data.size()) {
                    switch (type) {
                        case 1:
                            //查看物流
                            PubH5DetailAcitivty.open(MyOrderListActivity.this,
                                    "https://sale.shop.example/newweb/mobile/logistics/inquiryLogShipped.shtm?orderID=" + data.get(position).getOrderID() + "&appFlag=" + 1 + "&h5code=" + AppState.getH5Code());
                            break;
                        case 3:
                        case 6:
                            //订单付款
                            ShopCartUtils.cachedIds = "from_NoPaidOrder";
                            // cachedIds is set to the marker before this check, so it changes even
                            // when the order page is not opened. The order page opens only when
                            // payStatus is 0.
                            int payStatus = data.get(position).getPayStatus();
                            String cacheOrderID = data.get(position).getOrderID();
                            String cacheStopSaleFlag = data.get(position).getStopSaleFlag();
                            if (payStatus == 0) {
                                ShopCartUtils.openOrderPage(context, cacheStopSaleFlag, cacheOrderID);
                            }
                            break;
                        case 4:
                            //继续购物
                            MainActivity.startMainActivity(context, 1);
                            break;
                        case 5:
                            //删除订单
                            confirmDelete(position, data.get(position).getOrderID());
                            break;
                        case 7:
                            OrderCommonWebActivity.openInvoices(MyOrderListActivity.this, data.get(position).getOrderID());
                            break;
                        case 8:
                            OrderCommonWebActivity.openInvoiceInfo(MyOrderListActivity.this, data.get(position).getOrderID());
                            break;
                        default:
                            break;
                    }
                }
            }
        });
        // Wraps the order adapter so the list view can show its refresh header and load-more
        // footer around the rows.
        recyclerViewAdapter = new LRecyclerViewAdapter(orderAdapter);
    }


    @Override
    protected void initViews() {
        titleWidget.getTitleView().setText("我的订单");
        titleWidget.getRightButton().setText("在线客服");

        recyclerView = findViewById(R.id.lrv_my_order_list);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(this));
        // The footer hints and colors passed below are in the order loading, no more data, no
        // network.
        recyclerView.setRefreshProgressStyle(2);
        recyclerView.setFooterViewHint(getString(R.string.recycler_view_loading), getString(R.string.recycler_view_show), getString(R.string.recycler_view_no_net));
        recyclerView.setFooterViewColor(R.color.text_black3_color, R.color.text_black3_color, R.color.text_line_color);
        recyclerView.setOnRefreshListener(new OnRefreshListener() {

            @Override
            public void onRefresh() {
                refresh();
            }
        });
        recyclerView.setOnLoadMoreListener(new OnLoadMoreListener() {

            @Override
            public void onLoadMore() {
                loadMore();
            }
        });
        footerWidget.show();

        // The first load uses type 2, so it replaces the list with page 1.
        loadOrders(pageNum, 2);
    }


    @Override
    protected void initWidgets() {
        titleWidget.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        titleWidget.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(MyOrderListActivity.this, ChatWebActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Reloads page 1 whenever the screen becomes visible again, so changes made on the pay or
        // invoice screens show up. This also drops any pages that were appended.
        loadOrders(1, 2);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

        }
    }

    private void refresh() {
        // The argument has no effect here, because type 2 always resets the page to 1.
        loadOrders(pageNum, 2);
    }

    private void loadMore() {
        // Passes the current page so that loadOrders can advance it by 5.
        loadOrders(pageNum, 1);
    }

    /**
     * type 为 1 时加载更多，为 2 时重新加载第一页
     */
    private void loadOrders(int pageNum, int type) {
        if (!AppCrash.isNetworkAvailable(ModelApplication.appContext)) {
            // This check returns before pageNum is changed, so a load-more that fails offline
            // retries the same page next time. Load-more only shows a toast and keeps the rows
            // already shown; a first-page load shows the error view.
            footerWidget.hide();
            if (type == 1) {
                ToastUtils.show(context, "暂无网络", Toast.LENGTH_SHORT);
            } else {
                showErrorView();
            }
            return;
        }

        if (1 == type) {
            this.pageNum = pageNum + 5;
        } else {
            this.pageNum = 1;
        }
        MyOrderApi.loadOrderList(String.valueOf(this.pageNum), new BuildListener() {
            @Override
            public void onBuildResult(BuildResult result) {
                footerWidget.hide();
                // The list's refreshing and loading state is reset on every response, success or
                // failure. The no-more flag is also cleared, then set again below if this response
                // ends the data.
                recyclerView.refreshComplete(10);//加载完毕，让其恢复到初始状态
                recyclerView.setNoMore(false);//还原
                if (result.getSuccess()) {
                    if (result.getData().size() > 0) {
                        AllOrderEntity entity = (AllOrderEntity) result.getData().get(0);
                        // A code other than 1 is treated as an error, the same as a failed
                        // request.
                        if (entity != null && entity.getCode() == 1) {
                            orders = entity.getOrderList();
                            if (orders != null && orders.size() > 0) {

                                headerWidget.setErrorVisible(false);
                                // Fewer than 5 rows means the last page was reached, so load-more
                                // is turned off.
                                if (orders.size() < 5) {
                                    recyclerView.setNoMore(true);
                                }
                                if (type == 1) {
                                    orderAdapter.addAll(orders);
                                } else {
                                    orderAdapter.replaceAll(orders);
                                }
                            } else {
                                // An empty page on a first-page load clears the rows and shows the
                                // "no orders" text. On load-more it only marks the end of the
                                // list.
                                if (type == 2) {
                                    orderAdapter.clear();
                                    //显示无订单界面
                                    headerWidget.setErrorText("暂无订单");
                                    headerWidget.show();
                                    showErrorView();
                                } else {
                                    recyclerView.setNoMore(true);
                                }
                            }
                        } else {
                            showErrorView();
                        }
                    } else {
                        // This branch runs for both load types, so an empty result during
                        // load-more also shows the error view.
                        ToastUtils.show(context, "暂无订单数据", Toast.LENGTH_SHORT);
                        headerWidget.setErrorText("暂无订单");
                        headerWidget.show();
                        showErrorView();
                    }
                } else {
                    showErrorView();
                }
            }
        });
    }

    /**
     * 刷新订单列表加载错误或者为空时显示的界面
     */
    private void showErrorView() {
        headerWidget.setErrorVisible(true);
        // Retry calls refresh, which always reloads page 1.
        headerWidget.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refresh();
            }
        });
    }

    private void deleteOrder(String orderID, final int position) {
        if (!AppCrash.isNetworkAvailable(ModelApplication.appContext)) {
            ToastUtils.show(context, "删除失败，暂无网络", Toast.LENGTH_SHORT);
            return;
        }

        ShoppingApi.getInstance().deleteOrder(orderID, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object o) {
                // onNext casts the emitted value to String, so the delete API must emit the raw
                // response text.
                handleResult((String) o);
            }

            @Override
            public void onError(Throwable e) {
                ToastUtils.showMessage(ModelApplication.appContext, e.getMessage());
            }

            @Override
            public void onComplete() {

            }

            public void handleResult(String result) {
                try {
                    CodeBean bean = JsonParser2.getInstance().fromJson(CodeBean.class, result);
                    // A missing parse result or result object is shown as a general operation
                    // failure and not as a delete failure.
                    if (bean == null || bean.getResult() == null) {
                        ToastUtils.showMessage(MyOrderListActivity.this.context, ResourceUtils.getString(R.string.address_operate_fail));
                        return;
                    }
                    if (bean.getResult().isSuccess()) {
                        ToastUtils.showMessageRes(ModelApplication.appContext, R.string.delete_topic_success);
                    } else {
                        ToastUtils.showMessageRes(ModelApplication.appContext, R.string.delete_topic_fail);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showMessage(MyOrderListActivity.this.context, ResourceUtils.getString(R.string.address_operate_fail));
                }
            }

        });
    }

    private void confirmDelete(final int position, final String orderID) {
        final ExitDialog exitDialog = new ExitDialog(this);
        exitDialog.show();
        ExitDialog.ExitView exitView = exitDialog.getExitView();
        String message = "确认删除订单？" + "\n\n删除后将无法恢复，请谨慎操作";
        SpannableString spannableString = new SpannableString(message);
        // Characters 0 to 6, the question, are set at 18dp. From index 8 to the end, the warning
        // text is set at 12dp. The newline at index 7 gets no span and keeps the default size.
        spannableString.setSpan(new AbsoluteSizeSpan(18, true), 0, 7, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new AbsoluteSizeSpan(12, true), 8, message.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        exitView.messageText.setText(spannableString);
        exitView.confirmText.setText("确定");
        exitView.confirmText.setTextColor(Color.parseColor("#000000"));
        exitView.cancelText.setText("取消");
        exitDialog.setExitClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitDialog.cancel();
                deleteOrder(orderID, position);
                // The row is removed right after the request is sent, before its result is known.
                // A failed delete only shows a toast, and the order appears again on the next
                // first-page load.
                orderAdapter.remove(position);
            }
        });
    }
}
