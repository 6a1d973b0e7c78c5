/*
 * Shows a monthly ranking list and styles each row by its rank string. Ranks "1" to "3" show a
 * medal image instead of the number, rank "0" is greyed and shows a not-joined text as its score,
 * and every other rank shows the number. When the caller's own ranking is set, each row with a
 * rank other than "0" gets a green name if its user ID matches and a grey name if not. Default
 * text colors are captured from the first holder created and restored at the start of each bind,
 * before these overrides apply.
 */
package cdel.com.imcommonuilib.adapter;

import android.content.Context;
import android.content.res.ColorStateList;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.R;
import cdel.com.imcommonuilib.adapter.viewhoder.MonthRankingViewHolder;
import cdel.com.imcommonuilib.bean.MonthRankingBean;
import cdel.com.imcommonuilib.listener.ViewClickListener;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import java.util.List;

public class MonthRankingAdapter extends RecyclerView.Adapter {
    private Context context;
    private LayoutInflater inflater;
    private List<MonthRankingBean.ResultBean.MonthRankingsBean> rankings;
    private MonthRankingBean.ResultBean.MyRankingBean myRanking;
    /**
     * Used to undo color overrides that a recycled view still carries from an earlier row.
     */
    private ColorStateList defaultNameColors;
    private ColorStateList defaultScoreColors;

    public MonthRankingAdapter(Context context) {
        this.context = context;
        inflater = LayoutInflater.from(context);
    }

    public void setRankings(List<MonthRankingBean.ResultBean.MonthRankingsBean> rankings) {
        this.rankings = rankings;
        notifyDataSetChanged();
    }


    /**
     * Does not redraw; the value is used on the next bind, so set it before setRankings or refresh
     * the rows afterwards.
     */
    public void setMyRanking(MonthRankingBean.ResultBean.MyRankingBean myRanking) {
        this.myRanking = myRanking;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.imcommon_ui_view_month_ranking_item_new, parent, false);
        MonthRankingViewHolder viewHolder = new MonthRankingViewHolder(view);
        // Only the first holder is sampled, since every holder inflates the same layout.
        if (defaultNameColors == null) {
            defaultNameColors = viewHolder.rankingName.getTextColors();
            defaultScoreColors = viewHolder.rankingScore.getTextColors();
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        MonthRankingBean.ResultBean.MonthRankingsBean values = rankings.get(position);
        MonthRankingViewHolder monthRankingViewHolder = (MonthRankingViewHolder) holder;
        // Visibility and text colors are reset on every bind because a recycled holder may still
        // carry the state of an earlier rank.
        if (defaultNameColors != null) {
            monthRankingViewHolder.rankingName.setTextColor(defaultNameColors);
            monthRankingViewHolder.rankingScore.setTextColor(defaultScoreColors);
        }
        monthRankingViewHolder.ranking.setVisibility(View.VISIBLE);
        monthRankingViewHolder.rankingIcon.setVisibility(View.VISIBLE);
        monthRankingViewHolder.ranking.setText(values.getRank());
        monthRankingViewHolder.rankingName.setText(values.getName());
        String score = null;
        // Only the exact string "0.0" is rewritten, as "0" plus the score unit; any other score,
        // for example "12.5", keeps its own text before the unit.
        if ("0.0".equals(values.getScore())) {
            score = "0" + context.getString(R.string.im_common_ui_ranking_score);
        } else {
            score = values.getScore() + context.getString(R.string.im_common_ui_ranking_score);
        }
        monthRankingViewHolder.rankingScore.setText(score);
        RequestOptions requestOptions = new RequestOptions();

        // The default head image is shown while the portrait loads and stays if loading fails.
        requestOptions.placeholder(R.drawable.default_head);

        Glide.with(context).load(values.getIcon())
                .apply(requestOptions)
                .into(monthRankingViewHolder.portrait);
        String rank = values.getRank();
        // Ranks 1 to 3 hide the number text and show the matching medal image instead.
        if ("1".equals(rank)) {
            monthRankingViewHolder.ranking.setVisibility(View.GONE);
            monthRankingViewHolder.rankingIcon.setVisibility(View.VISIBLE);
            monthRankingViewHolder.rankingIcon.setImageResource(R.drawable.im_ui_common_first);
        } else if ("2".equals(rank)) {
            monthRankingViewHolder.ranking.setVisibility(View.GONE);
            monthRankingViewHolder.rankingIcon.setVisibility(View.VISIBLE);
            monthRankingViewHolder.rankingIcon.setImageResource(R.drawable.im_ui_common_second);
        } else if ("3".equals(rank)) {
            monthRankingViewHolder.ranking.setVisibility(View.GONE);
            monthRankingViewHolder.rankingIcon.setVisibility(View.VISIBLE);
            monthRankingViewHolder.rankingIcon.setImageResource(R.drawable.im_ui_common_three);
        } else if ("0".equals(rank)) {
            // Rank 0 keeps the number's space but hides it, removes the icon, and replaces the
            // score text set above with the not-joined string, both in grey.
            monthRankingViewHolder.ranking.setVisibility(View.INVISIBLE);
            monthRankingViewHolder.rankingIcon.setVisibility(View.GONE);
            monthRankingViewHolder.rankingName.setTextColor(ContextCompat.getColor(context, R.color.im_common_ui_999999));
            monthRankingViewHolder.rankingScore.setText(R.string.im_common_ui_ranking_not_join);
            monthRankingViewHolder.rankingScore.setTextColor(ContextCompat.getColor(context, R.color.im_common_ui_999999));
        } else {
            // Any other rank shows its number, hides the icon and uses the dark score color.
            monthRankingViewHolder.ranking.setVisibility(View.VISIBLE);
            monthRankingViewHolder.rankingIcon.setVisibility(View.GONE);
            monthRankingViewHolder.rankingScore.setTextColor(ContextCompat.getColor(context, R.color.im_common_ui_333333));
        }
        if (myRanking != null) {
            // Any exception here, for instance from a null user ID on the row, is printed, and the
            // name keeps the color set above.
            try {
                if (!"0".equals(rank)) {
                    if (values.getUserID().equals(myRanking.getUserID())) {
                        monthRankingViewHolder.rankingName.setTextColor(ContextCompat.getColor(context, R.color.im_common_ui_3ec93e));
                    } else {
                        monthRankingViewHolder.rankingName.setTextColor(ContextCompat.getColor(context, R.color.im_common_ui_999999));
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // The position is stored as the tag at bind time and read back on click, the same way as
        // in the progress list.
        monthRankingViewHolder.itemView.setTag(position);
        monthRankingViewHolder.itemView.setOnClickListener(new View.OnClickListener() {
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
        return rankings == null ? 0 : rankings.size();
    }

    private ViewClickListener listener;

}
