/*
 * Logs a user in by username and password. Input is checked locally first, then
 * LoginRequests.postRegister is called, and the first returned User decides between the callback's
 * success and failure paths. A success is also reported through LoginHelper and
 * UserRegisterReport.
 */
package com.obdera.dllogin.presenter;

import com.obdera.dllogin.attention.LoginHelper;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.messages.MessageStrings;
import com.obdera.dllogin.model.LoginRequests;
import com.obdera.dllogin.model.entity.User;
import com.obdera.dllogin.model.request.UserRegisterReport;
import com.obdera.dlnet.sign.http.callback.DataCallback;
import com.obdera.dlnet.http.base.callback.ResponseData;
import com.obdera.log.Logger;

public class PasswordLoginController {
    private static final String tag = "PasswordLoginController";
    private UserLoginCallback listener;

    public PasswordLoginController(UserLoginCallback listener) {
        this.listener = listener;
    }

    /**
     * 密码方式登录
     */
    public void login(String username, String password) {
        // Invalid input has already been reported to the listener, so no request is sent.
        if (validateInput(username, password)) {
            return;
        }
        LoginRequests.postRegister(username, password, new DataCallback() {
            @Override
            public void onResult(ResponseData response) {
                // A failed response or an empty list counts as a network error. Only the first
                // list element is read, and it is cast to User.
                if (!response.isSuccess() || response.getList() == null || response.getList().size() == 0) {
                    listener.onError("网络错误~");
                    return;
                }
                final User user = (User) response.getList().get(0);
                if (user == null || user.getCode() == null) {
                    listener.onError("网络错误~");
                    return;
                }
                // Success here is code "1", unlike the "0" used by the WeChat flow. Any other
                // non-null code goes to onUserFail.
                if ("1".equals(user.getCode())) {
                    // 登录成功回调
                    listener.onSuccess(user);
                    LoginHelper.reportLoginInfo(user.getUid(), user.getUserName(),
                            user.getMobilePhone());
                    // Report failures are logged and swallowed, so they cannot undo the success
                    // already delivered to the listener.
                    try {
                        new UserRegisterReport(user.getUid(), user.getUserName());
                    } catch (Exception e) {
                        e.printStackTrace();
                        Logger.info(tag, tag + "buildDataCallBack: " + e.toString());
                    }

                } else {
                    // 登录失败回调
                    listener.onUserFail(user);
                }
            }
        });
    }

    /**
     * 输入验证 true 不合规
     */
    private boolean validateInput(String username, String password) {
        if ("".equals(username) || username == null) {
            listener.onError(MessageStrings.enterUserName);
            return true;
        }
        if ("".equals(password) || password == null) {
            listener.onError(MessageStrings.passwordRule);
            return true;
        }
        // Accepts 6 to 15 characters inclusive: a 5-character password is rejected, while 6- and
        // 15-character ones pass.
        if (password.length() < 6 || password.length() > 15) {
            listener.onError(MessageStrings.passwordRule);
            return true;
        }
        return false;
    }
}
