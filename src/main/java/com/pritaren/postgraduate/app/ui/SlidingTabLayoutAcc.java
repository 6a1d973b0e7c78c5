/*
 * A tab strip that checks its saved state before restoring it. If the saved current-tab index is
 * at or beyond the present tab count, it is rewritten to 0 before the parent restores, so
 * restoring into fewer tabs starts on the first one.
 */
package com.pritaren.postgraduate.app.ui;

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

    /**
     * 状态恢复时position有可能超出Tab的数量 引发异常
     */
    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        if (state instanceof Bundle) {
            Bundle bundle = (Bundle) state;
            int position = bundle.getInt("mCurrentTab");
            Logger.debug("SlidingTabLayoutAcc", "tag_count" + getTabCount() + "position:" + position);

            // For example, a saved index of 3 with three tabs (valid 0 to 2) is reset to 0, while
            // an index of 2 is kept. Non-Bundle states pass through unchanged.
            if (position >= getTabCount()) {
                Logger.debug("SlidingTabLayoutAcc", "position > tag_count 重置current为0");
                bundle.putInt("mCurrentTab", 0);

            }
        }

        super.onRestoreInstanceState(state);
        Logger.debug("SlidingTabLayoutAcc", getTabCount() + "");
    }

}
