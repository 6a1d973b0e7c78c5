/*
 * Runs the login flows behind the login screens. Each public entry point checks its input or the
 * network and sends a LoginApi or LoginRequests call. The reply is parsed into a User, which goes
 * to handleLoginResult, or to handleResultCode in the bind flow, and both branch on the server's
 * result code string. Each branch either notifies the shared, possibly null listener or starts
 * another login activity, and most branches also fire analytics events. Integer login types run
 * through every method: 111 marks the password path, 1 and 2 get third-party tracking, and 4 is
 * used by both one-key paths.
 */
package com.obdera.dllogin.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.helper.DeviceInfoHelper;
import com.obdera.businesscommonui.analytics.sensors.SaBaseManager;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.UserInfoUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dllogin.analytics.LoginEventTracker;
import com.obdera.dllogin.analytics.MobileEventUtil;
import com.obdera.dllogin.attention.AutoLoginHelper;
import com.obdera.dllogin.attention.LoginHelper;
import com.obdera.dllogin.attention.OneKeyLoginHelper;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.helper.LoginState;
import com.obdera.dllogin.helper.WebLoginUtil;
import com.obdera.dllogin.lifecycle.LoginFromTracker;
import com.obdera.dllogin.messages.MessageStrings;
import com.obdera.dllogin.model.LoginApi;
import com.obdera.dllogin.model.LoginRequests;
import com.obdera.dllogin.model.entity.LoginBaseBean;
import com.obdera.dllogin.model.entity.LoginUser;
import com.obdera.dllogin.model.entity.User;
import com.obdera.dllogin.model.request.UserRegisterReport;
import com.obdera.dllogin.ui.LoginBindingActivity;
import com.obdera.dllogin.ui.LoginDeviceChangeAct;
import com.obdera.dllogin.ui.LoginIdentificationAct;
import com.obdera.dllogin.ui.LoginPhoneBindAct;
import com.obdera.dlnet.http.base.callback.ResponseData;
import com.obdera.dlnet.sign.base.callback.ResultCallback;
import com.obdera.dlnet.core.request.report.LoginReportRequest;
import com.obdera.kt.router.Router;
import com.obdera.log.Logger;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

public class LoginPresenter2 {
    /**
     * Used for network checks, analytics and starting activities; the device-change branch of
     * handleLoginResult stops early when it is null.
     */
    private Context context;

    /**
     * May be null; every notification is guarded, so a null listener silently drops all results.
     */
    private UserLoginCallback listener;
    /**
     * Sent as the error text when a failure carries no server message, and used as the openID on
     * the password path.
     */
    private final String emptyText = "";
    /**
     * Same value as the first device-change code matched literally in handleLoginResult.
     */
    private final String identifyCode = "-12";
    private final String deviceChangeCode = "-18";
    /**
     * Same value as the code that handleResultCode turns into an expiry error.
     */
    private final String wechatExpiredCode = "-26";
    /**
     * Same value as the bind code that sends a device-change user to LoginPhoneBindAct.
     */
    private final String bindPhoneCode = "-5";
    /**
     * Read only by scanLogin; when it is false a successful auto-login starts no web login.
     */
    private boolean autoLogin = false;

    /**
     * Leaves autoLogin false.
     */
    public LoginPresenter2(Context context, UserLoginCallback listener) {
        this.context = context;
        this.listener = listener;
    }

    public LoginPresenter2(Context context, UserLoginCallback listener, boolean autoLogin) {
        this.context = context;
        this.listener = listener;
        this.autoLogin = autoLogin;
    }

    /**
     * 登录第一步，校验登录号
     *
     * @param loginName 用户登录号
     * @param loginType 登录类型
     */
    public void loginWithPhone(String loginName, int loginType) {
        // Non-empty names go straight to the non-bind request with surrounding spaces trimmed; no
        // network check is done first.
        if (StringUtils.isNotEmpty(loginName)) {
            requestLogin(loginName.trim(), loginType, false);
        } else {
            if (listener != null)
                listener.onError(MessageStrings.infoError);
        }
    }

    /**
     * 帐号密码登录第一步，输入校验
     *
     * @param loginName 用户登录号
     * @param loginPsw  密码
     */
    public void loginWithPassword(String loginName, String loginPsw) {
        // 判断用户名是否为空
        if (TextUtils.isEmpty(loginName)) {
            // Each guard returns, so only the first missing field is reported.
            if (listener != null) {
                listener.onError(MessageStrings.enterUserName);
            }
            return;
        }
        // 判断密码是否为空
        if (TextUtils.isEmpty(loginPsw)) {
            if (listener != null) {
                listener.onError(MessageStrings.enterPassword);
            }
            return;
        }
        // Despite its name, loginBySms sends the username and password through LoginApi.userLogin.
        loginBySms(loginName, loginPsw);
    }


    /**
     * bindFlow chooses the result handler: true uses handleResultCode, which knows only codes "0"
     * and "-26", and false uses the full handleLoginResult. The type-2 bind flow uses
     * LoginRequests.autoWechatLogin and ignores loginName.
     */
    public void requestLogin(String loginName, int loginType, boolean bindFlow) {
        String loginTypeStr = getLoginTypeDesc(loginType);
        ResultCallback<User> callback = new ResultCallback<User>() {
            @Override
            public void onResult(ResponseData<User> responseBean) {
                // Fires for every reply before its outcome is known, so the listener sees
                // onComplete followed by onSuccess, onError, onUserFail or a new activity.
                if (listener != null)
                    listener.onComplete();
                // Only the first User of a non-empty list is used; extra entries are ignored.
                if (responseBean.getSuccess() && responseBean.getData() != null && responseBean.getData().size() != 0) {
                    User user = responseBean.getData().get(0);
                    if (user != null && user.getCode() != null) {
                        if (bindFlow) {
                            handleResultCode(user, loginType, loginName);
                        } else {
                            handleLoginResult(user, loginType, loginName);
                            if (loginType == 1) {
                                SaBaseManager.getInstance().trackThirdPartyAuth(context);
                            }
                        }
                    } else {
                        if (listener != null)
                            listener.onError("网络返回用户信息为空");
                    }
                } else {
                    // A reply with success true but no data reports an empty error message; only
                    // an unsuccessful reply carries the server text.
                    String errorMsg = emptyText;
                    if (!responseBean.getSuccess()) {
                        errorMsg = responseBean.getMessage();
                    }
                    if (listener != null)
                        listener.onError(errorMsg);
                }
            }
        };
        // Same start signal that checkNetwork sends, given here because this path does no network
        // check.
        if (listener != null)
            listener.onWarning(emptyText);
        if (loginType == 2 && bindFlow) {
            LoginRequests.autoWechatLogin(callback);
        } else {
            LoginRequests.loginPlatform(loginType, loginName, loginTypeStr, callback, bindFlow);
        }
    }

    /**
     * 处理登录返回结果
     *
     * @param user 用户服务器返回信息
     */
    public void handleLoginResult(final User user, int loginType, String openID) {
        // loginType 111 comes only from the password path; it skips saving the login type and uses
        // "password" as the analytics type name.
        boolean isAccount = false;
        if (111 == loginType) {
            isAccount = true;
        }
        String logType = isAccount ? "password" : getLoginTypeDesc(loginType);
        //临时保存，登录埋点用
        LoginState.setLoginType(loginType);
        // getCode() must be non-null, because a switch on a null String throws; requestLogin
        // checks this, and the JSON paths rely on the parsed result.
        switch (user.getCode()) {
            case "0":
                // 用户直接登录
                if (!isAccount) {
                    // Non-password logins go through completeLogin, which also saves the login
                    // type and openID onto the user. For example, type 4 with a phone number
                    // stores that number as the union id.
                    completeLogin(user, loginType, openID);
                    LoginState.reportLoginResult(LoginState.getPageName(), LoginState.getLoginTypeName(loginType), true, true);
                } else {
                    // Password login has no openID to save, so finishLogin does everything
                    // completeLogin does except saveLoginType.
                    finishLogin(user);
                    LoginState.reportLoginResult(LoginState.getPageName(), "", true, true);
                }
                //  登录成功埋点
                LoginEventTracker.trackLoginSuccess(context, logType, user.getUid());
                // Types 1 and 2 get third-party login tracking, type 4 gets quick-login tracking
                // plus a normal login event, and all others get only the normal login event.
                if (loginType == 1 || loginType == 2) {
                    SaBaseManager.getInstance().trackThirdPartyLogin(context, UserInfoUtil.getUid(), DeviceInfoHelper.getDeviceId2(context));
                } else if (loginType == 4) {
                    MobileEventUtil.trackQuickLoginSuccess(context, "oldyonghu");
                    SaBaseManager.getInstance().trackLogin(context, UserInfoUtil.getUid(), DeviceInfoHelper.getDeviceId2(context));
                } else {
                    SaBaseManager.getInstance().trackLogin(context, UserInfoUtil.getUid(), DeviceInfoHelper.getDeviceId2(context));
                }

                MobileEventUtil.setLoginUserId("oldyonghu");
                MobileEventUtil.trackLoginEntry(LoginFromTracker.INSTANCE.getLoginFrom(), LoginState.describeLogin(loginType, true));
                break;
            // Code "1" is a new registration. The mid is uploaded before the listener is told, and
            // the login type is saved only for non-password logins.
            case "1":
                // 用户注册
                LoginApi.getInstance().uploadMid(user.getUid(), user.getUserName());
                if (!isAccount) {
                    // 保存登录方式
                    saveLoginType(user, loginType, openID);
                }
                if (listener != null)
                    listener.onSuccess(user);
                // 注册完成后上报登录信息
                LoginHelper.reportLoginInfo(user.getUid(), user.getUserName(), user.getMobilePhone());
                // Exceptions thrown while building these report objects are printed and do not
                // stop the rest of the registration handling.
                try {
                    LoginReportRequest request = new LoginReportRequest(user.getUid(), "1", DLBaseApplication.appContext);
                    // 第一次登陆APP
                    UserRegisterReport register = new UserRegisterReport(user.getUid(), user.getUserName());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Registers the new user with the stored OAID, cached IMEI and install channel
                // from DeviceInfoHelper.
                LoginApi.getInstance().registerApp(user.getUid(), user.getUserName(), DeviceInfoHelper.getStoredOaid(), DeviceInfoHelper.getImeiCached(context), DeviceInfoHelper.getInstallChannel(context));
                LoginState.reportLoginResult(LoginState.getPageName(), LoginState.getLoginTypeName(loginType), false, true);
                LoginEventTracker.trackRegisterSuccess(context, logType, user.getUid());
                // Type 4 records a quick registration. Other types record a normal registration,
                // with an extra third-party auth event for types 1 and 2.
                if (loginType == 4) {
                    MobileEventUtil.trackQuickLoginSuccess(context, "newyonghu");
                    SaBaseManager.getInstance().trackQuickRegister(context, UserInfoUtil.getUid(), DeviceInfoHelper.getDeviceId2(context));
                } else {
                    if (loginType == 1 || loginType == 2) {
                        SaBaseManager.getInstance().trackThirdPartyAuth(context);
                    }
                    SaBaseManager.getInstance().trackRegister(context, UserInfoUtil.getUid(), DeviceInfoHelper.getDeviceId2(context));
                    MobileEventUtil.setLoginUserId("newyonghu");
                }
                MobileEventUtil.setLoginUserId("newyonghu");
                MobileEventUtil.trackRegisterEntry(LoginFromTracker.INSTANCE.getLoginFrom(), LoginState.describeLogin(loginType, false));
                break;
            // Code "-4" means no bound account. Password and type-0 logins just fail through the
            // listener, while other types open LoginBindingActivity with the openID so it can be
            // bound.
            case "-4":
                // 未绑定账号
                if (isAccount || loginType == 0) {
                    //账号登录
                    if (listener != null)
                        listener.onUserFail(user);
                } else {
                    LoginBindingActivity.start(context, openID, loginType);
                }
                LoginEventTracker.trackLoginError(context, logType, "error_bind");
                break;
            // Both codes share one branch. With a null context it returns before any error
            // tracking is sent.
            case "-12":
            case "-18":

                if (context == null) return;
                // Types 0 and 4 go to the device-change screen. Other types with bind code "-5" go
                // to phone binding, and the rest go to identification with the registration flag
                // and phone number.
                if (loginType == 0 || loginType == 4) {
                    LoginDeviceChangeAct.start(context, user.getUserName(), user.getUid(), loginType);
                } else {
                    if ("-5".equals(user.getBindCode())) {
                        LoginPhoneBindAct.start(context, user.getUid(), user.getUserName(), loginType);
                    } else {
                        LoginIdentificationAct.start(context, user.isRegisterFlag(),
                                user.getMobilePhone(), user.getUserName(), user.getUid(), loginType);
                    }
                }
                LoginEventTracker.trackLoginError(context, logType, "error_unbund");
                break;
            // Any other code, including an empty one, fails through the listener and is tracked as
            // a default error.
            default:
                if (listener != null)
                    listener.onUserFail(user);
                LoginEventTracker.trackLoginError(context, logType, "error_default");
                break;
        }
    }

    /**
     * Bind-flow handler. Only code "0" completes the login, and code "1" falls to the failure
     * default here. Unlike handleLoginResult it sends no analytics.
     */
    private void handleResultCode(User user, int loginType, String openID) {
        switch (user.getCode()) {
            case "0":
                // 用户直接登录
                completeLogin(user, loginType, openID);
                break;
            case "-26":
                // Sends both the expiry message and onUserFail, so the listener gets two callbacks
                // for this code.
                if (listener != null) {
                    listener.onError("微信授权已过期，请重新登录");
                    listener.onUserFail(user);
                }
                break;
            default:
                // 登录失败
                if (listener != null)
                    listener.onUserFail(user);
                break;
        }
    }

    /**
     * 完成登录操作
     */
    void completeLogin(User user, int loginType, String openID) {
        // 保存登录方式
        saveLoginType(user, loginType, openID);
        if (listener != null)
            listener.onSuccess(user);
        LoginApi.getInstance().uploadMid(user.getUid(), user.getUserName());
        saveUserId(user);
        // 完成登录后上报登录信息
        LoginHelper.reportLoginInfo(user.getUid(), user.getUserName(), user.getMobilePhone());
    }

    /**
     * 保存登录方式
     */
    private void saveLoginType(User user, int loginType, String id) {
        user.setLoginType(loginType + "");
        user.setUnionID(id);
        if (loginType == 0 || loginType == 4) {
            LoginConfig.getInstance().saveUnionId(id);
        }
    }

    /**
     * 登录短信密码
     *
     * @param phone   用户名
     * @param loginPsw 密码
     */
    private void loginBySms(String phone, String loginPsw) {
        if (!checkNetwork()) {
            return;
        }
        boolean notPhoneLogin = false;
        LoginApi.getInstance().userLogin(notPhoneLogin, phone, loginPsw, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                if (listener != null)
                    listener.onSubscribe(d);
            }

            @Override
            public void onNext(Object o) {
                // The stream is expected to emit a JSON String; the cast fails for any other type.
                parseResponse((String) o);
            }

            /**
             * 解析返回json
             * @param json json字符串
             */
            public void parseResponse(String json) {
                // The stream's own onComplete does nothing, so the listener's onComplete comes
                // only from here or from onError.
                if (listener != null)
                    listener.onComplete();
                boolean isSuccess = false;
                try {
                    LoginUser loginUser = JsonParser2.getInstance().fromJson(LoginUser.class, json);
                    // A missing result object leaves isSuccess false, so the listener gets an
                    // empty error text.
                    if (loginUser != null && loginUser.getResult() != null) {
                        // 用户登录
                        isSuccess = true;
                        // 解析数据实体
                        LoginUser.User jsonUser = loginUser.getResult();
                        User user = new User();
                        user.loginUser(jsonUser);
                        user.setUserPsw(loginPsw);
                        LoginConfig.getInstance().setLoginAcc(phone);
                        handleLoginResult(user, 111, emptyText);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isSuccess) {
                    if (listener != null)
                        listener.onError(emptyText);
                }
            }

            @Override
            public void onError(Throwable e) {
                // Network or stream failures send onComplete first and then the exception message,
                // which may be null.
                if (listener != null) {
                    listener.onComplete();
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * 完成登录操作
     */
    private void finishLogin(User user) {
        if (listener != null)
            listener.onSuccess(user);
        LoginApi.getInstance().uploadMid(user.getUid(), user.getUserName());
        saveUserId(user);
        // 完成登录后上报登录信息
        LoginHelper.reportLoginInfo(user.getUid(), user.getUserName(), user.getMobilePhone());
    }

    /**
     * 登录后的操作
     */
    private void saveUserId(User user) {
        // 此处为离线请求接口
        LoginRequests.postOfflineTime(user.getUid());
    }

    /**
     * 手机扫一扫登录网页的版本
     *
     * @param scanResultString 扫码得到的信息
     */
    public void scanLogin(final String scanResultString) {
        AutoLoginHelper.autoLogin(new AutoLoginHelper.AutoLoginCallback() {
            @Override
            public void onSuccess() {
                if (listener != null)
                    listener.onComplete();
                if (autoLogin) {
                    Logger.log("网页自动登陆", "开始走网页自动登陆逻辑");
                    WebLoginUtil.requestWebLogin(scanResultString);
                }
            }

            @Override
            public void onError(String errorMsg) {
                Logger.log("", "");
                LoginHelper.logout();
                Router.Companion.getInstance().build("/login/LoginEntryActivity").withBoolean("scanToLogin", true).navigate();
            }
        });

    }

    /**
     * Offline, it sends an empty error and then onComplete and returns false. Online, it sends the
     * empty warning used as the start signal and returns true.
     */
    private boolean checkNetwork() {
        // 网络不可用时
        if (!NetworkUtil.isNetworkAvailable(context)) {
            if (listener != null) {
                listener.onError(emptyText);
                listener.onComplete();
            }
            return false;
        }
        if (listener != null)
            listener.onWarning(emptyText);
        return true;
    }

    /**
     * 手机号帐号登录，老版本登录接口登录
     *
     * @param loginName 用户登录名
     * @param loginPsw  登录密码
     */
    public void loginWithCredentials(final String loginName, String loginPsw) {
        if (!checkNetwork()) {
            return;
        }
        LoginApi.getInstance().phoneLogin(loginName, loginPsw, new Observer() {
            @Override
            public void onSubscribe(Disposable d) {
                if (listener != null) {
                    listener.onSubscribe(d);
                }
            }

            @Override
            public void onNext(Object o) {
                parseResponse((String) o);
            }

            public void parseResponse(String json) {
                if (listener != null)
                    listener.onComplete();
                boolean isSuccess = false;
                try {
                    LoginUser loginUser = JsonParser2.getInstance().fromJson(LoginUser.class, json);
                    if (loginUser != null && loginUser.getResult() != null) {
                        // 用户登录
                        isSuccess = true;
                        // 解析数据实体
                        LoginUser.User jsonUser = loginUser.getResult();
                        User user = new User();
                        user.loginUser(jsonUser);
                        // Type 0 makes handleLoginResult send code "-4" to onUserFail and codes
                        // "-12"/"-18" to the device-change screen.
                        handleLoginResult(user, 0, loginName);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isSuccess) {
                    // The failed login is reported to LoginState only when a listener is set,
                    // because the report sits inside the null check.
                    if (listener != null) {
                        listener.onError(emptyText);
                        LoginState.reportLoginResult(LoginState.getPageName(), LoginState.getLastAccount(), true, false);
                    }
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onComplete();
                    listener.onError(e.getMessage());
                    LoginState.reportLoginResult(LoginState.getPageName(), LoginState.getLastAccount(), true, false);
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * 绑定账户
     */
    public void bindAccount(String userName, String userPsw, String openID) {
        if (!checkNetwork()) {
            return;
        }
        LoginApi.getInstance().findPassword(userName, userPsw, openID, new Observer() {

            @Override
            public void onSubscribe(Disposable d) {
                if (listener != null) {
                    listener.onSubscribe(d);
                }
            }

            @Override
            public void onNext(Object o) {
                parseResponse((String) o);
            }

            public void parseResponse(String json) {
                if (listener != null)
                    listener.onComplete();
                boolean isSuccess = false;
                try {
                    LoginBaseBean loginUser = JsonParser2.getInstance().fromJson(LoginBaseBean.class, json);
                    if (loginUser != null && loginUser.getResult() != null) {
                        // 用户登录
                        isSuccess = true;
                        // 解析数据实体
                        LoginBaseBean.Bean jsonUser = loginUser.getResult();
                        // Result code "1" counts as success: the message is sent, then onSuccess
                        // with a null User, so the listener must accept null.
                        if ("1".equals(jsonUser.getCode())) {
                            if (listener != null) {
                                listener.onError(jsonUser.getMsg());
                                listener.onSuccess(null);
                            }
                        } else {
                            if (listener != null)
                                listener.onError(jsonUser.getMsg());
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isSuccess) {
                    if (listener != null)
                        listener.onError(emptyText);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onComplete();
                    listener.onError(e.getMessage());
                }
            }

            @Override
            public void onComplete() {
            }
        });
    }


    /**
     * 一键登录
     */
    public void loginWithMobile(String deviceId, String token) {
        if (!checkNetwork()) {
            return;
        }
        LoginApi.getInstance().flashSdkLogin(deviceId, token, new Observer() {
            private Disposable d = null;

            @Override
            public void onSubscribe(Disposable d) {
                this.d = d;
            }

            @Override
            public void onNext(Object o) {
                parseResponse((String) o);
            }


            public void parseResponse(String json) {
                if (listener != null)
                    listener.onComplete();
                boolean isSuccess = false;
                try {
                    LoginUser loginUser = JsonParser2.getInstance().fromJson(LoginUser.class, json);
                    if (loginUser != null && loginUser.getResult() != null) {
                        // 用户登录
                        isSuccess = true;
                        // 解析数据实体
                        LoginUser.User jsonUser = loginUser.getResult();
                        User user = new User();
                        user.loginUser(jsonUser);
                        // The user's mobile phone is passed to OneKeyLoginHelper.setToken and also
                        // used as the openID for type 4, which saveLoginType then stores as the
                        // union id.
                        OneKeyLoginHelper.getInstance().setToken(user.getMobilePhone());
                        handleLoginResult(user, 4, user.getMobilePhone());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (!isSuccess) {
                    if (listener != null)
                        listener.onError(emptyText);
                }
            }

            @Override
            public void onError(Throwable e) {
                if (listener != null) {
                    listener.onComplete();
                    listener.onError(e.getMessage());
                    // Unlike the other flows, a failure here also calls onUserFail with null.
                    listener.onUserFail(null);
                }
            }

            @Override
            public void onComplete() {
                // Calls listener.onComplete again after the one in parseResponse, then disposes
                // the kept subscription if it is still active.
                if (listener != null) {
                    listener.onComplete();
                }
                if (d != null && !d.isDisposed()) {
                    d.dispose();
                }
            }
        });
    }


    /**
     * 根据sdk返回数据
     * 登录
     *
     * @param session 一键登录，返回字符串
     */
    public void loginBySession(String session) {
        LoginApi.getInstance().cmbSdkLogin(session).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        if (listener != null) {
                            listener.onSubscribe(d);
                        }
                    }

                    @Override
                    public void onNext(Object o) {
                        parseResponse((String) o);
                    }

                    public void parseResponse(String json) {
                        if (listener != null)
                            listener.onComplete();
                        boolean isSuccess = false;
                        try {
                            LoginUser loginUser = JsonParser2.getInstance().fromJson(LoginUser.class, json);
                            if (loginUser != null && loginUser.getResult() != null) {
                                // 用户登录
                                isSuccess = true;
                                // 解析数据实体
                                LoginUser.User jsonUser = loginUser.getResult();
                                User user = new User();
                                user.loginUser(jsonUser);
                                handleLoginResult(user, 4, user.getMobilePhone());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (!isSuccess) {
                            if (listener != null)
                                listener.onError(emptyText);
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        if (listener != null) {
                            listener.onComplete();
                            listener.onError(e.getMessage());
                        }
                    }

                    @Override
                    public void onComplete() {
                    }
                });
    }

    /**
     * 获取登录方式的中文描述，登录埋点用
     *
     * @param loginType 登录方式
     */
    public static String getLoginTypeDesc(int loginType) {
        String logType = "";
        switch (loginType) {
            case 0:
                break;
            case 1:
                logType = "";
                break;
            case 2:
                logType = "";
                break;
            case 3:
                logType = "";
                break;
            case 4:
                break;
            default:
                logType = "";
                break;
        }
        return logType;
    }
}
