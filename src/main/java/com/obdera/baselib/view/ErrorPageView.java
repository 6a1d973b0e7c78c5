/*
 * Error page for BaseErrorView: createView inflates app_error_view and keeps its message, retry
 * button and icon. The setters and show methods then dereference these views, so they need
 * createView to have run. showNoData and showNoNet each show the view and set button visibility,
 * icon and message in one call.
 */
package com.obdera.baselib.view;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.baselib.R;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.businesscommon.widget.base.BaseErrorView;

public class ErrorPageView extends BaseErrorView {
    private TextView errorText;
    private Button retryButton;
    private ImageView errorLogo;
    /**
     * 上下文对象由基类声明
     *
     * @param context
     */
    public ErrorPageView(Context context) {
        super(context);
    }

    @Override
    public View createView() {
        // Inflated without a parent, so the layout root's own LayoutParams are not applied here.
        View errorView = View.inflate(context, R.layout.app_error_view, null);
        errorText = (TextView) errorView.findViewById(R.id.phone_error_textview);
        retryButton = (Button) errorView.findViewById(R.id.re_btj);
        errorLogo = (ImageView) errorView.findViewById(R.id.iv_error_logo);
        return errorView;
    }

    public void setErrorImage(int resid) {
        errorLogo.setImageResource(resid);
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

    /**
     * 页面无数据时的显示界面
     */
    @Override
    public void showNoData() {
        show();
        // Hidden with INVISIBLE, so the layout keeps its space and the icon and message sit where
        // they do on the no-network page.
        showRetryButton(false);//重试按钮不可见
        setErrorImage(R.drawable.image_wnr);
        errorText.setText(R.string.no_data);
    }

    /**
     * 页面无网的显示样式
     */
    @Override
    public void showNoNet() {
        show();
        showRetryButton(true);//重试按钮可见
        setErrorImage(R.drawable.image_wwn);
        errorText.setText(R.string.no_net_info);
    }

    /**
     * getErrorText and getTipView return the same TextView, just as getRetryButton and
     * getRetryView return the same Button.
     */
    public TextView getErrorText() {
        return errorText;
    }

    /**
     * 是否显示该视图
     *
     * @param isShow
     */
    @Override
    public void showView(boolean isShow) {
        // show and hide come from BaseErrorView; this only picks one by the flag.
        if (isShow) {
            show();
        } else {
            hide();
        }
    }

    /**
     * 按钮信息显示控制
     *
     * @param isShow
     */
    @Override
    public void showRetryButton(boolean isShow) {
        if (isShow) {
            retryButton.setVisibility(View.VISIBLE);
        }else{
            retryButton.setVisibility(View.INVISIBLE);
        }
    }

    public Button getRetryButton() {
        return retryButton;
    }

    /**
     * 清空文字上的图片资源
     */
    public void clearDrawables() {
        // Removes compound drawables from all four sides of the message; the separate icon
        // ImageView is untouched.
        errorText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
    }

    public TextView getTipView() {
        return errorText;
    }

    public ImageView getIconView() {
        return errorLogo;
    }

    public Button getRetryView() {
        return retryButton;
    }

    @Override
    public void showErrorImage() {
        // Uses the same icon as showNoNet without changing text or button.
        setErrorImage(R.drawable.image_wwn);
    }
}
