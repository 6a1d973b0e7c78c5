package com.pritaren.postgraduate.home.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.pritaren.postgraduate.personal.view.RoundProgressBar;

// Kept as a type of its own, not only a name for com.pritaren.postgraduate.personal.view.RoundProgressBar:
// named in src/main/res/layout/bottom_dialog.xml, src/main/res/layout/bottom_dialog_content_wrap.xml.
/**
 * The round progress ring of the bottom download dialog: the personal centre's RoundProgressBar.
 */
public class CustomRoundProgressBar extends RoundProgressBar {

    public CustomRoundProgressBar(Context context) {
        super(context);
    }

    public CustomRoundProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomRoundProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
