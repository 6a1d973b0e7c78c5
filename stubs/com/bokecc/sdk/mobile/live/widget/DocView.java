package com.bokecc.sdk.mobile.live.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Stand-in for the CC live SDK's document view (the SDK's renderer can't be had here). It draws no
 * document pages: it keeps the document and page that the room's page events name.
 */
public class DocView extends FrameLayout {
    private boolean scrollable = true;
    private String docName;
    private int page = -1;

    public DocView(Context context) {
        this(context, null);
    }

    public DocView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DocView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setScrollable(boolean scrollable) {
        this.scrollable = scrollable;
    }

    public boolean isScrollable() {
        return scrollable;
    }

    /** The room turned to this page of this document. */
    public void showPage(String docName, int page) {
        this.docName = docName;
        this.page = page;
        invalidate();
    }

    public String getDocName() {
        return docName;
    }

    public int getPage() {
        return page;
    }

    public void release() {
        removeAllViews();
    }
}
