/*
 * Full-width, bottom-aligned sheet offering to send the file at a given path through QQ, WeChat or
 * a caller-supplied option, with a cancel row. onCreate inflates the layout and finds the rows, so
 * the bind methods and setOtherVisible must be called after the dialog is created. QQ and WeChat
 * sharing both need an Activity context and a non-empty path; otherwise they show a toast and
 * share nothing. The app id for each service comes from AppManager's properties.
 */
package com.pritaren.postgraduate.personal.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.baseui.widget.BaseWidget;
import com.obdera.framework.helper.AppManager;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.share.QQShareHelper;
import com.obdera.share.WeChatShare;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.ui.ModelApplication;

/**
 * 分享对话框
 */
public class UploadLoggerDialog extends BaseWidget {

    /**
     * Kept as passed, because both share paths cast it to Activity.
     */
    private Context context;
    private LinearLayout qqLayout, wxLayout, otherLayout;
    private TextView cancelView;
    private final String fileProviderSuffix = ".fileprovider";

    public UploadLoggerDialog(Context context) {
        super(context);
        this.context = context;
    }

    /**
     * 微信分享
     */
    private static void shareToWx (Context context, String path) {
        // The caller has already checked that context is an Activity; the cast would fail
        // otherwise.
        String appId = AppManager.getInstance().getProperties().getProperty("wxappid");
        WeChatShare weChatShare = new WeChatShare((Activity)context, appId) ;
        weChatShare.shareFile(path);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.upload_logger_layout);
        qqLayout = (LinearLayout) findViewById(R.id.send_qq);
        wxLayout = (LinearLayout) findViewById(R.id.send_wx);
        otherLayout = (LinearLayout) findViewById(R.id.send_other);
        cancelView = (TextView) findViewById(R.id.send_cancel);
        setWidthAndGravity(getWindow().getWindowManager().getDefaultDisplay().getWidth(), Gravity.BOTTOM);
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }

    /**
     * The path is captured when binding; binding again replaces the click listener with the new
     * path.
     */
    public void bindQqShare(final String path) {
        qqLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                shareToQq(path);
            }
        });
    }

    public void bindWxShare(final String path) {
        wxLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Same guard as shareToQq. Any exception from the WeChat share is printed and not
                // passed on.
                if (!(context instanceof Activity) || TextUtils.isEmpty(path)) {
                    ToastUtils.showToast(ModelApplication.instance, R.string.setting_file_path_empty);
                    return;
                }
                try {
                    shareToWx(context, path) ;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Replaces any earlier listener on the "other" row.
     */
    public void bindOtherShare(View.OnClickListener listener) {
        otherLayout.setOnClickListener(listener);
    }

    public void setOtherVisible(boolean isVisible) {
        if (isVisible) {
            otherLayout.setVisibility(View.VISIBLE);
        } else {
            otherLayout.setVisibility(View.GONE);
        }
    }

    /**
     * QQ分享
     */
    public void shareToQq(String path) {
        // A non-Activity context or empty path shows a toast and returns before reading the QQ app
        // id.
        if (!(context instanceof Activity) || TextUtils.isEmpty(path)) {
            ToastUtils.showToast(ModelApplication.instance, R.string.setting_file_path_empty);
            return;
        }
        String qqAppId =  AppManager.getInstance().getProperties().getProperty("qqappid");

        QQShareHelper qqShareHelper = new QQShareHelper((Activity)context,qqAppId);

        qqShareHelper.shareFile(path);

    }




}
