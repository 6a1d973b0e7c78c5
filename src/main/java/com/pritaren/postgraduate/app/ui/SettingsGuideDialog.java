/*
 * Bottom dialog with a title, a message, a cancel button and a settings button. The constructor
 * sizes it and fills default texts, which callers may then replace with strings or resource ids.
 * setButtonListener forwards the two button clicks to one listener.
 */
package com.pritaren.postgraduate.app.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.obdera.baselib.dialog.BottomDialog;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.ResourceUtils;
import cdel.com.imcommonuilib.util.ScreenUtils;

public class SettingsGuideDialog extends BottomDialog {
    TextView titleView;
    TextView messageView;
    TextView cancelView;
    TextView settingView;

    public SettingsGuideDialog(Context context) {
        super(context, R.layout.view_dialog, "");
        // Width is the screen width times three, integer-divided by four. For example, 1080 px
        // gives 3240 / 4 = 810 px.
        super.setWidth(ScreenUtils.getScreenWidth(context) * 3 / 4);
        // Must run after the super constructor has set the layout, because the findViewById calls
        // inside it need the inflated views; until it runs, all four view fields are null.
        setupWindow();
    }

    /**
     * 初始化弹窗控件及默认文字
     */
    private void setupWindow() {
        //获取弹窗标题
        titleView = findViewById(R.id.tv_title);
        //获取弹框说明内容的控件
        messageView = findViewById(R.id.tv_msg);
        //获取弹框取消按钮
        cancelView = findViewById(R.id.tv_cancel);
        //确认按钮
        settingView = findViewById(R.id.tv_setting);
        //设置 弹框标题 内容 取消 确认
        setTexts(ResourceUtils.getString(R.string.warm_reminder), "", ResourceUtils.getString(R.string.cancel), ResourceUtils.getString(R.string.confirm));
    }

    public void setTexts(String title, String message, String cancel, String set) {
        titleView.setText(title);
        messageView.setText(message);
        cancelView.setText(cancel);
        settingView.setText(set);
    }

    /**
     * Variant for a single-button dialog: it hides the settings button instead of giving it text,
     * and nothing in this class makes that button visible again.
     */
    public void setTextResIds(int title, int message, int cancel) {
        titleView.setText(title);
        messageView.setText(message);
        cancelView.setText(cancel);
        settingView.setVisibility(View.GONE);
    }

    public void setTitleTextSize(float size) {
        titleView.setTextSize(size);
    }

    /**
     * Each call replaces both click handlers. With a null listener, handlers are still installed
     * but do nothing.
     */
    public void setButtonListener(final OnDialogButtonListener listener) {
        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCancel();
                }
            }
        });

        settingView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onSetting();
                }
            }
        });
    }

    public interface OnDialogButtonListener {
        void onCancel();
        void onSetting();
    }
}
