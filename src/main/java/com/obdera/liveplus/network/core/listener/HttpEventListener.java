package com.obdera.liveplus.network.core.listener;

import com.pritaren.liveplus.log.LPLog;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.EventListener;

/**
 * Call events of the liveplus HTTP client: a failed call is logged.
 */
public class HttpEventListener extends EventListener {
    @Override
    public void callFailed(Call call, IOException ioe) {
        LPLog.e("LivePlusHttp", call.request().url() + " failed: " + ioe);
    }
}
