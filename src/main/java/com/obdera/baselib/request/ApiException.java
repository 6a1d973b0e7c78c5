package com.obdera.baselib.request;

/**
 * Error of a gateway call made through BaseRequest: the reply's errorMsg and errorCode (the same
 * type as the gateway client's ApiException).
 */
public class ApiException extends com.obdera.dlnet.request.ApiException {

    public ApiException(String message, int errorCode) {
        super(message, errorCode);
    }
}
