/*
 * Builds one question page inside a fragment and keeps its views in step with the shared
 * StyleManager skin and font settings. Views are created by overridden hooks (initView,
 * initMediaControls, showBasicQuestion, showCompositeQuestion, showDefaultParent,
 * showParentQuestion, showChildQuestion, initListeners), and each hook adds its widget to the
 * slide layout. onShow then reapplies colours and content (hasMediaContent), then font sizes
 * (refreshFontSize), then the title table (showQuestion); every widget is null-checked, so only
 * the widgets that were built get restyled. Answer changes are written into the inherited
 * questionBean and, if a QuestionEventListener is set, forwarded together with the first view of
 * the host-filled extra container.
 */
package com.obdera.doquestion.fragment;

import activity.DoQuestionImageDetailsActivity;
import activity.DoQuestionImageZoomAct;
import activity.DoQuestionShowImageActivity;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentTransaction;

import com.obdera.businesscommon.helper.ResUtils;
import com.obdera.doquestion.R2;
import com.obdera.doquestion.StyleManager;
import com.obdera.doquestion.attribute.LayoutAttribute;
import com.obdera.doquestion.callback.AnswerChangeCallback;
import com.obdera.doquestion.callback.FragmentAttachListener;
import com.obdera.doquestion.callback.ParentFragmentCallback;
import com.obdera.doquestion.callback.QuestionEventListener;
import com.obdera.doquestion.util.ColorUtils;
import com.obdera.doquestion.widget.DoQuestionMediaContentView;
import com.obdera.doquestion.widget.DoQuestionOptionPanel;
import com.obdera.doquestion.widget.DoQuestionParentContentPanel;
import com.obdera.doquestion.widget.DoQuestionSlideLayout;
import com.obdera.doquestion.widget.DoQuestionZhuGuanOptionPanel;
import com.obdera.doquestion.widget.ParentQuestionLittlePanel;
import com.obdera.doquestioncore.listener.ContentActionListener;
import com.obdera.doquestioncore.data.ParentBean;
import com.obdera.doquestioncore.data.QuestionBean;
import com.obdera.doquestioncore.widget.DoQuestionContentView;

public class DoQuestionFragment extends BaseControlFragment {

    /**
     * Inflated once per fragment instance and handed back again by every later onCreateView call.
     */
    private View rootView;//缓存
    private DoQuestionSlideLayout slideLayout;
    private DoQuestionContentView contentView;
    private DoQuestionMediaContentView mediaContentView;
    private DoQuestionOptionPanel optionPanel;
    private DoQuestionZhuGuanOptionPanel zhuGuanOptionPanel;
    private FrameLayout extraContainer;
    /**
     * Host callback for refreshes, answers, the extra container and visibility; every call to it
     * is null-checked, so it may stay unset.
     */
    private QuestionEventListener questionPageListener;
    private FragmentAttachListener fragmentSelectListener;
    private DoQuestionParentContentPanel parentContentPanel;
    private ParentQuestionLittlePanel parentQuestionPanel;
    private DoQuestionContentView parentContentView; //父试题内容view
    private TextView showParentButton;
    /**
     * Read from the arguments in onViewCreated; it supplies the dimension resource IDs used for
     * the content and option top margins.
     */
    private LayoutAttribute layoutAttribute;
    /**
     * Never changed in this class; it gates forwarding answer changes to questionPageListener and
     * is passed on to loadTitleTable.
     */
    private boolean answerEnabled = true;
    /*是否显示当前fragment*/
    private boolean userVisible;

    public void setQuestionEventListener(QuestionEventListener questionPageListener) {
        this.questionPageListener = questionPageListener;
    }

    public void setFragmentAttachListener(FragmentAttachListener listener) {
        this.fragmentSelectListener = listener;
    }

    /** Stops the page's media, as when it leaves view. */
    public void pause() {
        // Reloading the web view is how media is stopped here, the same step setUserVisibleHint
        // and onStop take.
        if (mediaContentView != null) {
            mediaContentView.reloadWebView();
        }
    }

    /** Shows the page again with the current skin and font size. */
    public void resume() {
        // Needs both the inherited questionBean and a created view, because onShow touches widgets
        // that only exist after view creation.
        if (questionBean != null && getView() != null) {
            onShow(questionBean);
        }
    }

    public static DoQuestionFragment newInstance(QuestionBean questionBean, LayoutAttribute layoutAttribute) {
        DoQuestionFragment fragment = new DoQuestionFragment();
        Bundle bundle = new Bundle();
        // The layout attribute key must match the one read in onViewCreated, or layoutAttribute
        // ends up null and initView fails on it.
        bundle.putSerializable("questionBean", questionBean);
        bundle.putSerializable("doQuestionLayoutAttribute", layoutAttribute);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating only when the cache is empty keeps the same view tree for the life of this
        // instance.
        if (rootView == null) {
            rootView = LayoutInflater.from(getContext()).inflate(R2.Layout2.do_question_fragment, container, false);
        }
        // A view can have only one parent and adding one that already has a parent throws, so the
        // cached root is first detached from the container it was last placed in.
        if (rootView.getParent() != null) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        // layoutAttribute and slideLayout are assigned before super.onViewCreated because the
        // view-building hooks read both, and the base class may run those hooks from there.
        layoutAttribute = (LayoutAttribute) arguments.getSerializable("doQuestionLayoutAttribute");
        slideLayout = view.findViewById(R2.Id.sl_container);
        super.onViewCreated(view, savedInstanceState);
        // Tells the host that this page's views now exist.
        if(questionPageListener != null){
            questionPageListener.onQuestionsRefresh();
        }
    }

    @Override
    protected void onShow(QuestionBean questionBean) {
        // Colours and content come first and font sizes second; refreshFontSize reloads the title
        // table data again with the current line height.
        hasMediaContent(); //重新设置颜色
        refreshFontSize();
        showQuestion(questionBean);
    }

    @Override
    protected void initView() {
        contentView = new DoQuestionContentView(getContext());
        // Boldness is read once when the view is created; later skin or font refreshes do not
        // change it.
        contentView.setBold(StyleManager.getInstance().getFontSizeAttribute().isQuesContentTextBold());
        int padding = getResources().getDimensionPixelOffset(R2.Dimen.dp_15);
        // Top padding comes from the layout attribute and side padding from a fixed resource, so
        // hosts can move the stem vertically only.
        int paddingTop = getResources().getDimensionPixelOffset(layoutAttribute.getQuesContentViewMarginTop());
        contentView.setPadding(padding, paddingTop, padding, 0); //设置上下左右的间距
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        slideLayout.getLlRootBottom().addView(contentView, ps);
        contentView.setOpenImageListener(imageOpenListener);
    }

    protected void showQuestion(QuestionBean questionBean) {
        //加载题干中的表格
        if (!(TextUtils.isEmpty(questionBean.getAttAnswer()))) {
            contentView.loadTitleTable(questionBean.getAttAnswer(), answerEnabled, this.getString(R2.Strings.do_question_no_support));
        }
    }

    @Override
    protected void initMediaControls() {
        // The media view goes below whatever the bottom container already holds; its content is
        // filled later by hasMediaContent.
        mediaContentView = new DoQuestionMediaContentView(getContext());
        mediaContentView.setMediaContentViewListener(imageOpenListener);
        slideLayout.getLlRootBottom().addView(mediaContentView);
    }

    @Override
    protected void showCompositeQuestion(final QuestionBean questionBean) {
        if (questionBean == null) {
            return;
        }
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // A new panel is created and appended on each call, with no reuse of an earlier one.
        zhuGuanOptionPanel = new DoQuestionZhuGuanOptionPanel(getContext());
        slideLayout.getLlRootBottom().addView(zhuGuanOptionPanel, ps);
        zhuGuanOptionPanel.setAnswerChangeListener(new AnswerChangeCallback() {
            @Override
            public void answerChangeCallback(String answer, final boolean isCorrect, final boolean showResult) {
                //主观题答案显示结果
                questionBean.setUserAnswer(answer);
                // Unlike the option panel, the subjective panel reports to the host only when
                // showResult is true, although the answer is always stored.
                if (questionPageListener != null && answerEnabled && showResult) {
                    questionPageListener.onViewStateChanged(getExtraView(), answer, isCorrect);
                }
            }
        });
    }

    @Override
    protected void showBasicQuestion(QuestionBean questionBean) {
        if (questionBean == null) {
            return;
        }
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        // The panel subclass is picked from the question type; its options are bound later in
        // hasMediaContent.
        optionPanel = DoQuestionOptionPanel.createPanel(getContext(), questionBean.getQuestionType());
        optionPanel.setPadding(0, getResources().getDimensionPixelOffset(layoutAttribute.getQuesOptionsMarginTop()), 0, 0);
        slideLayout.getLlRootBottom().addView(optionPanel, ps);
        optionPanel.setOptionPanelListener(new AnswerChangeCallback() {
            @Override
            public void answerChangeCallback(String answer, boolean isCorrect, boolean showResult) {
                // Storing the answer first means a later hasMediaContent call rebinds the panel
                // with this selection.
                questionBean.setUserAnswer(answer);
                if (questionPageListener != null && answerEnabled) {
                    questionPageListener.onViewStateChanged(getExtraView(), answer, isCorrect);
                }
            }
        });
    }


    @Override
    protected void initListeners() {
        //加入自己的个性化内容
        extraContainer = new FrameLayout(getContext());
        slideLayout.getLlRootBottom().addView(extraContainer);
        // The container is added even without a listener, but only the listener can fill it, keyed
        // by the question ID.
        if (questionPageListener != null) {
            questionPageListener.onContainerChanged(extraContainer, questionBean.getQuestionID());
            // If the page is already visible when the container is made, the host is told at once,
            // since setUserVisibleHint ran before there was an extra view.
            if (userVisible) {
                questionPageListener.onViewClicked(getExtraView());
            }
        }

    }

    @Override
    protected void showDefaultParent() {
        // Parent content goes into the top panel, and the slide toggle is turned on so the user
        // can move between parent and child.
        parentContentPanel = new DoQuestionParentContentPanel(getContext());
        slideLayout.getLlRootTop().addView(parentContentPanel);
        slideLayout.setToggleVisible(true);
        parentContentPanel.setOpenImageListener(imageOpenListener);
    }

    @Override
    protected void showParentQuestion(final ParentBean parent) {
        // The little panel is pinned to the bottom of the slide layout; its data is bound in
        // hasMediaContent.
        parentQuestionPanel = new ParentQuestionLittlePanel(getContext(), parent);
        RelativeLayout.LayoutParams ps = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        ps.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        slideLayout.addView(parentQuestionPanel, ps);
        parentQuestionPanel.setParentQuestionListener(new ParentFragmentCallback() {
            @Override
            public void onParentFragmentReady(ParentQuestionFragment parentQuestionFragment) {
                // The full parent fragment is added to this fragment's child manager over
                // sl_container; ParentQuestionFragment pops this back stack entry again when it
                // closes.
                FragmentTransaction transaction = getChildFragmentManager().beginTransaction();
                //屏幕上下切换效果
                transaction.setCustomAnimations(R2.Anim.do_question_push_bottom_in, R2.Anim.do_question_push_bottom_out);
                transaction.add(R2.Id.sl_container, parentQuestionFragment, "parentQuestionFragment");
                transaction.addToBackStack(null);
                // Allowing state loss keeps the commit from throwing if it runs after the host
                // state has been saved.
                transaction.commitAllowingStateLoss();
            }
        });
    }

    @Override
    protected void showChildQuestion(QuestionBean questionBean) {
        parentContentView = new DoQuestionContentView(getActivity());
        // The parent content goes to index 0 and the toggle button to index 1, so both sit above
        // the child's own views in the bottom container.
        slideLayout.getLlRootBottom().addView(parentContentView, 0);
        showParentButton = new TextView(getContext());
        LinearLayout.LayoutParams ps = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        int margin = getResources().getDimensionPixelOffset(R2.Dimen.do_question_show_parent_margin);
        ps.setMargins(margin, margin, margin, margin);
        showParentButton.setLayoutParams(ps);
        int horizontalPadding = getResources().getDimensionPixelOffset(R2.Dimen.do_question_show_parent_LR_padding);
        int verticalPadding = getResources().getDimensionPixelOffset(R2.Dimen.do_question_show_parent_TB_padding);
        showParentButton.setPadding(horizontalPadding, verticalPadding, horizontalPadding, verticalPadding);
        showParentButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each tap flips between GONE and VISIBLE and sets the label to the opposite
                // action, so the text always names what the next tap does.
                if (parentContentView.getVisibility() == View.VISIBLE) {
                    parentContentView.setVisibility(View.GONE);
                    showParentButton.setText(R2.Strings.do_question_show_parent_text);
                } else {
                    parentContentView.setVisibility(View.VISIBLE);
                    showParentButton.setText(R2.Strings.do_question_hide_parent_text);
                }

            }
        });
        // A newly created view is VISIBLE by default, so the initial label is normally the hide
        // text.
        int buttonText = parentContentView.getVisibility() == View.VISIBLE ? R2.Strings.do_question_hide_parent_text : R2.Strings.do_question_show_parent_text;
        showParentButton.setText(buttonText);
        slideLayout.getLlRootBottom().addView(showParentButton, 1);
        parentContentView.setOpenImageListener(imageOpenListener);
        // The button is shown when isOptionsInvalid returns true; otherwise it is made INVISIBLE,
        // which hides it but keeps its space in the layout.
        if (isOptionsInvalid(questionBean)) {
            showParentButton.setVisibility(View.VISIBLE);
        } else {
            showParentButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * 根据内容类型打开对应的图片页面
     */
    private final ContentActionListener imageOpenListener = new ContentActionListener() {
        @Override
        public void onContentAction(ActionType actionType, String value) {
            // Each of the three action types opens its own activity with the value under a
            // different extra key ("imageUrl", "path", "content"); any other type does nothing.
            if (ActionType.TYPE_NET == actionType) {
                Intent intent = new Intent(getContext(), DoQuestionImageDetailsActivity.class);
                intent.putExtra("imageUrl", value);
                startActivity(intent);
            } else if (ActionType.TYPE_IMAGE_GETTER == actionType) {
                Intent intent = new Intent(getContext(), DoQuestionImageZoomAct.class);
                intent.putExtra("path", value);
                // NEW_TASK starts the zoom screen in its own task and EXCLUDE_FROM_RECENTS keeps
                // that task out of the recent apps list.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);
                startActivity(intent);
            } else if (ActionType.TYPE_WEB_VIEW == actionType) {
                Intent intent = new Intent(getContext(), DoQuestionShowImageActivity.class);
                intent.putExtra("content", value);
                startActivity(intent);
            }
        }
    };

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        // Recorded before anything else so initListeners, which may run later, knows whether to
        // notify the host at once.
        userVisible = isVisibleToUser;
        super.setUserVisibleHint(isVisibleToUser);
        // Hiding the page reloads the web view, which stops any media playing in it.
        if (!isVisibleToUser) {
            if (mediaContentView != null) {
                mediaContentView.reloadWebView();
            }
        }
        if (isVisibleToUser && fragmentSelectListener != null) {
            fragmentSelectListener.onFragmentAttached(this);
        }
        // The host is only told when the extra container already has a child; otherwise
        // initListeners sends this notice later.
        if (isVisibleToUser && questionPageListener != null && getExtraView() != null) {
            questionPageListener.onViewClicked(getExtraView());
        }
    }


    @Override
    public void onStop() {
        super.onStop();
        // The question ID is passed as a string; this is paired with onAnswerSelected in onResume.
        if (questionPageListener != null && questionBean != null) {
            questionPageListener.onAnswerCleared(String.valueOf(questionBean.getQuestionID()));
        }
        // Failures while reloading during stop are printed and swallowed so they cannot break the
        // stop sequence.
        try {
            if (mediaContentView != null) {
                mediaContentView.reloadWebView();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (questionPageListener != null && questionBean != null) {
            questionPageListener.onAnswerSelected(String.valueOf(questionBean.getQuestionID()));
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Setting the field to null after destroying makes pause, setUserVisibleHint and onStop
        // skip the web view from then on.
        if (mediaContentView != null) {
            mediaContentView.destroyWebView();
            mediaContentView = null;
        }
    }

    /*
     * 按当前皮肤重新设置各控件的内容和颜色
     * */
    public void hasMediaContent() {
        // Despite its name, this reapplies the current skin colours and rebinds content on each
        // widget that exists; both panel backgrounds use the same content background colour.
        if(slideLayout != null){
            slideLayout.setPanelBackgrounds(Color.parseColor(ColorUtils.getHexColor(getContext(),StyleManager.getInstance().getSkinAttribute().getQuesContentBg())),
                    Color.parseColor(ColorUtils.getHexColor(getContext(),StyleManager.getInstance().getSkinAttribute().getQuesContentBg())));

        }
        // Content is reloaded with the skin text colour; the title table is reloaded too because
        // its colours are baked into the loaded data.
        if (contentView != null && questionBean != null) {
            contentView.loadData(questionBean.getContent(), ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesContentTextColor()));
            contentView.setBackgroundColor(Color.parseColor(ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesContentBg())));
            if (!TextUtils.isEmpty(questionBean.getAttAnswer())) {
                contentView.loadTitleTableData(questionBean.getAttAnswer(), ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesContentTextColor()),
                        ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesContentBg()), StyleManager.getInstance().getFontSizeAttribute().getLineHeight());
            }
        }
        if (mediaContentView != null && questionBean != null) {
            mediaContentView.setMediaContent(questionBean.getQuestionUrl(), ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesContentBg()));
            // Hands the media view to the base class's bindMediaContent once its content and
            // background are set.
            bindMediaContent(mediaContentView);
        }
        if (optionPanel != null && questionBean != null) {
            // Rebinding with the stored user answer and right answer lets the panel redraw the
            // selection state after a skin change.
            optionPanel.setOptions(questionBean.getOptions(), questionBean.getUserAnswer(), questionBean.getRightAnswer());
            optionPanel.setBackgroundResource(StyleManager.getInstance().getSkinAttribute().getQuesOptionItemBg());
        }
        if (zhuGuanOptionPanel != null && questionBean != null) {
            zhuGuanOptionPanel.setAnswerText(questionBean.getUserAnswer());
            zhuGuanOptionPanel.setStyle(Color.parseColor(ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesContentBg())),
                    StyleManager.getInstance().getSkinAttribute().getQuesZhuGuanBg(),
                    ContextCompat.getColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesZhuGuanTextColor()));
        }
        // Parent styling applies only to child questions; at most one of the three parent widgets
        // is refreshed, checked in the order panel, little panel, inline view.
        if (questionBean != null && questionBean.getParent() != null) {
            if (showParentButton != null) {
                showParentButton.setBackgroundResource(StyleManager.getInstance().getSkinAttribute().getShowParentBtnBg());
                showParentButton.setTextColor(ContextCompat.getColor(getContext(), StyleManager.getInstance().getSkinAttribute().getShowParentBtnTextColor()));
            }
            ParentBean parent = questionBean.getParent();
            if (parentContentPanel != null) {
                parentContentPanel.loadContent(parent.getContent(), parent.getChildCount(), ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesParentContentTextColor()), ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesParentContentBg()), StyleManager.getInstance().getFontSizeAttribute().getLineHeight());
            } else if (parentQuestionPanel != null) {
                parentQuestionPanel.bindData(parent, questionBean.getChildIndex());
                parentQuestionPanel.setColors(ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getBottomParentContentBg()), ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesParentContentTextColor()));
            } else if (parentContentView != null) {
                // Refreshing the inline parent view always makes it visible and sets the button to
                // the hide label, which undoes a collapse the user made earlier.
                parentContentView.loadData(buildParentContent(questionBean.getParent()), ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesParentContentTextColor()), ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesParentContentBg()), StyleManager.getInstance().getFontSizeAttribute().getLineHeight());
                parentContentView.setVisibility(View.VISIBLE);
                showParentButton.setText(R2.Strings.do_question_hide_parent_text);
            }
        }
    }

    /**
     * 调整字号
     */
    public void refreshFontSize() {
        // Font size is applied to each widget that exists; the title table is reloaded because its
        // line height comes from the font settings.
        if (contentView != null && questionBean != null) {
            contentView.adjustFontSize(StyleManager.getInstance().getFontSizeAttribute().getQuesContentTextSize());
            if (!TextUtils.isEmpty(questionBean.getAttAnswer())) {
                contentView.loadTitleTableData(questionBean.getAttAnswer(),
                        ColorUtils.getHexColor(getContext(),StyleManager.getInstance().getSkinAttribute().getQuesContentTextColor()),
                        ColorUtils.getHexColor(getContext(),StyleManager.getInstance().getSkinAttribute().getQuesContentBg()),
                        StyleManager.getInstance().getFontSizeAttribute().getLineHeight());

            }
        }
        if (optionPanel != null) {
            optionPanel.adjustFontSize(StyleManager.getInstance().getFontSizeAttribute().getQuesOptionContentTextSize());
            // The option value background size is converted to pixels with ResUtils.toPx before it
            // is applied.
            optionPanel.adjustBgSize(ResUtils.toPx(StyleManager.getInstance().getFontSizeAttribute().getQuesOptionValueBgSize()));
        }
        if (zhuGuanOptionPanel != null) {
            zhuGuanOptionPanel.setFontSize(StyleManager.getInstance().getFontSizeAttribute().getQuesOptionContentTextSize());
        }

        // Parent widgets use the option content text size, not the stem size, and follow the same
        // panel, little panel, inline view order as hasMediaContent.
        if (questionBean != null && questionBean.getParent() != null) {
            if (showParentButton != null) {
                showParentButton.setTextSize(TypedValue.COMPLEX_UNIT_PX, StyleManager.getInstance().getFontSizeAttribute().getQuesOptionContentTextSize());
            }
            if (parentContentPanel != null) {
                parentContentPanel.loadContent(questionBean.getParent().getContent(), questionBean.getParent().getChildCount(), ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesParentContentTextColor()), ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesParentContentBg()), StyleManager.getInstance().getFontSizeAttribute().getLineHeight());
                parentContentPanel.setFontSize(StyleManager.getInstance().getFontSizeAttribute().getQuesOptionContentTextSize());
            } else if (parentQuestionPanel != null) {
                parentQuestionPanel.setFontSize(StyleManager.getInstance().getFontSizeAttribute().getQuesOptionContentTextSize());
            } else if (parentContentView != null) {
                // The inline parent content is reloaded first and then resized, so the new line
                // height and the new font size both take effect.
                parentContentView.loadData(buildParentContent(questionBean.getParent()), ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesParentContentTextColor()), ColorUtils.getHexColor(getContext(), StyleManager.getInstance().getSkinAttribute().getQuesParentContentBg()), StyleManager.getInstance().getFontSizeAttribute().getLineHeight());
                //内容更新
                parentContentView.adjustFontSize(StyleManager.getInstance().getFontSizeAttribute().getQuesOptionContentTextSize());
            }
        }
    }

    public View getExtraView() {
        // Returns the first child the host put in the extra container, or null when the container
        // has not been built or is still empty.
        if (extraContainer == null) {
            return null;
        }
        if (extraContainer.getChildCount() == 0) {
            return null;
        }
        return extraContainer.getChildAt(0);
    }
}
