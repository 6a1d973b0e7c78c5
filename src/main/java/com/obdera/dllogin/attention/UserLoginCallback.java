/*
 * Callback set for a login request: onSubscribe hands over the Disposable, then success, user
 * failure, warning, error or completion is reported.
 */
package com.obdera.dllogin.attention;

import com.obdera.dllogin.model.entity.User;

import io.reactivex.disposables.Disposable;

/**
 * 登录回调
 */

public interface UserLoginCallback {

    void onSubscribe(Disposable d);

    void onSuccess(User user);

    void onWarning(String msg);

    void onUserFail(User user);

    void onError(String msg);

    void onComplete();
}
