package com.pritaren.postgraduate.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.obdera.dlnet.NetTestApp;
import com.pritaren.postgraduate.home.activities.InfoH5DetailNewAcitivty;
import com.pritaren.postgraduate.home.activities.MarketAllFunctionsActivity;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.home.fragment.HomeFirstInnerFragment;
import com.pritaren.postgraduate.home.fragment.HomeStickFirstFragment;
import com.pritaren.postgraduate.start.ProgramStarter;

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
 * included, and a news item opens its article.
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
        // the banner shows the backend's picture, decoded at its view's size
        NetTestApp.awaitMain(() -> bannerPicture(main) != null);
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
}
