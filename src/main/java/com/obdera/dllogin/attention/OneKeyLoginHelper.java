/*
 * Runs one-tap carrier login through an SDK, using a single lazily created instance. init sets up
 * the SDK once, and when its callback reports code 1022 it prefetches phone info and stores an
 * expiry in seconds in LoginConfig. oneKeyLogin stores a LoginListener, applies the auth-screen UI
 * built by buildUiConfig, and relays the SDK's auth, token and status callbacks to that listener.
 * finishLogin closes the flow, clears the listener, token and count, and prefetches again once the
 * stored expiry has passed. The listener, loginCount and the LoginConfig expiry are the state
 * these steps share.
 */
package com.obdera.dllogin.attention;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.obdera.businesscommon.settings.AppConfig;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.businesscommon.helper.ResUtils;
import com.obdera.dlconfig.util.ConfigHolder;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dllogin.R;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.ui.view.LoginLoadingDialog;
import com.obdera.dllogin.ui.view.ToastUtils;
import com.obdera.kt.router.Router;
import com.obdera.log.Logger;
import com.obdera.router.main.provider.IModelApplicationProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 一键登录工具类
 */

public class OneKeyLoginHelper {
    /**
     * Written only by setToken and cleared by finishLogin; the token parsed in oneKeyLogin goes to
     * the listener instead.
     */
    private String token;
    /**
     * JSON key read from the result string of a token callback with code 1000.
     */
    private final String tokenKey = "token";
    /**
     * Counts the token callbacks received since the last oneKeyLogin or finishLogin; each token
     * callback adds exactly one.
     */
    private int loginCount;
    /**
     * True only when the init callback reported code 1022; prefetchPhoneInfo returns at once while
     * it is false.
     */
    private boolean preLoginReady = false;
    /**
     * Set before the SDK is called, so a second init returns even if the first init callback has
     * not yet arrived.
     */
    private boolean initialized = false;
    /**
     * Set by oneKeyLogin and cleared by finishLogin. Callbacks read it when they fire, so SDK
     * callbacks that arrive after finishLogin reach no one.
     */
    private LoginListener listener = null;
    private static final String TAG = "OneKeyLoginHelper";

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getLoginCount() {
        return loginCount;
    }

    private OneKeyLoginHelper() {
        loginCount = 0;
        token = null;
    }

    /**
     * The JVM initializes this holder class once, on the first getInstance call, which creates the
     * single instance only when it is first needed.
     */
    private static class InstanceHolder {
        public static final OneKeyLoginHelper INSTANCE = new OneKeyLoginHelper();
    }

    public static OneKeyLoginHelper getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public void init(Context context) {
        if (initialized) {
            return;
        }
        initialized = true;
        // The step is skipped when the router has no IModelApplicationProvider; otherwise the
        // provider receives the current time in milliseconds.
        IModelApplicationProvider iModelApplicationProvider = Router.getInstance().getService(IModelApplicationProvider.class);
        if (iModelApplicationProvider != null) {
            iModelApplicationProvider.applyModel(System.currentTimeMillis());
        }
        com.chuanglan.shanyan_sdk.a_2.a().a(AppConfig.isLogin);
        com.chuanglan.shanyan_sdk.a_2.a().a(context, "YOUR_SHANYAN_APP_ID", new com.chuanglan.shanyan_sdk.e.e_2() {
            @Override
            public void a(int code, String result) {
                Logger.trace(TAG, "getInitStatus code =" + code + "result =" + result);
                // Any code other than 1022 leaves preLoginReady false, so no prefetch happens now
                // or from later prefetchPhoneInfo calls.
                preLoginReady = (1022 == code);
                if (preLoginReady) {
                    prefetchPhoneInfo(context);
                }
            }
        });
    }

    public void prefetchPhoneInfo(final Context context) {
        // Prefetching is skipped when the SDK is not ready or a user is already logged in, because
        // a logged-in user does not need one-tap login.
        if (!preLoginReady || SettingsHelper.isLoggedIn()) {
            return;
        }
        com.chuanglan.shanyan_sdk.a_2.a().a(new com.chuanglan.shanyan_sdk.e.d_2() {
            @Override
            public void a(int code, String result) {
                Logger.trace(TAG, " getPhoneInfoStatus code =" + code + "result =" + result);
                if (1022 == code) {
                    //CMCC	中国移动  CUCC	中国联通 CTCC	中国电信
                    long expiretime = 3600;
                    String carrierName = com.chuanglan.shanyan_sdk.a_2.a().a(context);
                    // The comparison ignores case, and a null or empty carrier name counts as not
                    // CMCC.
                    boolean isCMCC = !TextUtils.isEmpty(carrierName) && "CMCC".equalsIgnoreCase(carrierName);
                    if (isCMCC) {
                        //中国移动为12小时
                        expiretime = 12 * 60 * 60;
                    }
                    // The stored value is an absolute time in seconds. For example, at a current
                    // time of 1000 s it is 4600, or 44200 for CMCC.
                    long timestamp = System.currentTimeMillis() / 1000 + expiretime;
                    LoginConfig.getInstance().setFlashPhoneInfoExpireTime(timestamp);
                }
            }
        });
    }

    /**
     * With a stored expiry of 4600, a current time of 4599 s gives offset 1 and returns true,
     * while 4600 s gives 0 and returns false. A stored 0 always gives false.
     */
    public boolean isPreLoginValid() {
        long timestamp = LoginConfig.getInstance().getFlashPhoneInfoExpireTime();
        long offset = timestamp - System.currentTimeMillis() / 1000;
        return offset > 0;
    }

    /**
     * Called at the start of every oneKeyLogin, so each attempt gets freshly built views and a
     * fresh nav-bar callback; null is passed as the second argument.
     */
    private void applyUiConfig(Context context) {
        com.chuanglan.shanyan_sdk.f.b_2 config = buildUiConfig(context);
        com.chuanglan.shanyan_sdk.a_2.a().a(config, null);
    }

    private com.chuanglan.shanyan_sdk.f.b_2 buildUiConfig(Context context) {
        Drawable logo = ResUtils.getDrawable(R.drawable.ic_launcher);
        Drawable xian = ResUtils.getDrawable(R.drawable.business_common_selector_login_blue);
        // Screen width in pixels, used below to size the login button.
        float width = context.getResources().getDisplayMetrics().widthPixels;
        // The login button width is the screen width converted by DeviceUtil.pxToDp minus the
        // flash_login_btn_margin integer. For example, a conversion of 360 with a margin of 30
        // gives 330. The three agreement links are read from the ACC_SERVICE, PRIVACY_POLICY and
        // TERMS_OF_SERVICE properties in ConfigHolder.
        return new com.chuanglan.shanyan_sdk.f.b_2.a_2()
                .d(ResUtils.getString(R.string.login_activity_entry_anim_name), ResUtils.getString(R.string.login_activity_out_anim_name))//activity 进入和退出动画
                .a(true)
                .a("")
                // 自定义返回按钮
                .a(createNavBar(context), false, true, new com.chuanglan.shanyan_sdk.e.i() {
                    // Reports view type 1 before finishLogin clears the listener; in the opposite
                    // order, the click would never reach the listener.
                    @Override
                    public void a(Context context, View view) {
                        if (listener != null) {
                            listener.onViewClick(1, view);
                        }
                        finishLogin(context);
                    }
                })
                .a(logo)//设置logo
                .a(ResUtils.getInteger(R.integer.flash_logo_width))//logo宽度
                .b(ResUtils.getInteger(R.integer.flash_logo_height))//logo高度
                .c(ResUtils.getInteger(R.integer.flash_logo_offset_y))//logo y偏移量
                .f(ResUtils.getInteger(R.integer.flash_number_size))// 手机号字体大小
                .b(true)
                .d(ResUtils.getColor(R.color.text_black1_color))
                .e(ResUtils.getInteger(R.integer.flash_number_field_offset_y))// 手机号码 Y 偏移量
                .q(ResUtils.getColor(R.color.text_black3_color))
                .p(ResUtils.getInteger(R.integer.flash_slogan_text_size))// 设置 slogan 文字的大小
                .o(ResUtils.getInteger(R.integer.flash_slogan_offset_y))// 设置 slogan 的 Y 偏移量
                .g(false)
                .b(ResUtils.getString(R.string.login_confirm_flash))//login 按钮的名字
                .i(ResUtils.getColor(R.color.white))//loginbutton 字体颜色
                .g(ResUtils.getInteger(R.integer.flash_login_btn_text_size))//loginbutton 字体大小
                .j((int) DeviceUtil.pxToDp(context, width) - ResUtils.getInteger(R.integer.flash_login_btn_margin))//loginbutton 宽度
                .k(ResUtils.getInteger(R.integer.flash_login_btn_height))//loginbutton 高度
                .b(xian)//设置授权界面登录按钮图片
                .h(ResUtils.getInteger(R.integer.flash_login_btn_offset_y))//设置授权界面登录按钮Y偏移量
                // 其他登录方式
                .a(createOtherLoginView(context), false, 0, ResUtils.getInteger(R.integer.flash_relative_custom_view_margin_top), 0, 0, null)
                //展示用户协议
                .a(ResUtils.getString(R.string.user_use_protocol_msg),
                        ConfigHolder.getInstance().getProperties().getProperty("ACC_SERVICE"))
                //展示隐私政策
                .b(ResUtils.getString(R.string.privacy_policy_msg),
                        ConfigHolder.getInstance().getProperties().getProperty("PRIVACY_POLICY"))
                //展示服务协议
                .c(ResUtils.getString(R.string.service_protocol_msg), ConfigHolder.getInstance().getProperties().getProperty("TERMS_OF_SERVICE"))
                .f(false)
                .l(ResUtils.getInteger(R.integer.flash_privacy_text_size))//隐私条款文字大小
                .c(ResUtils.getColor(R.color.text_black3_color), ResUtils.getColor(R.color.blue_249ff6))
                .m(ResUtils.getInteger(R.integer.flash_privacy_offset_bottom_y))//设置隐私条款的底部的Y偏移量
                .n(15)
                .d(false)
                .e(true)
                .a(ToastUtils.makeToast(context, ResUtils.getString(R.string.login_privacy_agree_checked)))
                .c(false)
                .a(16, 16)
                .b(0, 1)
                .d(ResUtils.getDrawable(R.drawable.jyxz_btn_xz))//复选框选中图片
                .c(ResUtils.getDrawable(R.drawable.jyxz_btn_wxz))///复选框未中图片
                .a(ResUtils.getString(R.string.login_privacy_text_one),
                        ResUtils.getString(R.string.login_privacy_text_three),
                        ResUtils.getString(R.string.login_privacy_text_three),
                        ResUtils.getString(R.string.login_privacy_text_two), "")
                .h(true)
                // 自定义视图
                .a(createCustomView(context))
                .a();
    }

    /**
     * 顶部导航栏
     *
     * @param context
     * @return
     */
    private View createNavBar(Context context) {
        // The container is MATCH_PARENT wide and WRAP_CONTENT high, which are the -1 and -2
        // values.
        FrameLayout frameLayout = new FrameLayout(context);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(-1, -2);
        frameLayout.setLayoutParams(layoutParams);
        TextView backButton = new TextView(context);
        backButton.setBackgroundResource(R.drawable.business_common_title_btn_close_selector);
        // Size and left and top offsets come from dimen resources. No click listener is set here;
        // the only click handling shown for the nav bar is the callback passed with it in
        // buildUiConfig.
        FrameLayout.LayoutParams layoutBackParams = new FrameLayout.LayoutParams(ResUtils.getDimen(R.dimen.flash_nav_return_btn_width), ResUtils.getDimen(R.dimen.flash_nav_return_btn_height));
        layoutBackParams.leftMargin = ResUtils.getDimen(R.dimen.flash_nav_return_btn_offset_x);
        layoutBackParams.topMargin = ResUtils.getDimen(R.dimen.flash_nav_return_btn_offset_y);
        frameLayout.addView(backButton, layoutBackParams);
        return frameLayout;
    }

    /**
     * 其他登录方式
     *
     * @param context
     * @return
     */
    private View createOtherLoginView(Context context) {
        // Inflated without a parent, so the root's layout attributes are not applied here; its
        // placement comes from the values passed alongside it in buildUiConfig.
        View view = LayoutInflater.from(context).inflate(R.layout.layout_flash_login_other_view, null);
        TextView tv = view.findViewById(R.id.tv_other_login_type);
        // Reports view type 2 to the listener; unlike the back button, it does not call
        // finishLogin.
        tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onViewClick(2, v);
                }
            }
        });
        return view;
    }

    /**
     * 创建自定义视图
     *
     * @param context
     * @return
     */
    private View createCustomView(Context context) {
        // Fills its parent and centres its content so the dialog content sits in the middle of the
        // auth screen.
        LinearLayout linearLayout = new LinearLayout(context);
        linearLayout.setGravity(Gravity.CENTER);
        linearLayout.setLayoutParams(new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        // The dialog is not shown here; only its decor view is taken and placed in the layout.
        LoginLoadingDialog dialog = new LoginLoadingDialog(context);
        //获取到dialog的decorview
        View dialogView = dialog.getWindow().getDecorView();
        linearLayout.addView(dialogView);
        // Starts hidden, so the loading content is not visible until the view is made visible
        // again.
        linearLayout.setVisibility(View.GONE);
        return linearLayout;
    }

    public void disableCheckBox() {
        com.chuanglan.shanyan_sdk.a_2.a().b(false);
    }

    public void enableCheckBox() {
        com.chuanglan.shanyan_sdk.a_2.a().b(true);
    }

    /**
     * A null context returns before the listener is replaced, so any earlier listener stays in
     * place. Otherwise, the new listener replaces the previous one for all callbacks below.
     */
    public void oneKeyLogin(Context context, LoginListener listener) {
        if (context == null) {
            return;
        }
        this.listener = listener;
        applyUiConfig(context);
        // Reset for each attempt so the count covers only this login.
        loginCount = 0;
        //获取运营商授权
        com.chuanglan.shanyan_sdk.a_2.a().a(false, new com.chuanglan.shanyan_sdk.e.h() {
            @Override
            public void a(final int code, String result) {
                Logger.debug(TAG, "getOpenLoginAuthStatus code =" + code + "result =" + result);
                // Any code other than 1000 is reported as onError with the fixed code 2000 and the
                // SDK's result text; onSuccess fires only for 1000.
                if (1000 != code) {
                    if (OneKeyLoginHelper.this.listener != null) {
                        OneKeyLoginHelper.this.listener.onError(2000, result);
                    }
                    return;
                }
                if (OneKeyLoginHelper.this.listener != null) {
                    OneKeyLoginHelper.this.listener.onSuccess();
                }
            }
        }, new com.chuanglan.shanyan_sdk.e.g() {
            @Override
            public void a(final int code, String result) {
                Logger.debug(TAG, "getOneKeyLoginStatus code =" + code + "result =" + result);
                if (1000 == code) {
                    try {
                        JSONObject json = new JSONObject(result);
                        // optString returns an empty string when the key is missing, so the
                        // listener can receive an empty token.
                        String token = json.optString(tokenKey);
                        if (OneKeyLoginHelper.this.listener != null) {
                            OneKeyLoginHelper.this.listener.onTokenReceived(token);
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                        if (OneKeyLoginHelper.this.listener != null) {
                            OneKeyLoginHelper.this.listener.onError(code, result);
                        }
                    } finally {
                        //CMCC	中国移动  CUCC	中国联通 CTCC	中国电信
                        String carrierName = com.chuanglan.shanyan_sdk.a_2.a().a(context);
                        // After every code-1000 result, parsed or not, a non-CMCC carrier's expiry
                        // is reset to 0. This makes isPreLoginValid false, so the next finishLogin
                        // prefetches again; a CMCC expiry is kept.
                        boolean isCMCC = !TextUtils.isEmpty(carrierName) && "CMCC".equalsIgnoreCase(carrierName);
                        if (!isCMCC) {
                            LoginConfig.getInstance().setFlashPhoneInfoExpireTime(0L);
                        }
                    }
                    // Incremented here before the early return, so a code-1000 result is counted
                    // once, like the other codes below.
                    loginCount++;
                    return;
                } else if (1011 == code) {
                    if (OneKeyLoginHelper.this.listener != null) {
                        // Code 1011 is reported as onBackPressed rather than as an error.
                        OneKeyLoginHelper.this.listener.onBackPressed();
                    }
                } else {
                    if (OneKeyLoginHelper.this.listener != null) {
                        OneKeyLoginHelper.this.listener.onError(code, result);
                    }
                }
                loginCount++;
            }
        });
        // Registered after the auth request; forwards type, code and message unchanged while a
        // listener is set.
        com.chuanglan.shanyan_sdk.a_2.a().a(new com.chuanglan.shanyan_sdk.e.a_2() {
            @Override
            public void a(int type, int code, String message) {
                if (OneKeyLoginHelper.this.listener != null) {
                    OneKeyLoginHelper.this.listener.onStatus(type, code, message);
                }
            }
        });
    }

    /**
     * Clears the listener, the token and the count after the two SDK calls, so later callbacks
     * from this attempt are dropped.
     */
    public void finishLogin(Context context) {
        com.chuanglan.shanyan_sdk.a_2.a().b();
        com.chuanglan.shanyan_sdk.a_2.a().c();
        listener = null;
        token = null;
        loginCount = 0;
        // Prefetches only when the stored expiry has passed, for example after a non-CMCC token
        // reset it to 0; prefetchPhoneInfo still requires a ready SDK and a logged-out user.
        if (!isPreLoginValid()) {
            prefetchPhoneInfo(context);
        }
    }

    /**
     * Forwards the code to onAction, the only place onAction is called here. It does nothing
     * before oneKeyLogin or after finishLogin, because the listener is null then.
     */
    public void notifyCallback(int code) {
        if (listener != null) {
            listener.onAction(code);
        }
    }

    /**
     * Receives onError with code 2000 from the auth step, or with the SDK code from the token
     * step. It also receives onBackPressed for code 1011, onViewClick with type 1 for the back
     * button or 2 for the other-login view, onStatus from the status listener, and onAction from
     * notifyCallback.
     */
    public interface LoginListener {
        void onBackPressed();

        void onAction(int code);

        void onStatus(int type, int code, String message);

        void onViewClick(int type, View view);

        void onError(int code, String message);

        void onTokenReceived(String token);

        void onSuccess();
    }

}
