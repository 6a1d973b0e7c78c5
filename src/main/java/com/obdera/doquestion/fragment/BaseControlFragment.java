/*
 * Template for question page fragments. onViewCreated reads the QuestionBean from the arguments
 * and then calls the subclass hooks in a fixed order: view setup, media controls for content types
 * 5 to 7, composite or basic display chosen by question type, listener setup, and parent-style
 * display. onStart calls onShow every time the fragment starts. The protected questionBean is the
 * state shared with subclasses. The helpers bind media, check options and build the HTML for the
 * parent question.
 */
package com.obdera.doquestion.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.obdera.doquestion.util.QuestionTypeUtils;
import com.obdera.doquestion.widget.DoQuestionMediaContentView;
import com.obdera.doquestioncore.data.OptionBean;
import com.obdera.doquestioncore.data.ParentBean;
import com.obdera.doquestioncore.data.QuestionBean;

import java.util.List;

/**
 * 题目Activity里所有部件的抽象父类，便于管理
 */

public abstract class BaseControlFragment extends Fragment {
    /**
     * Null until onViewCreated runs, so hooks that run earlier cannot rely on it.
     */
    protected QuestionBean questionBean;

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The arguments must be present and must hold a QuestionBean under this key, or the cast
        // and the later calls fail.
        questionBean = (QuestionBean) getArguments().getSerializable("questionBean");
        // Runs first so that the media, display and listener hooks can use the views it sets up.
        initView();
        //多媒体题目展示初始化
        if (hasMediaContent()) {
            initMediaControls();
        }

        //展示题目
        showQuestion(questionBean);
        // Listeners are attached only after the question content has been shown.
        initListeners();
        bindParentStyle(questionBean);
    }

    @Override
    public void onStart() {
        super.onStart();
        // onStart runs again after each stop and start, so onShow can be called several times for
        // one view.
        onShow(questionBean);
    }

    /**
     * 初始化非多媒体控件外所有控件
     */
    protected abstract void initView();

    /**
     * 初始化非多媒体控件的监听
     */
    protected abstract void initListeners();

    /**
     * 展示额外作答题目
     */
    protected abstract void showCompositeQuestion(QuestionBean questionBean);

    /**
     * 展示普通题目
     */
    protected abstract void showBasicQuestion(QuestionBean questionBean);

    /**
     * 展示母题
     */
    protected abstract void showParentQuestion(ParentBean pb);

    /**
     * fragment对用户显示时触发
     */
    protected abstract void onShow(QuestionBean bean);

    /**
     * 初始化多媒体控件
     */
    protected abstract void initMediaControls();

    /**
     * 展示母题（小题型）
     */
    protected abstract void showChildQuestion(QuestionBean questionBean);

    /**
     * 题目无母题
     */
    protected abstract void showDefaultParent();

    /**
     * 题目展示多媒体部分
     *
     * @param dv
     */
    protected void bindMediaContent(DoQuestionMediaContentView dv) {
        if (null != questionBean) {
            // Content types other than 5, 6 and 7 leave dv untouched; dv must be non-null for
            // those three types.
            switch (questionBean.getQuestionContentType()) {
                case 5:
                    dv.showVideo();
                    break;
                case 6:
                    dv.showAudio();
                    break;
                case 7:
                    dv.showImage();
                    break;
            }
        }
    }

    private boolean hasMediaContent() {
        if (null != questionBean) {
            int t = questionBean.getQuestionContentType();
            // These are the same three codes that bindMediaContent handles, so the two methods
            // must change together.
            if (t == 5 ||
                    t == 6 ||
                    t == 7) {
                return true;
            }
        }
        return false;
    }

    /**
     * 按题型分别展示题目
     */
    private void showQuestion(QuestionBean bean) {
        // There is no null check here, so bean must be non-null. For example, type 4 goes to
        // showCompositeQuestion and type 2 goes to showBasicQuestion.
        if (QuestionTypeUtils.isOtherQuestionType(bean.getQuestionType())) {
            showCompositeQuestion(bean);
        } else {
            showBasicQuestion(bean);
        }
    }

    private void bindParentStyle(QuestionBean question) {
        if (question != null && question.getParent() != null) {
            // Style 1 shows the default parent, style 2 shows the parent bean, and style 3 passes
            // the whole question; a missing parent or any other style calls no hook.
            if (1 == question.getParent().getParentStyleType()) {
                showDefaultParent();
            } else if (2 == question.getParent().getParentStyleType()) {
                showParentQuestion(question.getParent());
            } else if (3 == question.getParent().getParentStyleType()) {
                showChildQuestion(question);
            }
        }
    }

    /**
     * 判断是否异常选项
     *
     * @param bean
     * @return
     */
    protected boolean isOptionsInvalid(QuestionBean bean) {
        // Returns true (invalid) for a null bean, null or empty options, a first option with a
        // non-empty quesOption, or a first option with an empty quesValue; only the first option
        // is checked.
        if (null == bean) {
            return true;
        }
        List<OptionBean> options = bean.getOptions();
        if (null == options) {
            return true;
        }
        if (options.size() <= 0) {
            return true;
        }
        if (!TextUtils.isEmpty(options.get(0).getQuesOption())) {
            return true;
        }
        if (TextUtils.isEmpty(options.get(0).getQuesValue())) {
            return true;
        }
        return false;
    }

    protected String buildParentContent(ParentBean pb) {
        // The child count is read from questionBean's parent, not from pb, so questionBean must
        // have a parent. The result is the count line in small text, two line breaks, and then
        // pb's content.
        String desc = "<small>" + String.format(getString(com.obdera.doquestion.R.string.do_question_child_ques_count_desc),
                questionBean.getParent().getChildCount()) + "</small><br/>" + "<br/>";
        desc += pb.getContent();
        return desc;
    }
}
