/*
 * Builds label/value rows about the app build and the device, appends them to a container inside
 * an inflated layout, then swaps that layout into rootLayout in place of whatever it held. Values
 * come from AppChannel, AppManager, DeviceInfo, the TBS browser SDK and the SpeedPopupWindow
 * storage paths. addInfoItem inflates and appends one row per call, so rows appear in call order.
 */
package com.pritaren.postgraduate.personal.activity;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.log.Logger;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppManager;
import com.obdera.sysinfo.DeviceInfo;
import com.obdera.sysinfo.SpeedPopupWindow;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.SophixStubApplication;
import com.tencent.smtt.sdk.QbSdk;

/**
 * 功能：设备信息
 */
public class DeviceInfoActivity extends BaseModelFragmentActivity {

    private FrameLayout rootLayout;
    private View infoView;
    private LinearLayout infoContainer;
    private Context mContext;

    /**
     * Adds nothing to the superclass onCreate.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_setting_paly);
    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initParams() {
        // initViews reads mContext, so it depends on initParams having run first.
        mContext = this;
        // The push registration ID is only logged, not shown in the list.
        String id = JPushInterface.getRegistrationID(this);
        Logger.info(tag, "jiguang getRegistrationID:"+id);
    }

    @Override
    protected void initWidgets() {

    }

    @Override
    protected void initViews() {
        rootLayout = findViewById(R.id.all_Layout);
        titleWidget.getTitleView().setText("设备信息");

        // Inflated with no parent, so the root's layout_* attributes are ignored until it is added
        // to rootLayout.
        infoView = View.inflate(this, R.layout.activity_device_info, null);
        infoContainer = infoView.findViewById(R.id.device_layout);

        String code = AppManager.getInstance().getValue("FIX_CODE");
        // Joins the version name, the FIX_CODE value and the patch version; for example, "3.2.0",
        // "7" and 4 give "3.2.0:7-4".
        addInfoItem("APP版本", AppChannel.getVersionName(context) + ":" + code + "-" + SophixStubApplication.patchVersion);
        addInfoItem("设备名称", DeviceInfo.getDeviceName());
        addInfoItem("SDK版本", String.valueOf(DeviceInfo.getSdkVersion()));
        addInfoItem("系统版本", DeviceInfo.getOsVersion());
        // The TBS SDK version and the TBS core version, joined by a colon.
        addInfoItem("浏览器内核", QbSdk.getTbsSdkVersion() + ":" + QbSdk.getTbsVersion(DeviceInfoActivity.this));
        addInfoItem("CPU频率", DeviceInfo.getCpuRate());
        addInfoItem("CPU名称", DeviceInfo.getCpuName());
        addInfoItem("系统时间", DeviceInfo.getSystemTime());
        addInfoItem("手机内存", DeviceInfo.getMemTotal(mContext));
        addInfoItem("可用内存", DeviceInfo.getAvailableMem(mContext));
        // If any storage call throws, the remaining rows are skipped and only the message is
        // logged. A null path adds none of its two rows.
        try {
            String iginpath = SpeedPopupWindow.getInstance(mContext).getInternalStoragePath();
            if (iginpath != null) {
                addInfoItem("内置存储大小", DeviceInfo.getStorageCapacity(iginpath));
                addInfoItem("内置存储可用大小", DeviceInfo.getStorageAvailable(iginpath));
            }
            String path = SpeedPopupWindow.getInstance(mContext).getExternalStoragePath();
            if (path != null) {
                addInfoItem("外置存储SD卡大小", DeviceInfo.getStorageCapacity(path));
                addInfoItem("外置存储SD卡可用大小", DeviceInfo.getStorageAvailable(path));
            }
        } catch (Exception e) {
            Logger.error(tag, e.getMessage());
        }

        // Clearing first leaves the info view as rootLayout's only child.
        rootLayout.removeAllViews();
        rootLayout.addView(infoView);

        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     * Each row is inflated without a parent and appended to infoContainer, which must already be
     * set by initViews.
     */
    private void addInfoItem(String desc, String content) {
        View view = View.inflate(this, R.layout.personal_info_item, null);
        TextView tvDesc = view.findViewById(R.id.tv_desc);
        TextView tvContent = view.findViewById(R.id.tv_content);
        // Any compound drawables from the row layout are removed, so the value shows as plain
        // text.
        tvContent.setCompoundDrawables(null, null, null, null);
        tvDesc.setText(desc);
        tvContent.setText(content);
        infoContainer.addView(view);
    }

    @Override
    protected void initListeners() {

    }

}
