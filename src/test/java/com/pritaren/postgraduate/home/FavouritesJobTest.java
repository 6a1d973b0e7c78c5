/*
 * Drives the favourites flow under Robolectric against the local backend. A signed-in student
 * opens the feed article, collects it, and the backend's collections table must hold the student's
 * row. The favourites screen's info row then opens the collected list, and the article is reopened
 * from that list and uncollected. Both the list row and the backend record must then be gone. Each
 * step builds its next screen from the Intent that the shared tap helper returns.
 */
package com.pritaren.postgraduate.home;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.activities.CollectionInfoActivity;
import com.pritaren.postgraduate.home.activities.InfoH5DetailNewAcitivty;
import com.pritaren.postgraduate.personal.activity.MyFavActivity;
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
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: favourites - an article of the home tab's feed is collected on its page, listed by its title in "my
 * favourites", opened from there and cancelled, which takes its row off the list.
 */
@RunWith(RobolectricTestRunner.class)
public class FavouritesJobTest {
    private static final String TITLE = "数学一复习时间规划";

    /**
     * Runs once per class, so the backend is up before any test signs in.
     */
    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /**
     * Searches the screen's whole view tree, so text in nested rows and fragments counts too.
     */
    private static boolean shows(Activity screen, String text) {
        return ProgramStarter.find(screen.getWindow().getDecorView(), text) != null;
    }

    @Test
    public void articleIsCollectedListedByTitleAndCancelled() throws Exception {
        // Called again here only for the server handle whose store the assertions read.
        BackendServer server = ProgramStarter.startBackend();
        Activity main = SignIn.student01();
        NetTestApp.awaitMain(() -> shows(main, TITLE));
        // Empties the started-activity queue, so the Intent that tap returns is this click's own
        // and not one started during sign-in.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened so far
        }
        // Robolectric does not launch started activities itself, so the article screen is built
        // from the tapped Intent.
        Activity article = Robolectric.buildActivity(InfoH5DetailNewAcitivty.class, tap(main, TITLE)).setup().get();
        tap(article, "收藏");
        NetTestApp.awaitMain(() -> shows(article, "已收藏"));
        // The collect must have reached the backend: the row for article 7002 has to carry uid
        // 100001.
        assertEquals("100001", server.store().find("collections", "articleId", "7002").get("uid").getAsString());

        Activity favourites = ProgramStarter.start(MyFavActivity.class.getName(), new Bundle());
        // The click starts the collection list, which is read from this activity's own started
        // queue below.
        favourites.findViewById(R.id.rl_my_info).performClick();
        Intent info = shadowOf(favourites).getNextStartedActivity();
        Activity list = Robolectric.buildActivity(CollectionInfoActivity.class, info).setup().get();
        NetTestApp.awaitMain(() -> shows(list, TITLE));

        Activity opened = Robolectric.buildActivity(InfoH5DetailNewAcitivty.class, tap(list, TITLE)).setup().get();
        // Tapping the collected label again cancels the collect.
        tap(opened, "已收藏");
        // The list screen is still alive, so its row disappearing shows that it refreshed after
        // the cancel, not just that the label flipped.
        NetTestApp.awaitMain(() -> shows(opened, "收藏") && !shows(list, TITLE));
        // findAll with size zero means no row of any user remains for the article.
        assertEquals(0, server.store().findAll("collections", "articleId", "7002").size());
    }
}
