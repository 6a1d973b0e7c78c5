/*
 * Tells the user the WeChat account is already bound elsewhere, highlights part of the remark
 * text, and offers an image dialog with unbinding guidance. An entry analytics event is sent in
 * initParams with the source id and tag held in LoginConfig. The back button simply finishes.
 */
package com.obdera.dllogin.ui;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dllogin.R2;
import com.obdera.dllogin.analytics.MobileEventUtil;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.dialog.ImageTipDialog;

/**
 * 微信已绑定Activity
 *
 */
public class WeChatBoundTipActivity extends BaseModelFragmentActivity {
    private TextView remarkText;
    private TextView strategyText;
    private Button backButton;
    private ImageTipDialog strategyDialog;

    @Override
    protected void preInit() {
        setContentView(R2.layout.login_activity_wechat_unbind_tip);
    }

    @Override
    protected void initParams() {
        MobileEventUtil.trackInviteFriendEntry(LoginConfig.getInstance().getWeChatBindFromId(), LoginConfig.getInstance().getWeChatBindFromTag());
    }

    @Override
    protected void initViews() {
        remarkText = (TextView) findViewById(R2.id.tv_wechat_unbind_remark);
        strategyText = (TextView) findViewById(R2.id.tv_unbind_strategy);
        backButton = (Button) findViewById(R2.id.bt_back);
    }

    public static void start(Context context) {
        context.startActivity(new Intent(context, WeChatBoundTipActivity.class));
    }

    @Override
    protected void initWidgets() {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        strategyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showStrategyDialog();
            }
        });
    }


    @Override
    protected void initData() {
        // Colours characters 5 to 7 of the layout's remark text in the main colour; the end index
        // 8 is exclusive. The remark must be at least 8 characters long, or setSpan throws.
        SpannableString spannableString = new SpannableString(remarkText.getText().toString());
        ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(ContextCompat.getColor(this, R2.color.main_color));
        spannableString.setSpan(foregroundColorSpan, 5, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        remarkText.setText(spannableString);
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return null;
    }

    /**
     * Each tap records the analytics event, even when the dialog already exists. The dialog itself
     * is built once and reused.
     */
    private void showStrategyDialog(){
        MobileEventUtil.trackEventWithSource("", LoginConfig.getInstance().getWeChatBindFromId(), LoginConfig.getInstance().getWeChatBindFromTag());
        if (strategyDialog == null) {
            strategyDialog = new ImageTipDialog(context, getSupportFragmentManager());
            strategyDialog.setImageUrl("https://www.learning.example/images/zhuanti/jiebang/appImg.png")
                    .setTitle(getString(R2.string.wechat_unbind_strategy_title));
        }
        strategyDialog.show();
    }
}
