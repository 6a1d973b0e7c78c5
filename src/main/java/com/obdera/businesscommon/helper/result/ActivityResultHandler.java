package com.obdera.businesscommon.helper.result;

import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Where the base screens hand every Activity result: it goes to each callback that waits for one
 * (for example the QQ share of ResultHelper), until a callback takes it.
 */
public class ActivityResultHandler {

    public interface Callback {
        /** @return true when the result was this callback's, which then is removed */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    private static final List<Callback> callbacks = new ArrayList<>();

    public static synchronized void addCallback(Callback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public static synchronized void removeCallback(Callback callback) {
        callbacks.remove(callback);
    }

    public static void onActivityResult(int requestCode, int resultCode, Intent data) {
        List<Callback> copy;
        synchronized (ActivityResultHandler.class) {
            copy = new ArrayList<>(callbacks);
        }
        for (Callback callback : copy) {
            if (callback.onActivityResult(requestCode, resultCode, data)) {
                removeCallback(callback);
                return;
            }
        }
    }

    public static void handleResult(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }

    public static void dispatch(int requestCode, int resultCode, Intent data) {
        onActivityResult(requestCode, resultCode, data);
    }
}
