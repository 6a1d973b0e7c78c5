/*
 * Caches the views of one monthly ranking row: a rank icon, rank text, name, score and a circular
 * portrait. They are looked up once in the constructor, so the adapter only sets their contents
 * when binding.
 */
package cdel.com.imcommonuilib.adapter.viewhoder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.Resources2;

import com.obdera.businesscommon.widget.CircleImageView;

public class MonthRankingViewHolder extends RecyclerView.ViewHolder {
    public ImageView rankingIcon;
    public TextView ranking;
    public TextView rankingName;
    public TextView rankingScore;
    public CircleImageView portrait;

    public MonthRankingViewHolder(View itemView) {
        super(itemView);
        ranking = itemView.findViewById(Resources2.Id.tv_ranking);
        rankingName = itemView.findViewById(Resources2.Id.tv_ranking_name);
        rankingScore = itemView.findViewById(Resources2.Id.tv_ranking_score);
        portrait = itemView.findViewById(Resources2.Id.iv_ranking_portrait);
        rankingIcon = itemView.findViewById(Resources2.Id.iv_ranking);
    }
}
