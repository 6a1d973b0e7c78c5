/*
 * A horizontal row that pairs a checkable option button with a content view for an answer option,
 * both inflated from a layout. The constructor chain ends in init, which finds both children,
 * applies the styled attributes for button background, text color, text size and starting checked
 * state, and pads the content view. After that, each setter forwards to one child or the other.
 * Most setters skip the call when that child is null, but adjustFontSize, adjustBgSize, isChecked
 * and setChecked do not check.
 */
package com.obdera.doquestioncore.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.core.content.ContextCompat;

import com.obdera.doquestioncore.QuestionCoreResources;

public class DoQuestionOptionItem extends LinearLayoutCompat {


    /**
     * Checkable button showing the option label; its checked state is the checked state of the
     * whole row.
     */
    private AppCompatCheckedTextView optionItemButton;

    /**
     * Content view for the option body, filled through the setOptionContentText overloads.
     */
    private DoQuestionContentView optionContent;

    public DoQuestionOptionItem(Context context) {
        this(context, null);
    }

    public DoQuestionOptionItem(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DoQuestionOptionItem(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context, attrs);
    }

    /**
     * Relies on the button found in init; there is no null check here, unlike in the setters.
     */
    public String getOptionButtonText() {
        return  optionItemButton.getText().toString();
    }

    private void init(Context context, AttributeSet attrs) {
        // Inflating with this as root attaches the layout's children to the row, so the
        // findViewById calls below can locate them by id.
        LayoutInflater.from(getContext()).inflate(QuestionCoreResources.Layout2.do_question_option_view, this);
        optionItemButton = findViewById(QuestionCoreResources.Id.option_button);

        optionContent = findViewById(QuestionCoreResources.Id.option_value);
        setOrientation(HORIZONTAL);

        // Row padding is 5 raw pixels on each side with no density scaling. The content view's
        // vertical padding is half its horizontal padding: a dimension of 24px gives 24 left and
        // right and 12 top and bottom.
        setPadding(5, 5, 5, 5);
        setEnabled(true);
        int padding = getResources().getDimensionPixelOffset(QuestionCoreResources.Dimen.dp_12);
        optionContent.setPadding(padding, padding / 2, padding, padding / 2);

        // Unset attributes fall back to black text from the color resource, 14sp converted to
        // pixels for this display, no background, and unchecked. The array is recycled once read
        // and before the values are applied.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, QuestionCoreResources.Styleable.DoQuestionOptionItem);
        Drawable btnDrawable = typedArray.getDrawable(QuestionCoreResources.Styleable.DoQuestionOptionItem_optionBackground);
        int textColor = typedArray.getColor(QuestionCoreResources.Styleable.DoQuestionOptionItem_optionTextColor,
                ContextCompat.getColor(context, QuestionCoreResources.Color2.color_000000));
        float textSize = typedArray.getDimension(QuestionCoreResources.Styleable.DoQuestionOptionItem_optionTextSize,
                TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
        boolean isChecked = typedArray.getBoolean(QuestionCoreResources.Styleable.DoQuestionOptionItem_checked, false);
        typedArray.recycle();

        // 初始化所有属性
        optionItemButton.setBackground(btnDrawable);
        optionItemButton.setTextColor(textColor);
        // The attribute size is already in pixels, so the unit must be PX; setting it as SP would
        // scale it a second time.
        optionItemButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
        optionItemButton.setChecked(isChecked);
    }

    /**
     * 设置选项文字
     *
     * @param text 字符串
     */
    public void setOptionText(String text) {
        if (optionItemButton != null) {
            optionItemButton.setText(text);
        }
    }

    /**
     * 设置文字的大小
     *
     * @param size 文字大小
     */
    public void setOptionTextSize(float size) {
        if (optionItemButton != null) {
            // This overload reads size in scaled pixels, unlike the pixel size applied in init.
            optionItemButton.setTextSize(size);
        }
    }

    /**
     * 设置文字颜色
     *
     * @param color 颜色值
     */
    public void setOptionTextColor(int color) {
        if (optionItemButton != null) {
            optionItemButton.setTextColor(color);
        }
    }

    /**
     * 设置文字颜色
     *
     * @param color colorStateList
     */
    public void setOptionTextColor(ColorStateList color) {
        if (optionItemButton != null) {
            optionItemButton.setTextColor(color);
        }
    }


    /**
     * 设置背景资源
     *
     * @param resId 资源id
     */
    public void setOptionBackgroundResource(int resId) {
        if (optionItemButton != null) {
            optionItemButton.setBackgroundResource(resId);
        }
    }

    /**
     * 设置背景
     *
     * @param drawable 图资源
     */
    public void setOptionBackground(Drawable drawable) {
        if (optionItemButton != null) {
            optionItemButton.setBackground(drawable);
        }
    }

    /**
     * Both overloads hand their arguments to the content view unchanged and do nothing if it was
     * not found.
     */
    public void setOptionContentText(String text, String mediaType) {
        if (optionContent != null) {
            optionContent.loadData(text, mediaType);
        }
    }

    public void setOptionContentText(String html, String mimeType, String encoding, String baseUrl) {
        if (optionContent != null) {
            optionContent.loadData(html,mimeType,encoding,baseUrl);
        }
    }

    /**
     * offset goes to the content view as is, and it is also set on the button as an absolute pixel
     * size, not added to the current size.
     */
    public void adjustFontSize(int offset) {
        optionContent.adjustFontSize(offset);
        optionItemButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, offset);
    }

    /**
     * 调整大小
     *
     * @param size 选项按钮的宽高
     */
    public void adjustBgSize(int size) {
        // Makes the button a square of size pixels. It assumes the button already has layout
        // params from the inflated layout.
        ViewGroup.LayoutParams layoutParams = optionItemButton.getLayoutParams();
        layoutParams.width = size;
        layoutParams.height = size;
        optionItemButton.setLayoutParams(layoutParams);
    }

    public DoQuestionContentView getContentView() {
        return optionContent;
    }

    /**
     * 获取checked 状态
     *
     * @return 是否选中
     */
    public boolean isChecked() {
        return optionItemButton.isChecked();
    }




    /**
     * 设置checked 状态
     *
     * @param checked 是否选中
     */
    public final void setChecked(boolean checked) {
        // Copies the checked state into the row's selected state, which a ViewGroup also
        // dispatches to its children. Drawables keyed on state_selected then follow the button.
        optionItemButton.setChecked(checked);
        setSelected(checked);
    }

    /**
     * Returning true for every event, including ACTION_DOWN, sends each whole gesture to the row's
     * own onTouchEvent, so neither child receives touches and click handling belongs on the row.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return  true;
    }
}
