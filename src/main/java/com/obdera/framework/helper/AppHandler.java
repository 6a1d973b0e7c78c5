/*
 * Deprecated MessageDispatcher subclass whose three constructors pass no arguments, a callback, or
 * a looper and a callback straight to the matching superclass constructor.
 */
package com.obdera.framework.helper;

import android.os.Handler;
import android.os.Looper;

import com.obdera.dlconfig.util.MessageDispatcher;

@Deprecated
public class AppHandler extends MessageDispatcher {

  public AppHandler() {
    super();
  }

  public AppHandler(Handler.Callback callback) {
    super(callback);
  }

  public AppHandler(Looper looper, Handler.Callback callback) {
    super(looper, callback);
  }
}
