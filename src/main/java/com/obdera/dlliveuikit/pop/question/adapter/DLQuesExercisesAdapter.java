/*
 * Lists the options of a question in rows that each show a letter label and the option text, and
 * tracks which options are picked. As in the fast-question adapter, a row tap only reports its
 * position through OnItemClickedListener. The selection changes only when updateItemSelectState is
 * called. Selection is kept in the isSelected flag of each DLVoteInfo.Options object in the list
 * handed to setQuesList. All rows share one layout, and only single-choice and multiple-choice
 * rules are applied.
 */
package com.obdera.dlliveuikit.pop.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dllivesdk.entry.DLVoteInfo;
import com.obdera.dlliveuikit.pop.question.constants.DLLiveQuesHelper;
import com.obdera.dlliveuikit.pop.question.constants.DLLiveQuesType;
import com.obdera.uikit.resource.R;

import java.util.ArrayList;
import java.util.List;

/**
 * className：DLQuesExercisesAdapter
 * Description：易错题适配器
 */
public class DLQuesExercisesAdapter extends RecyclerView.Adapter<DLQuesExercisesAdapter.ExercisesItemViewHolder> {

    private Context mContext;
    /**
     * The caller's list itself, not a copy; selection changes write into its Options objects.
     */
    private List<DLVoteInfo.Options> mList;
    private OnItemClickedListener onItemClickedListener;
    private DLLiveQuesType mQuesType;

    public DLQuesExercisesAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public void setQuesType(DLLiveQuesType quesType) {
        mQuesType = quesType;
    }

    public void setQuesList(List<DLVoteInfo.Options> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    /**
     * An empty list is swapped for a new ArrayList kept by the adapter, so items later added to
     * the returned list are what the adapter counts and binds.
     */
    public List<DLVoteInfo.Options> getList() {
        if (ListUtil.isEmpty(mList)) {
            mList = new ArrayList<>();
        }
        return mList;
    }


    /**
     * 设置当前item的选中状态
     */
    public void updateItemSelectState(int position) {
        // Only SINGLE and MULTIPLE have a rule here; TRUE_FALSE leaves every flag as it was. The
        // type must be set before any tap, since a switch on a null enum throws
        // NullPointerException.
        switch (mQuesType) {
            case SINGLE://单选题
                updateSingleQues(position);
                break;
            case MULTIPLE://多选题
                updateMultipleQues(position);
                break;
        }
    }

    /**
     * Marks the tapped index and clears the rest, e.g. tapping index 0 of four options gives true,
     * false, false, false, then rebinds every row since the old choice could be on any of them.
     */
    private void updateSingleQues(int position) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelected(position == i);
        }
        notifyDataSetChanged();
    }


    /**
     * Toggles the tapped option alone and rebinds just that row, so several options can stay
     * selected at once.
     */
    private void updateMultipleQues(int position) {
        DLVoteInfo.Options quesItemInfo = mList.get(position);
        quesItemInfo.setSelected(!quesItemInfo.isSelected());
        notifyItemChanged(position);
    }

    @Override
    public ExercisesItemViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Unlike the fast-question adapter, rows keep the layout's own width instead of splitting
        // the parent's width.
        View view = LayoutInflater.from(mContext).inflate(R.layout.item_exercises_ques, parent, false);
        return new ExercisesItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ExercisesItemViewHolder holder, final int position) {
        final DLVoteInfo.Options quesItemData = mList.get(position);
        if (ListUtil.isEmpty(mList) || quesItemData == null) {
            return;
        }
        // The label comes from the option's index field rather than its row position; indexes 0 to
        // 5 give A to F, and any other index gives an empty label.
        String optionText = DLLiveQuesHelper.getOptionTextByIndex(quesItemData.getIndex(), mQuesType);
        holder.mTvMultiOption.setText(optionText);
        if (quesItemData.isSelected()) {
            holder.mTvMultiOption.setBackgroundResource(R.drawable.ic_fast_ques_option_sel_bg);
            holder.mTvMultiOption.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
        } else {
            // Unselected rows use a background of their own, while selected rows share the
            // fast-question selected background.
            holder.mTvMultiOption.setBackgroundResource(R.drawable.ic_fast_excrcises_option_no_sel_bg);
            holder.mTvMultiOption.setTextColor(mContext.getResources().getColor(R.color.main_color));
        }
        holder.mTvQuesContent.setText(quesItemData.getContent());
        // Each bind installs a new listener that captures the current position; the tap is only
        // reported, not applied.
        holder.mItemQuesLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (onItemClickedListener != null) {
                    onItemClickedListener.onItemClicked(position);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mList);
    }

    /**
     * 易错题item
     */
    class ExercisesItemViewHolder extends RecyclerView.ViewHolder {
        private final LinearLayout mItemQuesLayout;
        private final TextView mTvMultiOption;
        private final TextView mTvQuesContent;

        public ExercisesItemViewHolder(View itemView) {
            super(itemView);
            mItemQuesLayout = itemView.findViewById(R.id.item_ques_layout);
            mTvMultiOption = itemView.findViewById(R.id.tv_multi_option);
            mTvQuesContent = itemView.findViewById(R.id.tv_ques_content);
        }
    }

    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }

}
