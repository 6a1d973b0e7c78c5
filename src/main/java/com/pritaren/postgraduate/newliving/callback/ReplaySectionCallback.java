package com.pritaren.postgraduate.newliving.callback;

/**
 * The supplementary sections of a replay, or their failure. The loader calls onSections/onFailed;
 * the screens implement them under the names onSectionsLoaded/onLoaded and onSectionsError/onRequestFailed/onEmpty,
 * so each hands on to the next.
 */
public abstract class ReplaySectionCallback {
    public void onSections(String[] sections) {
        onSectionsLoaded(sections);
    }

    public void onSectionsLoaded(String[] sections) {
        onLoaded(sections);
    }

    public void onLoaded(String[] sections) {
    }

    public void onFailed() {
        onSectionsError();
    }

    public void onSectionsError() {
        onRequestFailed();
    }

    public void onRequestFailed() {
        onEmpty();
    }

    public void onEmpty() {
    }
}
