package com.pritaren.postgraduate.app.track;

/**
 * The tracking switches of the debug page: whether each tracked event is shown in a dialog, whether
 * events are sent one by one, and whether a switch was changed in this process.
 */
public class TrackManager {
    private static final TrackManager INSTANCE = new TrackManager();
    private boolean dialogEnabled;
    private boolean singleEnabled;
    private boolean changed;

    public static TrackManager getInstance() {
        return INSTANCE;
    }

    public boolean isDialogEnabled() {
        return dialogEnabled;
    }

    public void setDialogEnabled(boolean enabled) {
        dialogEnabled = enabled;
    }

    public boolean isSingleEnabled() {
        return singleEnabled;
    }

    public void setSingleEnabled(boolean enabled) {
        singleEnabled = enabled;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
