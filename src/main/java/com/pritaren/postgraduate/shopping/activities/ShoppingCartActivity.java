/*
 * Shows the signed-in user's shopping cart and lets them select items to check out or delete. Each
 * HomeClient.initCart response is copied into saleTypes, and that list is handed to an expandable
 * ShoppingAdapter. One list holds both checkout-mode and edit-mode selections, and the editMode
 * flag passed to ShopCartUtils decides which set a call reads or writes. After any change,
 * updateBottomBar and showPrice redraw the select-all icon, the price text and the pay/delete
 * button. EventBus tags such as updateBottomUI, refreshShopCart and tag_login_and_logout let other
 * code trigger a price fetch or a reload. Registration starts in initParams and ends in onDestroy.
 */
package com.pritaren.postgraduate.shopping.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baselib.callback.CountdownListener;
import com.obdera.baselib.util.TimeFormatter;
import com.obdera.baselib.util.VisibleRangeCountdown;
import com.obdera.baselib.view.TitleBarView;
import com.obdera.baseui.activity.widget.ErrorView;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.log.Logger;
import com.obdera.dllogin.helper.ViewUtil;
import com.obdera.dlnet.request.ApiException;
import com.obdera.framework.helper.AppCache;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.dlconfig.base.util.TouchAreaUtil;
import com.obdera.kt.router.Router;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.lifecycle.AppLifecycle;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.webbridge.DialogUtil2;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.home.client.HomeClient;
import com.pritaren.postgraduate.login.logout.LogoutHelper;
import com.pritaren.postgraduate.mall.jump.MallH5Jumper;
import com.pritaren.postgraduate.shopping.adapter.ShoppingAdapter;
import com.pritaren.postgraduate.shopping.bean.MixProductCheckBean;
import com.pritaren.postgraduate.shopping.bean.ShopCartBean;
import com.pritaren.postgraduate.shopping.bean.ShopCartNumBean;
import com.pritaren.postgraduate.shopping.cart.ShopCartUtils;
import com.pritaren.postgraduate.shopping.conants.ShopConstants;
import com.pritaren.postgraduate.shopping.view.DeleteConfirmDialog;
import com.pritaren.postgraduate.shopping.view.ShopCartErrorView;
import com.h6ah4i.android.widget.advrecyclerview.expandable.RecyclerViewExpandableItemManager;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 购物车
 */
public class ShoppingCartActivity<S> extends BaseModelFragmentActivity {
    private SmartRefreshLayout refreshLayout;
    private RecyclerView recyclerView;
    private LinearLayout depositTipLayout;
    private ImageView depositTipSelect;
    private TextView allAccountsDepositView;
    private RelativeLayout bottomLayout;
    private TextView goPayView;
    private LinearLayout goPayLayout;
    private TextView shouldPriceView;
    private LinearLayout allSelectedLayout;
    private ImageView allSelectedIcon;
    private TextView totalPriceView;
    /**
     * Select-all state for edit mode, kept apart from allChecked so the two modes do not overwrite
     * each other. updateBottomBar recomputes it from the list.
     */
    private boolean allSelectedInEditMode;
    /**
     * The activity's own cart list. bindCartData clears and refills it from each response, and
     * ShopCartUtils.setSelectionForAll changes its selection flags in place.
     */
    private List<ShopCartBean.SaleTypesBean> saleTypes = new ArrayList<>();
    private RecyclerViewExpandableItemManager expandableItemManager;
    /**
     * Select-all state for checkout mode. The select-all click toggles it, and updateBottomBar
     * recomputes it unless every group is a seckill group.
     */
    private boolean allChecked;

    /**
     * Decides whether the bottom button deletes or checks out, and which selection set
     * ShopCartUtils reads.
     */
    private boolean editMode = false;

    private ShoppingAdapter adapter;
    /**
     * Last cart response. showEmptyState also passes it to the error view when the cart is empty.
     */
    private ShopCartBean shopCartBean;
    /**
     * Started in onStart and stopped in onStop, each time only when it is non-null.
     */
    private VisibleRangeCountdown lifecycleListener;
    /**
     * Set false in onStart and true in onStop; checkForeground reads it.
     */
    private boolean inBackground;
    /**
     * Writes the time left until countdownEndTime into the reused countdownText builder, formatted
     * by TimeFormatter.
     */
    private CountdownListener countdownListener = new CountdownListener() {
        @Override
        public void updateCountdown(int remaining, int total) {
            // The remaining and total arguments are not read. Nothing happens until
            // countdownEndTime holds a positive end time.
            if (countdownEndTime <= 0) {
                return;
            }

            if (countdownText == null) {
                countdownText = new StringBuilder();
            }

            TimeFormatter.formatDuration(countdownEndTime - System.currentTimeMillis(), countdownText);
        }
    };
    private StringBuilder countdownText;
    private long countdownEndTime;
    /**
     * Any message posted to this dispatcher starts a cart load. initListeners uses it to delay the
     * first load by 500 ms.
     */
    private MessageDispatcher messageHandler = new MessageDispatcher(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            loadShopCart();
            return false;
        }
    });

    /**
     * Returns a ShopCartErrorView. The casts of headerWidget in showErrorState, showEmptyState and
     * onDestroy assume headerWidget is of that type.
     */
    @Override
    public BaseErrorView createHeaderWidget() {
        return createPresenter();
    }

    /**
     * 启动购物车页面
     *
     * @param context 上下文
     */
    public static void start(Context context) {
        // A null context makes this a no-op.
        if (context == null) {
            return;
        }
        // When not logged in, the user is routed to the login entry page and no cart activity is
        // started.
        if (AppState.isLogin()) {
            Intent intent = new Intent(context, ShoppingCartActivity.class);
            context.startActivity(intent);
        } else {
            Router.Companion.getInstance().build("/login/LoginEntryActivity").navigation();
        }


    }

    /**
     * 启动购物车页面
     *
     * @param context 上下文
     * @param flags   flags
     */
    public static void startWithFlags(Context context, int flags) {
        // A null context makes this a no-op.
        if (context == null) {
            return;
        }
        if (AppState.isLogin()) {
            Intent intent = new Intent(context, ShoppingCartActivity.class);
            // The caller's flags are added only on the logged-in path.
            intent.addFlags(flags);
            context.startActivity(intent);
        } else {
            // Unlike start, this login route carries a from_tag int extra of 29.
            Router.Companion.getInstance().build("/login/LoginEntryActivity").withInt("from_tag", 29).navigation();
        }


    }

    /**
     * 启动购物车页面
     *
     * @param context 上下文
     * @param extras  传递参数
     */
    public static void startWithExtras(Context context, HashMap extras) {
        if (context == null) {
            return;
        }
        // Logged-out users are sent to the login entry page, and the extras are dropped.
        if (!AppState.isLogin()) {
            Router.Companion.getInstance().build("/login/LoginEntryActivity").navigation();
        } else {
            Intent intent = new Intent(context, ShoppingCartActivity.class);
            if (extras != null) {
                // Each entry is cast to a String key and a String value. A non-String key or value
                // throws ClassCastException before the activity starts.
                for (Map.Entry entry : (Set<Map.Entry>) extras.entrySet()) {
                    intent.putExtra((String) entry.getKey(), (String) entry.getValue());
                }
            }
            context.startActivity(intent);
        }


    }

    @Override
    protected void preInit() {
        // The layout must be in place before the findViewById calls in initViews.
        setContentView(R.layout.activity_shopping_cart);
    }

    @Override
    protected void initParams() {
        // Registers so the @Subscriber methods below receive posts. The matching unregister is in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        refreshLayout = findViewById(R.id.smart_refresh_layout);
        // Pull-to-refresh only. The whole cart is reloaded by loadShopCart, so there is no paging.
        refreshLayout.setEnableLoadMore(false);
        recyclerView = findViewById(R.id.lrv_cart_list);
        depositTipLayout = findViewById(R.id.deposit_tip_ll);
        depositTipSelect = findViewById(R.id.deposit_tip_select);
        // Widens the deposit checkbox's tap area by 100 on each side.
        ViewUtil.expandTouchArea(depositTipSelect, 100, 100, 100, 100);
        allAccountsDepositView = findViewById(R.id.tv_all_accounts_deposit);
        bottomLayout = findViewById(R.id.rl_bottom_layout);
        // Hidden until updateCartView finds a non-empty cart.
        bottomLayout.setVisibility(View.GONE);
        goPayView = findViewById(R.id.go_pay);
        goPayLayout = findViewById(R.id.ll_go_pay);
        shouldPriceView = findViewById(R.id.tv_should_and_cheap_price);
        allSelectedLayout = findViewById(R.id.all_selected_ll);

        allSelectedIcon = findViewById(R.id.iv_all_selected);

        int left = 50;
        int top = 50;
        int right = 30;
        int bottom = 30;
        // Widens the select-all icon's tap area, more on the left and top than on the right and
        // bottom.
        TouchAreaUtil.expandTouchArea(allSelectedIcon, left, top, right, bottom);
        totalPriceView = findViewById(R.id.tv_all_count_price);

        titleWidget.getTitleView().setText(R.string.shopcart);
        titleWidget.getRightButton().setText(R.string.edit_text);
        // The edit button stays hidden until the cart has items.
        titleWidget.getRightView().setVisibility(View.GONE);

        adapter = new ShoppingAdapter(this);
        DLLinearLayoutManager layoutManager = new DLLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        // No saved state is restored. Groups start expanded, so every item is visible without
        // tapping a group.
        expandableItemManager = new RecyclerViewExpandableItemManager(null);
        expandableItemManager.setDefaultGroupsExpandedState(true);

        // The RecyclerView gets the wrapped adapter, not ShoppingAdapter itself.
        // attachRecyclerView follows setAdapter.
        RecyclerView.Adapter wrappedAdapter = expandableItemManager.createWrappedAdapter(adapter);
        recyclerView.setAdapter(wrappedAdapter);
        expandableItemManager.attachRecyclerView(recyclerView);
    }

    @Override
    protected void initData() {
        // 不需要初始化数据
    }

    @Override
    protected void initWidgets() {
        titleWidget.getLeftView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The title back arrow shares handleBack with the system back key, so in edit mode
                // it leaves edit mode instead of closing.
                handleBack();
            }
        });

        titleWidget.getRightButton().setTextColor(getResources().getColor(R.color.black_777777));
        titleWidget.getRightButton().setTextSize(14);
        titleWidget.getRightView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The right title button flips between edit and checkout modes.
                toggleEditMode();
            }
        });

        ((TitleBarView) titleWidget).setDividerVisible(true);
        goPayLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In edit mode the button deletes after a confirm dialog that shows the selected
                // count. Otherwise it starts checkout.
                if (editMode) {
                    // An empty edit selection shows a toast, and no dialog opens.
                    if (ShopCartUtils.countSelectedNum(saleTypes, editMode) == 0) {
                        AppSync.showToast(context, R.string.not_choose_goods);
                        return;
                    }
                    new DeleteConfirmDialog(context, ShopCartUtils.countSelectedNum(saleTypes, editMode)) {
                        @Override
                        public void onConfirm() {
                            deleteSelectedItems();
                        }
                    }.show();
                } else {
                    goToCheckout();
                }
            }
        });
        allSelectedLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (editMode) {
                    // Edit mode toggles the edit-mode selection for every group without any server
                    // call.
                    allSelectedInEditMode = !allSelectedInEditMode;
                    ShopCartUtils.setSelectionForAll(saleTypes, allSelectedInEditMode, true);
                    updateBottomBar();
                } else {
                    allChecked = !allChecked;
                    if (allChecked) {
                        // Selecting all is refused when hasBothPayTypes returns true. The flag is
                        // reset, and the early return skips the adapter refresh below.
                        if (ShopCartUtils.hasBothPayTypes(saleTypes)) {
                            AppSync.showToast(context, getString(R.string.mixProductTip));
                            allChecked = false;
                            return;
                        }
                        ShopCartUtils.setSelectionForAll(saleTypes, true, false);
                        // This activity is itself subscribed to updateBottomUI, so the post runs
                        // fetchNeedMoney and updateBottomBar.
                        EventBus.getDefault().post(true, "updateBottomUI");
                    } else {
                        ShopCartUtils.setSelectionForAll(saleTypes, false, false);
                        // Clearing all zeroes the prices locally rather than asking the server.
                        showPrice("0", "0", "0");
                        updateBottomBar();
                    }
                }

                // Pushes the changed selection flags to the adapter so the item checkboxes redraw.
                adapter.setSaleTypes(saleTypes);
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                loadShopCart();
            }
        });

        headerWidget.setRetryListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry switches the header back before reloading, so the error message goes away
                // while the request runs.
                switchToEmpty();
                loadShopCart();
            }
        });

        adapter.setOnCartItemClickListener(new ShoppingAdapter.OnCartItemClickListener() {
            @Override
            public void onCartItemClick(ShopCartBean.SaleTypesBean.CartInfosBean item) {
                if (item == null) {
                    return;
                }
                // Items with the practice flag open by view class id and subject name. Others open
                // by course and product id.
                if (item.getPracticeFlag() == ShopConstants.PRACTICE_FLAG) {
                    MallH5Jumper.openByIds(context, item.getViewClassId(), true, item.getEduSubjectName(), -1, false, "");
                } else {
                    MallH5Jumper.openMallUrlAuto(context, item.getCourseId(), item.getProductId(), 0, "");
                }
            }
        });
        depositTipSelect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The checkbox's selected state is what goToCheckout reads to allow a deposit
                // payment. The image is swapped to match it.
                boolean isSelected = !depositTipSelect.isSelected();
                depositTipSelect.setSelected(isSelected);
                if (isSelected) {
                    depositTipSelect.setImageResource(R.drawable.list_dx_xz);
                } else {
                    depositTipSelect.setImageResource(R.drawable.list_dx_wxz);
                }
            }
        });
    }

    @Override
    protected void initListeners() {
        // Shows the header in its empty state first, then schedules the first load 500 ms later
        // through messageHandler.
        switchToEmpty();
        messageHandler.sendEmptyMessageDelayed(1, 500L);
    }

    /**
     * With a network connection, calls initCart and either binds the result or shows a header
     * state. Without one, it shows the check-network message. Every path ends the pull-to-refresh
     * and dismisses the loading dialog.
     */
    private void loadShopCart() {
        if (AppCrash.isNetworkAvailable(this)) {
            String productInfoString = ShopCartUtils.emptyString();
            HomeClient.getInstance().initCart(productInfoString, new Observer<ShopCartBean>() {

                @Override
                public void onSubscribe(Disposable d) {
                    // The subscription is passed to addDisposable.
                    addDisposable(d);
                }

                @Override
                public void onNext(ShopCartBean shopCartBean) {
                    refreshLayout.finishRefresh();
                    DialogUtil2.dismissLoading();
                    // The header is hidden before binding. bindCartData may show it again if the
                    // cart is empty.
                    hideEmpty();
                    ShoppingCartActivity.this.shopCartBean = shopCartBean;
                    bindCartData();
                }

                @Override
                public void onError(Throwable e) {
                    refreshLayout.finishRefresh();
                    DialogUtil2.dismissLoading();
                    hideEmpty();
                    // An ApiException with code -1004 is shown as the empty state with its
                    // message. Any other failure shows the error state.
                    if (e instanceof ApiException && ((ApiException) e).getErrorCode() == -1004) {
                        showEmptyState(e.getMessage(), null);
                    } else {
                        showErrorState(e.getMessage());
                    }
                }

                @Override
                public void onComplete() {
                }

            });
        } else {
            refreshLayout.finishRefresh();
            DialogUtil2.dismissLoading();
            showErrorState(getString(R.string.qin_please_check_net));
        }
    }

    @Subscriber(tag = "RUN_IN_BACKGROUND")
    private void runInBackground(boolean isBackground) {
        if (isBackground) {
            AppLifecycle.getInstance().setSource(0);
        } else {
            checkForeground();
        }
    }

    private void checkForeground() {
        // Logs only while this activity is started and the current activity is a
        // ShoppingCartActivity.
        if (!ShoppingCartActivity.this.inBackground && AppLifecycle.currentActivity != null && AppLifecycle.currentActivity instanceof ShoppingCartActivity) {
            Logger.log(tag, "judgeVisible: 购物车,回到前台");
        }
    }

    /**
     * Pushes the cart count, replaces the list, clears edit selections if in edit mode, shows the
     * list or the empty state, then draws the prices and the bottom bar.
     */
    private void bindCartData() {
        if (shopCartBean != null) {
            String shopCartNum = shopCartBean.getCartNum();
            updateShopCartNum(shopCartNum);
            // This local shadows the field, so "this." marks the field in the lines below.
            List<ShopCartBean.SaleTypesBean> saleTypes = shopCartBean.getSaleTypes();
            // The field is cleared and refilled in place rather than reassigned, so the same list
            // object is passed on. An empty response leaves it empty.
            this.saleTypes.clear();
            if (!AppDownloader.isEmpty(saleTypes)) {
                this.saleTypes.addAll(saleTypes);
            }
            if (editMode) {
                // In edit mode, edit-mode selections are cleared on each reload.
                syncSelection();
            }
            updateCartView();

            if (shopCartBean != null && shopCartBean.getNeedMoney() != null) {
                // Uses the server's prices from the response, with no extra computeCart call.
                showPrice(shopCartBean.getNeedMoney().getNeedMoney(), shopCartBean.getNeedMoney().getAllneedMoney(), shopCartBean.getNeedMoney().getDiscountMoney());
            }
            updateBottomBar();
        }
    }

    private void updateCartView() {
        // Non-empty carts show the list, bottom bar and edit button. Empty carts hide the edit
        // button and show the empty style with the response passed along.
        if (!AppDownloader.isEmpty(saleTypes)) {
            hideEmpty();
            switchToLoading();
            bottomLayout.setVisibility(View.VISIBLE);
            titleWidget.getRightView().setVisibility(View.VISIBLE);
            adapter.setSaleTypes(saleTypes);
        } else {
            titleWidget.getRightView().setVisibility(View.GONE);
            headerWidget.setEmptyStyle(true);
            showEmptyState(getString(R.string.shopcart_empty), shopCartBean);
        }
    }

    /**
     * Redraws the bottom bar from the current list after any selection or mode change. The
     * select-all state is re-derived each time rather than trusted from the last click.
     */
    public void updateBottomBar() {
        updatePriceVisibility();
        if (editMode) {
            titleWidget.getRightButton().setText(R.string.complete);
            // For example, 3 selected items fill delete_num with 3. With none selected, the plain
            // delete text is shown.
            int selectedNum = ShopCartUtils.countSelectedNum(saleTypes, true);
            if (selectedNum > 0) {
                goPayView.setText(String.format(getString(R.string.delete_num), selectedNum));
            } else {
                goPayView.setText(R.string.delete);
            }
            setGoPayBackground(R.drawable.btn_blue_corner);

            allSelectedLayout.setEnabled(true);
            allSelectedIcon.setEnabled(true);

            // Recomputed from the list so that item-level changes made in the adapter also update
            // the icon.
            allSelectedInEditMode = ShopCartUtils.isAllGroupsSelected(saleTypes, true);
            allSelectedIcon.setSelected(allSelectedInEditMode);
        } else {
            titleWidget.getRightButton().setText(R.string.edit_text);
            int selectedNum = ShopCartUtils.countSelectedNum(saleTypes, false);
            if (selectedNum > 0) {
                // For example, 2 selected items fill account_num with 2. With none selected, the
                // go_acount text is shown.
                goPayView.setText(String.format(getString(R.string.account_num), selectedNum));
            } else {
                goPayView.setText(R.string.go_acount);
            }
            setGoPayBackground(R.drawable.btn_gradient_corner);

            // When every group is a seckill group, select-all is disabled and allChecked is left
            // as it was.
            if (ShopCartUtils.isAllSeckillGroups(saleTypes)) {
                allSelectedLayout.setEnabled(false);
                allSelectedIcon.setEnabled(false);
            } else {
                allSelectedLayout.setEnabled(true);
                allSelectedIcon.setEnabled(true);

                allChecked = ShopCartUtils.isAllGroupsSelected(saleTypes, false);
                allSelectedIcon.setSelected(allChecked);
            }
        }
    }

    /**
     * Callers pass getNeedMoney as allPrice, getAllneedMoney as shouldPrice and getDiscountMoney
     * as cheapPrice. The second line uses should_price when AppCache.isEmpty(shouldPrice) is true,
     * and should_cheap_price otherwise.
     */
    private void showPrice(String allPrice, String shouldPrice, String cheapPrice) {
        totalPriceView.setText(String.format(getString(R.string.money_num), allPrice));
        if (AppCache.isEmpty(shouldPrice)) {
            shouldPriceView.setText(String.format(getString(R.string.should_price), shouldPrice));
        } else {
            shouldPriceView.setText(String.format(getString(R.string.should_cheap_price), shouldPrice, cheapPrice));
        }
    }

    private void updatePriceVisibility() {
        // Edit mode hides the deposit views with GONE. The price texts use INVISIBLE, so they keep
        // their space in the layout.
        if (editMode) {
            allAccountsDepositView.setVisibility(View.GONE);
            totalPriceView.setVisibility(View.INVISIBLE);
            shouldPriceView.setVisibility(View.INVISIBLE);
            depositTipLayout.setVisibility(View.GONE);
        } else {
            // A non-null deposit total switches the bar to the deposit line and hides the two
            // price texts. A null total does the reverse.
            Double totalFrontMoney = ShopCartUtils.calcFrontMoneyTotal(saleTypes);
            try {
                if (totalFrontMoney != null) {
                    String depositString = String.format(ResourceUtils.getString(R.string.remain_two_bit), totalFrontMoney);
                    depositTipLayout.setVisibility(View.VISIBLE);
                    allAccountsDepositView.setText(context.getResources().getString(R.string.deposit_rmb, depositString));
                    allAccountsDepositView.setVisibility(View.VISIBLE);

                    totalPriceView.setVisibility(View.GONE);
                    shouldPriceView.setVisibility(View.GONE);
                } else {
                    allAccountsDepositView.setVisibility(View.GONE);
                    depositTipLayout.setVisibility(View.GONE);

                    totalPriceView.setVisibility(View.VISIBLE);
                    shouldPriceView.setVisibility(View.VISIBLE);
                }
            } catch (Exception e) {
                e.printStackTrace();

                allAccountsDepositView.setVisibility(View.GONE);
                depositTipLayout.setVisibility(View.GONE);

                totalPriceView.setVisibility(View.VISIBLE);
                shouldPriceView.setVisibility(View.VISIBLE);
            }
        }
    }

    public void toggleEditMode() {
        // Entering edit mode clears the edit-mode selections. Leaving it keeps them, and the
        // checkout selections are untouched either way.
        editMode = !editMode;
        if (editMode) {
            syncSelection();
        }
        updateBottomBar();
        adapter.setSaleTypes(saleTypes);
    }

    private void setGoPayBackground(int resId) {
        goPayLayout.setBackground(getResources().getDrawable(resId));
    }

    /**
     * Deletes the edit-mode selection on the server, then reloads the cart. The loading dialog
     * shown on subscribe is dismissed by the reload or by the error path.
     */
    private void deleteSelectedItems() {
        if (AppCrash.isNetworkAvailable(this)) {
            // Re-checks the selection even though the dialog was only shown for a non-zero count.
            if (ShopCartUtils.countSelectedNum(saleTypes, editMode) == 0) {
                AppSync.showToast(this, R.string.not_choose);
                return;
            }

            // The product id parameter comes from the edit-mode selection, with the final flag
            // false.
            String deleteProductId = ShopCartUtils.buildProductIdParam(saleTypes, editMode, false);
            HomeClient.getInstance().deleteCart(deleteProductId, new Observer<ShopCartNumBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    addDisposable(d);
                    DialogUtil2.showLoading(ShoppingCartActivity.this.context);
                }

                @Override
                public void onNext(ShopCartNumBean shopCartNumBean) {
                    // The returned count is not read. The reload refreshes the list, the count and
                    // the prices.
                    loadShopCart();
                }

                @Override
                public void onError(Throwable e) {
                    DialogUtil2.dismissLoading();
                    AppSync.showToast(ShoppingCartActivity.this.context, e.getMessage());
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            AppSync.showToast(context, R.string.no_net);
        }
    }

    private void syncSelection() {
        // Clears every selection in the set chosen by editMode. Both callers run it only while
        // editMode is true.
        ShopCartUtils.setSelectionForAll(saleTypes, false, editMode);
    }

    /**
     * Asks the server for prices of the checkout-mode selection, building the parameter with the
     * final flag true.
     */
    public void fetchNeedMoney() {
        if (AppCrash.isNetworkAvailable(this)) {
            String productInfoString = ShopCartUtils.buildProductIdParam(saleTypes, false, true);

            // An empty parameter means nothing is selected. The prices are zeroed and no request
            // is sent.
            if (AppCache.isEmpty(productInfoString)) {
                DialogUtil2.dismissLoading();
                showPrice("0", "0", "0");
                return;
            }

            HomeClient.getInstance().computeCart(productInfoString, new Observer<ShopCartBean.NeedMoneyBean>() {
                @Override
                public void onSubscribe(Disposable d) {
                    DialogUtil2.showLoading(ShoppingCartActivity.this.context);
                    addDisposable(d);
                }

                @Override
                public void onNext(ShopCartBean.NeedMoneyBean needMoneyBean) {
                    DialogUtil2.dismissLoading();
                    showPrice(needMoneyBean.getNeedMoney(), needMoneyBean.getAllneedMoney(), needMoneyBean.getDiscountMoney());
                }

                @Override
                public void onError(Throwable e) {
                    DialogUtil2.dismissLoading();
                    String msg;
                    // An empty error message is replaced by the add_shop_get_price_fail text.
                    if (AppCache.isEmpty(e.getMessage())) {
                        msg = context.getResources().getString(R.string.add_shop_get_price_fail);
                    } else {
                        msg = e.getMessage();
                    }
                    AppSync.showToast(ShoppingCartActivity.this.context, msg);
                }

                @Override
                public void onComplete() {
                }
            });
        } else {
            AppSync.showToast(context, R.string.no_net);
        }
    }

    /**
     * 定金支付成功事件
     *
     * @param eventCode 事件码
     */
    @Subscriber(tag = "depositPaySuccess")
    public void onEventMainThreadDeposit(int eventCode) {
        // Any deposit-paid event reloads the cart with a loading dialog. The event code is not
        // read.
        refresh(null);
    }

    /**
     * 更新底部UI
     *
     * @param needRefresh 需要刷新
     */
    @Subscriber(tag = "updateBottomUI")
    public void updateBottomUI(boolean needRefresh) {
        // A false value does nothing. The price request is asynchronous, so updateBottomBar runs
        // before the new prices arrive.
        if (needRefresh) {
            fetchNeedMoney();
            updateBottomBar();
        }
    }

    /**
     * 更新购物车数量
     *
     * @param num 购物车数量
     */
    @Subscriber(tag = "updateShopCartNum")
    public void updateShopCartNum(String num) {
        // Called directly from bindCartData and also through EventBus. The store is updated and
        // the two events are posted only when the value changes.
        if (!AppConfig.getInstance().getShopCartNum().equals(num)) {
            AppConfig.getInstance().setShopCartNum(num);
            EventBus.getDefault().post(1, "updateCount");
            EventBus.getDefault().post("", "");
        }
    }

    /**
     * 刷新购物车
     *
     * @param data 数据
     */
    @Subscriber(tag = "refreshShopCart")
    public void refresh(Bundle data) {
        // The data bundle is not read. Any post with this tag reloads the cart with a loading
        // dialog.
        DialogUtil2.showLoading(context);
        loadShopCart();
    }

    /**
     * 去结算
     */
    private void goToCheckout() {
        // Checks run in this order: network, login, adapter, selection count, and then whether a
        // deposit item is selected.
        if (AppCrash.isNetworkAvailable(this)) {
            if (!AppState.isLogin()) {
                LogoutHelper.startLoginActivity(this);
                return;
            }
            if (adapter == null) {
                return;
            }
            if (ShopCartUtils.countSelectedNum(saleTypes, editMode) == 0) {
                AppSync.showToast(this, R.string.not_choose_goods);
                return;
            }
            // With no deposit item selected, checkout goes straight to order confirmation with the
            // selection parameter.
            if (!ShopCartUtils.hasSelectedDepositItem(saleTypes)) {
                String productInfoString = ShopCartUtils.buildProductIdParam(saleTypes, false, true);
                ShopCartUtils.openConfirmOrder(context, productInfoString);
                return;
            }

            // A selected deposit item needs the deposit checkbox ticked. Otherwise a hint toast is
            // shown and no request is sent.
            if (depositTipSelect.isSelected()) {
                // This parameter is built with the final flag false, unlike the true used for
                // order confirmation.
                HomeClient.getInstance().getActivityProductState(ShopCartUtils.buildProductIdParam(saleTypes, false, false), new Observer<MixProductCheckBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        DialogUtil2.showLoading(ShoppingCartActivity.this.context);
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(MixProductCheckBean mixProductCheckBean) {
                        DialogUtil2.dismissLoading();
                        // Code "1" goes to deposit payment, and "2" shows the server's message.
                        // Any other code falls back to ordinary order confirmation.
                        if ("1".equals(mixProductCheckBean.getCode())) {
                            // An empty order id under code "1" ends here after the loading dialog
                            // is dismissed.
                            if (!AppPermission.isEmpty(mixProductCheckBean.getOrderID())) {
                                Double frontMoneyTotal = ShopCartUtils.calcFrontMoneyTotal(saleTypes);
                                try {
                                    // Payment opens only for a positive total. For example, 50.0
                                    // gives Double.compare 1 and passes "50.0". A total of 0.0
                                    // gives 0 and shows the deposit_no_zero toast.
                                    if (frontMoneyTotal != null && Double.compare(frontMoneyTotal, 0) == 1) {
                                        PayWebActivity.start(ShoppingCartActivity.this.context,
                                                mixProductCheckBean.getOrderID(),
                                                frontMoneyTotal.toString(),
                                                "1",
                                                ShopCartUtils.buildDepositParam(saleTypes));
                                    } else {
                                        AppSync.showToast(ShoppingCartActivity.this.context, R.string.deposit_no_zero);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    AppSync.showToast(ShoppingCartActivity.this.context, e.getMessage());
                                }
                            }
                        } else if ("2".equals(mixProductCheckBean.getCode())) {
                            AppSync.showToast(ShoppingCartActivity.this.context, mixProductCheckBean.getMsg());
                        } else {
                            ShopCartUtils.openConfirmOrder(ShoppingCartActivity.this.context, ShopCartUtils.buildProductIdParam(saleTypes, false, true));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        DialogUtil2.dismissLoading();
                        String msg;
                        // An empty error message is replaced by the generate_order_fail text.
                        if (AppCache.isEmpty(e.getMessage())) {
                            msg = context.getResources().getString(R.string.generate_order_fail);
                        } else {
                            msg = e.getMessage();
                        }
                        AppSync.showToast(ShoppingCartActivity.this.context, msg);
                    }

                    @Override
                    public void onComplete() {
                    }
                });
            } else {
                AppSync.showToast(context, ResourceUtils.getString(R.string.please_choose_deposit_desc));
            }
        } else {
            AppSync.showToast(this, R.string.no_net);
        }
    }

    /**
     * 登录登出
     *
     * @param needRefresh 需要刷新
     */
    @Subscriber(tag = "tag_login_and_logout")
    public void onEventLogin(boolean needRefresh) {
        // A false value does nothing. A true value reloads the cart with a loading dialog.
        if (needRefresh) {
            DialogUtil2.showLoading(context);
            loadShopCart();
        }
    }

    private void showErrorState(String errorMsg) {
        // Sets the message first, then switches the view to its non-empty state with no cart data.
        headerWidget.setMessage(errorMsg);
        ((ShopCartErrorView) headerWidget).showState(false, null);
    }

    private void showEmptyState(String emptyMsg, ShopCartBean shopCartBean) {
        // Sets the message first, then switches the view to its empty state with the given
        // response, which may be null.
        headerWidget.setMessage(emptyMsg);
        ((ShopCartErrorView) headerWidget).showState(true, shopCartBean);
    }


    @Override
    public void onBackPressed() {
        handleBack();
    }

    public void handleBack() {
        // In edit mode, back only leaves edit mode and keeps the page open. Edit-mode selections
        // are not cleared.
        if (editMode) {
            editMode = false;
            updateBottomBar();
            adapter.setSaleTypes(saleTypes);
        } else {
            // The home page opens only when the "from" extra is exactly an empty string. A missing
            // key gives null, which does not match.
            if (getIntent() != null && getIntent().getExtras() != null && "".equals(getIntent().getExtras().getString("from"))) {
                ((ModelApplication) ModelApplication.getApp()).getHomeNavigator().openHome();
            }
            finish();
        }
    }

    public boolean isEditMode() {
        return editMode;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        //  获取触摸动作，如果Action_Down
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //  获取当前获取焦点的View
            View v = getCurrentFocus();
            // A down event outside a focused EditText hides the keyboard and is consumed, so no
            // view receives that tap.
            if (isTouchOutsideEditText(v, ev)) {
                InputMethodManager iMM = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (iMM != null) {
                    // v is non-null here, since isTouchOutsideEditText returns true only for an
                    // EditText.
                    iMM.hideSoftInputFromWindow(v.getWindowToken(), 0);
                }
                return true;
            }
            return super.dispatchTouchEvent(ev);
        }

        //  必不可少，否则所有的组件都不会有TouchEvent
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    //  判定是否需要隐藏
    public boolean isTouchOutsideEditText(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                // 让它继续获取焦点
                v.setFocusable(true);
                return false;
            }
            // Making the field unfocusable lets it drop focus along with the keyboard. A tap
            // inside makes it focusable again.
            v.setFocusable(false);
            return true;
        }
        return false;
    }

    public ErrorView createPresenter() {
        // A new error view is created on each call.
        return new ShopCartErrorView(this);
    }

    @Override
    protected void onDestroy() {
        // cachedParams is static and outlives this activity, so it is reset here.
        ShopCartUtils.cachedParams = "";
        // Unregisters before super.onDestroy so no EventBus post reaches a destroyed activity.
        EventBus.getDefault().unregister(this);
        super.onDestroy();
        // The error view is released after super.onDestroy, and only when headerWidget is
        // non-null.
        if (headerWidget != null) {
            ((ShopCartErrorView) headerWidget).release();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (lifecycleListener != null) {
            lifecycleListener.start();
        }
        // Marks the activity as visible for checkForeground.
        inBackground = false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        if (lifecycleListener != null) {
            lifecycleListener.stop();
        }
        // Marks the activity as stopped, so checkForeground stops logging.
        inBackground = true;
    }
}
