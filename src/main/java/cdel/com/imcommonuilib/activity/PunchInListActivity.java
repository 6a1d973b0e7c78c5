/*
 * Shows a user's check-in history for a class as a list with a calendar row and a day check-in
 * row, both built by PunchInHolderFactory from the ids in the intent. The adapter chain is rebuilt
 * in every onResume, so the list reloads each time the page comes back into view, including after
 * returning from the check-in page. Public methods let other code record a day, toggle the button
 * that opens the check-in page, and switch between the loading, failure and empty states. A
 * one-time guide that highlights that button stays until it is dismissed, and dismissal is stored
 * under the sp_save_name flag.
 */
package cdel.com.imcommonuilib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;

import cdel.com.imcommonuilib.Resources2;
import cdel.com.imcommonuilib.hodler.PunchInHolderFactory;
import cdel.com.imcommonuilib.hodler.PunchInListMoreItemAdapter;
import cdel.com.imcommonuilib.model.AppModel;
import cdel.com.imcommonuilib.navigation.ActivityLauncher;
import cdel.com.imcommonuilib.triple.StringTriple;
import cdel.com.imcommonuilib.util.PageStateManager;
import cdel.com.imcommonuilib.util.SpUtils;
import cdel.com.imcommonuilib.widget.GuiderLayout;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * 打卡列表页
 */
public class PunchInListActivity extends Activity {
    private RelativeLayout backLayout;
    private Button rightButton;
    private TextView titleView;
    private LRecyclerView recyclerView;//列表滚动View
    private LRecyclerViewAdapter recyclerViewAdapter;//滚动实践处理
    private PunchInListMoreItemAdapter moreItemAdapter;//adapter
    private String userId;
    private String classId;

    private FrameLayout containerLayout;//页面加载情况处理
    private PageStateManager pageStateManager;   //PageStateManager 处理页面加载情况的管理类
    /**
     * The order of the two type keys sets the row order: calendar first, then the day's check-ins.
     */
    private List<String> showTypes; //日历、打卡列表数据
    private PunchInHolderFactory holderFactory;
    private GuiderLayout guiderLayout;//引导页
    private TextView gotItView;//引导页确认按钮

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources2.Layout.imcommon_ui_activity_punch_in_list);
        initData();
        initViews();
        initListeners();
    }

    /**
     * 初始化数据
     */
    private void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            userId = intent.getStringExtra("userID");
            classId = intent.getStringExtra("classID");
        }
        showTypes = new ArrayList<>();
        showTypes.add("canlendar_show");
        showTypes.add("day_punchin_show");
    }

    /**
     * 初始化View
     */
    private void initViews() {
        backLayout = (RelativeLayout) findViewById(Resources2.Id.bar_left_btn);
        rightButton = (Button) findViewById(Resources2.Id.bar_right_btn);
        titleView = (TextView) findViewById(Resources2.Id.bar_title);

        titleView.setText(Resources2.Strings.im_common_ui_punchin_list);
        rightButton.setText(Resources2.Strings.im_common_ui_go_punchin);

        // The initial VISIBLE is overridden at once; the button is hidden whenever AppModel
        // reports it is initialized.
        rightButton.setVisibility(View.VISIBLE);
        if (AppModel.getInstance().isInitialized()) {
            rightButton.setVisibility(View.GONE);
        } else {
            rightButton.setVisibility(View.VISIBLE);
        }

        //数据逻辑加载显示
        containerLayout = (FrameLayout) findViewById(Resources2.Id.ll_container);
        // Loading and empty views fill the container, one over the other, and the page starts in
        // the loading state.
        pageStateManager = new PageStateManager(this);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        containerLayout.addView(pageStateManager.getLoadingView().getContentView(), params);
        containerLayout.addView(pageStateManager.getEmptyView().getContentView(), params);
        showStatus();

        recyclerView = (LRecyclerView) findViewById(Resources2.Id.lRecyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        //设置刷新样式
        recyclerView.setRefreshProgressStyle(2);
        // Footer texts for the loading, all-loaded and network-error states, in that order.
        recyclerView.setFooterViewHint("拼命加载中", "已经全部为你呈现了", "网络不给力啊");
        recyclerView.setFooterViewColor(Resources2.Color.im_common_ui_999999, Resources2.Color.im_common_ui_999999, Resources2.Color.im_common_ui_f0f0f0);

        guiderLayout = (GuiderLayout) findViewById(Resources2.Id.guider_layout);
        gotItView = (TextView) findViewById(Resources2.Id.tv_get_it);
        guiderLayout.highlight(rightButton, "common", 1);
        // The flag defaults to false, so the guide appears until one of the dismiss taps stores
        // true.
        boolean init = (boolean) SpUtils.get(this, "sp_save_name", false);
        if (init) {
            guiderLayout.setVisibility(View.GONE);
        } else {
            guiderLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        //适配器加载
        holderFactory = new PunchInHolderFactory(userId, classId);
        moreItemAdapter = new PunchInListMoreItemAdapter(PunchInListActivity.this, showTypes, holderFactory);
        recyclerViewAdapter = new LRecyclerViewAdapter(moreItemAdapter);
        recyclerView.setAdapter(recyclerViewAdapter);
        recyclerView.setPullRefreshEnabled(false);//禁用下拉刷新
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        backLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //点击跳转到打卡
        rightButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityLauncher.openPunchIn(PunchInListActivity.this, userId, classId);
            }
        });

        // Tapping the guide anywhere or tapping its confirm text both hide it, reset it and
        // persist the flag, so it does not return on later visits.
        guiderLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guiderLayout.setVisibility(View.GONE);
                guiderLayout.reset();
                SpUtils.put(PunchInListActivity.this, "sp_save_name", true);
            }
        });
        gotItView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                guiderLayout.setVisibility(View.GONE);
                guiderLayout.reset();
                SpUtils.put(PunchInListActivity.this, "sp_save_name", true);
            }
        });
    }

    /**
     * 更新打卡信息
     */
    public void addRecord(String CreateTime, String dayStr, String userID) {
        // Packs the creation time, day string and user id into the triple in that order before
        // handing it to the current factory.
        StringTriple triple = new StringTriple();
        triple.setFirst(CreateTime);
        triple.setSecond(dayStr);
        triple.setThird(userID);
        holderFactory.bindDayData(triple);
    }

    /**
     * 修改 Title 右侧按钮
     */
    public void updateRightButton(boolean isSmartClassRoom) {
        // The button appears only when AppModel is not initialized and the class is a smart
        // classroom; e.g. not initialized with false leaves it hidden.
        if (AppModel.getInstance().isInitialized()) {
            rightButton.setVisibility(View.GONE);
        } else {
            if (isSmartClassRoom) {
                rightButton.setVisibility(View.VISIBLE);
            } else {
                rightButton.setVisibility(View.GONE);
            }
        }
    }

    /**
     * 更新页面错误状态
     */
    public void updateTab(int from, String msg, boolean isEmpty) {
        // from == 1 shows the load-failure state; any other value shows the no-data state with
        // msg, and both then apply isEmpty to the empty view.
        if (from == 1) {
            pageStateManager.showLoadFailure(msg);
            pageStateManager.getEmptyView().setEmpty(isEmpty);
        } else {
            pageStateManager.showNoData(msg);
            pageStateManager.getEmptyView().setEmpty(isEmpty);
        }
        // The retry listener is set again on every call and reloads the calendar through the
        // current factory.
        pageStateManager.setRetryListener(new View.OnClickListener() {//加载失败时重新刷新
            @Override
            public void onClick(View view) {
                holderFactory.refreshCalendar();
            }
        });
    }

    /**
     * 显示加载动画
     */
    public void showStatus() {
        pageStateManager.showLoading();
    }

    /**
     * 隐藏加载动画
     */
    public void hideStatus() {
        pageStateManager.hideLoading();
    }

}
