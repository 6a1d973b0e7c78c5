/*
 * Holds shared integer status codes for HTTP request outcomes.
 */
package com.pritaren.liveplus.constants;

public class LivePlusCode {
    // http请求success的code
    public static int SUCCESS_CODE = 0;
    // 网络请求错误是自定义的状态码
    public static int HTTP_ERROR_CODE = -9999;
}
