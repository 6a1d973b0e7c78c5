/*
 * Keeps the saved session in step with the server and with the rest of the app. refreshSid checks
 * the logged-in flag and the saved user record, then renews the session either through a
 * third-party login request, when a union ID and login type are stored, or through a password
 * login presenter; the outcome goes to a SidRefreshCallback. logout clears the settings and
 * LoginConfig fields that BaseLoginCallback.saveLoginState writes and announces the change on the
 * event bus. stopRefresh and logout both notify the listener held in LoginListenerHolder.
 */
package com.obdera.dllogin.attention;

import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.user.RealBaseUser;
import com.obdera.businesscommon.provider.LoginUserProvider;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dllogin.R;
import com.obdera.dllogin.analytics.AnalyticsReporter;
import com.obdera.dllogin.callback.LoginListener;
import com.obdera.dllogin.callback.LoginListenerHolder;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.model.LoginRequests;
import com.obdera.dllogin.model.entity.User;
import com.obdera.dllogin.model.request.UserRegisterReport;
import com.obdera.dllogin.presenter.LoginPresenter;
import com.obdera.dllogin.presenter.LoginPresenter2;
import com.obdera.dlnet.base.http.callback.RequestCallback;
import com.obdera.dlnet.http.base.callback.ResponseData;

import org.simple.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

/**
 * 登录模块工具类
 */
public class LoginHelper {

    private static final String TAG = "LoginHelper";

    public static void reportRegister(RealBaseUser user) {
        // Only builds the report object; nothing else is done with it here.
        new UserRegisterReport(user.getUid(), user.getUserName());
    }

    /**
     * 上报登录信息
     *
     * @param uid      用户ID
     * @param userName 用户名
     * @param phone    手机号
     */
    public static void reportLoginInfo(String uid, String userName, String phone) {
        // A null or empty phone is reported as an empty string.
        AnalyticsReporter.reportPageEvent(uid, userName, TextUtils.isEmpty(phone) ? "" : phone);
    }

    /**
     * 清除登录态
     *
     * @return 是否退出成功
     */
    public static boolean logout() {
        try {
            // The listener is told the token expired before any field is cleared.
            LoginListener listener = LoginListenerHolder.INSTANCE.getListener();
            if (listener != null) {
                listener.onTokenExpired();
            }

            SettingsHelper.setUserId("");
            SettingsHelper.setRealName("");
            // The logged-in flag is cleared here, set by
            // saveLoginState, and checked by refreshSid and autoLogin.
            SettingsHelper.setLoggedIn(false);
            SettingsHelper.setUserName("");
            SettingsHelper.setUserToken("");
            SettingsHelper.setPhone("");

            LoginConfig.getInstance().setLoginAcc("");
            LoginConfig.getInstance().clearLoginCache();
            LoginConfig.getInstance().setLoginPhone("");
            LoginConfig.getInstance().setAutoLogin(false);
            LoginUserProvider.clearLoginUser();

            // Phone info is fetched again straight after clearing, using the application context.
            OneKeyLoginHelper.getInstance().prefetchPhoneInfo(DLBaseApplication.appContext);

            LoginConfig.getInstance().setLoginTicket("");

            // The false posted on tag_login_and_logout is the counterpart of the true posted after
            // login.
            EventBus.getDefault().post("退出登录", "loginOut");
            EventBus.getDefault().post(false, "tag_login_and_logout");
            return true;
        } catch (Exception e) {
            // An exception stops the clearing part-way and returns false; fields cleared before it
            // stay cleared.
            return false;
        }
    }

    /**
     * 判断字符串是否有内容
     *
     * @param s 输入字符串
     * @return 是否有效
     */
    public static boolean hasText(String s) {
        return !TextUtils.isEmpty(s);
    }

    /**
     * 刷新SID
     * 1. 第三方登录，使用UnionID获取
     * 2. 否则使用本地账号密码登录获取
     */
    public static void refreshSid(final SidRefreshCallback callback) {
        // Refreshing needs the logged-in flag set and a connection; otherwise it fails at once and
        // sends no request.
        boolean isOnline = SettingsHelper.isLoggedIn();
        if (!isOnline || !NetworkUtil.isConnected(DLBaseApplication.appContext)) {
            if (callback != null) {
                callback.onFailure("刷新sid失败（当前非登录状态或无网络）");
            }
            return;
        }

        RealBaseUser info = null;
        try {
            // The record is found by the user name in the settings; a lookup that throws counts as
            // missing.
            info = LoginUserProvider.getLoginUser(SettingsHelper.getUserName());
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (info == null) {
            //状态异常，返回
            if (callback != null) {
                callback.onFailure("刷新sid失败（获取登录用户信息失败）");
            }
            return;
        }

        // Unlike autoLogin, this rejects empty strings, so a record whose union ID is "" goes on
        // to the password check.
        if (!TextUtils.isEmpty(info.getUnionID()) && !TextUtils.isEmpty(info.getLoginType())) {
            //使用第三方账号刷新
            refreshSidByThirdParty(callback, info);
        } else if (!TextUtils.isEmpty(info.getUserName()) && !TextUtils.isEmpty(info.getUserPsw())) {
            //使用密码刷新
            refreshSidByPassword(callback, info);
        } else {
            if (callback != null) {
                //状态异常
                callback.onFailure("刷新sid失败（记录用户登录信息异常）");
            }
        }

    }

    private static void refreshSidByThirdParty(final SidRefreshCallback callback, RealBaseUser info) {
        RequestCallback el = new RequestCallback() {
            @Override
            public void onResult(ResponseData response) {
                // Success needs a successful response with at least one element, a first element
                // that is a User, code "0" and a non-empty sid; only then is the token replaced.
                if (response.isSuccess() && response.getData() != null && response.getData().size() != 0) {
                    User user = (User) response.getData().get(0);
                    if (user != null && !TextUtils.isEmpty(user.getCode())
                            && user.getCode().equals("0") && !TextUtils.isEmpty(user.getSid())) {
                        SettingsHelper.setUserToken(user.getSid());
                        if (callback != null) {
                            callback.onSuccess();
                        }
                        return;
                    }
                }
                if (callback != null) {
                    callback.onFailure("三方登录获取sid失败");
                }
            }
        };
        // Type "2" calls autoWechatLogin with no union ID; other types pass the parsed type, the
        // union ID and its description.
        if ("2".equals(info.getLoginType())) {//微信登录
            LoginRequests.autoWechatLogin(el);
        } else {
            // A non-numeric login type makes parseInt throw, which is reported with the same
            // failure message as an exception from loginPlatform.
            try {
                LoginRequests.loginPlatform(Integer.parseInt(info.getLoginType()), info.getUnionID(), LoginPresenter2.getLoginTypeDesc(Integer.parseInt(info.getLoginType())), el, false);
            } catch (Exception e) {
                if (callback != null) {
                    callback.onFailure("三方登录获取sid失败");
                }
            }
        }
    }

    private static void refreshSidByPassword(final SidRefreshCallback callback, RealBaseUser info) {
        LoginPresenter presenter = new LoginPresenter(new LoginPresenter.LoginView() {
            @Override
            public void onLoginSuccess() {
                // Success is reported without this class storing any token.
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onLoginError(int code) {
                if (callback != null) {
                    // The numeric error code is dropped and a fixed string resource is sent
                    // instead.
                    callback.onFailure(DLBaseApplication.appContext.getString(R.string.login_refresh_sid_error));
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

        });
        presenter.setSuppressEvents(true);
        presenter.login(info.getUserName(), info.getUserPsw());
    }

    public static void stopRefresh() {
        // Returns when no listener is registered; otherwise calls onLogin, which saveLoginState
        // does before writing a new session.
        if (LoginListenerHolder.INSTANCE.getListener() == null) {
            return;
        }
        LoginListenerHolder.INSTANCE.getListener().onLogin();
    }

    // -----------------------------------------------------------------------------------------------------------------

    public interface SidRefreshCallback {

        /**
         * On the third-party path this is called after the token is replaced; on the password path
         * it follows presenter success.
         */
        void onSuccess();

        /**
         * Each failing branch sends its own readable reason.
         */
        void onFailure(String errorMsg);
    }

}
