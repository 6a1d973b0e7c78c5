package com.pritaren.postgraduate.newliving.callback;

/**
 * The supplementary sections of a replay, or their failure.
 */
public abstract class ReplaySectionCallback {
    public void onSections(String[] sections) {
    }

    public void onFailed() {
    }
}
