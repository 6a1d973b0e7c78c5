/*
 * Contract for a link-mic session: entering from a URL with a callback, pausing, resuming,
 * disconnecting, reporting errors, and exposing a view that can be resized.
 */
package com.obdera.dllivesdk.factory.product;

import android.view.View;

import com.obdera.dllivesdk.listener.DLLiveLinkMicEnterRTCCallback;

public interface DLLiveLinkMicProduct {

  void enterLinkMic(String linkMicUrl, DLLiveLinkMicEnterRTCCallback callback);

  void resumeLinkMic();

  void pauseLinkMic();

  void disconnectLinkMic();

  void errorLinkMic(Exception ex);

  View getLinkMicView();

  void switchSize(int width, int height);
}
