/*
 * Handout tab fragment: hosts a DLPaperView and a toolbar for eye-protection mode, text size,
 * download and an answer-expand checkbox. onAttach requires an AbstractBasePlayerActivity host and
 * binds it before the view is built. onCreateView then creates or reuses the paper view, registers
 * it with a CourseWareActivity host, applies the saved eye mode and links the checkbox to the
 * paper's spread state. The eye mode is read from the PaperSettings singleton, both here and when
 * CourseWareHelper calls applyEyeMode on resume.
 */
package com.pritaren.postgraduate.newplayer.video;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.obdera.baseui.activity.widget.ErrorView;
import com.obdera.baseui.activity.widget.LoadingView;
import com.obdera.baseui.activity.widget.TitleBar;
import com.obdera.baseui.fragment.BaseFragment;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dlpaperlibrary.paper.PaperSettings;
import com.obdera.dlpaperlibrary.paper.model.PaperContent;
import com.obdera.dlpaperlibrary.paper.contract.PaperSettingListener;
import com.obdera.dlpaperlibrary.paper.contract.PaperViewContract;
import com.obdera.dlpaperlibrary.paper.weight.DLPaperView;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.newplayer.base.AbstractBasePlayerActivity;
import com.pritaren.postgraduate.newplayer.widget.ProtectEyeModeDialog;
import com.pritaren.postgraduate.newplayer.widget.TextSizeDialog;

public class VideoPaperFragment extends BaseFragment implements View.OnClickListener {

    protected AbstractBasePlayerActivity activity;
    private View modeView;
    private View sizeView;
    private View downloadView;
    private LinearLayout paperContainer;
    private ImageView eyeModeIcon;
    private CheckBox answerCheckBox;
    private ProtectEyeModeDialog eyeModeDialog;
    private TextSizeDialog textSizeDialog;
    protected DLPaperView paperView;

    @Override
    public BaseErrorView createErrorView() {
        return newErrorView();
    }

    @Override
    public BaseLoadingView createLoadingView() {
        return newLoadingView();
    }

    @Override
    public BaseTitleBarView createTitleBar() {
        return newTitleBar();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The check runs before bindActivity, so activity is set before onCreateView uses it.
        if (!(getActivity() instanceof AbstractBasePlayerActivity)) {
            throw new IllegalStateException("VideoPaperFragment must attach AbstractBasePlayerActivity");
        }
        bindActivity();
    }

    protected void bindActivity() {
        activity = (CourseWareActivity) getActivity();
    }

    @Override
    protected void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.hls_paper_fragment);
        paperContainer = (LinearLayout) findViewById(R.id.paper_view);
        eyeModeIcon = (ImageView) findViewById(R.id.iv_paper_eye_mode);
        modeView = findViewById(R.id.ll_paper_mode);
        sizeView = findViewById(R.id.tv_paper_size);
        downloadView = findViewById(R.id.iv_paper_download);
        answerCheckBox = (CheckBox) findViewById(R.id.ck_paper_answer);
        initPaperView();
        modeView.setOnClickListener(this);
        sizeView.setOnClickListener(this);
        downloadView.setOnClickListener(this);
        applyEyeMode();
        // Checking expands every section, and unchecking collapses them. onSpreadChanged sets the
        // box back; since CheckBox only notifies on an actual change, the two do not loop.
        answerCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (isChecked) {
                    paperView.spreadAll();
                } else {
                    paperView.unSpreadAll();
                }
            }
        });
    }

    /**
     * The paper view is created once per fragment instance and reused when the view is rebuilt;
     * its setting listener is attached only at creation.
     */
    private void initPaperView() {
        if (paperView == null) {
            if (activity != null) {
                paperView = new DLPaperView(activity);
            }
            paperView.setSupportOperation(2);
            paperView.setDlPaperSettingListener(paperSettingListener);
        }
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // A View can have only one parent, so the reused paper view is detached from its old
        // container before being added to the new one.
        if (paperView.getParent() instanceof ViewGroup) {
            ((ViewGroup) paperView.getParent()).removeView(paperView);
        }
        paperContainer.addView(paperView, params);

        // Registration and the web-load listener are redone on every view build, so a
        // CourseWareActivity host gets the current paper view each time.
        registerPaperView();
        paperView.setOnWebLoadListener(new PaperViewContract.WebLoadListener() {
            @Override
            public boolean shouldInterceptUrl(String url) {
                // Every URL is opened in the H5 detail page under the handout title; returning
                // true tells the paper view the link was handled.
                PubH5DetailAcitivty.open(activity, url, getString(R.string.handout_title), false);
                return true;
            }

            @Override
            public void onContentParsed(PaperContent content) {
                // The answer checkbox is shown only when the parsed content has answers.
                if (content.getHasAnswer()) {
                    answerCheckBox.setVisibility(View.VISIBLE);
                } else {
                    answerCheckBox.setVisibility(View.GONE);
                }
            }
        });
    }

    protected void registerPaperView() {
        if (activity != null) {
            if (activity instanceof CourseWareActivity) {
                CourseWareActivity courseWareActivity = (CourseWareActivity) activity;
                courseWareActivity.attachPaper(paperView);
            }
        }
    }

    /**
     * Needs the fragment's views, because eyeModeIcon is set in onCreateView. Tags 0, 1 and 2 pick
     * the white, green and yellow icons; any other tag leaves the icon unchanged, but it is still
     * passed to setStyleType.
     */
    public void applyEyeMode() {
        int tag = PaperSettings.getInstance().getEyeModeTag();
        switch (tag) {
            case 0:
                eyeModeIcon.setImageResource(R.drawable.eye_mode_btn_bg_white_shape_selected);
                break;
            case 1:
                eyeModeIcon.setImageResource(R.drawable.eye_mode_btn_bg_green_shape_selected);
                break;
            case 2:
                eyeModeIcon.setImageResource(R.drawable.eye_mode_btn_bg_yellow_shape_selected);
                break;
        }
        paperView.setStyleType(tag);
    }

    /**
     * Keeps the answer checkbox in step when the paper view reports a spread change; font-size
     * changes are ignored.
     */
    private PaperSettingListener paperSettingListener = new PaperSettingListener() {
        /**
         * 展开收起操作
         */
        @Override
        public void onSpreadChanged(boolean isSpread) {
            answerCheckBox.setChecked(isSpread);
        }

        /**
         * 修改字体大小
         */
        @Override
        public void onFontSizeChanged(int fontSize) {

        }
    };

    /**
     * Both dialogs are created on first use and reused. They are shown through the child fragment
     * manager.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_paper_size:
                if (textSizeDialog == null) {
                    textSizeDialog = new TextSizeDialog("paperTextSizeDialog", getChildFragmentManager(), activity, null);
                }
                textSizeDialog.show();
                break;
            case R.id.ll_paper_mode:
                if (eyeModeDialog == null) {
                    eyeModeDialog = new ProtectEyeModeDialog();
                    eyeModeDialog.setCancelableFlag(true);
                    eyeModeDialog.setListener(new ProtectEyeModeDialog.ProtectEyeListener() {
                        @Override
                        public void onModeChange(int eyeMode) {
                            applyEyeMode();
                            if (activity == null) {
                                return;
                            }
                            activity.onPlayFinished();
                        }
                    });
                }
                eyeModeDialog.show(getChildFragmentManager(), "paperProtectEyeModeDialog");
                break;
            case R.id.iv_paper_download:
                // The download control calls the host's onPlayError and does nothing without a
                // host.
                if (activity == null) {
                    return;
                }
                activity.onPlayError();
                break;
        }
    }


    /**
     * The create* methods delegate to these, so the base fragment receives no title bar, error
     * view or loading view.
     */
    @Override
    public TitleBar newTitleBar() {
        return null;
    }

    @Override
    public ErrorView newErrorView() {
        return null;
    }

    @Override
    public LoadingView newLoadingView() {
        return null;
    }
}
