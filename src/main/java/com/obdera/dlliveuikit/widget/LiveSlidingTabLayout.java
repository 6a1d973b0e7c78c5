/*
 * Extends the flyco SlidingTabLayout so that restoring saved state cannot select a tab that no
 * longer exists. Before the parent restores, a saved current-tab index at or past the current tab
 * count is reset to the first tab, and the counts are logged under one tag.
 */
package com.obdera.dlliveuikit.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.obdera.log.Logger;
import com.flyco.tablayout.SlidingTabLayout;

public class LiveSlidingTabLayout extends SlidingTabLayout {
    public LiveSlidingTabLayout(Context context) {
        super(context);
    }

    public LiveSlidingTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LiveSlidingTabLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            int position = bundle.getInt("mCurrentTab");
            Logger.log("SlidingTabLayoutAcc", "tag_count" + getTabCount() + "position:" + position);
            // Example: a saved index of 3 with three tabs (0 to 2) is out of range, so it becomes
            // 0. The change is written into the same Bundle that is then passed to the parent
            // restore.
            if (position >= getTabCount()) {
                Logger.log("SlidingTabLayoutAcc", "position > tag_count 重置current为0");
                bundle.putInt("mCurrentTab", 0);
            }
        }
        super.onRestoreInstanceState(state);
        Logger.log("SlidingTabLayoutAcc", "" + getTabCount());
    }

}
