/*
 * Finishes a successful login for the login screens. It tells a web bridge whether the code is
 * "1", saves the session into the settings and the saved-user store, and then picks the next
 * screen. The choice depends on the user's code, where "1" takes the registration branch, and on
 * the login type held in LoginState. AutoLoginGuard and a fourteen-day WeChat-bind check decide
 * between the follow-account, bind and return paths. goBackOrMain either restarts at the main
 * activity or sets the activity result. On failure only the succeeded flag is cleared; the other
 * callbacks do nothing here and are left to subclasses.
 */
package com.obdera.dllogin.attention;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.obdera.businesscommon.DLBaseApplication;
import com.obdera.businesscommon.provider.LoginUserProvider;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.dlconfig.util.DateFormats;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.model.entity.User;
import com.obdera.dllogin.callback2.DeferredTask;
import com.obdera.dllogin.ui.AttentionAccountActivity;
import com.obdera.dllogin.ui.PrepareExaminationGroupActivity;
import com.obdera.dllogin.ui.PswSetAct;
import com.obdera.dllogin.ui.WeChatBindActivity;
import com.obdera.dllogin.helper.DateUtil;
import com.obdera.dllogin.helper.LoginState;
import com.obdera.kt.router.Router;
import com.obdera.router.web.provider.INativeNotifyJsProvider;
import com.obdera.track.TrackManager;

import org.simple.eventbus.EventBus;

import io.reactivex.disposables.Disposable;

public class BaseLoginCallback implements UserLoginCallback {

    protected Context context;
    protected boolean closeOnFinish;
    /**
     * With the value 66696, goBackOrMain restarts at the main activity; any other value is set as
     * the calling activity's result.
     */
    protected int resultCode;

    public BaseLoginCallback(Context context, boolean closeOnFinish, int resultCode) {
        this.context = context;
        this.closeOnFinish = closeOnFinish;
        this.resultCode = resultCode;
    }

    @Override
    public void onSuccess(User user) {
        // The bridge is looked up by route on each success; if the route returns nothing of the
        // bridge type, no notification is sent.
        Object service = Router.Companion.getInstance().build("/web/nativeNotifyJs").navigation();
        if (service instanceof INativeNotifyJsProvider) {
            ((INativeNotifyJsProvider) service).notifyJsStatus("1".equals(user.getCode()));
        }
        // saveLoginState can itself open a screen from the login_tag preference, so one login may
        // start that screen as well as the one chosen below.
        saveLoginState(user);
        LoginUserProvider.saveLoginUser(user);
        // The type comes from LoginState, not from the user object passed in.
        int type = LoginState.getLoginType();
        if ("1".equals(user.getCode())) {
            // Types -1, 0 and 4 go to password setup; getTypeTag(false, ...) ignores the type and
            // returns the registration tag. With code "1" and any type other than these or 2, no
            // screen is started.
            if (type == -1 || type == 0 || type == 4) {
                //新注册用户，进入设置密码页面
                String typeTag = LoginTypeUtils.getTypeTag(false, type);
                String typeLabel = LoginTypeUtils.getTypeLabel(false, type);
                LoginConfig.getInstance().setLoginTypeTag(typeTag);
                LoginConfig.getInstance().setLoginTypeLabel(typeLabel);
                PswSetAct.start(context,user.getIsBindGzh(),user.getIsNewUser());
            } else if (type == 2) {
                if (AutoLoginGuard.needsRelogin(user.getIsBindGzh())) {
                    // 跳转到关注公众号界面
                    AttentionAccountActivity.start(context, user.getIsNewUser());
                } else {
                    PrepareExaminationGroupActivity.start(context);
                }

            }
        } else {
            // Deferred work runs only on the non-registration path, and it runs before routing.
            DeferredTask.getInstance().tryRun();
            // Types 1 and 3 return at once and skip the follow-account check.
            if (type == 1 || type == 3) {
                goBackOrMain();
            } else if (type == 2) {
                if (AutoLoginGuard.needsRelogin(user.getIsBindGzh())) {
                    // 跳转到关注公众号界面
                    AttentionAccountActivity.start(context, user.getIsNewUser());
                } else {
                    // 返回主界面
                    goBackOrMain();
                }
            } else {

                // For the remaining types, such as 111, the tag and label are stored first; a type
                // with no case in LoginTypeUtils stores null for both.
                String typeTag = LoginTypeUtils.getTypeTag(true, type);
                String typeLabel = LoginTypeUtils.getTypeLabel(true, type);
                LoginConfig.getInstance().setLoginTypeTag(typeTag);
                LoginConfig.getInstance().setLoginTypeLabel(typeLabel);
                // A user flagged "1" sees the bind screen when no time has been stored, or when
                // DateUtil.daysBetween reports 14 or more; otherwise the follow-account check
                // decides.
                if ("1".equals(user.getIsBindWechat())) {
                    // 距上次记录满14天则拉起微信绑定界面，否则检查公众号关注
                    String lastTime = LoginConfig.getInstance().getWeChatTime();
                    if (TextUtils.isEmpty(lastTime)) {
                        // 拉起微信绑定界面
                        WeChatBindActivity.start(context, "loginbind", user.getIsBindGzh(), user.getIsNewUser());
                    } else {
                        String wechatSwitch = DateFormats.getCurrentDate();
                        if (DateUtil.daysBetween(DateFormats.parseDate(lastTime),
                                DateFormats.parseDate(wechatSwitch)) >= 14) {
                            WeChatBindActivity.start(context, "loginbind", user.getIsBindGzh(), user.getIsNewUser());
                        } else {
                            if (AutoLoginGuard.needsRelogin(user.getIsBindGzh())) {
                                // 跳转到关注公众号界面
                                AttentionAccountActivity.start(context, user.getIsNewUser());
                            } else {
                                // 返回主界面
                                goBackOrMain();
                            }
                        }
                    }
                } else {
                    if (AutoLoginGuard.needsRelogin(user.getIsBindGzh())) {
                        // 跳转到关注公众号界面
                        AttentionAccountActivity.start(context, user.getIsNewUser());
                    } else {
                        // 返回主界面
                        goBackOrMain();
                    }
                }
            }

        }
    }
    @Override
    public void onUserFail(User user) {
        // Only the succeeded flag is cleared; the saved session and settings are left as they are.
        LoginConfig.getInstance().setLoginSucceeded(false);
    }

    @Override
    public void onComplete() {

    }

    @Override
    public void onError(String msg) {

    }

    @Override
    public void onWarning(String msg) {

    }

    @Override
    public void onSubscribe(Disposable disposable) {

    }

    private void goBackOrMain() {
        // Restarting finishes every tracked activity before opening the main route. Otherwise only
        // the result is set: the activity is not finished here, and a context that is not an
        // activity does nothing.
        if (resultCode == 66696) {
            DLBaseApplication.getInstance().getActivityManager().finishAll();
            Router.Companion.getInstance().build("/Main/MainActivity").navigation();
        } else {
            if (context instanceof Activity) {
                Intent resultIntent = new Intent();
                Activity act = (Activity) context;
                act.setResult(resultCode, resultIntent);
            }
        }
    }

    private void saveLoginState(User user) {
        // A null user stores nothing and posts no events.
        if (user == null) {
            return;
        }
        // Calls the registered listener's onLogin, if there is one, before the new values are
        // written.
        LoginHelper.stopRefresh();
        /*更新用户信息*/
        SettingsHelper.setLoggedIn(true);
        // The settings receive the user's fields in the pairing shown: the settings user name
        // holds getUid and the user id holds getUserName. autoLogin and refreshSid look up the
        // saved record by that stored user name.
        SettingsHelper.setUserToken(user.getSid());
        SettingsHelper.setUserName(user.getUid());
        SettingsHelper.setSchoolId(user.getSex());
        SettingsHelper.setRealName(user.getNickName());
        SettingsHelper.setUserId(user.getUserName());
        SettingsHelper.setPhone(user.getProtalUserName());
        // The account is set from getUserName. The avatar and full name below are keyed by the uid
        // that is now the settings user name.
        LoginConfig.getInstance().setLoginAcc(user.getUserName());
        //保存用户头像
        LoginConfig.getInstance().saveImageUrl(SettingsHelper.getUserName(), user.getImgurl());
        //保存用户全称
        LoginConfig.getInstance().saveFullName(SettingsHelper.getUserName(), user.getFullName());
        AppPreferences.getInstance().setUid(user.getUid());

        LoginHelper.reportLoginInfo(user.getUid(), user.getUserName(), user.getMobilePhone());

        // Posts the code, or "" if it is empty, under login_success, and true under
        // tag_login_and_logout; logout posts false on the same tag.
        EventBus.getDefault().post(TextUtils.isEmpty(user.getCode()) ? "" : user.getCode(), "login_success");
        EventBus.getDefault().post(true, "tag_login_and_logout");
        TrackManager.getInstance().signIn(user.getUid());
        // The login_tag preference picks a follow-up screen. It is -1 when unset, and values
        // outside 20 to 28 open nothing. It is only read here, not cleared.
        int loginRequestId = AppPreferences.getInstance().getInt("login_tag", -1);
        if (loginRequestId == 20) {
            EventBus.getDefault().post("bindWeChat", "tag_login_success");
        } else if (21 == loginRequestId) {
            //签到
            if (hasNoNetwork()) {
                return;
            }
            // Reached for value 21 only when a connection exists; without one, hasNoNetwork has
            // already shown a toast.
            Router.Companion.getInstance().build("/sign/SignInWebActivity").navigation();

        } else if (loginRequestId == 22) {
            //网校live
            Router.Companion.getInstance().build("/web/WebViewPostActivity").withString("title", "网校live").navigation();
        } else if (loginRequestId == 23) {
            // Values 23 and 24 open the same task screen with the same extra.
            Router.Companion.getInstance().build("/task/MyTaskActivity").withString("from", "homeRecommentFragment").navigation();
        } else if (loginRequestId == 24) {
            Router.Companion.getInstance().build("/task/MyTaskActivity").withString("from", "homeRecommentFragment").navigation();
        } else if (loginRequestId == 25) {
            //消息
            Router.Companion.getInstance().build("/message/NewMessageActivity").navigation();
        } else if (loginRequestId == 26) {
            //极光消息
            Router.Companion.getInstance().build("/message/NewJMessageListActivity").navigation();
        } else if (loginRequestId == 27) {
            //我的订单
            Router.Companion.getInstance().build("/order/MyOrderListActivity").navigation();
        } else if (loginRequestId == 28) {
            Router.Companion.getInstance().build("/shake/ShakeActivity").navigation();
        }
    }


    private boolean hasNoNetwork() {
        // When this returns true, the no-network toast has already been shown.
        if (!NetworkUtil.isConnected(context)) {
            ToastUtils.showTextQuick(context, context.getResources().getString(R.string.no_net), Toast.LENGTH_SHORT);
            return true;
        }
        return false;
    }
}
