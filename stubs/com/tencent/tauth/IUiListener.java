// Stand-in for the QQ open SDK (com.tencent.tauth, a sign-in and share service that cannot be had):
// the result of a QQ login or share.
package com.tencent.tauth;

public interface IUiListener {
    void onComplete(Object response);

    void onError(UiError error);

    void onCancel();
}
