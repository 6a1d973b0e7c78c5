/*
 * Shows a parent question's type, child count and full content as a child fragment that
 * DoQuestionFragment places over its slide container. The arguments are read in onActivityCreated,
 * after onCreateView has found the views, and are styled from the current StyleManager skin and
 * font size. Closing, by the close icon or by releasing the back key, detaches this fragment and
 * pops its parent's child back stack.
 */
package com.obdera.doquestion.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.obdera.doquestion.R2;
import com.obdera.doquestion.StyleManager;
import com.obdera.doquestion.util.ColorUtils;
import com.obdera.doquestioncore.util.LineSpacingUtil;
import com.obdera.doquestioncore.widget.DoQuestionContentView;

public class ParentQuestionFragment extends Fragment {

    private LinearLayout container;
    private ImageView closeButton;
    private TextView typeText;
    private DoQuestionContentView contentView;
    private TextView subCountText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // All views come from the layout by ID, so bindArguments relies on each of them being
        // present.
        View rootView = LayoutInflater.from(getContext()).inflate(R2.Layout2.do_question_fragment_parent_all_content, container, false);
        this.container = rootView.findViewById(R2.Id.ll_parent_cotainer);
        closeButton = rootView.findViewById(R2.Id.iv_close);
        typeText = rootView.findViewById(R2.Id.tv_parent_ques_type);
        contentView = rootView.findViewById(R2.Id.parent_ques_content);
        subCountText = rootView.findViewById(R2.Id.tv_parent_sub_count);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Arguments are bound here, after onCreateView has set every view field.
        super.onActivityCreated(savedInstanceState);
        bindArguments();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    private void bindArguments() {
        Bundle arguments = getArguments();
        // Keys read: the type name, the parent content and the child count; the count fills the
        // child count format string.
        String quesType = arguments.getString("doQuestionViewTypeName");
        String content = arguments.getString("doQuestionParentContent");
        int childCount = arguments.getInt("doQuestionChildCount");
        subCountText.setText(String.format(getString(R2.Strings.do_question_child_ques_count_desc), childCount));
        typeText.setText(quesType);
        // Passing null as the last argument leaves the line height to the content view's own
        // handling.
        contentView.loadData(content, ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesParentContentTextColor()),
                ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getBottomParentContentBg()), null);
        closeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                closeParentQuestion();
            }
        });
        applyFontSize();
        // The container, count and type text follow the same bottom parent skin colours as the
        // content view.
        container.setBackgroundColor(Color.parseColor(ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getBottomParentContentBg())));
        subCountText.setTextColor(Color.parseColor(ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesParentContentTextColor())));
        typeText.setTextColor(Color.parseColor(ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesParentContentTextColor())));
    }

    private void closeParentQuestion() {
        // Uses the parent fragment's child manager, the same one that added this fragment with
        // addToBackStack.
        FragmentTransaction transaction = getParentFragment().getChildFragmentManager().beginTransaction();
        //屏幕上下切换效果
        transaction.setCustomAnimations(R2.Anim.do_question_push_bottom_in, R2.Anim.do_question_push_bottom_out);
        transaction.detach(this);
        transaction.commitAllowingStateLoss();
        // Popping inclusively with a null name clears the whole back stack of that manager, not
        // just this entry.
        getParentFragment().getChildFragmentManager().popBackStack(null, FragmentManager.POP_BACK_STACK_INCLUSIVE);
    }

    @Override
    public void onResume() {
        super.onResume();
        //  监听返回键
        getView().setFocusableInTouchMode(true);
        getView().requestFocus();
        getView().setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the release of the back key closes the page and is consumed; every other
                // key event returns false and passes on.
                if (event.getAction() == KeyEvent.ACTION_UP) {
                    if (keyCode == KeyEvent.KEYCODE_BACK) {
                        closeParentQuestion();
                        return true;
                    }
                }

                return false;
            }
        });
    }

    private void applyFontSize() {
        int fontSize = StyleManager.getInstance().getFontSizeAttribute().getQuesOptionContentTextSize();
        // A size of 0 means no size is configured, so the sizes from the layout are kept.
        if (fontSize == 0) {
            return;
        }
        setFontSize(fontSize);
    }

    public void setFontSize(int fontSize) {
        // Line spacing is derived from the font size and added as extra spacing with a multiplier
        // of 1; views that are not VISIBLE are left unchanged.
        float lineHeight = LineSpacingUtil.lineSpacingFor(fontSize);
        if (subCountText != null && subCountText.getVisibility() == View.VISIBLE) {
            subCountText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            subCountText.setLineSpacing(lineHeight, 1);
        }
        if (typeText != null && typeText.getVisibility() == View.VISIBLE) {
            typeText.setTextSize(TypedValue.COMPLEX_UNIT_PX, fontSize);
            typeText.setLineSpacing(lineHeight, 1);
        }
        if (contentView != null && contentView.getVisibility() == View.VISIBLE) {
            contentView.adjustFontSize(fontSize);
        }
    }
}
