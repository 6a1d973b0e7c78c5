/*
 * Holds the single text view of a month-ranking tab row, found once at construction so an adapter
 * only sets its text when binding.
 */
package cdel.com.imcommonuilib.adapter.viewhoder;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.Resources2;

public class MonthRankingTabViewHolder extends RecyclerView.ViewHolder {
    public TextView item;

    public MonthRankingTabViewHolder(View itemView) {
        super(itemView);
        item = itemView.findViewById(Resources2.Id.tv_item);

    }


}
