package com.pritaren.postgraduate.personal.activity;

import android.content.Intent;
import android.view.View;

import com.obdera.baseui.widget.XListView;
import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.net.config.HomeRequest;
import com.pritaren.postgraduate.home.entity.MedalBean;
import com.pritaren.postgraduate.personal.adapter.MedalListAdapter;
import com.pritaren.postgraduate.personal.request.presenter.PersonalDetailPresenter;
import com.pritaren.postgraduate.personal.view.MedalDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的勋章墙界面
 */
public class InfoMedalActivity extends BaseModelFragmentActivity {

    private XListView listView;
    /**
     * Replaced as a whole by each successful result, and handed to the adapter by showMedals.
     */
    private List<MedalBean> medals = new ArrayList<>();
    private MedalListAdapter medalAdapter;

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_info_medal_layout);
    }

    @Override
    protected void initParams() {
        titleWidget.getTitleView().setText("勋章墙");
    }

    @Override
    protected void initViews() {
        listView = (XListView) findViewById(R.id.xlv_medal);
    }

    @Override
    protected void initWidgets() {
        titleWidget.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new com.obdera.businesscommon.widget.xlistview.XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                requestMedals();
            }

            @Override
            public void onLoadMore() {

            }
        });
    }

    @Override
    protected void initListeners() {
        /**
         * 网络请求载入中，要显示加载中页面
         */
        pauseWidgets();
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every return to this screen, so the list is fetched again after coming back from
        // MedalLightActivity.
        requestMedals();
    }

    /**
     * 请求所获得的勋章列表
     */
    private void requestMedals() {
        // Without a network no request is sent. The refresh and load-more indicators are stopped
        // here because no callback will run to stop them.
        if (AppCrash.isNetworkAvailable(this)) {
            PersonalDetailPresenter presenter = new PersonalDetailPresenter<>(HomeRequest.MEDAL_LIST, loadCallback);
            presenter.start();
        } else {
            listView.stopRefresh();
            listView.stopLoadMore();
            refreshFooter();
            AppSync.showShort(this, "请连接网络");
        }
    }

    private BuildListener<MedalBean> loadCallback = new BuildListener<MedalBean>() {
        @Override
        public void onBuildResult(BuildResult<MedalBean> result) {
            listView.stopRefresh();
            listView.stopLoadMore();
            refreshFooter();
            if (result != null && result.isSuccess()) {
                // The list from the result becomes medals. If an adapter already exists,
                // showMedals gives it the new list through setMedals.
                medals = result.getData();
                showMedals();
            } else {
                // On failure or a null result, the widgets are restored and the header's retry
                // button sends the request again.
                resumeWidgets();
                headerWidget.setRetryListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        requestMedals();
                    }
                });
            }
        }
    };

    /**
     * 显示勋章
     */
    private void showMedals() {
        listView.stopRefresh();
        // The adapter and its click handling are built once. Later results only swap the list and
        // notify the adapter.
        if (medalAdapter == null) {
            medalAdapter = new MedalListAdapter(this, medals, new MedalListAdapter.OnMedalClickListener() {
                @Override
                public void onMedalClick(MedalBean medal) {
                    final MedalDialog dialog = new MedalDialog(InfoMedalActivity.this, medal);
                    dialog.show();
                    dialog.setTodoListener(new MedalDialog.OnTodoClickListener() {
                        @Override
                        public void onTodoClick(MedalBean medal) {
                            dialog.dismiss();
                            if (medal.getMedalType().equals("1")) {
                                Intent intent = new Intent(InfoMedalActivity.this, MedalLightActivity.class);
                                // MedalLightActivity reads this "medalID" extra in its initParams.
                                intent.putExtra("medalID", medal.getMedalID());
                                startActivity(intent);
                            }
                        }
                    });
                }

                @Override
                public void onMedalActionClick(MedalBean medal) {
                    if (medal.getMedalType().equals("1")) {
                        Intent intent = new Intent(InfoMedalActivity.this, MedalLightActivity.class);
                        intent.putExtra("medalID", medal.getMedalID());
                        startActivity(intent);
                    }

                }
            });
            listView.setAdapter(medalAdapter);
        } else {
            medalAdapter.setMedals(medals);
            medalAdapter.notifyDataSetChanged();
        }
    }

}
