/*
 * Drives WeChat login, binding lookup and unbinding against the backend. Each public call hands
 * WechatModel an RxJava Observer, collects its subscription in a lazily created
 * CompositeDisposable, and parses the single JSON string it receives into LoginUser.
 * startWechatLogin only obtains an auth code through WxLoginController, which then builds a
 * LoginController and calls login with that code. login hands the "login" type on to
 * LoginPresenter2 and reports any other type straight to the callback. The binding state and
 * nickname found by loadWechatBinding or unbindWechat are kept in fields and mirrored into
 * LoginConfig.
 */
package com.obdera.dllogin.presenter;

import android.content.Context;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.businesscommon.settings.SettingsHelper;
import com.obdera.businesscommonui.core.login.LoginStateHelper;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.ToastUtils;
import com.obdera.dllogin.R;
import com.obdera.dllogin.attention.LoginResultListener;
import com.obdera.dllogin.attention.MessageListener;
import com.obdera.dllogin.attention.UserLoginCallback;
import com.obdera.dllogin.config.LoginConfig;
import com.obdera.dllogin.model.WechatModel;
import com.obdera.dllogin.model.entity.LoginUser;
import com.obdera.dllogin.model.entity.User;

import io.reactivex.Observer;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

/**
 * Function：微信登录和绑定<br>
 */

public class LoginController {

  /**
   * Supplies string resources and the toast context for every response handler.
   */
  private Context context;
  private WxLoginController wxLoginController;
  private CompositeDisposable disposables;
  /**
   * Binding state from the last good loadWechatBinding reply. It is kept across calls, so a failed
   * or unrecognised reply reports the previous value, which is false before any success.
   */
  boolean bindWechat;
  /**
   * Holds either the WeChat nickname or the unbound label, set by loadWechatBinding and
   * unbindWechat. It stays null until one of them succeeds.
   */
  String nickname;

  public LoginController(Context context) {
    this.context = context;

  }

  /**
   * Only starts the WeChat authorization. The returned code reaches login through
   * WxLoginController, which builds its own LoginController from the context passed here.
   */
  public void startWechatLogin(Context context, String type, UserLoginCallback listener) {
    wxLoginController = new WxLoginController(context, type, listener);
    wxLoginController.requestWechatAuth();
  }

  /**
   * 微信登录
   * 
   * @param code 微信授权返回的code
   * @param type 为login时走登录流程，否则为绑定
   */
  public void login(final String code, final String type, final UserLoginCallback listener) {
    // Tells the caller to show a waiting state. The observer ends that state with onComplete
    // before it reports any result or error.
    if (listener != null && context != null) {
      listener.onWarning(context.getString(R.string.wait));
    }

    // Raw Observer: each emitted value is cast to String, so WechatModel must emit the response
    // body as text.
    Observer observer = new Observer() {
      @Override
      public void onSubscribe(Disposable disposable) {
        addDisposable(disposable);
      }

      @Override
      public void onNext(Object value) {
        handleLoginResponse((String) value);
      }

      @Override
      public void onError(Throwable e) {
        if (listener != null) {
          listener.onComplete();
        }
        ToastUtils.showShort(context, "网络错误~");
      }

      @Override
      public void onComplete() {

      }

      public void handleLoginResponse(String json) {
        // The waiting state ends first, so every outcome below follows onComplete, including the
        // silent return on a missing result.
        if (listener != null) {
          listener.onComplete();
        }
        try {
          LoginUser loginUser = JsonParser2.getInstance().parse(LoginUser.class, json);
          // A null parse is reported as a network error. A parsed body with no result object
          // returns without any further callback.
          if (loginUser == null) {
            if (listener != null) {
              listener.onError("网络错误~");
            }
            return;
          }
          LoginUser.User result = loginUser.getResult();
          if (result == null) {
            return;
          }
          // The refresh token is stored before the code is checked, so it is saved even when the
          // login later fails.
          AppPreferences.getInstance().setRefreshToken("REFRESH_TOKEN", result.getRefresh_token());
          // 兼容旧版本code码
          String resultCode = result.getCode();
          // The code is rewritten before User is built, so the result handed to User carries the
          // mapped value. For example, a server "1" becomes "-4".
          resultCode = mapResultCode(resultCode);
          result.setCode(resultCode);
          // 把返回结果转为user实体类
          User user = new User();
          // 更新user对象
          user.loginUser(result);
          // The "login" type passes the user and the auth code to LoginPresenter2 to finish. Any
          // other type is a bind, judged here on the mapped code, where only "0" counts as
          // success.
          if ("login".equals(type)) {
            // 后续流程委托其他presenter处理
            LoginPresenter2 loginPresenter2 = new LoginPresenter2(context, listener);
            loginPresenter2.completeLogin(user, 2, code);
          } else {
            if ("0".equals(resultCode)) {
              // 登录成功回调
              listener.onSuccess(user);
              LoginStateHelper.getInstance().notifyLoginSuccess(context);
            } else { // 登录失败回调
              listener.onUserFail(user);
            }
          }

        } catch (Exception e) {
          // Any parse or mapping exception ends here and is reported as a network error, including
          // a null code reaching the switch.
          e.printStackTrace();
          if (listener != null) {
            listener.onError("网络错误~");
          }
        }
      }
    };
    WechatModel.getInstance().loginByWechat(SettingsHelper.getUserName(), code, type, observer);
  }

  public void loadWechatBinding(final LoginResultListener listener) {
    Observer observer = new Observer() {
      @Override
      public void onSubscribe(Disposable disposable) {
        addDisposable(disposable);
      }

      @Override
      public void onNext(Object value) {
        handleBindingResponse((String) value);
      }

      @Override
      public void onError(Throwable e) {
        ToastUtils.showShort(context, "网络错误~");
      }

      @Override
      public void onComplete() {

      }

      public void handleBindingResponse(String json) {

        try {
          LoginUser loginUser = JsonParser2.getInstance().parse(LoginUser.class, json);
          // Fields change only when the code is "0" and the bind flag is "0" or "1". Any other
          // flag value still writes the current fields into LoginConfig.
          if (loginUser != null) {
            LoginUser.User result = loginUser.getResult();
            if (result != null) {
              if ("0".equals(result.getCode())) {
                if ("0".equals(result.getIsBindWechat())) {// 未绑定
                  bindWechat = false;
                  nickname = context.getResources().getText(R.string.unbind_string).toString();
                } else if ("1".equals(result.getIsBindWechat())) {// 已绑定
                  bindWechat = true;
                  nickname = result.getNickName();
                }
                LoginConfig.getInstance().setBindWeChat(bindWechat);
                LoginConfig.getInstance().setWeChatName(nickname);
              }
            }
          }
        } catch (Exception e) {
          e.printStackTrace();
        } finally {
          // Runs on every emitted response, even after an exception, and reports whatever the
          // fields hold, which may be values from an earlier call. A network error never reaches
          // here and only shows a toast.
          listener.onResult(bindWechat, nickname);
        }
      }
    };
    WechatModel.getInstance().isWechatBound(SettingsHelper.getUserName(), observer);
  }

  public void unbindWechat(final MessageListener listener) {
    Observer observer = new Observer() {
      @Override
      public void onSubscribe(Disposable disposable) {
        addDisposable(disposable);
      }

      @Override
      public void onNext(Object value) {
        handleUnbindResponse((String) value);
      }

      @Override
      public void onError(Throwable e) {
        ToastUtils.showShort(context, "网络错误~");

      }

      @Override
      public void onComplete() {

      }

      public void handleUnbindResponse(String json) {
        try {
          LoginUser loginUser = JsonParser2.getInstance().parse(LoginUser.class, json);
          if (loginUser != null) {
            LoginUser.User result = loginUser.getResult();
            if (result != null) {
              // On success, LoginConfig and the nickname field both switch to the unbound label,
              // and the caller receives that label as the message. Otherwise the server message is
              // toasted and the listener is not called.
              if ("0".equals(result.getCode())) {
                LoginConfig.getInstance().setBindWeChat(false);
                nickname = context.getResources().getText(R.string.unbind_string).toString();
                LoginConfig.getInstance().setWeChatName(nickname);
                listener.onMessage(nickname);
              } else {
                ToastUtils.showShort(context, result.getMsg());
              }
            }

          }
        } catch (Exception e) {
          e.printStackTrace();
        }

      }
    };
    // 解绑
    WechatModel.getInstance().unbindWechat(SettingsHelper.getUserName(), SettingsHelper.getUserToken(),
        observer);
  }

  /**
   * 根据后台接口兼容老版本code码
   */
  private String mapResultCode(String resultCode) {
    // Maps server codes to older client codes: "1" becomes "-4" and "-4" becomes "-5". "0", "-1",
    // "-2", "-3" and unlisted codes pass through unchanged. A null code throws from the switch.
    switch (resultCode) {
    case "0":
      resultCode = "0";
      break;
    case "1":
      resultCode = "-4";
      break;
    case "-1":
      resultCode = "-1";
      break;
    case "-2":
      resultCode = "-2";
      break;
    case "-3":
      resultCode = "-3";
      break;
    case "-4":
      resultCode = "-5";
      break;
    default:
      break;
    }
    return resultCode;
  }

  /**
   * Creates the composite on first use. All three network calls add their subscriptions here.
   */
  public void addDisposable(Disposable d) {
    if (disposables == null) {
      disposables = new CompositeDisposable();
    }
    disposables.add(d);
  }
}
