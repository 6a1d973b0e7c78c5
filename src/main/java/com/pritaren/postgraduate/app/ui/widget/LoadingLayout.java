/*
 * Loading placeholder built in code: a logo and an animated circle image at the same spot, above a
 * centred "loading" text. init, called from the BaseRelativeLayout constructor, builds the images
 * first and the text second. setLoadText can replace the text later, either from a string or from
 * a resource id.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.framework.helper.AppActivity;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.webbridge.AnimationHelper;

/**
 * 类描述（
 * 加载数据布局）
 */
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
        initLoadingImages(context);
        initLoadText(context);
    }

    private void initLoadingImages(Context context) {
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 图片显示在加载文字布局的上方
        layoutParams.addRule(RelativeLayout.ABOVE, 999);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        logoImage = new ImageView(context);
        logoImage.setImageResource(R.drawable.refresh_logo);
        logoImage.setLayoutParams(layoutParams);
        circleImage = new ImageView(context);
        circleImage.setBackgroundResource(R.drawable.refresh_circle);
        // Both images share one LayoutParams object, so they occupy the same spot, and the circle,
        // added second, draws on top of the logo.
        circleImage.setLayoutParams(layoutParams);
        // The animation starts here during construction, not when the view is first shown.
        AnimationHelper.startLoadingAnimation(context, circleImage);
        addView(logoImage);
        addView(circleImage);
    }

    /**
     * loadText is safe to reference here once construction has finished, because init builds it.
     */
    public void setLoadText(CharSequence text) {
        loadText.setText(text);
    }

    public void setLoadText(int text) {
        loadText.setText(AppActivity.getStringRes(text));
    }

    /**
     * 初始化加载文字
     */
    private void initLoadText(Context context) {
        // -----------------------------外围的布局-------------------------------------
        RelativeLayout relativeLayout = new RelativeLayout(context);
        // Anchor for the images' ABOVE rule; if you change it, change the 999 in initLoadingImages
        // as well.
        relativeLayout.setId(999);// 设置id

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.topMargin = dpToPx(15);
        relativeLayout.setLayoutParams(layoutParams);

        RelativeLayout.LayoutParams layoutImage = new RelativeLayout.LayoutParams(dpToPx(30), dpToPx(30));
        layoutImage.addRule(RelativeLayout.CENTER_VERTICAL);

        loadText = new TextView(context);
        RelativeLayout.LayoutParams loadTextParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        loadTextParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        // The 15 dp left margin comes from dpToPx, for example 30 px at density 2.0.
        loadTextParams.leftMargin = dpToPx(15);
        loadText.setLayoutParams(loadTextParams);
        loadText.setTextColor(Color.parseColor("#999999"));
        loadText.setText("加载中...");
        relativeLayout.addView(loadText);
        addView(relativeLayout);
    }
}
