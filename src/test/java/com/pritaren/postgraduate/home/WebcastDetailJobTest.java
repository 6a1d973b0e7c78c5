package com.pritaren.postgraduate.home;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.obdera.dlnet.NetTestApp;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.home.activities.WebcastDetailActivity;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.newplayer.video.free.FreePlayerActivity;
import com.pritaren.postgraduate.shopping.activities.ShoppingCartActivity;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the live-course detail (WebcastDetailActivity, as WebcastDetailActivity.launch opens it with its zbid) - a
 * user signed in through the login screen sees, from the backend's course detail and play state, the buy button with its price for a paid course
 * not yet bought, which puts the course in the cart and opens the cart; for a free course that has ended its replay
 * and a follow button, which follows and unfollows it, and the replay, which opens the course's replay; for a free
 * course still to come the remind button, which follows it with a reminder and cancels both; an unknown course shows
 * the error view.
 */
@RunWith(RobolectricTestRunner.class)
public class WebcastDetailJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Before
    public void freshProcess() {
        // a process starts with no tap recorded (the page drops a tap within 800 ms of the last; the clock restarts per test)
        ReflectionHelpers.setStaticField(com.obdera.dlconfig.util.ClickThrottle.class, "lastClick", 0L);
    }

    private static Activity detail(int zbid) throws Exception {
        SignIn.student01();
        Activity detail = ProgramStarter.start(WebcastDetailActivity.class.getName(), ProgramStarter.extras("zbid=int:" + zbid));
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened so far
        }
        return detail;
    }

    /** The user's tap, a moment after the last. */
    private static void tap(View view) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        view.performClick();
    }

    /** The next screen the program starts (waiting for the backend's answers). */
    private static Intent nextScreen() throws Exception {
        Intent[] next = new Intent[1];
        try {
            NetTestApp.awaitMain(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            throw new AssertionError("no screen opened; last toast: " + ShadowToast.getTextOfLatestToast());
        }
        return next[0];
    }

    private static int rows(String table, String zbId) {
        return BackendServer.get().store().findAll(table, "zbID", zbId).size();
    }

    @Test
    public void aPaidLiveCourseIsBoughtThroughTheCart() throws Exception {
        Activity detail = detail(5001);
        TextView buy = detail.findViewById(R.id.tv_webcast_buy);
        // the layout shows the button empty until the backend's answer draws it
        NetTestApp.awaitMain(() -> buy.getVisibility() == View.VISIBLE && buy.getText().length() > 0);
        assertTrue(buy.getText().toString(), buy.getText().toString().contains("199"));
        assertEquals(View.GONE, detail.findViewById(R.id.tv_webcast_living).getVisibility());

        tap(buy);
        assertEquals(ShoppingCartActivity.class.getName(), nextScreen().getComponent().getClassName());
        JsonObject inCart = BackendServer.get().store().find("cartItems", "productId", "505");
        assertNotNull(inCart);
        BackendServer.get().store().remove("cartItems", inCart);
    }

    @Test
    public void aFreeEndedCourseIsFollowedUnfollowedAndReplayed() throws Exception {
        // the user follows a live class's teacher too (LiveuiOps keeps that in the same table, without a zbID)
        JsonObject teacher = new JsonObject();
        teacher.addProperty("uid", "100001");
        teacher.addProperty("teacherId", "71");
        BackendServer.get().store().insert("liveFollows", teacher);
        try {
            followUnfollowAndReplay();
        } finally {
            BackendServer.get().store().remove("liveFollows", teacher);
        }
    }

    private static void followUnfollowAndReplay() throws Exception {
        Activity detail = detail(5002);
        TextView follow = detail.findViewById(R.id.rightView);
        // the screen's own follow-state answer comes first (a later one would reset the button after the tap)
        NetTestApp.awaitMain(() -> ReflectionHelpers.getField(detail, "liveBean") != null
                && !android.text.TextUtils.isEmpty(ReflectionHelpers.callInstanceMethod(
                        ReflectionHelpers.getField(detail, "liveBean"), "getIsFollow")));
        NetTestApp.awaitMain(() -> follow.getVisibility() == View.VISIBLE && "关注".equals(follow.getText().toString()));
        assertEquals(View.VISIBLE, detail.findViewById(R.id.ll_webast_replay).getVisibility());
        tap(follow);
        String followed = detail.getString(R.string.living_fllow_cancel);
        NetTestApp.awaitMain(() -> followed.equals(follow.getText().toString()));
        assertEquals(1, rows("liveFollows", "5002"));

        tap(follow);
        NetTestApp.awaitMain(() -> "关注".equals(follow.getText().toString()));
        assertEquals(0, rows("liveFollows", "5002"));

        tap(detail.findViewById(R.id.tv_living_replay));
        assertEquals(FreePlayerActivity.class.getName(), nextScreen().getComponent().getClassName());
    }

    @Test
    public void aFreeCourseToComeIsRemindedAndCancelled() throws Exception {
        if (BackendServer.get().store().find("liveCourses", "id", "5010") == null) {
            JsonObject course = BackendServer.get().store().find("liveCourses", "id", "5002").deepCopy();
            course.addProperty("id", 5010);
            course.addProperty("playFlag", 2);
            BackendServer.get().store().insert("liveCourses", course);
        }
        Activity detail = detail(5010);
        TextView remind = detail.findViewById(R.id.tv_webcast_remind);
        String add = detail.getString(R.string.living_remind_add);
        String cancel = detail.getString(R.string.living_remind_cancel);
        NetTestApp.awaitMain(() -> remind.getVisibility() == View.VISIBLE && add.equals(remind.getText().toString()));

        tap(remind);
        NetTestApp.awaitMain(() -> cancel.equals(remind.getText().toString()));
        assertEquals(1, rows("liveFollows", "5010"));
        assertEquals(1, rows("liveReminds", "5010"));

        tap(remind);
        NetTestApp.awaitMain(() -> add.equals(remind.getText().toString()));
        assertEquals(0, rows("liveFollows", "5010"));
        assertEquals(0, rows("liveReminds", "5010"));
    }

    @Test
    public void aLiveWithoutItsRoomCodeAsksForTheDetailOnce() throws Exception {
        if (BackendServer.get().store().find("liveCourses", "id", "5011") == null) {
            JsonObject course = BackendServer.get().store().find("liveCourses", "id", "5002").deepCopy();
            course.addProperty("id", 5011);
            course.addProperty("playFlag", 1);
            BackendServer.get().store().insert("liveCourses", course);
        }
        Activity detail = detail(5011);
        TextView living = detail.findViewById(R.id.tv_webcast_living);
        NetTestApp.awaitMain(() -> ReflectionHelpers.getField(detail, "liveState") != null
                && living.getVisibility() == View.VISIBLE);
        Object bean = ReflectionHelpers.getField(detail, "liveBean");
        // each new detail answer replaces the bean: none may follow the play flag's answer
        long end = System.currentTimeMillis() + 1500;
        while (System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertSame(bean, ReflectionHelpers.getField(detail, "liveBean"));
    }

    @Test
    public void anUnknownLiveCourseShowsTheError() throws Exception {
        Activity detail = detail(5999);
        String error = detail.getString(R.string.error_data);
        NetTestApp.awaitMain(() -> ProgramStarter.screenTexts(detail).toString().contains(error));
        String shown = ProgramStarter.screenTexts(detail).toString();
        assertFalse(shown, shown.contains("phone_loading_textview"));
    }
}
