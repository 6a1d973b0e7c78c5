/*
 * Roll-call callbacks: a start with an id and an index, and a plain stop.
 */
package com.obdera.dlliveuikit.listener;

/**
 * desc : 点名的监听
 */
public interface DLLiveStreamRollCallListener {

    /**
     * 点名
     */
    void onStartRollCall(String rollCallId, int indexOf);

    void onStopRollCall();

}
