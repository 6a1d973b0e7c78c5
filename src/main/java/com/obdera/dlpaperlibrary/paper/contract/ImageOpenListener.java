/*
 * Callback used when the handout page asks to open an image, given the view and image URL.
 */
package com.obdera.dlpaperlibrary.paper.contract;

import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;

public interface ImageOpenListener {
    void openImg(DLPaperView wv, String url);
}
