package com.pritaren.postgraduate.app.download;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ServiceController;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Steps the download tests share: the centre service the program starts, and waiting on the main looper. */
final class DownloadSteps {

    private DownloadSteps() {
    }

    /** The centre service the manager asked for, created the way the system would. */
    static ServiceController<DownloadCenterService> startedCentre(Application app) {
        Intent started;
        while ((started = shadowOf(app).getNextStartedService()) != null
                && !DownloadCenterService.class.getName().equals(started.getComponent().getClassName())) {
            // the engine's own keep-alive service
        }
        assertTrue(started != null);
        return Robolectric.buildService(DownloadCenterService.class, started).create().startCommand(0, 1);
    }

    static void await(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 500 && !condition.call(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue("timed out", condition.call());
    }
}
