/*
 * Shows the options of a fast question as one row of equal-width cells in a RecyclerView and
 * tracks which options are picked. The caller supplies the question type, the option list and a
 * click listener. A tap on a cell only reports its position to the listener. Selection flags
 * change only when updateItemSelectState is called. Each DLVoteInfo.Options object keeps its
 * selection in its own isSelected flag. Binding reads that flag to choose the selected or
 * unselected background and text colour. True/false questions use their own layout and show each
 * option's content, while other types show a letter from DLLiveQuesHelper.
 */
package com.obdera.dlliveuikit.pop.question.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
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
 * className：DLFastQuesAdapter
 * Description：快速问答适配器
 */
public class DLFastQuesAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    private List<DLVoteInfo.Options> mList;
    private OnItemClickedListener onItemClickedListener;
    /**
     * Decides both the layout picked in onCreateViewHolder and the selection rule in
     * updateItemSelectState.
     */
    private DLLiveQuesType mQuesType;

    public DLFastQuesAdapter(Context mContext) {
        this.mContext = mContext;
    }

    public void setOnItemClickedListener(OnItemClickedListener onItemClickedListener) {
        this.onItemClickedListener = onItemClickedListener;
    }

    public void setQuesType(DLLiveQuesType quesType) {
        mQuesType = quesType;
    }

    /**
     * Keeps the caller's list itself rather than a copy, so selection changes made here write into
     * the caller's Options objects; notifyDataSetChanged then rebinds every cell.
     */
    public void setQuesList(List<DLVoteInfo.Options> mList) {
        this.mList = mList;
        notifyDataSetChanged();
    }


    /**
     * When ListUtil.isEmpty reports the list empty, a new ArrayList replaces the field, so the
     * returned list is the one this adapter counts and binds from then on.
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
        // Without a type there is no selection rule, so taps leave every option as it was.
        if (mQuesType == null) {
            return;
        }
        // SINGLE and TRUE_FALSE leave only the tapped option selected, MULTIPLE toggles the tapped
        // one, and any other value changes nothing.
        switch (mQuesType) {
            case SINGLE://单选题
                updateSingleQues(position);
                break;
            case MULTIPLE://多选题
                updateMultipleQues(position);
                break;
            case TRUE_FALSE://判断题
                updateJudgeQues(position);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the flag on the tapped index and clears it on all others, e.g. options A, B, C with B
     * tapped gives false, true, false; every row is refreshed because the previous choice may be
     * on any row.
     */
    private void updateSingleQues(int position) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelected(position == i);
        }
        notifyDataSetChanged();
    }


    /**
     * Flips only the tapped option, so tapping B twice selects and then deselects it, and only
     * that row is rebound.
     */
    private void updateMultipleQues(int position) {
        DLVoteInfo.Options quesItemInfo = mList.get(position);
        quesItemInfo.setSelected(!quesItemInfo.isSelected());
        notifyItemChanged(position);
    }


    /**
     * Same single-choice rule as updateSingleQues: with two options, tapping index 1 clears index
     * 0 and selects index 1.
     */
    private void updateJudgeQues(int position) {
        for (int i = 0; i < mList.size(); i++) {
            mList.get(i).setSelected(position == i);
        }
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // No view types are declared, so the layout depends on mQuesType at the moment a holder is
        // built, and holders already built are reused unchanged if the type is changed later.
        if (mQuesType == DLLiveQuesType.TRUE_FALSE) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fast_ques_judge, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            // Splits the parent's measured width evenly among all options so they fill one row,
            // e.g. 600 px over 4 options gives 150 px each; integer division drops any remainder,
            // and the item count is above zero whenever a holder is being created.
            layoutParams.width = parent.getMeasuredWidth() / getItemCount();
            return new JudgementItemViewHolder(view);
        } else {
            View view = LayoutInflater.from(mContext).inflate(R.layout.item_fast_ques, parent, false);
            ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
            layoutParams.width = parent.getMeasuredWidth() / getItemCount();
            return new ExercisesItemViewHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        // The option is read before the emptiness check, so a null entry is skipped, but the
        // position must already lie inside the list.
        final DLVoteInfo.Options quesItemData = mList.get(position);
        if (ListUtil.isEmpty(mList) || quesItemData == null) {
            return;
        }
        if (holder instanceof ExercisesItemViewHolder) {
            ExercisesItemViewHolder exercisesHolder = (ExercisesItemViewHolder) holder;
            // The letter comes from the option's own index field, not its row position, so an
            // option with index 2 shows C wherever it sits.
            String optionText = DLLiveQuesHelper.getOptionTextByIndex(quesItemData.getIndex(), mQuesType);
            exercisesHolder.mTvMultiOption.setText(optionText);
            if (quesItemData.isSelected()) {
                exercisesHolder.mTvMultiOption.setBackgroundResource(R.drawable.ic_fast_ques_option_sel_bg);
                exercisesHolder.mTvMultiOption.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
            } else {
                exercisesHolder.mTvMultiOption.setBackgroundResource(R.drawable.ic_fast_ques_option_no_sel_bg);
                exercisesHolder.mTvMultiOption.setTextColor(mContext.getResources().getColor(R.color.main_color));
            }
            // A new listener is set on each bind and captures that bind's position; it only
            // reports the tap to the outside listener.
            exercisesHolder.mItemQuesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onItemClicked(position);
                    }
                }
            });
        } else if (holder instanceof JudgementItemViewHolder) {
            JudgementItemViewHolder judgementHolder = (JudgementItemViewHolder) holder;
            // True/false cells show the option's content text instead of a letter label.
            String optionText = quesItemData.getContent();
            judgementHolder.mTvMultiOption.setText(optionText);
            if (quesItemData.isSelected()) {
                judgementHolder.mTvMultiOption.setBackgroundResource(R.drawable.ic_fast_ques_option_sel_bg);
                judgementHolder.mTvMultiOption.setTextColor(mContext.getResources().getColor(R.color.white_ffffff));
            } else {
                judgementHolder.mTvMultiOption.setBackgroundResource(R.drawable.ic_fast_ques_option_no_sel_bg);
                judgementHolder.mTvMultiOption.setTextColor(mContext.getResources().getColor(R.color.main_color));
            }
            judgementHolder.mItemQuesLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (onItemClickedListener != null) {
                        onItemClickedListener.onItemClicked(position);
                    }
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return ListUtil.size(mList);
    }

    /**
     * 选择题item
     */
    class ExercisesItemViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mItemQuesLayout;
        private final TextView mTvMultiOption;

        public ExercisesItemViewHolder(View itemView) {
            super(itemView);
            mItemQuesLayout = itemView.findViewById(R.id.item_ques_layout);
            mTvMultiOption = itemView.findViewById(R.id.tv_multi_option);
        }
    }

    /**
     * 判断题item
     */
    class JudgementItemViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout mItemQuesLayout;
        private final TextView mTvMultiOption;

        public JudgementItemViewHolder(View itemView) {
            super(itemView);
            mItemQuesLayout = itemView.findViewById(R.id.item_ques_layout);
            mTvMultiOption = itemView.findViewById(R.id.tv_multi_option);
        }
    }


    /**
     * Receives the adapter position of a tapped cell.
     */
    public interface OnItemClickedListener {
        void onItemClicked(int position);
    }
}
