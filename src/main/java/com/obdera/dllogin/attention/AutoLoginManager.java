/*
 * Restores a saved session by logging in again with the cached user record. autoLogin reads the
 * stored user name and the logged-in flag from SettingsHelper and loads the cached user from
 * SQLiteOfflineDW into cachedUser. It then picks either a unionId login through LoginPresenter2 or
 * a name-and-password login through LoginPresenter. Both login methods read cachedUser, so they
 * must run after it is set. Success on the unionId path posts EventBus events, a user failure on
 * either path shows a hint and logs out, and a missing name or cached record clears the stored
 * login state instead.
 */
package com.obdera.dllogin.attention;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.track.TrackManager;
import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.businesscommon.user.RealBaseUser;
import com.obdera.businesscommon.provider.SQLiteOfflineDW;
import com.obdera.dlconfig.base.util.ActivityUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dljpush.dispatch.PushAliasUtils;
import com.obdera.dllogin.R;
import com.obdera.dllogin.model.entity.User;
import com.obdera.dllogin.presenter.LoginPresenter;
import com.obdera.dllogin.presenter.LoginPresenter2;
import com.obdera.log.Logger;

import org.simple.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

/**
 * 自动登录助手
 */

public class AutoLoginManager {

    /**
     * Callbacks check this context with ActivityUtil.isInvalid and return early once it is
     * invalid.
     */
    private Context context;
    private final String TAG = AutoLoginManager.class.getSimpleName();
    /**
     * autoLogin sets this before either login method runs, and both methods read it without a null
     * check.
     */
    private RealBaseUser cachedUser;

    public AutoLoginManager(Context context) {
        this.context = context;
    }

    public void autoLogin() {
        String username = SettingsHelper.getUserName();
        // An empty stored name leaves nothing to log in with, so the token, name, logged-in flag,
        // push alias and tracking are all cleared.
        if (StringUtils.isEmpty(username)) {
            clearLoginState();
            return;
        }
        //已登录时才自动登录
        if (!SettingsHelper.isLoggedIn()) {
            return;
        }
        Logger.info(TAG, "开始自动登录");
        // A null result, for example when there is no offline record for this name, also clears
        // the login state.
        cachedUser = SQLiteOfflineDW.getUser(username);
        if (cachedUser == null) {
            clearLoginState();
            return;
        }
        //根据不同的登录方式重新登录
        if (!TextUtils.isEmpty(cachedUser.getUnionID()) && !TextUtils.isEmpty(cachedUser.getLoginType())) {
            //通过unionId登陆
            loginByUnionId();
        } else {
            //根据用户名和密码登陆
            loginByPhone();
        }
    }

    /**
     * 通过unionId登陆
     */
    private void loginByUnionId() {
        String distinctId = cachedUser.getUnionID();
        String authType = cachedUser.getLoginType();
        // Stays -1 when the stored login type is not an integer, for example "abc"; the request is
        // still sent with -1.
        int type = -1;
        try {
            type = Integer.parseInt(authType);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }

        UserLoginCallback callback = new UserLoginCallback() {
            // Holds the Disposable from onSubscribe so that success or a user failure can dispose
            // it.
            private Disposable subscription;

            @Override
            public void onSubscribe(Disposable d) {
                subscription = d;
            }

            @Override
            public void onSuccess(User user) {
                if (ActivityUtil.isInvalid(context)) {
                    return;
                }
                Logger.trace(TAG, "在线登录   成功");

                LoginHelper.stopRefresh();

                // Falls back to an empty id when the user is null or its code is empty.
                String uid = user != null && !TextUtils.isEmpty(user.getCode()) ? user.getCode() : "";
                EventBus.getDefault().post(uid, "login_success");
                //广播一下
                EventBus.getDefault().post(true, "tag_login_and_logout");
                disposeSubscription(subscription);
            }

            @Override
            public void onWarning(String msg) {
            }

            @Override
            public void onUserFail(User user) {
                if (ActivityUtil.isInvalid(context)) {
                    return;
                }
                onLoginFailed();
                disposeSubscription(subscription);
            }

            @Override
            public void onError(String msg) {
                // Only shows the message; unlike onUserFail, it neither logs out nor disposes.
                ToastUtils.showTextQuick(DLBaseApplication.appContext, msg, 0);
            }

            @Override
            public void onComplete() {
            }
        };
        LoginPresenter2 presenter = new LoginPresenter2(context, callback);
        presenter.requestLogin(distinctId, type, true);
    }

    /**
     * 根据用户名和密码登陆
     */
    private void loginByPhone() {
        LoginPresenter presenter = new LoginPresenter(new LoginPresenter.LoginView() {

            private Disposable subscription;

            @Override
            public void onLoginSuccess() {
                Logger.verbose(TAG, "学员代码,手机号+密码自动登录成功");
                if (ActivityUtil.isInvalid(context)) {
                    return;
                }
                // Only disposes the subscription; this path posts no EventBus events.
                disposeSubscription(subscription);
            }

            @Override
            public void onLoginError(int code) {
                if (ActivityUtil.isInvalid(context)) {
                    return;
                }
                onLoginFailed();
                disposeSubscription(subscription);
            }

            @Override
            public void onSubscribe(Disposable subscription) {
                this.subscription = subscription;
            }
        });
        // The credentials come from the cached offline record, not from user input.
        presenter.login(cachedUser.getUserName(), cachedUser.getUserPsw());
    }

    /**
     * Does nothing for null or already disposed handles, so callbacks can call it without checks.
     */
    private void disposeSubscription(Disposable subscription) {
        if (subscription != null && !subscription.isDisposed()) {
            subscription.dispose();
        }
    }

    private void onLoginFailed() {
        Logger.error(TAG, "在线登录   onFail");
        // The toast is shown only on the main thread, but logout runs on any thread.
        if (AutoLoginHelper.isMainThread()) {
            ToastUtils.showShort(DLBaseApplication.appContext, (CharSequence) DLBaseApplication.appContext.getResources().getString(R.string.auto_login_fail_hint));
        }
        //重新登录失败
        LoginHelper.logout();
    }

    /**
     * 清一般登录状态
     */
    private void clearLoginState() {
        // Empty strings, not null, are stored for the token and the name.
        SettingsHelper.setUserToken("");
        SettingsHelper.setUserName("");
        SettingsHelper.setLoggedIn(false);
        PushAliasUtils.clearAliasAndTags(DLBaseApplication.appContext);
        TrackManager.getInstance().signOff();
    }

}
