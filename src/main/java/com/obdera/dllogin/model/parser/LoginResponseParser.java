/*
 * Parses login-module HTTP responses by choosing a method of the model-level parser from the
 * endpoint the request was made for. It reports success to the callback when that method returns a
 * non-empty list. The endpoint field comes from BaseParser and is cast to ApiEndpoint, so it must
 * hold one of those values.
 */
package com.obdera.dllogin.model.parser;

import com.obdera.dllogin.model.api.ApiEndpoint;
import com.obdera.dlnet.http.core.callback.ParseCallback;
import com.obdera.dlnet.http.core.request.component.BaseParser;
import com.obdera.log.Logger;

import java.util.List;

/**
 * login业务响应解析
 */
public class LoginResponseParser<S> extends BaseParser<S> {
    public static final String TAG = "LoginResponseParser";
    /**
     * The same-named class in the parent model package does the actual JSON parsing; the full name
     * is needed because this class shadows it.
     */
    private com.obdera.dllogin.model.LoginResponseParser dataParser;

    public LoginResponseParser() {
        dataParser = new com.obdera.dllogin.model.LoginResponseParser<>();
    }

    @Override
    public List<S> parse(ParseCallback<S> callback, String response) {
        Logger.debug(TAG, "parser: response = " + response);
        List<S> list = null;
        // An endpoint not listed here leaves list null, which is then reported as failure.
        switch ((ApiEndpoint) endpoint) {
            case PHONE_NUM_CHECK:
                list = dataParser.parseBindResult(response);
                break;
            case LOGIN_REGISTER:
                list = dataParser.parseLogin(response);
                break;
            case LOGIN_PLATFORM:
            case AUTOMATIC_WECHAT_LOGIN:
                list = dataParser.parseFullUser(response);
                break;
            case LOGIN_PLATFORM_BIND:
                list = dataParser.parseWechatLogin(response);
                break;
            case USER_LOGIN:
                list = dataParser.parseUserDetail(response);
                break;
            case OFFLINE_TIME:
                list = dataParser.parseOfflineTime(response);
                break;
            case USERNAME_CHECK:
                list = dataParser.parseSubmitResponse(response);
                break;
        }
        // Null and empty results both count as failure, but the list is still returned as is,
        // possibly null.
        if (list != null && list.size() > 0) {
            callback.onResult(true);
            Logger.debug(TAG, "请求：" + endpoint.getDesc() + ", Name: " + endpoint.name() + ", 结果：成功");
        } else {
            callback.onResult(false);
            Logger.debug(TAG, "请求：" + endpoint.getDesc() + ", Name: " + endpoint.name() + ", 结果：失败");
        }
        return list;
    }
}
