/*
 * Builds a personal status page from myhome_list_layout, shows or hides a VIP row from AppConfig,
 * and wires four rows to open other screens. The medal row always opens InfoMedalActivity; the
 * nickname, club and grade rows each build a URL with PersonalUrlFactory and open
 * MyInfoWebActhivity, or show a login message. The context stored in onAttach is used by every
 * click handler, so the handlers expect the fragment to be attached first. onCreateView sets the
 * layout, then initViews finds the rows and calls bindClicks last, once every row field is
 * assigned.
 */
package com.pritaren.postgraduate.personal.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.BaseModelFragment;
import com.pritaren.postgraduate.personal.activity.InfoMedalActivity;
import com.pritaren.postgraduate.personal.activity.MyInfoWebActhivity;
import com.pritaren.postgraduate.personal.url.PersonalUrlFactory;
import com.pritaren.postgraduate.personal.url.PersonalUrlType;

/**
 * Personal status page. The nickname, member-club and grade entries open a web page only when
 * AppState.isLogin() is true; otherwise they show a login prompt.
 */
public class MyStateFragment<S> extends BaseModelFragment {

    private TextView levelText;
    private RecyclerView medalList;
    private TextView unameText;
    private RelativeLayout unameLayout;
    private TextView ucardText;
    private RelativeLayout ucardLayout;
    private RelativeLayout sideLayout;
    private RelativeLayout medalLayout;
    /**
     * Set in onAttach and used to build each Intent and each login message.
     */
    private Context context;

    @Override
    public BaseTitleBarView createTitleBar() {
        // Delegates to buildTitleBar, which returns null, so this fragment hands its base class no
        // title bar.
        return buildTitleBar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        // The layout must be set before initViews, because every findViewById there looks up ids
        // in this layout.
        setContentView(R.layout.myhome_list_layout);
        initViews();
    }

    public void initViews() {
        unameText = (TextView) findViewById(R.id.uname_tv);
        unameLayout = (RelativeLayout) findViewById(R.id.uname_layout);
        medalList = (RecyclerView) findViewById(R.id.rclv_medal);
        medalLayout = (RelativeLayout) findViewById(R.id.medal_layout);
        ucardText = (TextView) findViewById(R.id.ucard_tv);

        // 获取VIP布局
        RelativeLayout vipLayout = (RelativeLayout) findViewById(R.id.vipLayout);
        ucardLayout = (RelativeLayout) findViewById(R.id.ucard_layout);
        levelText = (TextView) findViewById(R.id.ulv_tv);
        sideLayout = (RelativeLayout) findViewById(R.id.rl_side);
        // The club text is hidden here, and nothing in this class makes it visible again.
        ucardText.setVisibility(View.GONE);

        // 判断是否是VIP,展示/隐藏VIP状态布局
        if (AppConfig.getInstance().isVip()) {
            vipLayout.setVisibility(View.VISIBLE);
        } else {
            vipLayout.setVisibility(View.GONE);
        }
        // Runs last because bindClicks dereferences the row fields assigned above; calling it
        // earlier would throw a NullPointerException.
        bindClicks();
    }

    private void openMedal(View view) {
        Intent intent = new Intent(context, InfoMedalActivity.class);
        startActivity(intent);
    }

    private void bindClicks() {
        // Each method reference fits View.OnClickListener's onClick(View) signature; the handlers
        // ignore the View argument.
        medalLayout.setOnClickListener(this::openMedal);
        unameLayout.setOnClickListener(this::openNumberDetail);
        ucardLayout.setOnClickListener(this::openClub);
        sideLayout.setOnClickListener(this::openGrade);
    }

    private void openNumberDetail(View view) {
        if (AppState.isLogin()) {
            PersonalUrlType requestType = PersonalUrlType.NUMBERDETAIL;
            // This is the only web row whose URL is built without a uid parameter.
            String infoUrl = PersonalUrlFactory.getInstance().buildUrl(requestType);
            Intent intent = new Intent(context, MyInfoWebActhivity.class);
            // All three web handlers pass the same two extras, "title" and "url", and differ only
            // in their values.
            intent.putExtra("title", "称号");
            intent.putExtra("url", infoUrl);
            startActivity(intent);
        } else {
            AppSync.showMessage(context, "您尚未登录，请登录");
        }
    }

    private void openClub(View view) {
        if (AppState.isLogin()) {
            // requestType holds a reference to PersonalUrlType.MUNBERCLUB itself, not a copy, so
            // each tap adds uid to that same shared object.
            RequestType requestType = PersonalUrlType.MUNBERCLUB;
            requestType.addParam("uid", AppState.getUid());
            String infoUrl = PersonalUrlFactory.getInstance().buildUrl(requestType);
            Intent intent = new Intent(context, MyInfoWebActhivity.class);
            intent.putExtra("title", "会员");
            intent.putExtra("url", infoUrl);
            startActivity(intent);
        } else {
            AppSync.showMessage(context, "您尚未登录，请登录");
        }
    }

    private void openGrade(View view) {
        if (AppState.isLogin()) {
            // Like the club row, this adds uid to the shared MUNBERGRADE object on every tap
            // before the URL is built.
            RequestType requestType = PersonalUrlType.MUNBERGRADE;
            requestType.addParam("uid", AppState.getUid());
            String infoUrl = PersonalUrlFactory.getInstance().buildUrl(requestType);
            Intent intent = new Intent(context, MyInfoWebActhivity.class);
            intent.putExtra("title", "等级");
            intent.putExtra("url", infoUrl);
            startActivity(intent);

        } else {
            AppSync.showMessage(context, "您尚未登录，请登录");
        }
    }

    public TitleBar buildTitleBar() {
        return null;
    }

}
