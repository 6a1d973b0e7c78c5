/*
 * Base for started services; onBind returns null, so binding to any subclass yields no binder.
 */
package com.obdera.dlconfig.dlutil;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A started (not bound) service. */
public abstract class DLService extends Service {
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
