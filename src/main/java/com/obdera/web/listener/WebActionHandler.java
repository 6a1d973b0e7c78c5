package com.obdera.web.listener;

import android.content.Context;

import com.obdera.web.entity.WebEvent;

/**
 * The app's handler of the commands that H5 pages send (registered through H5ActionManager).
 */
public interface WebActionHandler {
    void handleH5Action(Context context, String command);

    void onCloseRequested(Context context, WebEvent event);
}
