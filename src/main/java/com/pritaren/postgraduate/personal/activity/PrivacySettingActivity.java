/*
 * Shows a privacy-setting list and keeps a recommendation setting up to date. initViews binds the
 * list and creates its adapter. initListeners requests the list data once. Each onResume sends a
 * recommendation-setting request when the network is up. The privacy reply is parsed and pushed
 * into the adapter made in initViews, so that setup must run before the reply arrives. Both
 * requests hand their Disposable to the base activity through addDisposable, and their error and
 * completion callbacks do nothing.
 */
package com.pritaren.postgraduate.personal.activity;

import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baseui.widget.DLLinearLayoutManager;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.framework.helper.AppCrash;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.client.HomeClient;
import com.pritaren.postgraduate.personal.adapter.PrivacySettingAdapter;
import com.pritaren.postgraduate.personal.bean.PrivacyBean;
import com.pritaren.postgraduate.personal.bean.SpecificType;
import com.pritaren.postgraduate.personal.request.api.PersonalApi;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;

/**
 * @Description 隐私权政策设置
 */
public class PrivacySettingActivity extends BaseModelFragmentActivity implements View.OnClickListener {

    private RecyclerView recyclerView;
    private PrivacySettingAdapter adapter;

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_privacy_setting);

    }

    @Override
    protected void initParams() {

    }

    @Override
    protected void initViews() {
        recyclerView = findViewById(R.id.recycle_view);
        recyclerView.setLayoutManager(new DLLinearLayoutManager(this));
        // The adapter starts empty. handlePrivacyData fills it later through setItems.
        adapter = new PrivacySettingAdapter(this);
        recyclerView.setAdapter(adapter);
        titleWidget.getTitleView().setText(getText(R.string.privacy_policy_setting));
        titleWidget.getRightButton().setVisibility(View.GONE);
    }

    @Override
    protected void initWidgets() {
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /***
     *  @Description 获取隐私设置数据
     */
    @Override
    protected void initListeners() {
        // onNext casts the emitted value to String before handlePrivacyData's try block is
        // entered, so the client must emit the raw JSON text.
        HomeClient.getInstance().getPrivacyData(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the base activity, the same way loadRecommendAll does
                // for its request.
                addDisposable(d);
            }

            @Override
            public void onNext(Object result) {
                handlePrivacyData((String) result);
            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onComplete() {

            }

            /***
             *  @Description 处理解析隐私设置数据
             */
            public void handlePrivacyData(String result) {
                try {
                    // A null or empty reply is dropped. A bean that is null, unsuccessful or has
                    // no result also returns early. In each of these cases the adapter keeps the
                    // items it already had. Parse exceptions are caught and only printed.
                    if (!TextUtils.isEmpty(result)) {
                        PrivacyBean bean = JsonParser2.getInstance().fromJson(PrivacyBean.class, result);
                        if (bean == null || !bean.isSuccess() || bean.getResult() == null) {
                            return;
                        }
                        if (adapter != null) {
                            // The result is passed as a raw ArrayList, so setItems gets whatever
                            // element type the bean holds.
                            adapter.setItems((ArrayList) bean.getResult());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, the first one included, so the setting is requested again each
        // time the page returns to the front.
        loadRecommendAll();
    }


    private void loadRecommendAll() {
        // With no network no request is made and nothing is shown to the user.
        if (!AppCrash.isNetConnected(this.getApplicationContext())) {
            return;
        }
        PersonalApi.getInstance()
                .getRecommendSet(SpecificType.RECOMMEND_ALL.getValue(), new Observer<Object>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        addDisposable(d);
                    }

                    @Override
                    public void onNext(Object result) {
                        handleRecommend((String) result);
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }

                    public void handleRecommend(String message) {
                        PersonalApi.parseRecommendSet(message);
                    }
                });
    }


    @Override
    public void onClick(View view) {

    }
}
