/*
 * Binds a third-party account, given as a platform number plus union ID, to a mobile number
 * through LoginRequests.loginPlatformBind. The outcome goes to a UserLoginCallback and to EventBus
 * subscribers of the "account_bingding" tag. bindThirdParty validates input and maps the platform
 * number to a request code with platformCode. The anonymous callback then unwraps the reply with
 * extractUser and branches on the user code and bindType.
 */
package com.obdera.dllogin.presenter;

import android.widget.Toast;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommonui.router.page.PageRouter;
import com.obdera.dlconfig.util.StringUtils;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.analytics.MobileEventUtil;
import com.obdera.dllogin.attention.LoginHelper;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.helper.LoginState;
import com.obdera.dllogin.lifecycle.LoginFromTracker;
import com.obdera.dllogin.model.LoginRequests;
import com.obdera.dllogin.model.entity.User;
import com.obdera.dlnet.http.request.callback.ResponseCallback;
import com.obdera.dlnet.http.request.callback.ResponseResult;

import org.simple.eventbus.EventBus;

public class BindingPresenter {
    /**
     * Receives onSuccess only for an accepted bindType "4" and onUserFail for any rejected bind.
     */
    private UserLoginCallback view;

    public BindingPresenter(UserLoginCallback view) {
        this.view = view;
    }

    public void bindThirdParty(final int platform, String unionId, String mobile, String iconurl, final String bindType) {
        // An empty unionId or mobile shows a toast and sends no request.
        if (checkInput(unionId, mobile))
            return;
        ResponseCallback callback = new ResponseCallback() {
            @Override
            public void onResponse(ResponseResult response) {
                User user = extractUser(response);
                // A failed, empty or code-less reply is dropped with no view callback and no
                // event.
                if (user == null) {
                    return;
                }
                // Code "1" means the bind was accepted; for bindType "4" the user is stamped with
                // platform and union ID before the view sees it and the tag carries 1, while
                // bindType "2" posts 0.
                if ("1".equals(user.getCode())) {
                    if ("4".equals(bindType)) {
                        MobileEventUtil.trackRegisterEntry(LoginFromTracker.INSTANCE.getLoginFrom(), LoginState.describeLogin(platform, false));
                        user.setLoginType(String.valueOf(platform));
                        user.setUnionID(unionId);
                        view.onSuccess(user);
                        EventBus.getDefault().post(1, "account_bingding");
                    } else if ("2".equals(bindType)) {
                        EventBus.getDefault().post(0, "account_bingding");
                    }
                    // Runs for every accepted bind whatever bindType is; platforms 1 and 2 then
                    // also hand off to the page router's login handling.
                    LoginHelper.refreshSid(null);
                    if (platform == 1 || platform == 2) {
                        PageRouter.getInstance().handleLogin(DLBaseApplication.appContext);
                    }
                } else {
                    // Rejections post 1 on the same tag as a bindType "4" success, so subscribers
                    // cannot tell the two apart by the value alone.
                    EventBus.getDefault().post(1, "account_bingding");
                    view.onUserFail(user);
                }
            }
        };
        LoginRequests.loginPlatformBind(platformCode(platform), unionId, mobile, iconurl, bindType, callback);

    }

    /**
     * Returns the first data element only when the response succeeded, carries data and that
     * element has a non-null code; otherwise returns null.
     */
    private User extractUser(ResponseResult response) {

        if (response.isSuccess()) {
            if (response.isSuccess() == null || response.getData().size() <= 0) {
                return null;
            }
            User user = (User) response.getData().get(0);
            if (user == null || user.getCode() == null) {
                return null;
            }
            return user;
        }
        return null;
    }

    private boolean checkInput(String unionId, String mobile) {
        if (!StringUtils.isNotEmpty(unionId)) {
            ToastUtils.showTextQuick(DLBaseApplication.appContext, "unionID 空", Toast.LENGTH_SHORT);
            return true;
        }

        if (!StringUtils.isNotEmpty(mobile)) {
            ToastUtils.showTextQuick(DLBaseApplication.appContext, "mobile 空", Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }

    /**
     * Maps 1 to "qq1", 2 to "webchat1" and 3 to "weibo"; any other number yields an empty string,
     * which is still sent with the request.
     */
    private String platformCode(int platform) {
        if (platform == 1)
            return "qq1";
        else if (platform == 2)
            return "webchat1";
        else if (platform == 3)
            return "weibo";
        else
            return "";
    }
}
