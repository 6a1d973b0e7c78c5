/*
 * Error placeholder built in code: a grey, centred message with an image drawn above it, plus a
 * retry button. BaseRelativeLayout's constructor calls init, which creates the text first and the
 * button second. Each setter afterwards changes just one of the two views. No click listener is
 * set on the button here.
 */
package com.pritaren.postgraduate.app.ui.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.framework.helper.AppActivity;
import com.obdera.startup.theme.ThemeColors;
import com.pritaren.postgraduate.R;

/**
 * 类描述（ 加载失败布局）
 */
public class LoadErrLayout extends BaseRelativeLayout {
    private TextView errText;
    private Button retryButton;
    public LoadErrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadErrLayout(Context context) {
        super(context);
    }

    /**
     * setLoadImage is called only after errText has been created, because it reads that field.
     */
    private void initErrText(Context context) {
        errText = new TextView(context);
        errText.setText("没有找到您想要的内容");
        errText.setTextColor(Color.parseColor("#999999"));
        setLoadImage(R.drawable.image_wnr);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // 文字显示在重新加载按钮的上方
        layoutParams.addRule(RelativeLayout.ABOVE, 89);
        layoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        layoutParams.addRule(RelativeLayout.CENTER_VERTICAL);
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        errText.setGravity(Gravity.CENTER);
        errText.setCompoundDrawablePadding(dpToPx(15));
        errText.setLayoutParams(layoutParams);
        addView(errText);
    }

    /**
     * 初始化重新加载按钮
     */
    private void initRetryButton(Context context) {
        // Fixed size of 160 x 40 dp, which is 320 x 80 px at density 2.0.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(AppActivity.dpToPx(160), AppActivity.dpToPx(40));
        layoutParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        layoutParams.topMargin = dpToPx(15);
        retryButton = new Button(context);
        retryButton.setText("重新加载");
        retryButton.setLayoutParams(layoutParams);
        retryButton.setBackgroundResource(R.drawable.phone_normal_button_selector);
        // Id 89 is the anchor for the error text's ABOVE rule; if you change one, change the
        // other.
        retryButton.setId(89);
        retryButton.setTextColor(ThemeColors.textColor);
        addView(retryButton);
    }

    /**
     * Called from the BaseRelativeLayout constructor, so errText and retryButton both exist as
     * soon as construction finishes.
     */
    @Override
    protected void init(Context context) {
        initErrText(context);
        initRetryButton(context);
    }

    /**
     * 设置加载图片
     */
    public void setLoadImage(int drawable) {
        // Places the drawable above the text at its intrinsic size, separated from the text by the
        // 15 dp padding set in initErrText.
        errText.setCompoundDrawablesWithIntrinsicBounds(null, AppActivity.getDrawableRes(drawable), null, null);
    }

    /**
     * 设置加载错误文字
     */
    public void setErrText(CharSequence text) {
        errText.setText(text);
    }

    /**
     * 设置重新加载文字
     */
    public void setRetryText(CharSequence text) {
        retryButton.setText(text);
    }

    /**
     * 设置加载错误文字
     */
    public void setErrText(int resid) {
        errText.setText(AppActivity.getStringRes(resid));
    }

    /**
     * 设置重新加载文字
     */
    public void setRetryText(int resid) {
        retryButton.setText(AppActivity.getStringRes(resid));
    }

    /**
     * 设置重新加载的样式
     */
    public void setRetryImage(int drawable) {
        retryButton.setBackgroundResource(drawable);
    }

    public void setErrTextcolor(int color) {
        errText.setTextColor(color);
    }

    public void setRetryTextcolor(int color) {
        retryButton.setTextColor(color);
    }

    /**
     * Takes a color state list resource id, so the button text color can follow the button's
     * state. It uses the context field stored by BaseRelativeLayout.
     */
    public void setRetryTextColorSelector(int color) {
        ColorStateList colorStateList = context.getResources().getColorStateList(color);
        if (colorStateList != null) {
            retryButton.setTextColor(colorStateList);
        }
    }

    public void setErrTextSize(float textSize) {
        // Multiplies by density and divides by scaledDensity, so the sp-based setTextSize gives
        // textSize in dp regardless of font scale. For example, 14 with density 2 and
        // scaledDensity 2.5 becomes 11.2 sp, which is 28 px.
        errText.setTextSize(textSize * AppActivity.density / AppActivity.scaledDensity);
    }

    public void setRetryTextSize(float textSize) {
        retryButton.setTextSize(textSize * AppActivity.density / AppActivity.scaledDensity);
    }
}
