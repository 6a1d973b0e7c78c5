/*
 * Shows a favourites screen with a question row and an info row under a title bar whose divider is
 * hidden. The base activity drives setup through preInit for the layout, initViews for the
 * lookups, initParams for the title, and initWidgets for the listeners. initWidgets relies on the
 * rows that initViews found. Clicks on both rows and on the title bar's left button all reach
 * onClick, which acts only while the user is logged in.
 */
package com.pritaren.postgraduate.personal.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.home.activities.CollectionInfoActivity;
import com.pritaren.postgraduate.login.logout.LogoutHelper;

/**
 * Favourites screen with two entry rows. Clicks are handled in onClick, which checks
 * AppState.isLogin() before acting.
 */
public class MyFavActivity extends BaseModelFragmentActivity implements View.OnClickListener {


    private TextView tvMyQues;
    private TextView tvMyInfo;
    private RelativeLayout rlMyQues;
    private RelativeLayout rlMyInfo;

    /**
     * Starts the screen from any Context and puts no extras, so the screen needs no arguments.
     */
    public static void start(Context context) {
        Intent intent = new Intent(context, MyFavActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected void initParams() {
        titleWidget.getDivider().setVisibility(View.GONE);
        titleWidget.getTitleView().setText("我的收藏");
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.exam_my_fav_acitivty);
    }

    @Override
    protected void initViews() {
        tvMyQues = findViewById(R.id.tv_my_ques);
        tvMyInfo = findViewById(R.id.tv_my_info);

        // initWidgets sets listeners on these two rows, so both lookups must have found their
        // views by then.
        rlMyQues = findViewById(R.id.rl_my_ques);
        rlMyInfo = findViewById(R.id.rl_my_info);
    }

    @Override
    protected void initListeners() {

    }

    @Override
    protected void initData() {

    }

    @Override
    protected void initWidgets() {
        rlMyQues.setOnClickListener(this);
        rlMyInfo.setOnClickListener(this);
        // The back button shares this listener, so it passes through the same login check as the
        // rows.
        titleWidget.getLeftButton().setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Only while isLogin() is true are back and the info row handled. Otherwise every
        // click, the back button included, opens the login screen and this activity stays open.
        if (AppState.isLogin()) {
            switch (v.getId()) {
                case R.id.bar_left_btn:
                    finish();
                    break;
                case R.id.rl_my_info:
                    // The collection screen opens on top of this one, and this activity stays in
                    // the back stack.
                    Intent intent = new Intent(this, CollectionInfoActivity.class);
                    startActivity(intent);
                    break;
            }
        } else {
            LogoutHelper.startLoginActivity(this);

        }
    }

}
