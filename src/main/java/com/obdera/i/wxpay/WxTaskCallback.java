/*
 * Callbacks from WxPayTask: ready before the network call, finished after sending.
 */
package com.obdera.i.wxpay;

public interface WxTaskCallback {

    void onWxReady();// 在调起微信前，失败的话 Toast会提示

    void onWxPayFinished();
}
