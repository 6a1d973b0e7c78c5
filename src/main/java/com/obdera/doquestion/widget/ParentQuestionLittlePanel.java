/*
 * Shows a compact stem summary for a parent question together with a position label. A tap
 * anywhere on the panel builds a ParentQuestionFragment whose arguments hold the stem's view type
 * name, content and child count. The fragment is not shown here but handed to the registered
 * ParentFragmentCallback. The parentBean field links bindData to the click handler, so the
 * fragment always gets the bean stored most recently. Colours and font size act on the three child
 * views that initViews finds.
 */
package com.obdera.doquestion.widget;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.LinearLayoutCompat;

import com.obdera.doquestion.R2;
import com.obdera.doquestion.callback.ParentFragmentCallback;
import com.obdera.doquestion.fragment.ParentQuestionFragment;
import com.obdera.doquestioncore.util.LineSpacingUtil;
import com.obdera.doquestioncore.data.ParentBean;

/**
 * TODO<题干的view>
 *
 */

public class ParentQuestionLittlePanel extends LinearLayoutCompat {

    private TextView contentView;
    private LinearLayout parentLayout;
    private TextView indexView;
    /**
     * Must be set, by the bean constructor or by bindData, before the first tap, because the click
     * handler dereferences it without a null check.
     */
    private ParentBean parentBean;
    /**
     * Receives the built fragment. If it is null, a tap builds the fragment and drops it.
     */
    private ParentFragmentCallback listener;


    /**
     * Stores the bean but shows nothing until bindData fills the text views.
     */
    public ParentQuestionLittlePanel(Context context, ParentBean parentBean) {
        super(context);
        this.parentBean = parentBean;
        initViews();
    }

    /**
     * Unlike the other constructor, this one stores no ParentBean. The click handler reads the
     * bean stored at construction or by bindData.
     */
    public ParentQuestionLittlePanel(Context context, AttributeSet attr) {
        super(context, attr);
        initViews();
    }

    private void initViews() {
        LayoutInflater.from(getContext()).inflate(R2.Layout2.do_question_parent_question_little_view, this, true);
        setOrientation(VERTICAL);
        parentLayout = findViewById(R2.Id.ll_parent);
        contentView = findViewById(R2.Id.tv_parent_content);
        indexView = findViewById(R2.Id.tv_current_ques_index);
        // The listener sits on the whole panel, not on a child view, so a tap anywhere on it
        // triggers it.
        setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                //弹出题干的页面
                ParentQuestionFragment parentQuestionFragment = new ParentQuestionFragment();
                Bundle bundle = new Bundle();
                // The fragment gets the stem data only through these three argument keys.
                bundle.putString("doQuestionViewTypeName", parentBean.getViewTypeName());
                bundle.putString("doQuestionParentContent", parentBean.getContent());
                bundle.putInt("doQuestionChildCount", parentBean.getChildCount());
                parentQuestionFragment.setArguments(bundle);
                if (listener != null) {
                    listener.onParentFragmentReady(parentQuestionFragment);
                }
            }
        });
    }

    /**
     * Displays the bean passed here and stores it for the click handler.
     */
    public void bindData(ParentBean parentBean, int index) {
        this.parentBean = parentBean;
        // Null or empty content shows a fixed string resource instead.
        if (TextUtils.isEmpty(parentBean.getContent())) {
            contentView.setText(R2.String2.do_question_show_parent_content);
        } else {
            // fromHtml followed by toString drops all styling and images, leaving plain text.
            contentView.setText(Html.fromHtml(parentBean.getContent()).toString());
        }
        // Index 2 and child count 5 show "2/5". The index is not checked against the count.
        indexView.setText(index + "/" + parentBean.getChildCount());
    }

    /**
     * 设置样式
     *
     * @param bkColor
     * @param testColor
     */
    public void setColors(String bkColor, String testColor) {
        // parseColor accepts forms such as "#RRGGBB" and throws IllegalArgumentException
        // otherwise. The same text colour goes to both text views.
        parentLayout.setBackgroundColor(Color.parseColor(bkColor));
        contentView.setTextColor(Color.parseColor(testColor));
        indexView.setTextColor(Color.parseColor(testColor));
    }


    /**
     * 设置字体大小
     * 字体调整
     *
     * @param textSize
     */
    public void setFontSize(int textSize) {
        // One spacing value, 30% of the pixel size, is shared by both text views.
        float lineSpacing = LineSpacingUtil.lineSpacingFor(textSize);

        // Only visible views are resized; each view is checked on its own.
        if (contentView != null && contentView.getVisibility() == VISIBLE) {
            contentView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            contentView.setLineSpacing(lineSpacing, 1);
        }

        if (indexView != null && indexView.getVisibility() == VISIBLE) {
            indexView.setTextSize(TypedValue.COMPLEX_UNIT_PX, textSize);
            indexView.setLineSpacing(lineSpacing, 1);
        }
    }

    public void setParentQuestionListener(ParentFragmentCallback listener) {
        this.listener = listener;
    }

}
