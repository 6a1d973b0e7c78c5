/*
 * Restores a saved session without user input. autoLogin checks the stored logged-in flag and the
 * network, then loads the saved user record by the stored user name. A record with both a union ID
 * and a login type is replayed through LoginPresenter2; any other record is replayed with its
 * stored user name and password through LoginPresenter. Both paths translate the presenter
 * callbacks into the two-method AutoLoginCallback, which may be null.
 */
package com.obdera.dllogin.attention;

import android.os.Looper;
import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.user.RealBaseUser;
import com.obdera.businesscommon.provider.LoginUserProvider;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dllogin.model.entity.User;
import com.obdera.dllogin.presenter.LoginPresenter;
import com.obdera.dllogin.presenter.LoginPresenter2;
import com.obdera.log.Logger;

import io.reactivex.disposables.Disposable;

/**
 * 自动登录助手类
 */
public class AutoLoginHelper {

    private static String TAG = "AutoLoginHelper";

    /**
     * When the logged-in flag is off, or no saved user is found, this returns without calling the
     * callback at all; only a missing network reports an error.
     */
    public static void autoLogin(final AutoLoginCallback callback) {
        String userName = SettingsHelper.getUserName();
        // This is the stored logged-in flag from the settings, not the network state, which is
        // checked separately below.
        boolean isOnline = SettingsHelper.isLoggedIn();
        if (!isOnline) {
            return;
        }
        boolean isNetWorkFree = NetworkUtil.isConnected(DLBaseApplication.appContext);
        if (isNetWorkFree) {
            RealBaseUser info = null;
            try {
                // A lookup that throws is printed and treated like a missing record, so the
                // attempt ends with no callback.
                info = LoginUserProvider.getLoginUser(userName);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (info == null) {
                return;
            }

            // Only null is tested here, so an empty union ID or login type still takes the
            // third-party path; LoginHelper.refreshSid tests for empty strings instead.
            if (info.getUnionID() != null && info.getLoginType() != null) {
                //使用第三方登录
                loginWithUnionId(info, callback);
            } else {
                //使用本地账号登录
                loginWithPassword(info, callback);
            }
        } else {
            if (callback != null) {
                callback.onError("请连接网络~");
            }
        }

    }

    private static void loginWithUnionId(RealBaseUser info, final AutoLoginCallback callback) {

        String unionId = info.getUnionID();
        String loginTypeStr = info.getLoginType();
        // If the stored type is not a number, type stays 0, so isBindWechat is false and 0 is sent
        // to the presenter.
        int type = 0;
        try {
            type = Integer.parseInt(loginTypeStr);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        // True only for type 2 with a non-empty union ID; for example, type "2" with union ID ""
        // gives false.
        boolean isBindWechat = (2 == type) && !TextUtils.isEmpty(unionId);
        UserLoginCallback loginCallback = new UserLoginCallback() {
            @Override
            public void onSubscribe(Disposable disposable) {
                // 空方法
            }

            @Override
            public void onSuccess(User user) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }

            @Override
            public void onUserFail(User user) {
                if (callback != null) {
                    // Fallback code used when the failed user is null or carries an empty code.
                    String code = "45506";
                    if (user != null && !StringUtils.isEmpty(user.getCode())) {
                        code = user.getCode();
                    }
                    callback.onError(code);
                }
            }

            @Override
            public void onError(String msg) {
                // Errors are forwarded only when this callback runs on the main thread; on any
                // other thread the caller gets no callback at all.
                if (isMainThread()) {
                    if (callback != null) {
                        String code = "45507";
                        if (!StringUtils.isEmpty(msg)) {
                            code = msg;
                        }
                        callback.onError(code);
                    }
                }
            }

            @Override
            public void onComplete() {
                // 空方法
            }

            @Override
            public void onWarning(String msg) {
                // 空方法
            }
        };
        LoginPresenter2 presenter = new LoginPresenter2(DLBaseApplication.appContext, loginCallback);
        presenter.requestLogin(unionId, type, isBindWechat);
    }

    public static boolean isMainThread() {
        // Compares the main looper with the current thread's looper; a thread that has no looper
        // gets null from myLooper, so the result is false.
        return Looper.getMainLooper() == Looper.myLooper();
    }

    private static void loginWithPassword(RealBaseUser info, final AutoLoginCallback callback) {
        new LoginPresenter(new LoginPresenter.LoginView() {
            @Override
            public void onLoginSuccess() {
                if (callback != null) {
                    Logger.log(TAG, "onGoNextTips: ");
                    callback.onSuccess();
                }
            }

            @Override
            public void onLoginError(int code) {
                Logger.log(TAG, "onFail: ");
                if (callback != null) {
                    // The presenter's numeric code reaches the caller as its decimal text.
                    callback.onError(String.valueOf(code));
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {
                // 空方法
            }

        }).setSuppressEvents(true).login(info.getUserName(), info.getUserPsw());
    }

    // -----------------------------------------------------------------------------------------------------------------

    public static abstract class AutoLoginCallback {

        /**
         * Called when either replay path reports a successful login.
         */
        public abstract void onSuccess();

        /**
         * Receives the no-network notice, a server code, a fallback code or a presenter message,
         * depending on the path that failed.
         */
        public abstract void onError(String errorMsg);

    }

}
