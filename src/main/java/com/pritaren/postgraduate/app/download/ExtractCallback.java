/*
 * Reports the end of one archive extraction, with a numeric code and a message on failure.
 */
package com.pritaren.postgraduate.app.download;

public interface ExtractCallback {

    void onSucceed();

    void onError(int errorCode, String message);

}
