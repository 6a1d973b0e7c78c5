/*
 * Notified when the reader's font size or the expand-all-answers state changes.
 */
package com.obdera.dlpaperlibrary.paper.contract;

public interface PaperSettingListener {
    void onFontSizeChanged(int fontSize);

    void onSpreadChanged(boolean isSpread);
}
