package com.obdera.baselib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baseui.activity.BaseApplication;
import com.obdera.businesscommon.DLActivityManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/**
 * Job: a base screen (the app's BaseModelFragmentActivity) shows its title and content, then its
 * loading and error states, and the error's retry button reaches the screen; leaving the screen
 * takes it off the activity stack and runs its release hook.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = BaseScreenTest.App.class)
public class BaseScreenTest {

    /** The app's Application base, as ModelApplication extends it. */
    public static class App extends BaseApplication {
    }

    public static class Screen extends BaseModelFragmentActivity {
        TextView content;
        int retries;
        boolean released;

        @Override
        protected void preInit() {
            content = new TextView(this);
            content.setText("content");
            setContentView(content);
        }

        @Override
        protected void initParams() {
        }

        @Override
        protected void initViews() {
            titleWidget.setTitle("Title");
        }

        @Override
        protected void initWidgets() {
            headerWidget.setRetryListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    retries++;
                    switchToLoading();
                    release3();
                }
            });
        }

        @Override
        protected void initListeners() {
        }

        @Override
        protected void initData() {
        }

        @Override
        protected void releaseResources() {
            released = true;
        }

        com.obdera.baselib.view.ErrorPageView error() {
            return (com.obdera.baselib.view.ErrorPageView) headerWidget;
        }

        com.obdera.businesscommon.widget.base.BaseLoadingView loading() {
            return footerWidget;
        }

        String title() {
            return titleWidget.getTitleView().getText().toString();
        }
    }

    @Test
    public void showsTitleContentLoadingAndErrorAndRetries() {
        ActivityController<Screen> controller = Robolectric.buildActivity(Screen.class).setup();
        Screen screen = controller.get();

        assertEquals("Title", screen.title());
        assertTrue(screen.content.isShown());
        assertFalse(screen.error().isShowing());
        assertFalse(screen.loading().isShowing());
        assertSame(screen, DLActivityManager.getInstance().getTopActivity().get());

        screen.showLoadingMessage("network error");
        assertTrue(screen.error().isShowing());
        assertFalse(screen.loading().isShowing());
        TextView errorText = screen.error().getTipView();
        assertEquals("network error", errorText.getText().toString());

        screen.error().getRetryView().performClick();
        assertEquals(1, screen.retries);
        assertFalse(screen.error().isShowing());
        assertTrue(screen.loading().isShowing());

        screen.hideEmpty();
        screen.switchToEmpty();
        assertFalse(screen.loading().isShowing());

        int before = DLActivityManager.getInstance().getActivityCount();
        controller.pause().stop().destroy();
        assertTrue(screen.released);
        assertEquals(before - 1, DLActivityManager.getInstance().getActivityCount());
    }
}
