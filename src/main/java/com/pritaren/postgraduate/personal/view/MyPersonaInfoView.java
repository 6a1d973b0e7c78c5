/*
 * The header of the personal page: it inflates fragment_my_top_layout into itself and switches
 * between a logged-in area and a login prompt based on AppState. Each constructor stores the
 * context and calls initViews, which finds the child views, runs refreshUser once and then binds
 * the click handlers. refreshUser is public, so it can be run again to redraw the header. In the
 * logged-in branch it picks avatar, badge and blurred background images by sex. A tap on the
 * avatar or the login area opens either the profile, passing the homeInfo supplied through
 * setViewData, or the login page.
 */
package com.pritaren.postgraduate.personal.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.log.Logger;
import com.obdera.imageloadlib.loader.ImageLoader;
import com.obdera.kt.router.Router;
import com.obdera.router.login.provider.ILoginAnalysisProvider;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.personal.bean.MyHomeInfo;
import com.pritaren.postgraduate.personal.helper.MyInfoHelper;
import com.pritaren.postgraduate.personal.widget.IdentityImageView;
import jp.wasabeef.glide.transformations.BlurTransformation;

/**
 * 描述 :我的页面, 上半部分个人信息布局view
 */

public class MyPersonaInfoView extends LinearLayout implements View.OnClickListener {

    /**
     * Log tag, used when loading the blurred background.
     */
    private String tag = MyPersonaInfoView.class.getSimpleName();
    /** 个人信息所有区域 */
    View contentLayout;

    /** 未登录布局 */
    View loginLayout;
    FrameLayout infoLayout;

    /** 已经登录区域 */
    View loggedLayout;
    /** 模糊背景图 */
    ImageView bgImage;
    /** 用户名 */
    TextView nameView;
    /** 用户头像 */
    IdentityImageView avatarView;
    /** 上下文对象 */
    private Context context;
    /** 我的首页信息内容 */
    private MyHomeInfo homeInfo;

    public MyPersonaInfoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initViews();
    }

    public MyPersonaInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initViews();
    }

    public MyPersonaInfoView(Context context) {
        super(context);
        this.context = context;
        initViews();
    }

    /**
     * 初始化view
     */
    private void initViews() {
        // With attachToRoot true, the layout's views become children of this LinearLayout and the
        // call returns this view itself, so contentView and this are the same object.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.fragment_my_top_layout, this, true);
        contentLayout = contentView.findViewById(R.id.personal_all_layout);
        bgImage = contentView.findViewById(R.id.iv_my_top_bg);
        nameView = contentView.findViewById(R.id.tv_my_top_name);
        avatarView = contentView.findViewById(R.id.iv_my_top_pic);
        loggedLayout = contentView.findViewById(R.id.rl_my_top_layout);
        loginLayout = contentView.findViewById(R.id.ll_my_top_login);
        infoLayout = contentView.findViewById(R.id.fl_my_layout);
        // 更新用户头像
        refreshUser();
        // refreshUser runs before this line and needs the fields assigned above; the listener
        // binding comes after it.
        bindListeners();
    }

    /**
     * 更新用户信息
     */
    public void refreshUser() {
        // 判断本地是否有登录态
        if (AppState.isLogin() && !TextUtils.isEmpty(AppState.getUid())) {
            // The logged-in layout needs isLogin() true and a non-empty user id. If
            // either fails, the login layout and the default male avatar are shown instead.
            loggedLayout.setVisibility(VISIBLE);
            loginLayout.setVisibility(GONE);
            // 给大小圆角图设置radius值
            avatarView.setRadiusScale(0.2f);
            avatarView.setBorderWidth(12);
            avatarView.setBorderColor(R.color.white_50ffffff);
            //头像路径
            String avatarUrl = AppConfig.getInstance().getAvatarUrl(AppState.getUid());
            // 筛选性别
            if (AppState.getSex().equals("女")) {
                // The flag 1 makes loadBlurBackground use the female placeholder; the background
                // is loaded whether or not avatarUrl is null.
                loadBlurBackground(avatarUrl, 1);
                if (avatarUrl != null) {
                    ImageLoader.display(avatarUrl, avatarView.getBigCircleImageView(),
                            R.drawable.def_nv, R.drawable.def_nv);
                } else {
                    avatarView.getBigCircleImageView().setImageResource(R.drawable.def_nv);
                }
                avatarView.getSmallCircleImageView().setImageResource(R.drawable.mine_icon_girl);
            } else {
                loadBlurBackground(avatarUrl, 0);
                if (avatarUrl != null) {
                    ImageLoader.display(avatarUrl, avatarView.getBigCircleImageView(),
                            R.drawable.def_nan, R.drawable.def_nan);
                } else {
                    avatarView.getBigCircleImageView().setImageResource(R.drawable.def_nan);
                }

                avatarView.getSmallCircleImageView().setImageResource(R.drawable.mine_icon_boy);
            }
            // The nickname is written only in this branch.
            nameView.setText(AppState.getNickName());
        } else {
            loggedLayout.setVisibility(GONE);
            loginLayout.setVisibility(VISIBLE);
            // Only the big avatar is reset when logged out; the name text and the blurred
            // background keep whatever they last showed.
            avatarView.getBigCircleImageView().setImageResource(R.drawable.def_nan);
        }
    }

    private void loadBlurBackground(String avatarUrl, int sex) {
        Logger.debug(tag, "blurTransformationBg url: " + avatarUrl);
        // sex 0 selects def_nan as the placeholder and any other value def_nv;
        // BlurTransformation(15, 4) from the glide-transformations library blurs with radius 15
        // after downsampling by 4.
        ImageLoader.display(avatarUrl, bgImage, sex == 0 ? R.drawable.def_nan : R.drawable.def_nv,
                R.drawable.loading, new BlurTransformation(15, 4));
    }

    /**
     * 设置布局的值
     */
    public void setViewData(MyHomeInfo infoBean) {
        // Only stores the data; no view is updated, and the value is read later on click.
        this.homeInfo = infoBean;
    }

    public void bindListeners() {
        avatarView.setOnClickListener(this);
        loginLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Unlike refreshUser, these branches check only isLogin(), not whether the login
            // token is empty.
            case R.id.iv_my_top_pic:
                // 判断本地是否有登录态
                if (AppState.isLogin()) {
                    // homeInfo may still be null here if setViewData has not been called.
                    MyInfoHelper.openMyInfo(context, AppState.getUid(), homeInfo);
                } else {
                    // 跳转登录页面
                    MyInfoHelper.openLoginPage(context);
                }
                break;
            case R.id.ll_my_top_login:
                // 判断本地是否有登录态
                if (AppState.isLogin()) {
                    MyInfoHelper.openMyInfo(context, AppState.getUid(), homeInfo);
                } else {
                    // 跳转登录页面
                    ILoginAnalysisProvider provider =
                        (ILoginAnalysisProvider) Router.Companion.getInstance().build("/loginProvider/LoginAnalysisProvider").navigation();
                    // With a null provider the tracking event is skipped, but the login page below
                    // still opens.
                    if (provider != null) {
                        provider.trackLogin("我的-立即登录");
                    }
                    MyInfoHelper.openLoginPage(context);
                }
                break;

            default:
                break;
        }
    }
}
