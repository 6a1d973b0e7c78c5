/*
 * Tests that ImageLoader.display, given a file that cannot be loaded, shows the placeholder at
 * once, then reports the failure through the listener and swaps in the error image. Drawables are
 * compared by the resource id Robolectric records for them. The failure arrives later than the
 * call, so the test keeps running the main looper until the listener has fired.
 */
package com.obdera.imageloadlib.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.widget.ImageView;

import com.obdera.imageloadlib.listener.ImageLoadListener2;
import com.obdera.imageloadlib.options.ImageOptions;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.util.concurrent.atomic.AtomicBoolean;

/** Job: an image is loaded into a view, with its placeholder first and its error image when the load fails. */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class ImageLoaderTest {

    /**
     * Drawables have no useful equality, but the shadow keeps the resource id a drawable was
     * created from, so comparing ids tells which image the view holds.
     */
    private static int resIdOf(Drawable drawable) {
        return shadowOf(drawable).getCreatedFromResId();
    }

    @Test
    public void displayShowsPlaceholderThenErrorImageAndReportsTheFailure() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ImageView view = new ImageView(context);
        // A laid-out view, so the loader knows the size to load for.
        view.setLayoutParams(new android.view.ViewGroup.LayoutParams(100, 100));
        view.layout(0, 0, 100, 100);
        int placeholder = com.obdera.baselib.R.drawable.refresh_circle;
        int error = com.obdera.baselib.R.drawable.image_wwn;
        final AtomicBoolean started = new AtomicBoolean();
        final AtomicBoolean failed = new AtomicBoolean();

        // The test never writes missing.png into the cache directory, so this load is expected to
        // fail.
        ImageLoader.display(new File(context.getCacheDir(), "missing.png"), view,
                new ImageOptions.Builder().placeholder(placeholder).error(error).build(),
                new ImageLoadListener2<Object>() {
                    @Override
                    public void onLoadStarted() {
                        started.set(true);
                    }

                    @Override
                    public void onLoadSuccess(Object result) {
                    }

                    @Override
                    public void onRequestFailed(Throwable cause) {
                        failed.set(true);
                    }
                });

        // These two checks run before any looper is pumped, so onLoadStarted and the placeholder
        // must both happen inside display() itself.
        assertTrue(started.get());
        assertEquals(placeholder, resIdOf(view.getDrawable()));
        // Polls up to 200 rounds of 20 ms, about 4 seconds in all. Each round runs pending
        // main-looper tasks so callbacks posted from another thread get delivered. The loop stops
        // as soon as the failure is seen.
        for (int i = 0; i < 200 && !failed.get(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        assertTrue(failed.get());
        // The error drawable replaces the placeholder only after the failure, so this check must
        // follow the wait.
        assertEquals(error, resIdOf(view.getDrawable()));
    }
}
