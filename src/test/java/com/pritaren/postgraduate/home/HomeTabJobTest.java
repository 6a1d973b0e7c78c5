package com.pritaren.postgraduate.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendStore;
import com.pritaren.postgraduate.home.activities.InfoH5DetailNewAcitivty;
import com.pritaren.postgraduate.home.activities.MarketAllFunctionsActivity;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.home.fragment.HomeFirstInnerFragment;
import com.pritaren.postgraduate.home.fragment.HomeStickFirstFragment;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.constant.RefreshState;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the home tab - after the privacy agreement the main screen's home tab (the sticky container and its home page) shows the exam category's banner, icon
 * grid, exam countdown and news feed from the backend; an icon's tap routes to its page (MallRouter), "all functions"
 * included, and a news item opens its article. A signed-in user's pull on the home tab ends and shows the news that the
 * backend holds now, or, without a network, the feed's no-network word.
 */
@RunWith(RobolectricTestRunner.class)
public class HomeTabJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** Taps the view that shows text (or the row that holds it), and returns the screen it opens. */
    static Intent tap(Activity screen, String text) {
        View view = ProgramStarter.find(screen.getWindow().getDecorView(), text);
        while (!view.hasOnClickListeners()) {
            view = (View) view.getParent();
        }
        view.performClick();
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The picture that the first banner shows, if it is one that was loaded (not a drawable of the app's own). */
    static android.graphics.Bitmap bannerPicture(Activity main) {
        View banner = main.findViewById(com.pritaren.postgraduate.R.id.home_banner);
        android.widget.ImageView image = banner == null ? null : firstImage(banner);
        android.graphics.drawable.Drawable shown = image == null ? null : image.getDrawable();
        return shown instanceof android.graphics.drawable.BitmapDrawable
                && shadowOf(((android.graphics.drawable.BitmapDrawable) shown).getBitmap()).getCreatedFromResId() <= 0
                ? ((android.graphics.drawable.BitmapDrawable) shown).getBitmap() : null;
    }

    private static android.widget.ImageView firstImage(View view) {
        if (view instanceof android.widget.ImageView) {
            return (android.widget.ImageView) view;
        }
        for (int i = 0; view instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) view).getChildCount(); i++) {
            android.widget.ImageView found = firstImage(((android.view.ViewGroup) view).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void homeRowsComeFromTheBackendAndATapRoutesToItsPage() throws Exception {
        Activity main = ProgramStarter.agreePrivacy();
        NetTestApp.awaitMain(() -> ProgramStarter.find(main.getWindow().getDecorView(), "全部功能") != null
                && ProgramStarter.find(main.getWindow().getDecorView(), "数学一复习时间规划") != null);
        // the banner shows the backend's picture, decoded at its view's size (at once when the process's image cache holds
        // it), and the exam countdown's row, whose request is its own, has stopped loading
        NetTestApp.awaitMain(() -> bannerPicture(main) != null && !ProgramStarter.screenTexts(main).toString().contains("加载中"));
        String texts = ProgramStarter.screenTexts(main).toString();
        long days = ChronoUnit.DAYS.between(LocalDate.now(), LocalDate.of(2027, 12, 25));
        assertTrue(texts, texts.contains("历年真题") && texts.contains("免费试听") && texts.contains("tv_pub_time: " + days));
        assertTrue(texts, !texts.contains("无此接口") && texts.contains("数学一复习时间规划"));
        // the home tab is the sticky container, and its pager holds the home page
        androidx.fragment.app.Fragment tab = ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof HomeStickFirstFragment).findFirst().get();
        assertTrue(tab.getChildFragmentManager().getFragments().get(0) instanceof HomeFirstInnerFragment);

        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened so far
        }
        Intent page = tap(main, "历年真题");
        assertEquals(PubH5DetailAcitivty.class.getName(), page.getComponent().getClassName());
        assertTrue(String.valueOf(page.getExtras()), String.valueOf(page.getExtras()).contains("/h5/papers.html"));
        assertEquals(MarketAllFunctionsActivity.class.getName(), tap(main, "全部功能").getComponent().getClassName());
        Intent news = tap(main, "数学一复习时间规划");
        assertEquals(InfoH5DetailNewAcitivty.class.getName(), news.getComponent().getClassName());
        assertTrue(String.valueOf(news.getExtras()), String.valueOf(news.getExtras()).contains("/news/7002.html"));
    }

    /** Drags the home tab down from its page's upper third as a finger does, and lets the clock run until the pull has ended. */
    static RefreshLayout pull(Activity main) throws Exception {
        androidx.fragment.app.Fragment tab = ((androidx.fragment.app.FragmentActivity) main).getSupportFragmentManager()
                .getFragments().stream().filter(f -> f instanceof HomeStickFirstFragment).findFirst().get();
        View layout = tab.getView().findViewById(com.pritaren.postgraduate.R.id.smart_refresh_layout);
        int[] at = new int[2];
        layout.getLocationInWindow(at);
        float x = at[0] + layout.getWidth() / 2f;
        float y = at[1] + layout.getHeight() / 3f;
        View window = main.getWindow().getDecorView();
        long down = android.os.SystemClock.uptimeMillis();
        window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, down, android.view.MotionEvent.ACTION_DOWN, x, y, 0));
        for (int step = 1; step <= 20; step++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(16, java.util.concurrent.TimeUnit.MILLISECONDS);
            window.dispatchTouchEvent(android.view.MotionEvent.obtain(down, android.os.SystemClock.uptimeMillis(),
                    step < 20 ? android.view.MotionEvent.ACTION_MOVE : android.view.MotionEvent.ACTION_UP, x, y + step * 30, 0));
        }
        RefreshLayout refresh = (RefreshLayout) layout;
        for (int i = 0; i < 50 && refresh.getState() != RefreshState.None; i++) {
            org.robolectric.shadows.ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        return refresh;
    }

    @Test
    public void aPullOnTheHomeTabEndsWithTheNewsTheBackendHoldsNowOrItsNoNetworkWord() throws Exception {
        Activity main = SignIn.student01();
        View screen = main.getWindow().getDecorView();
        NetTestApp.awaitMain(() -> ProgramStarter.find(screen, "数学一复习时间规划") != null);
        JsonObject row = new JsonObject();
        row.addProperty("id", 7003);
        row.addProperty("type", 1);
        row.addProperty("title", "政治选择题速记法");
        row.addProperty("time", "2026-12-14 09:00:00");
        row.addProperty("tagName", "政治");
        row.addProperty("hitCount", "15");
        row.addProperty("url", "http://127.0.0.1:18960/news/7003.html");
        BackendStore store = ProgramStarter.startBackend().store();
        store.insert("flows", row);
        try {
            assertEquals(RefreshState.None, pull(main).getState());
            NetTestApp.awaitMain(() -> ProgramStarter.find(screen, "政治选择题速记法") != null);
        } finally {
            store.remove("flows", row);
        }
        shadowOf((android.net.ConnectivityManager) main.getSystemService(android.content.Context.CONNECTIVITY_SERVICE))
                .setActiveNetworkInfo(null);
        assertEquals(RefreshState.None, pull(main).getState());
        assertEquals("网络不可用", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }
}
