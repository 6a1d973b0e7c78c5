/*
 * Lists per-subject learning progress: each ResultBean row shows the subject name, its video and
 * test percentages as text, and the same values on two progress bars. Tapping a row reports the
 * row position and the constant 1 to a ViewClickListener.
 */
package cdel.com.imcommonuilib.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.adapter.viewhoder.LearnProgressViewHolder;
import cdel.com.imcommonuilib.bean.LearnProgressBean;
import cdel.com.imcommonuilib.listener.ViewClickListener;

import java.util.List;

public class LearnProgressAdapter  extends RecyclerView.Adapter{
        private Context context;
    private LayoutInflater inflater;
    private List<LearnProgressBean.ResultBean> results;
    public LearnProgressAdapter(Context context) {
        this.context = context;
        // Created once from the constructor's context and reused for every row.
        inflater = LayoutInflater.from(context);
    }

    public void setResults(List<LearnProgressBean.ResultBean> results) {
        // A null list gives zero rows through getItemCount.
        this.results = results;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.imcommon_ui_view_learn_progress_item, parent, false);
        return new LearnProgressViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        LearnProgressViewHolder learnProgressViewHolder = (LearnProgressViewHolder) holder;
        LearnProgressBean.ResultBean courseBean = results.get(position);
        learnProgressViewHolder.name.setText(courseBean.getEduSubjectName());
        learnProgressViewHolder.lookValue.setText(courseBean.getVideoPercent() + "%");
        // The percentage string is parsed as a float and cast, which truncates toward zero: "87.6"
        // shows as "87.6%" but sets the bar to 87.
        int lookRank = (int) Float.parseFloat(courseBean.getVideoPercent());
        learnProgressViewHolder.lookProgress.setProgress(lookRank);
        learnProgressViewHolder.questionValue.setText(courseBean.getTestPercent() + "%");
        int answerRank = (int) Float.parseFloat(courseBean.getTestPercent());
        learnProgressViewHolder.questionProgress.setProgress(answerRank);
        // The position is stored as the view's tag at bind time and read back on click, so a tap
        // reports the position from this view's latest bind.
        learnProgressViewHolder.itemView.setTag(position);
        learnProgressViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    int position = (int) v.getTag();
                    listener.onItemClick(v, position, 1);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return results == null ? 0 : results.size();
    }

    /**
     * While this is null, row taps are dropped.
     */
    private ViewClickListener listener;
    public void setItemClickListener(ViewClickListener listener) {
        this.listener = listener;
    }

}
