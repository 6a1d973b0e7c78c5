/*
 * Compact error view for BaseErrorView, built from app_error_short_view, with a message and a
 * retry button but no icon. createView assigns both views, and the setters and visibility methods
 * dereference them, so createView must run first.
 */
package com.obdera.baselib.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obdera.baselib.R;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.businesscommon.widget.base.BaseErrorView;

public class ShortErrorPageView extends BaseErrorView {
    private TextView errorText;
    private Button retryButton;

    /**
     * 上下文对象由基类声明
     *
     * @param context
     */
    public ShortErrorPageView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // Inflated without a parent, so the layout root's own LayoutParams are not applied here.
        View errorView = View.inflate(context, R.layout.app_error_short_view, null);
        errorText = (TextView) errorView.findViewById(R.id.phone_error_textview);
        retryButton = (Button) errorView.findViewById(R.id.re_btj);
        return errorView;
    }

    @Override
    public void setErrorText(CharSequence text) {
        errorText.setText(text);
    }

    @Override
    public void setRetryText(CharSequence text) {
        retryButton.setText(text);
    }

    @Override
    public void setErrorTextRes(int text) {
        errorText.setText(ViewUtil.getString(text));
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }

    @Override
    public void showView(boolean isShow) {
        // show and hide come from BaseErrorView; this only chooses one by the flag.
        if (isShow) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void showRetryButton(boolean isShow) {
        if (isShow) {
            retryButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE, not GONE, so the hidden button still takes its space and the message does
            // not move.
            retryButton.setVisibility(View.INVISIBLE);
        }
    }
}
