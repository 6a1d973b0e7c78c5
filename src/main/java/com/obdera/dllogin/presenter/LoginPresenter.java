/*
 * Runs a username/password login through LoginApi and, on success, writes the session and profile
 * into SettingsHelper, LoginConfig and AppPreferences before notifying a LoginView. login
 * subscribes an RxJava Observer, and each onNext string is parsed as LoginUser JSON. A result code
 * of "0" leads to handleLoginResult, then to the mid upload and the offline-time post.
 * setSuppressEvents should be called before login, since handleLoginResult reads the flag when the
 * reply arrives.
 */
package com.obdera.dllogin.presenter;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dllogin.attention.LoginHelper;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.model.LoginApi;
import com.obdera.dllogin.model.LoginRequests;
import com.obdera.dllogin.model.entity.LoginUser;
import com.obdera.dllogin.model.entity.User;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.track.TrackManager;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.simple.eventbus.EventBus;

public class LoginPresenter {
    private LoginView view;

    public LoginPresenter(LoginView view) {
        this.view = view;
    }

    public void login(String username, final String password) {

        LoginApi.getInstance().userLogin(true, username, password, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                // The view is optional throughout; passing it the Disposable lets it cancel the
                // request.
                if (view != null) {
                    view.onSubscribe(d);
                }
            }

            @Override
            public void onNext(Object s) {
                parseResponse((String) s);
            }

            public void parseResponse(String data) {
                boolean success = false;
                try {
                    // A parse failure lands in the catch below and ends as error 45502.
                    LoginUser user = JsonParser2.getInstance().fromJson(LoginUser.class, data);
                    if (user != null && user.getResult() != null) {
                        LoginUser.User res = user.getResult();
                        if ("0".equals(res.getCode())) {
                            // Set before the follow-up calls, so an exception thrown after this
                            // point is only printed and no error reaches the view.
                            success = true;
                            User user1 = new User();
                            user1.loginUser(res);
                            user1.setUserPsw(password);
                            handleLoginResult(user1);
                            LoginApi.getInstance().uploadMid(user1.getUid(), user1.getUserName());
                            LoginRequests.postOfflineTime(user1.getUid());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // A missing result, a code other than "0" or a parse failure all report the fixed
                // code 45502, not the server's own code.
                if (!success && view != null) {
                    view.onLoginError(45502);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (view != null) {
                    // Transport errors use the same 45502 as bad replies.
                    view.onLoginError(45502);
                }
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * When true, login still updates settings and the view but skips the two EventBus broadcasts.
     */
    private boolean suppressEvents;

    public LoginPresenter setSuppressEvents(boolean suppressEvents) {
        this.suppressEvents = suppressEvents;
        return this;
    }

    private void handleLoginResult(User user) {
        String code = user.getCode();
        if ("0".equals(code)) {
            LoginHelper.stopRefresh();
            // 用户信息
            SettingsHelper.setLoggedIn(true);
            SettingsHelper.setUserToken(user.getSid());
            SettingsHelper.setUserName(user.getUid());
            SettingsHelper.setSchoolId(user.getSex());
            SettingsHelper.setRealName(user.getNickName());
            SettingsHelper.setUserId(user.getUserName());
            LoginConfig.getInstance().setUserName(user.getUserName());
            // Both saves are keyed by the value just written by setUserId, so they must stay after
            // that call.
            LoginConfig.getInstance().saveImageUrl(SettingsHelper.getUserId(), user.getImgurl());
            LoginConfig.getInstance().saveFullName(SettingsHelper.getUserId(), user.getFullName());
            AppPreferences.getInstance().setUid(user.getUid());
            // 上报登录信息
            LoginHelper.reportLoginInfo(user.getUid(), user.getUserName(), user.getMobilePhone());
            // 发送事件
            if (!suppressEvents) {
                EventBus.getDefault().post("", "login_success");
                EventBus.getDefault().post(true, "tag_login_and_logout");
            }
            if (view != null) {
                view.onLoginSuccess();
            }

            // 统计登录成功
            TrackManager.getInstance().signIn(user.getUid());
        } else {
            // 失败
            int errorCode;
            // A non-numeric or null code becomes 45505; for example, code "10" reaches the view as
            // 10 and "abc" as 45505.
            try {
                errorCode = Integer.parseInt(code);
            } catch (Exception e) {
                errorCode = 45505;
            }
            if (view != null) {
                view.onLoginError(errorCode);
            }
        }
    }

    /**
     * Implemented by the screen; onLoginError receives 45502, 45505 or a numeric server code.
     */
    public interface LoginView {
        void onLoginSuccess();

        void onLoginError(int errorCode);

        void onSubscribe(Disposable d);
    }
}
