/*
 * A SlidingTabLayout whose state restore resets a saved current-tab index to 0 when it is out of
 * range for the tabs now present, logging the counts before and after.
 */
package com.obdera.baselib.view;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;
import android.util.AttributeSet;

import com.obdera.log.Logger;
import com.flyco.tablayout.SlidingTabLayout;

public class SlidingTabLayoutAcc extends SlidingTabLayout {
    public SlidingTabLayoutAcc(Context context) {
        super(context);
    }

    public SlidingTabLayoutAcc(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SlidingTabLayoutAcc(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state != null && state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            int position = bundle.getInt("mCurrentTab");
            Logger.log("SlidingTabLayoutAcc", "tag_count" + getTabCount() + "position:" + position);
            // With 2 tabs now and a saved index of 2 or 3, the index becomes 0 before the
            // superclass reads it.
            if (position >= getTabCount()) {
                Logger.log("SlidingTabLayoutAcc", "position > tag_count 重置current为0");
                // Writes into the restored Bundle itself, so the superclass sees the reset value.
                bundle.putInt("mCurrentTab", 0);
            }
        }
        super.onRestoreInstanceState(state);
        Logger.log("SlidingTabLayoutAcc", "" + getTabCount());
    }
}
