/*
 * Checks two H5 surfaces reached from the signed-in main screen. A home icon's Intent, built into
 * PubH5DetailAcitivty, must load the papers page in its web view. The course tab must load the
 * mall page at the configured CHOOSE_COURSE_MAIN_URL, and its cart button must open the shopping
 * cart. loaded() unwraps the X5 web view to the platform WebView so Robolectric's shadow can
 * report the last URL.
 */
package com.pritaren.postgraduate.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;

import com.obdera.dlnet.NetTestApp;
import com.obdera.dlconfig.util.ConfigHolder;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.shopping.activities.ShoppingCartActivity;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static com.pritaren.postgraduate.home.HomeTabJobTest.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the mall tab's H5 page (MallHomeH5Fragment) at the configured course-choice address, its cart button (signed in), and the
 * generic H5 page (PubH5DetailAcitivty) that a home icon opens with its address. (Favourites: FavouritesJobTest.)
 */
@RunWith(RobolectricTestRunner.class)
public class MallJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /**
     * The view must be the X5 WebView whose getView() returns an android WebView; otherwise a cast
     * throws ClassCastException.
     */
    private static String loaded(View x5) {
        return shadowOf((WebView) ((com.tencent.smtt.sdk.WebView) x5).getView()).getLastLoadedUrl();
    }

    @Test
    public void mallTabLoadsItsPageAndAHomeIconOpensTheH5Page() throws Exception {
        Activity main = SignIn.student01();
        NetTestApp.awaitMain(() -> ProgramStarter.find(main.getWindow().getDecorView(), "历年真题") != null);
        // Emptied so the following tap returns the icon's Intent and not one left over from
        // sign-in.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened so far
        }
        Intent page = tap(main, "历年真题");
        Activity h5 = Robolectric.buildActivity(PubH5DetailAcitivty.class, page).setup().get();
        String loaded = loaded(h5.findViewById(R.id.basex5_web));
        // endsWith, since the loaded address carries the backend's host in front of the path.
        assertTrue(loaded, loaded.endsWith("/h5/papers.html"));

        // The returned Intent is ignored; the wait below checks the tab's content instead.
        tap(main, "选课");
        // The mall fragment and its cart label must both exist before its web view's URL is read.
        NetTestApp.awaitMain(() -> main.findViewById(R.id.mall_home_first_detail) != null
                && ProgramStarter.find(main.getWindow().getDecorView(), "购物车") != null);
        String mall = loaded(main.findViewById(R.id.mall_home_first_detail));
        String expected = ConfigHolder.getInstance().getProperties().getProperty("CHOOSE_COURSE_MAIN_URL");
        // startsWith rather than equals lets the loaded address extend the configured one.
        assertTrue(mall, mall.startsWith(expected));
        assertEquals(ShoppingCartActivity.class.getName(), tap(main, "购物车").getComponent().getClassName());
    }
}
