/*
 * Callback for a finished save, giving either the saved path string or the File.
 */
package com.pritaren.postgraduate.personal.listener;

import java.io.File;

public interface OnFileSavedListener {
    void onPathSaved(String pdfPath);

    void onFileSaved(File file);
}
