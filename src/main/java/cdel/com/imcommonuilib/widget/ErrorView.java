/*
 * Supplies the error and empty-state view for the base error-view contract: createView inflates
 * the layout and keeps the title, retry button and image, and every setter then writes straight to
 * those views. Those fields stay null until createView has run, so a setter or show call made
 * before it would throw. Several public methods are aliases that forward to setRetryButtonVisible
 * or setRetryListener.
 */
package cdel.com.imcommonuilib.widget;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cdel.com.imcommonuilib.R;

import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.businesscommon.widget.base.BaseErrorView;

/**
 * desc   : 错误显示View
 */
public class ErrorView extends BaseErrorView {

    private TextView titleView;
    private Button retryButton;
    private ImageView errorImage;


    public ErrorView(Context context) {
        super(context);
    }

    @Override
    public View createView() {

        // Inflated with no parent, so whoever calls createView decides where the view is attached.
        View view = View.inflate(context, R.layout.imcommon_ui_error_view, null);
        titleView = (TextView) view.findViewById(R.id.error_textview);
        retryButton = (Button) view.findViewById(R.id.re_btj);
        errorImage = (ImageView) view.findViewById(R.id.iv_error_logo);
        return view;
    }


    public void setErrorImage(int image) {
        errorImage.setImageResource(image);
    }

    @Override
    public void setTitle(CharSequence title) {
        titleView.setText(title);
    }

    @Override
    public void setButtonText(CharSequence text) {
        retryButton.setText(text);
    }

    @Override
    public void setTitleRes(int resId) {
        // The resource id is first turned into text through ViewUtil, then set as plain text.
        titleView.setText(ViewUtil.getString(resId));
    }

    @Override
    public void setRetryListener(View.OnClickListener listener) {
        retryButton.setOnClickListener(listener);
    }


    @Override
    public void showNoNet() {
        // Both no-network methods set the same image and the same text, so either one gives the
        // same screen.
        setErrorImage(R.drawable.image_wwn);
        titleView.setText(R.string.im_common_ui_no_net);
    }


    @Override
    public void showNoNetworkError() {
        setErrorImage(R.drawable.image_wwn);
        titleView.setText(R.string.im_common_ui_no_net);
    }

    @Override
    public void toggleContent(boolean toggle) {
        if (toggle) {
            show();
        } else {
            hide();
        }
    }

    @Override
    public void setRetryButtonVisible(boolean visible) {
        if (visible) {
            retryButton.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the button's space in the layout, so hiding it does
            // not shift the title or image.
            retryButton.setVisibility(View.INVISIBLE);
        }
    }

    public void setButtonVisible(boolean visible) {
        setRetryButtonVisible(visible);
    }

    /** An empty result offers no retry; a failure does. */
    public void setEmpty(boolean isEmpty) {
        setRetryButtonVisible(!isEmpty);
    }

    /** A tap anywhere on the view. */
    public void setOnClickListener(View.OnClickListener listener) {
        // The listener goes on the root from getView, not on the retry button, so it fires for
        // taps outside the button while the button keeps its own listener.
        getView().setOnClickListener(listener);
    }

    public void showRetry(boolean visible) {
        setRetryButtonVisible(visible);
    }

    public void setOnRetryClickListener(View.OnClickListener listener) {
        setRetryListener(listener);
    }
}
