/*
 * Holds one process-wide list of captured exchanges, newest at index 0, and a set of listeners. A
 * capture is recorded by taking a builder from the store, setting the fields and calling save.
 * save then builds a CaptureItem, inserts it at the front and tells each listener synchronously on
 * the calling thread. Both lists are copy-on-write, so screens can iterate them while other
 * threads add captures or change listeners.
 */
package com.obdera.accmobile.httpcapture.manager;

import com.obdera.accmobile.httpcapture.model.CaptureItem;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** The exchanges captured in this process, newest first, and the listeners told of each new one. */
public class CaptureStore {
    /**
     * Created eagerly, so getInstance needs no lock.
     */
    private static final CaptureStore INSTANCE = new CaptureStore();

    /** The list the screens show; it is never replaced, only changed. */
    public final List<CaptureItem> items = new CopyOnWriteArrayList<>();
    /**
     * Copy-on-write, so a listener can remove itself inside onCaptured without breaking the loop
     * in save.
     */
    private final List<CaptureListener> listeners = new CopyOnWriteArrayList<>();

    public interface CaptureListener {
        void onCaptured(CaptureItem item);
    }

    public static CaptureStore getInstance() {
        return INSTANCE;
    }

    public void addListener(CaptureListener listener) {
        listeners.add(listener);
    }

    public void removeListener(CaptureListener listener) {
        listeners.remove(listener);
    }

    /**
     * Clears only the list; listeners are not told.
     */
    public void clear() {
        items.clear();
    }

    /**
     * Each call returns a fresh builder, and fields left unset reach the item as null.
     */
    public Builder builder() {
        return new Builder();
    }

    /**
     * An inner, non-static class, so save writes to the items and listeners of the store that made
     * it.
     */
    public class Builder {
        private String method;
        private String statusCode;
        private String resourceUrl;
        private String time;
        private String duration;
        private String url;
        private String params;
        private String responseBody;

        public Builder setMethod(String method) {
            this.method = method;
            return this;
        }

        public Builder setStatusCode(String statusCode) {
            this.statusCode = statusCode;
            return this;
        }

        public Builder setResourceUrl(String resourceUrl) {
            this.resourceUrl = resourceUrl;
            return this;
        }

        public Builder setTime(String time) {
            this.time = time;
            return this;
        }

        public Builder setDuration(String duration) {
            this.duration = duration;
            return this;
        }

        public Builder setUrl(String url) {
            this.url = url;
            return this;
        }

        public Builder setParams(String params) {
            this.params = params;
            return this;
        }

        public Builder setResponseBody(String responseBody) {
            this.responseBody = responseBody;
            return this;
        }

        public void save() {
            // params becomes the item's request and responseBody its response, following the
            // constructor's argument order.
            CaptureItem item = new CaptureItem(method, statusCode, resourceUrl, time, duration, url, params, responseBody);
            // Index 0 keeps the newest first; on a copy-on-write list each insert copies the whole
            // array, so its cost grows with the list.
            items.add(0, item);
            // Listeners run only after the item is in the list, so they can read it from items.
            for (CaptureListener listener : listeners) {
                listener.onCaptured(item);
            }
        }
    }
}
