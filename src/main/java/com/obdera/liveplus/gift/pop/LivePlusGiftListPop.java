/*
 * A bottom dialog that shows the gift catalogue as a paged grid, with a dot indicator that follows
 * the current page. The constructor makes the window full-size, uses setOrientationConfig to pick
 * the grid rows, columns and dialog height, then init applies the height and animation and builds
 * the RecyclerView. Its PagerGridLayoutManager callbacks rebuild and move the indicator.
 * initViewsData fills the adapter. Tapping a free gift sends one piece straight to the
 * LivePlusGiftListener. Any other gift closes the dialog and goes to the item click listener.
 * configurationChanged swaps the grid shape when the orientation changes.
 */
package com.obdera.liveplus.gift.pop;

import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.liveplus.res.R;
import com.obdera.liveplus.gift.LivePlusGiftItemClickListener;
import com.obdera.liveplus.gift.LivePlusGiftListener;
import com.obdera.liveplus.gift.adapter.LivePlusGiftListAdapter;
import com.obdera.liveplus.gift.entity.LivePlusGiftEntity;
import com.obdera.liveplus.gift.views.pagergrid.PagerGridLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import com.flyco.tablayout.CommonTabLayout;
import com.flyco.tablayout.listener.CustomTabEntity;

import java.util.ArrayList;
import java.util.List;

public class LivePlusGiftListPop extends DialogCustom {
    /**
     * These two fallback heights, in dp, are used only when the item layout measures to zero
     * height.
     */
    private final int DEFAULT_VERTICAL_HEIGHT = 300; // pop default size
    private final int DEFAULT_HORIZONTAL_HEIGHT = 150; // pop default size
    /**
     * Portrait uses a 2-row by 3-column page, and full screen or landscape uses 1 row by 6
     * columns.
     */
    private final int LIST_ROW_NUM = 2; // vertical row num
    private final int LIST_COLUMN_NUM = 3;// vertical column num
    private final int H_LIST_ROW_NUM = 1; // horizontal row num
    private final int H_LIST_COLUMN_NUM = 6; // horizontal column num

    private RecyclerView mRecyclerView;
    private LivePlusGiftListAdapter mAdapter;
    private CommonTabLayout mIndicator;
    private PagerGridLayoutManager mLayoutManager;
    private PagerSnapHelper pageSnapHelper;

    private LivePlusGiftListener livePlusGiftListener;
    private LivePlusGiftItemClickListener livePlusGiftItemClickListener;
    private int rowNum = LIST_ROW_NUM, columnNum = LIST_COLUMN_NUM;
    /**
     * Field initialisers run after the super constructor and before the constructor body, so the
     * item height is already measured when setOrientationConfig computes popHeight. popHeight is 0
     * until then.
     */
    private int popHeight, rvItemHeight = measureRvItemHeight();

    private boolean mIsFullScreen;

    public LivePlusGiftListPop(Context context, boolean isFullScreen) {
        super(context, R.layout.pop_gift_list, "bottom", R.style.LivePlusGiftListDialog);
        setFullWindowStyle();
        setOrientationConfig(isFullScreen);
        // This must be set before init, because initDialogStyle calls setOrientationConfig again
        // with this value.
        mIsFullScreen = isFullScreen;
        init();
    }

    public void setLivePlusGiftItemClickListener(LivePlusGiftItemClickListener giftItemClickListener) {
        this.livePlusGiftItemClickListener = giftItemClickListener;
    }

    /**
     * Returns early when there is no window. Otherwise the window fills the screen. On API 28 and
     * later, content may also extend into short-edge display cutouts and lay out behind the system
     * bars.
     */
    public void setFullWindowStyle() {
        Window window = getWindow();
        if (window == null) {
            return;
        }
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        window.getDecorView().setPadding(0, 0, 0, 0);

        WindowManager.LayoutParams params = window.getAttributes();
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            params = window.getAttributes();
            params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            window.setAttributes(params);
            window.getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            );
        }
        window.setAttributes(params);
    }

    private void init() {
        initDialogStyle();
        initViews();
    }

    /**
     * Applies the popHeight computed by setOrientationConfig. The platform's
     * cancel-on-outside-touch is off, and the callback passed to setOutDialogClick dismisses
     * instead.
     */
    private void initDialogStyle() {
        setOrientationConfig(mIsFullScreen);
        setHeightOnly(popHeight);
        setCanceledOnTouchOutside(false);
        setOutDialogClick(new MyoutDialogClick() {
            @Override
            public void myDialogClick() {
                dismiss();
            }
        });
        window.setWindowAnimations(R.style.main_menu_animStyle);
    }

    private void initViews() {
        mRecyclerView = (RecyclerView) findViewById(R.id.rv_gift_list);
        mIndicator = (CommonTabLayout) findViewById(R.id.indicator_gift_list);
        mAdapter = new LivePlusGiftListAdapter(context);
        // The page listener keeps the indicator in step with the grid. A change in page count
        // rebuilds the tabs, and a page selection moves the highlight.
        mLayoutManager = new PagerGridLayoutManager(rowNum, columnNum, LinearLayoutManager.VERTICAL);
        mLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
            @Override
            public void onPageSizeChanged(int pageSize) {
                createTabItemBySize(pageSize);
            }

            @Override
            public void onPageSelect(int pageIndex) {
                // The tab count can be zero because createTabItemBySize builds no tabs for a
                // single page.
                if (mIndicator != null && mIndicator.getTabCount() > 0) {
                    mIndicator.setCurrentTab(pageIndex);
                }
            }
        });
        mRecyclerView.setLayoutManager(mLayoutManager);

        // Makes flings settle on a snapped position instead of stopping mid-scroll.
        pageSnapHelper = new PagerSnapHelper();
        pageSnapHelper.attachToRecyclerView(mRecyclerView);

        mAdapter.setItemClickListener(new LivePlusGiftListAdapter.OnItemClickListener() {
            @Override
            public void onClick(LivePlusGiftEntity giftBean) {
                // A free gift is sent at once and the list stays open. A paid gift closes the list
                // before the item listener is told.
                if (giftBean.isFreeGift()) {
                    requestGiveFreeGift(giftBean);
                } else {
                    dismiss();
                    if (livePlusGiftItemClickListener != null) {
                        livePlusGiftItemClickListener.onGiftItemClick(giftBean);
                    }

                }
            }
        });
        mRecyclerView.setAdapter(mAdapter);
    }

    private void createTabItemBySize(int size) {
        // With fewer than two pages no dots are built and any existing tabs stay as they were.
        if (size < 2 || mIndicator == null) return;

        ArrayList<CustomTabEntity> tabEntityArrayList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            tabEntityArrayList.add(new CustomTabEntity() {
                @Override
                public String getTabTitle() {
                    // Tabs have no title; only the selected and unselected icons tell them apart.
                    return "";
                }

                @Override
                public int getTabSelectedIcon() {
                    return R.drawable.gift_list_indicator_sel;
                }

                @Override
                public int getTabUnselectedIcon() {
                    return R.drawable.gift_list_indicator_un_sel;
                }
            });
        }
        mIndicator.setTabData(tabEntityArrayList);
    }

    /**
     * A null list is replaced by an empty one, so the adapter is cleared rather than left
     * unchanged.
     */
    public void initViewsData(List<LivePlusGiftEntity> list) {
        if (mAdapter != null) {
            if (list == null) {
                list = new ArrayList<>();
            }
            mAdapter.setDataList(list);
        }
    }

    /**
     * Inflating with no parent and measuring with UNSPECIFIED specs gives the item's natural
     * height. A result of 0 makes calculateHeightByRowNum use the fallback heights.
     */
    private int measureRvItemHeight() {
        int rvItemHeight = 0;
        View rvItemView = View.inflate(context, R.layout.pop_gift_list_item, null);
        rvItemView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        rvItemHeight = rvItemView.getMeasuredHeight();
        return rvItemHeight;
    }

    /**
     * This only updates rowNum, columnNum and popHeight. Callers apply the height with
     * setHeightOnly and rebuild the layout manager themselves.
     */
    private void setOrientationConfig(boolean isFullScreen) {
        if (isFullScreen) {
            rowNum = H_LIST_ROW_NUM;
            columnNum = H_LIST_COLUMN_NUM;
        } else {
            rowNum = LIST_ROW_NUM;
            columnNum = LIST_COLUMN_NUM;
        }
        popHeight = calculateHeightByRowNum(rowNum);
    }

    /**
     * Example: items 200px tall, with 15dp as 45px and 7dp as 21px, at 2 rows gives 2*200+21+45 =
     * 466px. Only one 15dp item space is added however many rows there are. Without a measured
     * height, 1 row uses 150dp and more rows use 300dp.
     */
    private int calculateHeightByRowNum(int rowNum) {
        rowNum = rowNum < 1 ? 1 : rowNum;

        int popHeight;
        int rvItemHeight = this.rvItemHeight;
        int rvItemSpace = DeviceUtil.dip2px(context, 15);
        int rvSpace = DeviceUtil.dip2px(context, 7);
        if (rvItemHeight <= 0) {
            if (rowNum == 1) {
                popHeight = DeviceUtil.dip2px(context, DEFAULT_HORIZONTAL_HEIGHT);
            } else {
                popHeight = DeviceUtil.dip2px(context, DEFAULT_VERTICAL_HEIGHT);
            }
        } else {
            popHeight = rowNum * rvItemHeight + rvItemSpace * 0 + rvSpace + rvItemSpace;
        }
        return popHeight;
    }

    /**
     * Portrait selects 2x3 and landscape 1x6. Any other orientation keeps the current grid, but
     * the layout is still rebuilt. A new layout manager is needed because the grid shape is fixed
     * in its constructor, and the page listener is attached again so the indicator keeps tracking.
     */
    public void configurationChanged(Configuration configuration) {
        switch (configuration.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                setOrientationConfig(false);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                setOrientationConfig(true);
                break;
        }
        if (mLayoutManager != null && mRecyclerView != null && mAdapter != null) {
            mLayoutManager = new PagerGridLayoutManager(rowNum, columnNum, LinearLayoutManager.VERTICAL);
            mLayoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
                @Override
                public void onPageSizeChanged(int pageSize) {
                    createTabItemBySize(pageSize);
                }

                @Override
                public void onPageSelect(int pageIndex) {
                    if (mIndicator != null && mIndicator.getTabCount() > 0) {
                        mIndicator.setCurrentTab(pageIndex);
                    }
                }
            });
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setAdapter(mAdapter);

            setHeightOnly(popHeight);
        }
    }

    public void setLivePlusGiftListener(LivePlusGiftListener listener) {
        livePlusGiftListener = listener;
    }

    /**
     * request give a free gift
     *
     * @param giftBean
     */
    private void requestGiveFreeGift(LivePlusGiftEntity giftBean) {
        // A null entity yields empty strings, and the count is always "1".
        String giftId = giftBean == null ? "" : giftBean.getId();
        String giftName = giftBean == null ? "" : giftBean.getGiftName();
        String giftPrice = giftBean == null ? "" : giftBean.getGiftPrice();
        if (livePlusGiftListener != null) {
            livePlusGiftListener.givingGifts(giftId, giftName, "1", giftPrice);
        }
    }

    /**
     * Clearing the gift listener means a reshown dialog sends no free gifts until
     * setLivePlusGiftListener is called again. The item click listener is kept.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        livePlusGiftListener = null;
    }
}
