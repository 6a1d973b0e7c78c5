/*
 * Shows a fast-answer question popup whose options sit in a horizontal list. setQuesType must come
 * before initQuesData, because initQuesData copies the stored type into a new adapter along with
 * the vote options. Taps toggle an option only while the answer is not finished, then refresh the
 * commit button.
 */
package com.obdera.dlliveuikit.pop.question.view;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dllivesdk.entry.DLVoteInfo;
import com.obdera.dlliveuikit.pop.question.adapter.DLFastQuesAdapter;
import com.obdera.dlliveuikit.pop.question.constants.DLLiveQuesType;
import com.obdera.liveplus.uikit.R;

import java.util.List;

public class DLFastQuesPop extends DLBaseQuesPop {
    private DLFastQuesAdapter mDLFastQuesAdapter;
    /**
     * Kept here so initQuesData can pass it on to each newly created adapter.
     */
    private DLLiveQuesType mQuesType;
    
    public DLFastQuesPop(Context context) {
        super(context);
    }
    
    @Override
    protected int getContentView() {
        return R.layout.pop_live_plus_fast_ques;
    }
    
    @Override
    protected void initSelfPopView() {
        mQuesRecyclerView = (RecyclerView) findViewById(R.id.qs_recyclerView);
        mQuesRecyclerView.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        mDLFastQuesAdapter = new DLFastQuesAdapter(mContext);
        mQuesRecyclerView.setAdapter(mDLFastQuesAdapter);
    }
    
    @Override
    public void initQuesData(DLVoteInfo voteInfo) {
        super.initQuesData(voteInfo);
        // A fresh adapter for each question drops any selection left from the previous one; the
        // adapter built in initSelfPopView is replaced here.
        mDLFastQuesAdapter = new DLFastQuesAdapter(mContext);
        mQuesRecyclerView.setAdapter(mDLFastQuesAdapter);
        mDLFastQuesAdapter.setQuesType(mQuesType);
        mDLFastQuesAdapter.setQuesList(voteInfo.getOptions());
        mDLFastQuesAdapter.setOnItemClickedListener(new DLFastQuesAdapter.OnItemClickedListener() {
            @Override
            public void onItemClicked(int position) {
                // Once the answer is finished, taps are ignored, so the submitted selection cannot
                // change.
                if (!isFinishAnswer()) {
                    mDLFastQuesAdapter.updateItemSelectState(position);
                    setCommitBtnStyle();
                }
            }
        });
    }
    
    @Override
    protected List<DLVoteInfo.Options> getSelectOptions() {
        // Returns the adapter's whole option list rather than a filtered subset.
        return mDLFastQuesAdapter.getList();
    }
    
    @Override
    public void setQuesType(DLLiveQuesType entireQuestionType) {
        super.setQuesType(entireQuestionType);
        this.mQuesType = entireQuestionType;
    }
}
