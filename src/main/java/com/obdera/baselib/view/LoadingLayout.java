/*
 * Builds a loading view in code: init, called from the BaseRelativeLayout constructor, adds a logo
 * and an animated circle. It then adds a centred container with id 999 that holds the message. The
 * two images are anchored above that container, and setLoadText replaces the default message.
 */
package com.obdera.baselib.view;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.baselib.R;
import com.obdera.baselib.util.LoadingAnimator;
import com.obdera.businesscommon.helper.ViewUtil;

public class LoadingLayout extends BaseRelativeLayout {
    private ImageView logoImage;
    private ImageView circleImage;
    private TextView loadText;

    public LoadingLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadingLayout(Context context) {
        super(context);
    }

    @Override
    protected void init(Context context) {
        initImages(context);
        initLoadText(context);
    }

    private void initImages(Context context) {
        // Both images share this one LayoutParams object, so they get identical rules and stack at
        // the same spot; the circle is added last and is drawn over the logo.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // 999 is the id initLoadText gives the text container afterwards; RelativeLayout resolves
        // it at layout time.
        params.addRule(RelativeLayout.ABOVE, 999);
        params.addRule(CENTER_HORIZONTAL);

        logoImage = new ImageView(context);
        logoImage.setImageResource(R.drawable.refresh_logo);
        logoImage.setLayoutParams(params);

        circleImage = new ImageView(context);
        circleImage.setBackgroundResource(R.drawable.refresh_circle);
        circleImage.setLayoutParams(params);

        // Started on circleImage before it is attached with addView.
        LoadingAnimator.showLoadingAnimation(context, circleImage);

        addView(logoImage);
        addView(circleImage);

    }

    /**
     * Works only after init has created loadText, which both constructors do.
     */
    public void setLoadText(CharSequence text) {
        loadText.setText(text);
    }

    public void setLoadText(int text) {
        loadText.setText(ViewUtil.getString(text));
    }

    private void initLoadText(Context context) {
        RelativeLayout view = new RelativeLayout(context);
        // Must stay equal to the ABOVE rule in initImages.
        view.setId(999);

        RelativeLayout.LayoutParams mParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        mParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        mParams.topMargin = dpToPx(15);
        view.setLayoutParams(mParams);

        RelativeLayout.LayoutParams imgParams = new RelativeLayout.LayoutParams(
                dpToPx(30),
                dpToPx(30));

        imgParams.addRule(RelativeLayout.CENTER_VERTICAL);

        loadText = new TextView(context);

        RelativeLayout.LayoutParams tvParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        tvParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        tvParams.leftMargin = dpToPx(15);
        loadText.setLayoutParams(tvParams);
        loadText.setTextColor(Color.parseColor("#999999"));
        // Default message until setLoadText is called.
        loadText.setText("加载中...");
        view.addView(loadText);

        addView(view);
    }


}
