/*
 * Checks that a LazyFragment subclass runs its load hook only once its visible hint turns true,
 * and only the first time. A bare FragmentActivity hosts the page in a FrameLayout; the page
 * counts hook calls, sets a text view as its content, and returns null for its title bar, loading
 * and error views. The test commits with the hint false, checks a view exists with no loads, then
 * toggles the hint.
 */
package com.obdera.businesscommon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.os.Bundle;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;

import com.obdera.baseui.activity.BaseApplication;
import com.obdera.businesscommon.fragment.LazyFragment;
import com.obdera.businesscommon.widget.base.BaseErrorView;
import com.obdera.businesscommon.widget.base.BaseLoadingView;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/**
 * Job: a lazy-loading fragment loads its page once, when it is first shown, not when it is created.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LazyFragmentTest.App.class)
public class LazyFragmentTest {

    /**
     * Used as the Robolectric application, so the base class's application setup is the one in
     * effect.
     */
    public static class App extends BaseApplication {
    }

    public static class Page extends LazyFragment {
        /**
         * Counts hook calls; the assertions read it directly.
         */
        int loads;

        @Override
        protected void onLazyLoad(Bundle savedInstanceState) {
            loads++;
            TextView text = new TextView(getActivity());
            text.setText("page");
            setContentView(text);
        }

        @Override
        public BaseTitleBarView createTitleBar() {
            // No title bar, loading or error views, so the page holds only what the hook sets.
            return null;
        }

        @Override
        public BaseLoadingView createLoadingView() {
            return null;
        }

        @Override
        public BaseErrorView createErrorView() {
            return null;
        }
    }

    @Test
    public void loadsOnceWhenFirstShown() {
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        FrameLayout host = new FrameLayout(activity);
        // The container needs an id for the transaction to add the fragment into it.
        host.setId(android.R.id.custom);
        activity.setContentView(host);
        Page page = new Page();
        // Hint set before adding, so creation happens while the page counts as hidden.
        page.setUserVisibleHint(false);
        // commitNow runs the transaction at once, so the view exists when the assertions run.
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.custom, page).commitNow();

        assertNotNull(page.getView());
        assertEquals(0, page.loads);

        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
        // Hiding and showing again must not load a second time.
        page.setUserVisibleHint(false);
        page.setUserVisibleHint(true);
        assertEquals(1, page.loads);
    }
}
