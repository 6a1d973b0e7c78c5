/*
 * Builds a failure view in code: the BaseRelativeLayout constructor calls init. init adds a
 * centred message with an icon on top, then a retry button with id 89. The public setters change
 * text, icon, colours, background and text sizes on these two views after construction.
 */
package com.obdera.baselib.view;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdera.baselib.R;
import com.obdera.businesscommon.helper.ViewUtil;
import com.obdera.startup.theme.ThemeColors;

/**
 * 描述 页面加载失败显示的布局
 */

public class LoadErrLayout extends BaseRelativeLayout {
    private TextView errorText;
    private Button retryButton;

    public LoadErrLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LoadErrLayout(Context context) {
        super(context);
    }

    /**
     * 文字信息
     *
     * @param context
     */
    private void initErrorText(Context context) {
        // Must be assigned before setLoadImage runs below, since that call sets a drawable on this
        // view.
        errorText = new TextView(context);
        errorText.setText("没有找到您想要的内容");
        errorText.setTextColor(Color.parseColor("#999999"));
        setLoadImage(R.drawable.image_wnr);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);

        // 89 is the id initRetryButton gives the retry button afterwards; RelativeLayout resolves
        // the rule at layout time, so the later id assignment still takes effect.
        params.addRule(ABOVE, 89);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(CENTER_VERTICAL);
        params.addRule(CENTER_IN_PARENT);
        errorText.setGravity(Gravity.CENTER);
        // Gap between the top icon and the message text, scaled by dpToPx.
        errorText.setCompoundDrawablePadding(dpToPx(15));
        errorText.setLayoutParams(params);
        addView(errorText);
    }

    /**
     * 初始化背景和按钮
     *
     * @param context 上下文
     */
    private void initRetryButton(Context context) {
        RelativeLayout.LayoutParams retryParams = new RelativeLayout.LayoutParams(
                ViewUtil.toPx(160),
                ViewUtil.toPx(40));
        retryParams.addRule(RelativeLayout.CENTER_IN_PARENT);
        retryParams.topMargin = dpToPx(15);
        retryButton = new Button(context);
        retryButton.setText("重新加载");
        retryButton.setLayoutParams(retryParams);
        retryButton.setBackgroundResource(R.drawable.phone_normal_button_selector);
        // Must match the ABOVE rule in initErrorText, or the message loses its anchor.
        retryButton.setId(89);
        retryButton.setTextColor(ThemeColors.buttonTextColor);
        addView(retryButton);
    }

    @Override
    protected void init(Context context) {
        initErrorText(context);
        initRetryButton(context);
    }

    /**
     * 给图像设置资源文件
     *
     * @param res 资源文件
     */
    public void setLoadImage(int res) {
        // Places the drawable above the text at its intrinsic size and clears the left, right and
        // bottom drawables.
        errorText.setCompoundDrawablesWithIntrinsicBounds(null, ViewUtil.getDrawable(res), null, null);
    }

    /**
     * 给文字设置文字内容
     *
     * @param error 文字内容
     */
    public void setErrText(CharSequence error) {
        errorText.setText(error);
    }

    /**
     * 设置按钮文字内容
     *
     * @param retryName 重试按钮的内容
     */
    public void setRetryText(CharSequence retryName) {
        retryButton.setText(retryName);
    }

    /**
     * 文字信息设置
     *
     * @param error 文字显示的id
     */
    public void setErrText(int error) {
        errorText.setText(ViewUtil.getString(error));
    }

    /**
     * 按钮文字显示
     *
     * @param retryName 重试按钮显示文字的id
     */
    public void setRetryText(int retryName) {
        retryButton.setText(ViewUtil.getString(retryName));
    }

    /**
     * 按钮背景设置
     *
     * @param res 按钮背景ID
     */
    public void setRetryImage(int res) {
        retryButton.setBackgroundResource(res);
    }

    /**
     * 设置文字颜色
     *
     * @param color 色值信息
     */
    public void setErrTextcolor(int color) {
        errorText.setTextColor(color);
    }

    /**
     * 按钮文字颜色
     *
     * @param color 色值信息
     */
    public void setRetryTextcolor(int color) {
        retryButton.setTextColor(color);
    }

    /**
     * 颜色选择器设置设置按钮字体颜色
     *
     * @param colorRes 颜色资源ID
     */
    public void setRetryTextColorSelector(int colorRes) {
        // An unknown id makes getColorStateList throw Resources.NotFoundException; the null check
        // skips the change when no list is returned.
        ColorStateList retryTextColor = context.getResources().getColorStateList(colorRes);
        if (null != retryTextColor) {
            retryButton.setTextColor(retryTextColor);
        }
    }

    /**
     * 文字大小
     *
     * @param error
     */
    public void setErrTextSize(float error) {
        // setTextSize(float) takes sp, so the value is first multiplied by ViewUtil.scale and
        // divided by ViewUtil.density; 30 with a scale of 1.5 and a density of 3 gives 15 sp.
        float sizeDp = error * ViewUtil.scale / ViewUtil.density;
        errorText.setTextSize(sizeDp);
    }

    /**
     * 重试文字大小
     *
     * @param retry
     */
    public void setRetryTextSize(float retry) {
        // Same conversion as setErrTextSize, applied to the button.
        float sizeDp = retry * ViewUtil.scale / ViewUtil.density;
        retryButton.setTextSize(sizeDp);
    }
}
