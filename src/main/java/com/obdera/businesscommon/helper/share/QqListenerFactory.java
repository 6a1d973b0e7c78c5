package com.obdera.businesscommon.helper.share;

import com.obdera.businesscommon.helper.event.JsShareResult;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.simple.eventbus.EventBus;

/**
 * QQ share listeners: like the WeChat share result, a sent share posts JsShareResult("1", "1") and a
 * failed one JsShareResult("1", "0") on the "JS_SHARE" tag; a cancel posts nothing.
 */
public class QqListenerFactory {

    public static IUiListener createListener() {
        return new IUiListener() {
            @Override
            public void onComplete(Object response) {
                EventBus.getDefault().post(new JsShareResult("1", "1"), "JS_SHARE");
            }

            @Override
            public void onError(UiError error) {
                EventBus.getDefault().post(new JsShareResult("1", "0"), "JS_SHARE");
            }

            @Override
            public void onCancel() {
            }
        };
    }
}
