package com.obdera.accmobile.httpcapture.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/** A text whose content can be selected and copied. */
public class SelectableTextView extends AppCompatTextView {
    public SelectableTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTextIsSelectable(true);
    }
}
