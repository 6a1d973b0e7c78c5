/*
 * Caches the child views of one learning-progress row so an adapter can fill them on each bind
 * without repeated lookups: a name label plus two parallel groups, look and question, each with a
 * label, a value text and a progress bar.
 */
package cdel.com.imcommonuilib.adapter.viewhoder;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.Resources2;

public class LearnProgressViewHolder extends RecyclerView.ViewHolder {
    public TextView name;
    public TextView look;
    public TextView lookValue;
    public ProgressBar lookProgress;
    public TextView question;
    public TextView questionValue;
    public ProgressBar questionProgress;

    /**
     * Looks up each child once by resource ID; findViewById returns null for any ID missing from
     * the inflated layout, so that field would stay null.
     */
    public LearnProgressViewHolder(View itemView) {
        super(itemView);
        name = itemView.findViewById(Resources2.Id.tv_name);
        look = itemView.findViewById(Resources2.Id.tv_look);
        lookValue = itemView.findViewById(Resources2.Id.tv_look_value);
        lookProgress = itemView.findViewById(Resources2.Id.pb_look);
        question = itemView.findViewById(Resources2.Id.tv_question);
        questionValue = itemView.findViewById(Resources2.Id.tv_question_value);
        questionProgress = itemView.findViewById(Resources2.Id.pb_question);
    }
}
