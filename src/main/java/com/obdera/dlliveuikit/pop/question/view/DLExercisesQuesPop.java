/*
 * Exercise-style question popup: a scrollable stem text above a RecyclerView of options driven by
 * DLQuesExercisesAdapter. initQuesData lets the base class reset state and set the type, then
 * loads the options into the adapter and routes item clicks to selection and setCommitBtnStyle
 * until the question is answered. It then sizes the list and margins for the current orientation.
 * initSelfPopView must create the adapter before any data arrives, because setQuesType, which the
 * base initQuesData calls, writes to it.
 */
package com.obdera.dlliveuikit.pop.question.view;

import android.content.Context;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bokecc.common.utils.a_2;
import com.obdera.dlconfig.util.DeviceUtil;
import com.obdera.dllivesdk.entry.DLVoteInfo;
import com.obdera.dlliveuikit.pop.question.adapter.DLQuesExercisesAdapter;
import com.obdera.dlliveuikit.pop.question.constants.DLLiveQuesType;
import com.obdera.live.ui.R;

import java.util.List;

/**
 * 详情:问答的弹窗
 */
public class DLExercisesQuesPop extends DLBaseQuesPop {
    /**
     * Used when switchFullScreen gets true (landscape): the list shows at most 2 rows of 51 units,
     * each passed through a_2.a. The HORIZONTAL margins apply to landscape and the VERTICAL ones
     * to portrait.
     */
    public static final int HORIZONTAL_ITEM_COUNT = 2;
    public static final int ITEM_HEIGHT_DP = 51;
    public static final int HORIZONTAL_COMMIT_BTN_MARGIN = 10;
    public static final int VERTICAL_COMMIT_BTN_MARGIN = 20;
    public static final int HORIZONTAL_RESULT_VIEW_MARGIN = 10;
    public static final int VERTICAL_RESULT_VIEW_MARGIN = 22;
    private TextView mTvQsSubject;
    private DLQuesExercisesAdapter mDLQuesExercisesAdapter;

    public DLExercisesQuesPop(Context context) {
        super(context);
    }

    @Override
    protected int getContentView() {
        return R.layout.pop_live_plus_exercises_ques;
    }

    @Override
    protected void onViewCreated() {
        super.onViewCreated();
    }

    @Override
    protected void initSelfPopView() {
        mTvQsSubject = (TextView) findViewById(R.id.qs_subject);
        mQuesRecyclerView = (RecyclerView) findViewById(R.id.qs_recyclerView);
        mQuesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext));
        mDLQuesExercisesAdapter = new DLQuesExercisesAdapter(mContext);
        mQuesRecyclerView.setAdapter(mDLQuesExercisesAdapter);
    }

    @Override
    public void initQuesData(@NonNull DLVoteInfo voteInfo) {
        super.initQuesData(voteInfo);
        mTvQsSubject.setText(voteInfo.getStem());
        // Lets a long stem scroll inside the TextView's own bounds instead of growing the popup.
        mTvQsSubject.setMovementMethod(ScrollingMovementMethod.getInstance());
        //刷新控件
        mDLQuesExercisesAdapter.setQuesList(voteInfo.getOptions());
        // The listener is replaced for each question. The isFinishAnswer check freezes selections
        // once submitQues has run.
        mDLQuesExercisesAdapter.setOnItemClickedListener(new DLQuesExercisesAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                if (!isFinishAnswer()) {
                    mDLQuesExercisesAdapter.updateItemSelectState(position);
                    setCommitBtnStyle();
                }
            }
        });
        //设置横屏下的布局
        switchFullScreen(!DeviceUtil.isPortrait(mContext));
    }

    @Override
    protected List<DLVoteInfo.Options> getSelectOptions() {
        // The adapter's list is the source of the indexes written into studBuilder, so its order
        // must match the options passed in.
        return mDLQuesExercisesAdapter.getList();
    }

    @Override
    public void setQuesType(DLLiveQuesType quesType) {
        // The base call updates the label and mQuesType first; the adapter then gets the same
        // type.
        super.setQuesType(quesType);
        mDLQuesExercisesAdapter.setQuesType(quesType);
    }

    /**
     * Public so callers can re-apply the layout after the orientation changes.
     */
    public void switchFullScreen(boolean isFull) {
        setRecyclerViewHeight(mQuesRecyclerView, isFull);
        setCommitBtnMargin(isFull);
        setResultViewMargin(isFull);
    }

    private void setRecyclerViewHeight(RecyclerView recyclerView, boolean isFullScreen) {
        if (recyclerView != null && mDLQuesExercisesAdapter != null) {
            int itemCount = mDLQuesExercisesAdapter.getItemCount();
            int maxItemCountHorizontal = HORIZONTAL_ITEM_COUNT;
            int itemHeight = a_2.a(mContext, ITEM_HEIGHT_DP);
            ViewGroup.LayoutParams param = recyclerView.getLayoutParams();
            // Example in landscape: 4 options give a fixed height of 2 × itemHeight, and the list
            // scrolls. 2 options, or portrait, use WRAP_CONTENT.
            if (isFullScreen && itemCount > maxItemCountHorizontal) {
                //列数大于2则滚动
                param.height = maxItemCountHorizontal * itemHeight;
            } else {
                param.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                //否则正常展示
            }
            recyclerView.setLayoutParams(param);
            // Resizes the popup window after the list height changes, so the window fits its new
            // content.
            refreshPopWinSize();
        }
    }

    private void setCommitBtnMargin(boolean isFullScreen) {
        int marginTB = isFullScreen ? a_2.a(mContext, HORIZONTAL_COMMIT_BTN_MARGIN) :
                a_2.a(mContext, VERTICAL_COMMIT_BTN_MARGIN);
        setViewMargin(mBtQsSubmit, 0, marginTB, 0, marginTB);
    }

    private void setResultViewMargin(boolean isFullScreen) {
        int marginTB = isFullScreen ? a_2.a(mContext, HORIZONTAL_RESULT_VIEW_MARGIN) :
                a_2.a(mContext, VERTICAL_RESULT_VIEW_MARGIN);
        setViewMargin(mAnswerContainer, 0, marginTB, 0, marginTB);
    }

    /**
     * Changes the existing layout params in place. If the params are not MarginLayoutParams, the
     * cast failure is caught and only printed.
     */
    private void setViewMargin(View view, int left, int top, int right, int bottom) {
        if (view == null) return;
        try {
            ViewGroup.MarginLayoutParams margin = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            margin.setMargins(left, top, right, bottom);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
