/*
 * Caches each view looked up by id in a SparseArray, so findViewById runs once per id for the
 * holder's life. getView casts the result to whatever type the caller expects.
 */
package com.obdera.dlbizplayer.video;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

/**
 * A list row that finds its views by id once.
 */
public class BaseViewHolder extends RecyclerView.ViewHolder {

    private final SparseArray<View> views = new SparseArray<>();

    public BaseViewHolder(View itemView) {
        super(itemView);
    }

    @SuppressWarnings("unchecked")
    public <V extends View> V getView(int id) {
        View view = views.get(id);
        if (view == null) {
            // A missing id caches null, so the lookup repeats next time; a wrong expected type
            // fails with ClassCastException where the caller assigns the result.
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (V) view;
    }

    public TextView getTextView(int id) {
        return getView(id);
    }

    public View getItemView() {
        return itemView;
    }
}
