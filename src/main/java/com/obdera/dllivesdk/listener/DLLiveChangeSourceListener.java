/*
 * Single callback that receives an integer position on a source change.
 */
package com.obdera.dllivesdk.listener;

public interface DLLiveChangeSourceListener {

    void onChange(int position);

}
