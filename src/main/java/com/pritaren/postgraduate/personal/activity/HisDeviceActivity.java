/*
 * Shows the user's past devices in a pull-to-refresh list. initListeners sets the title and sends
 * the first request, and each pull-to-refresh sends another. Every request adds the user id to the
 * endpoint, starts a new presenter and pauses the widgets until loadCallback reports back. A
 * non-empty result goes to the adapter, while an empty one shows a no-devices message without a
 * retry button.
 */
package com.pritaren.postgraduate.personal.activity;

import android.view.View;

import com.obdera.baseui.widget.XListView;
import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.config.RequestType;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.net.api.ApiEndpoint;
import com.pritaren.postgraduate.personal.adapter.HisDeviceAdapter;
import com.pritaren.postgraduate.personal.request.presenter.PersonalListPresenter;
import com.pritaren.postgraduate.personal.bean.DeviceBean;

import java.util.List;

public class HisDeviceActivity<S> extends BaseModelFragmentActivity {
    private XListView listView;
    private HisDeviceAdapter adapter;
    private PersonalListPresenter dataLoader;

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_his_device);
    }

    @Override
    protected void initParams() {

    }

    /**
     * 获取历史设备信息
     */
    private void requestHistory() {
        RequestType hisDeviceRequest = ApiEndpoint.HIS_DEVICE;
        hisDeviceRequest.addParam("uid", AppState.getUid());
        // A new presenter is made for each request. loadCallback is set by a field initializer, so
        // it already exists when initListeners first calls this method.
        dataLoader = new PersonalListPresenter<>(hisDeviceRequest, loadCallback);
        dataLoader.start();
        pauseWidgets();
    }

    /**
     * The result type is the class parameter S. Every result first ends the refresh animation and
     * updates the footer; on a non-empty success the data is then cast, unchecked, to
     * List<DeviceBean>.
     */
    private BuildListener<S> loadCallback = new BuildListener<S>() {
        @Override
        public void onBuildResult(BuildResult<S> result) {
            listView.stopRefresh();
            refreshFooter();
            if (result.isSuccess()) {
                // A null list counts as empty: the error text takes the place of the content,
                // retry is hidden, and resumeWidgets runs.
                if (result.getData() == null || result.getData().size() <= 0) {
                    headerWidget.setErrText("暂无历史设备");
                    headerWidget.showRetryButton(false);
                    resumeWidgets();
                } else {
                    showDevices((List<DeviceBean>) result.getData());
                }
            }else {
                resumeWidgets();
            }
        }
    };


    @Override
    protected void initViews() {
        listView = (XListView) findViewById(R.id.xlv_his);
    }

    @Override
    protected void initWidgets() {
        // Only pull-to-refresh is used here. Loading more is switched off, so onLoadMore stays
        // empty.
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(new com.obdera.businesscommon.widget.xlistview.XListView.IXListViewListener() {
            @Override
            public void onRefresh() {
                requestHistory();
            }

            @Override
            public void onLoadMore() {

            }
        });

        titleWidget.getBackButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    @Override
    protected void initData() {

    }

    /**
     * 显示设备列表
     */
    private void showDevices(List<DeviceBean> deviceInfo) {
        // The adapter is created from the first non-empty result. Later results replace its list
        // and notify it.
        if (adapter == null) {
            adapter = new HisDeviceAdapter(this, deviceInfo);
            listView.setAdapter(adapter);
        } else {
            adapter.list = deviceInfo;
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void initListeners() {
        titleWidget.getTitleView().setText("历史设备");
        requestHistory();

    }
}
