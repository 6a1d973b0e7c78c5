/*
 * Loading view for BaseLoadingView: createView inflates phone_loading_view, stores its message in
 * the inherited loadingText field and starts the animation on the circle image. setLoadingText
 * dereferences that field, so it needs createView to have run.
 */
package com.obdera.baselib.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdera.baselib.R;
import com.obdera.baselib.util.LoadingAnimator;
import com.obdera.businesscommon.widget.base.BaseLoadingView;

public class LoadingPageView extends BaseLoadingView {

    private ImageView circleImage;

    /**
     * 上下文对象由基类声明
     *
     * @param context
     */
    public LoadingPageView(Context context) {
        super(context);
    }

    @Override
    public void setLoadingText(CharSequence text) {
        loadingText.setText(text);
    }

    @Override
    public View createView() {
        View loadingView = View.inflate(context, R.layout.phone_loading_view, null);
        // Assigns the field inherited from BaseLoadingView, not one declared here.
        loadingText = (TextView) loadingView.findViewById(R.id.phone_loading_textview);
        circleImage = (ImageView) loadingView.findViewById(R.id.iv_refresh_circle);
        LoadingAnimator.showLoadingAnimation(context, circleImage);
        return loadingView;
    }
}
