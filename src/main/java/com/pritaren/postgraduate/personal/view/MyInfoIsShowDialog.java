/*
 * Bottom sheet with one checkbox that toggles whether the user's personal info is shown. Each
 * change is submitted to the server and saved locally only on success. initViews seeds showType
 * from the stored state, checks the box for 1 and then attaches the listener. Toggling sets
 * showType and requestType together and calls submitShowState, whose callback writes showType back
 * to AppConfig. The type parameter S is used only by the request listener.
 */
package com.pritaren.postgraduate.personal.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.obdera.log.Logger;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.dlconfig.util.ToastUtils;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.ui.ModelApplication;
import com.pritaren.postgraduate.faq.dialog.BaseDialog;
import com.pritaren.postgraduate.message.entity.gson.GsonCommonRes;
import com.pritaren.postgraduate.message.request.helper.FollowRequestHelper;

/**
 * 是否显示个人信息的dialog
 */
public class MyInfoIsShowDialog<S> extends BaseDialog {

    private CheckBox showCheckBox;
    /**
     * 1 means shown and 2 hidden; it stays 1 when no stored value parses.
     */
    private int showType = 1;
    private int requestType = 0;// 请求类型 3：显示个人信息，4：不显示个人信息

    public MyInfoIsShowDialog(Context context, int theme) {
        super(context, theme);
    }

    /**
     * Overwritten by initViews whenever a stored state exists.
     */
    public void setShowType(Context context, int showType) {
        this.showType = showType;
    }

    @Override
    public void initContent() {
        setContentView(R.layout.myinfo_isshow_dialog);
    }

    @Override
    public void configureWindow() {
        Window dialogWindow = getWindow();
        int width = dialogWindow.getWindowManager().getDefaultDisplay()
                .getWidth();
        WindowManager.LayoutParams params = dialogWindow.getAttributes();
        params.width = width;
        dialogWindow.setAttributes(params);
        dialogWindow.setGravity(Gravity.BOTTOM);
        dialogWindow.setWindowAnimations(R.style.mystyle);
        initViews();
        setCanceledOnTouchOutside(true);
    }

    private void initViews() {

        showCheckBox = (CheckBox) findViewById(R.id.isshow_cb);
        TextView cancleTextView = (TextView) findViewById(R.id.cancle_tv);
        String isshowStr = AppConfig.getInstance().getShowInfoState();
        if (!TextUtils.isEmpty(isshowStr)) {
            // A non-numeric stored value is logged and the current showType is kept; for example,
            // a stored "abc" leaves the default 1.
            try {
                showType = Integer.valueOf(isshowStr);
            } catch (Exception e) {
                e.printStackTrace();
                Logger.error(">>MyInfoIsShowDialog", e.getMessage());
            }
        }
        // Any value other than 1 leaves the box unchecked.
        if (showType == 1) {
            showCheckBox.setChecked(true);
        } else {
            showCheckBox.setChecked(false);
        }
        cancleTextView.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // The listener is attached after setChecked, so setting the initial state sends no
        // request.
        showCheckBox
                .setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView,
                                                 boolean isChecked) {
                        if (isChecked) {
                            showType = 1;
                            requestType = 3;
                        } else {
                            showType = 2;
                            requestType = 4;
                        }
                        submitShowState();
                    }
                });

    }

    /***
     * 提交是否显示个人信息
     */
    private void submitShowState() {
        // Counts as success only when the build succeeded and the first data element, cast to
        // GsonCommonRes, has code 1. Only then is showType saved, so a rejected request leaves the
        // stored state as it was.
        FollowRequestHelper.addFollow(requestType, "", new BuildListener<S>() {

            @Override
            public void onBuildResult(BuildResult<S> response) {
                if (response.getSuccess() && ((GsonCommonRes) response.getData().get(0)).getCode() == 1) {
                    ToastUtils.showText(ModelApplication.getAppContext(), "个人信息状态修改成功", Toast.LENGTH_SHORT);
                    AppConfig.getInstance().setShowInfoState(String.valueOf(showType));
                } else {
                    ToastUtils.showText(ModelApplication.getAppContext(), "个人信息状态修改失败", Toast.LENGTH_SHORT);
                }
            }
        });
    }
}
