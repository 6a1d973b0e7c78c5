/*
 * Base for screens that list on/off switches: a subclass supplies the title and fills
 * recommendList in loadRecommendData, and this class binds that list to a RecyclerView. A toggle
 * reaches onSwitchChanged with a row position, which is looked up in the list and sent to
 * PersonalApi.updateRecommendSet. On success the local AppSettings status is saved and
 * refreshList, a hook for subclasses, runs. When offline or on error, only that row is redrawn
 * from unchanged data.
 */
package com.pritaren.postgraduate.personal.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.log.Logger;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppDownloader;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppSettings;
import com.pritaren.postgraduate.app.webbridge.StatusConverter;
import com.pritaren.postgraduate.personal.listener.OnSwitchChangeListener;
import com.pritaren.postgraduate.personal.adapter.SpecificRecommendStatusAdapter;
import com.pritaren.postgraduate.personal.request.api.PersonalApi;
import com.pritaren.postgraduate.personal.bean.SpecifiyRecommendData;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 开关状态设置页面的基类
 */
public abstract class BaseSpecificStatusActivity extends BaseModelFragmentActivity {

    protected SpecificRecommendStatusAdapter adapter;
    protected RecyclerView recyclerView;
    protected OnSwitchChangeListener statusListener;
    protected List<SpecifiyRecommendData> recommendList;

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_setting_specific);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initParams() {
        // The list is created once and only cleared afterwards, so the adapter keeps pointing at
        // the same instance that loadRecommendData fills. initParams must run before initWidgets,
        // or the adapter is built with null.
        if (recommendList == null) {
            recommendList = new ArrayList<>();
        } else {
            recommendList.clear();
        }
        loadRecommendData();
    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.rv_setting_specific);
    }

    @Override
    protected void initWidgets() {
        String title = getTitleText();
        if (!TextUtils.isEmpty(title)) {
            titleWidget.getTitleView().setText(title);
        }
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        statusListener = new OnSwitchChangeListener() {
            @Override
            public void onSwitchChanged(int position, boolean isCheck) {
                // Positions that AppDownloader.isValidIndex rejects are dropped without sending
                // any request.
                boolean checkResult = AppDownloader.isValidIndex(recommendList, position);
                if (checkResult) {
                    SpecifiyRecommendData entity = recommendList.get(position);
                    updateStatus(entity.getType(), isCheck, position);
                }
            }
        };

        adapter = new SpecificRecommendStatusAdapter(recommendList, statusListener);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(this));
        recyclerView.setAdapter(adapter);
    }

    private void updateStatus(int type, boolean isChecked, int position) {
        /**
         * 先更新成功后更新界面
         */
        if (!AppCrash.isNetworkAvailable(getApplicationContext())) {
            // When offline the request is never sent; refreshing the row redraws it from the list
            // data, which was not changed.
            AppSync.showToast(getApplicationContext(), R.string.please_online_fault);
            if (adapter != null) {
                adapter.refreshItem(position);
            }
            return;
        }
        // StatusConverter.toSwitchValue turns the checked state into the int the request takes.
        int switchOffOn = StatusConverter.toSwitchValue(isChecked);

        PersonalApi.getInstance().updateRecommendSet(type, switchOffOn, new Observer<String>() {
            @Override
            public void onSubscribe(Disposable d) {

                // The subscription is handed to the base class through addDisposable.
                addDisposable(d);
            }

            @Override
            public void onNext(String s) {
                handleResult(s);
            }

            // The response string is not inspected: any onNext counts as success and stores
            // isChecked for the type taken from the entity.
            void handleResult(String result) {
                // 更新成功重新设置本地的状态
                AppSettings.getInstance().setSpecificStatus(type, isChecked);
                BaseSpecificStatusActivity.this.refreshList();
            }

            @Override
            public void onError(Throwable e) {
                // Only a non-null message is logged, but the row is redrawn either way.
                if (e != null && e.getMessage() != null) {
                    Logger.error("BaseSpecificStatusActivity", "updateRecommendSet:" + e.getMessage());
                }
                if (adapter != null) {
                    // 只更新当前的item即可
                    adapter.refreshItem(position);
                }
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    protected void initListeners() {

    }

    /**
     * Empty by default, so without an override a successful update leaves the list as drawn.
     */
    protected void refreshList() {
        // 刷新列表开关的状态，由子类实现
    }

    /**
     * 加载数据
     */
    abstract void loadRecommendData();

    /**
     * 获取标题名称
     */
    abstract String getTitleText();


}
