/*
 * Gives grid items equal horizontal space by splitting the spacing between left and right offsets
 * according to the column, and puts the spacing below every item. The span count is read from the
 * layout manager on each call.
 */
package cdel.com.imcommonuilib.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * <p>描述：等距item间隔修饰器</p>
 */

public class EquationalItemDecoration extends RecyclerView.ItemDecoration {
    private int spanCount;      //每一行的item数量
    private int spacing;        //水平item间的间隔像素

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            spanCount = ((GridLayoutManager) layoutManager).getSpanCount();
        } else if (layoutManager instanceof StaggeredGridLayoutManager) {
            spanCount = ((StaggeredGridLayoutManager) layoutManager).getSpanCount();
        } else {
            // Any other layout manager counts as a single column.
            spanCount = 1;
        }

        //等距间隔
        int gap = spacing * (spanCount + 1) / spanCount;
        outRect.left = (position % spanCount + 1) * spacing - position % spanCount * gap;
        outRect.right = ((position % spanCount + 1) * gap) - ((position % spanCount + 1) * spacing);
        outRect.bottom = spacing;
    }
}
