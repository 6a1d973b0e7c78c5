/*
 * Binding screen, shown for example after QQ, WeChat or Sina Weibo authorization. Two tabs in an
 * indicator-driven pager let the user bind either through phone verification (plateView) or with
 * an existing account (accountView); both views are built with the inherited loginCallback.
 * LoginBaseActivity parses the extras in onCreate, so fromTag and unionId are already set when
 * initParams and initViews use them for tracking names and the tip text. The parent supplies
 * loading, toasts, success handling and exitPage. This class adds slide animations on entry and
 * finish and the title bar back action, and it releases accountView's events on destroy.
 */
package com.obdera.dllogin.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.obdera.businesscommon.helper.ResUtils;
import com.obdera.businesscommon.widget.TitleBarView;
import com.obdera.businesscommon.widget.indicator.view.FixedIndicatorView;
import com.obdera.businesscommon.widget.indicator.view.IndicatorHelper;
import com.obdera.businesscommon.widget.indicator.view.slidebar.SlideBar;
import com.obdera.businesscommon.widget.indicator.view.slidebar.SlideBarStyle;
import com.obdera.businesscommon.widget.indicator.view.transition.ColorTransitionListener;
import com.obdera.businesscommon.widget.viewpager.NoScrollViewPager;
import com.obdera.log.Logger;
import com.obdera.dllogin.R;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.helper.LoginState;
import com.obdera.dllogin.ui.view.LoginBindAccountView;
import com.obdera.dllogin.ui.view.LoginBindPlateView;

/**
 * 绑定页面
 */
public class LoginBindingActivity extends LoginBaseActivity implements View.OnClickListener {

    private static final String TAG = "LoginBindingActivity";
    private com.obdera.businesscommon.widget.indicator.view.FixedIndicatorView indicatorView;
    private com.obdera.businesscommon.widget.viewpager.NoScrollViewPager viewPager;
    private LoginBindPlateView plateView;
    private LoginBindAccountView accountView;
    private TextView tipView;
    private IndicatorHelper indicatorHelper;
    private String[] tabTitles;

    /**
     * Only an Activity context launches the page; any other context is just logged, and nothing
     * starts. The extra keys match the ones LoginBaseActivity.parseIntent reads.
     */
    public static void start(Context context, String unionId, int fromTag) {
        Logger.debug(TAG, ("start fromTag: " + fromTag + " unionID: " + unionId));
        if (!(context instanceof Activity)) {
            Logger.debug(TAG, (TAG + ""));
            return;
        }
        Intent intent = new Intent(context, LoginBindingActivity.class);
        intent.putExtra("unionID", unionId);
        intent.putExtra("from_tag", fromTag);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The enter animation is set before super.onCreate; finish applies the matching exit pair.
        overridePendingTransition(R.anim.login_slide_in_from_right, R.anim.login_slide_stay);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void preInit() {
        // Replaces the parent's preInit without calling super, so this page neither registers with
        // EventBus nor requests a token here.
        setContentView(R.layout.login_activity_login_binding);
    }

    @Override
    protected void initParams() {
        super.initParams();
        // Two titles, so the adapter reports two tabs: index 0 is phone verification and index 1
        // is password login.
        tabTitles = new String[]{ResUtils.getString(R.string.phone_number_verify), ResUtils.getString(R.string.password_verify_login)};
        LoginState.setPageName("");
        // The login type name is derived from fromTag, which LoginBaseActivity.onCreate has
        // already parsed.
        LoginState.reportPageEnter(LoginState.getLoginTypeName(fromTag), "");
    }

    @Override
    protected void initViews() {
        Logger.debug(TAG, ("findViews fromTag: " + fromTag + " unionID: " + unionId));
        indicatorView = findViewById(R.id.fi_binding_indicator);
        viewPager = findViewById(R.id.svp_binding_viewPager);
        tipView = findViewById(R.id.tv_binding_tip);
        // The tip and header depend only on fromTag, so they are set before the tabs are built.
        updateTipByTag();
        initTabs();
    }

    private void initTabs() {
        indicatorHelper = new IndicatorHelper(indicatorView, viewPager);
        // The slide bar and the colour transition both use main_color; the transition goes from
        // the white background colour to it.
        SlideBar label = new SlideBar(this, getResources().getColor(R.color.main_color), 0, SlideBarStyle.Type.CENTENT_BACKGROUND);
        indicatorHelper.setSlideBar(label);
        ColorTransitionListener listener = new ColorTransitionListener().build(getResources().getColor(R.color.main_bg_white_color),
                getResources().getColor(R.color.main_color));
        indicatorView.setOnTransitionListener(listener);
        viewPager.setHorizonScrollEnable(false);
        // A limit of 3 is more than the two pages, so both bound views stay attached while
        // switching tabs.
        viewPager.setOffscreenPageLimit(3);
        // getPageView returns the plateView and accountView fields, so those must be assigned, as
        // below, before the pager asks for pages.
        indicatorHelper.setAdapter(new TabPagerAdapter());
        plateView = new LoginBindPlateView(this, loginCallback, fromTag, unionId);
        // Tab indexes 0 and 1 match the positions used by getPageView.
        plateView.setTabIndex(0);
        plateView.setTabName("");
        accountView = new LoginBindAccountView(this, loginCallback, fromTag, unionId);
        accountView.setTabIndex(1);
        accountView.setTabName("已有学员代码");
    }

    @Override
    protected void initWidgets() {
        // The title bar back button follows the same exitPage route as the hardware back key.
        titleWidget.getBackView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                exitPage();
            }
        });
    }

    @Override
    protected void initListeners() {
        titleWidget.getTitleView().setText("" + LoginConfig.getInstance().getTitle() + "");
        titleWidget.getRightView().setVisibility(View.GONE);
        // Only a TitleBarView offers setShowBack; any other title widget is left as it is.
        if (titleWidget instanceof TitleBarView) {
            ((TitleBarView) titleWidget).setShowBack(true);
        }
    }

    @Override
    public void onClick(View v) {
        // Only the forgot-password view id is handled; every other click is ignored.
        if (v.getId() == R.id.tv_login_getpsw) {
            openResetPassword();
        }
    }

    private void openResetPassword() {
        Intent intent = new Intent(context, LoginFindPasswrodAct.class);
        startActivity(intent);
    }

    private void updateTipByTag() {
        // fromTag 1, 2 and 3 refresh the header and show a tip saying that, once bound, QQ, WeChat
        // or Sina Weibo can log in directly next time. Any other value, including -1 from a launch
        // without extras, hides the header with an empty title.
        switch (fromTag) {
            case 1:
                refreshHeader();
                tipView.setText("授权成功，绑定后下次可使用QQ直接登录");
                break;
            case 2:
                refreshHeader();
                tipView.setText("授权成功，绑定后下次可使用微信直接登录");
                break;
            case 3:
                refreshHeader();
                tipView.setText("授权成功，绑定后下次可使用新浪微博直接登录");
                break;
            default:
                resumeWidgets();
                headerWidget.setTitle("");
                headerWidget.setVisible(false);
                break;
        }
    }

    private class TabPagerAdapter extends IndicatorHelper.Adapter {

        @Override
        public int getCount() {
            return tabTitles.length;
        }

        @Override
        public View getTabView(int position, View convertView, ViewGroup container) {
            // A given convertView is reused; only a null one inflates a new tab text view.
            TextView textView = (TextView) convertView;
            if (convertView == null) {
                textView = (TextView) LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.login_detail_tab_text, container, false);
            }
            textView.setText(tabTitles[position]);
            // Position 0 gets the left shape and every later position the right one.
            if (position == 0) {
                textView.setBackground(ResUtils.getDrawable(R.drawable.login_detail_tab_shape_left));
            } else {
                textView.setBackground(ResUtils.getDrawable(R.drawable.login_detail_tab_shape_right));
            }
            return textView;
        }

        @Override
        public View getPageView(int position, View convertView, ViewGroup container) {
            // Every position other than 0 maps to accountView.
            if (position == 0) {
                return plateView;
            } else {
                return accountView;
            }
        }
    }


    @Override
    public void finish() {
        // The exit animation is set right after super.finish so it replaces the default
        // transition.
        super.finish();
        overridePendingTransition(R.anim.login_slide_stay, R.anim.login_slide_out_from_left);
    }

    @Override
    protected void onDestroy() {
        if (accountView != null) {
            // accountView is null if initViews never ran, hence the check before releasing its
            // events.
            accountView.unregisterEvents();
        }
        super.onDestroy();
    }

}
