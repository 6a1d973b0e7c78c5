/*
 * Hosts a `ModifyFragment` that edits one personal-info field, and titles the screen by the field
 * index in the `modify_info` extra. It acts as a `TaskCallback`. A success result shows a toast
 * and returns `modify_info` with `RESULT_OK`. It also broadcasts a refresh event on `EventBus` and
 * closes the screen. It registers with `EventBus` in `initParams` and unregisters in `onDestroy`.
 */
package com.pritaren.postgraduate.personal.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baselib.callback.TaskCallback;
import com.obdera.baselib.view.TitleBarView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.framework.helper.AppPermission;
import com.obdera.startup.loading.LoadingUtil;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.personal.bean.PersonRefreshEvent;
import com.pritaren.postgraduate.personal.fragment.ModifyFragment;

import org.simple.eventbus.EventBus;

public class PersonalModifyActivity extends BaseModelFragmentActivity implements TaskCallback {
    /**
     * Read from the launching `Intent` in `initViews` and may be null. `isPhoneModify`
     * dereferences it without a check.
     */
    public MyInfoMainActivity.ModifyInfo modifyInfo;
    public TitleBarView titleBar;
    @Override
    public BaseTitleBarView createTitleWidget() {
        // The bar is kept in `titleBar` because `updateTitle` sets its text.
        titleBar = new TitleBarView(this);
        return titleBar;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_setting_paly);
    }

    @Override
    protected void initParams() {
        EventBus.getDefault().register(this);
    }

    @Override
    protected void initViews() {
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Added on every call to `initViews`, with no check for a fragment that is already in
        // `all_Layout`.
        getSupportFragmentManager().beginTransaction().add(R.id.all_Layout, new ModifyFragment()).commit();

        modifyInfo = (MyInfoMainActivity.ModifyInfo) getIntent().getSerializableExtra("modify_info");
        if (modifyInfo != null) {
            // With no extra, the title is left as it was; any index other than 12 to 16 falls to
            // the generic title in `updateTitle`.
            updateTitle(modifyInfo.index);
        }
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void releaseResources() {

    }

    @Override
    protected void initWidgets() {

    }

    /**
     * Index mapping: 12 email, 13 name, 14 nickname, 15 phone, 16 signature, anything else the
     * general modify title.
     */
    private void updateTitle(int index) {
        switch (index) {
            case 16:
                titleBar.getTitleText().setText(R.string.modify_user_sign);
                break;
            case 14:
                titleBar.getTitleText().setText(R.string.modify_user_nick);
                break;
            case 13:
                titleBar.getTitleText().setText(R.string.modify_user_name);
                break;
            case 12:
                titleBar.getTitleText().setText(R.string.modify_user_email);
                break;
            case 15:
                titleBar.getTitleText().setText(R.string.modify_user_phone);
                break;
            default:
                titleBar.getTitleText().setText(R.string.modify_user_info);
                break;
        }
    }

    @Override
    public void onPreExecute() {
    }

    @Override
    public void onSuccess(Object o) {
        // Expects the task result to be a `ModifyInfo`; any other type throws `ClassCastException`
        // here.
        MyInfoMainActivity.ModifyInfo modifyInfo = (MyInfoMainActivity.ModifyInfo) o;
        onModifySuccess(modifyInfo);
    }

    /**
     * The result intent carries the `modifyInfo` field read from the launching intent, not the
     * `modifyInfo` argument.
     */
    public void onModifySuccess(MyInfoMainActivity.ModifyInfo modifyInfo) {
        LoadingUtil.hideSoftInput(this);
        ToastUtils.showShort(getApplicationContext(), R.string.modify_success);
        Intent intent = new Intent();
        intent.putExtra("modify_info", this.modifyInfo);
        setResult(Activity.RESULT_OK, intent);
        EventBus.getDefault().post(new PersonRefreshEvent(), "person_refresh");
        finish();
    }

    public boolean isPhoneModify() {
        // 15 is the index `updateTitle` uses for the phone title.
        return modifyInfo.index == 15;
    }

    @Override
    public void onErr(String errCode) {
        // Empty error codes produce no toast, so a failure can pass silently.
        if (AppPermission.isNotEmpty(errCode)) {
            ToastUtils.showShort(getApplicationContext(), errCode);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Pairs with the `register` in `initParams`, so the activity is not left as an `EventBus`
        // subscriber after it is destroyed.
        EventBus.getDefault().unregister(this);
    }

}
