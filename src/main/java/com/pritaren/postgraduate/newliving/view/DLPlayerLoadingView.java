/*
 * A loading overlay for the player: it inflates its own layout into this LinearLayout and lets
 * callers push a status text, such as a load speed, into the message label.
 */
package com.pritaren.postgraduate.newliving.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.pritaren.postgraduate.R;

public class DLPlayerLoadingView extends LinearLayout {
    private TextView loadingMessage;

    public DLPlayerLoadingView(Context context) {
        super(context);
        initView();
    }

    public DLPlayerLoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public DLPlayerLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * Every constructor ends here, so the label reference is set before setLoadSpeed can be
     * called; the progress bar is looked up but only kept as a local.
     */
    private void initView() {
        View.inflate(getContext(), R.layout.dlplayer_loading_view, this);
        ProgressBar loadingBar = (ProgressBar) findViewById(R.id.player_loading_bar);
        loadingMessage = (TextView) findViewById(R.id.tv_loading_msg);
    }

    public void setLoadSpeed(String speed) {
        // Text updates are dropped while the view is hidden or gone, so the label keeps whatever
        // it last showed until an update arrives while visible.
        if (getVisibility() == View.VISIBLE) {
            loadingMessage.setText(speed);
        }
    }
}
