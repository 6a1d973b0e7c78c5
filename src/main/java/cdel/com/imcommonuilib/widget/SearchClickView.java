/*
 * Search bar that displays a hint; each constructor leads to the three-argument one, which
 * inflates the layout into this frame and finds the hint view.
 */
package cdel.com.imcommonuilib.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.TextView;

import cdel.com.imcommonuilib.R;

public class SearchClickView extends FrameLayout {

    private TextView hintView;

    public SearchClickView(Context context) {
        this(context, null);
    }

    public SearchClickView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchClickView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initView(context);
    }

    private void initView(Context context) {

        LayoutInflater.from(context).inflate(R.layout.view_search_click, this);
        hintView = (TextView) findViewById(R.id.tv_search_hint);
    }

    public void setSearchHint(String searchHint) {

        // Null or empty hints are ignored, so the hint already shown stays in place.
        if (!TextUtils.isEmpty(searchHint)) {

            hintView.setText(searchHint);
        }
    }

}
