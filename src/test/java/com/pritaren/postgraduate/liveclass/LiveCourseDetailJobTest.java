package com.pritaren.postgraduate.liveclass;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.obdera.web.widget.X5WebView;
import com.pritaren.backend.BackendServer;
import com.pritaren.backend.BackendStore;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.liveclass.activity.LiveClassPreviewActivity;
import com.pritaren.postgraduate.liveclass.fragment.LiveClassDetailFragment;
import com.pritaren.postgraduate.liveclass.fragment.LiveClassIntroduceFragment;
import com.pritaren.postgraduate.liveclass.fragment.LiveTeacherCourseFragment;
import com.pritaren.postgraduate.mall.activities.MallHomeH5Activity;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 3 of liveui: the course screen's detail part - follow and unfollow the teacher, the teacher's timetable
 * paged 10 a page, the intro page and the teacher's fine system courses, one opening its mall detail page - on the preview of a finished class,
 * with its close and its customer service.
 */
@RunWith(RobolectricTestRunner.class)
public class LiveCourseDetailJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    private static <T extends Fragment> T child(LiveClassDetailFragment detail, Class<T> type) {
        for (Fragment f : detail.getChildFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return type.cast(f);
            }
        }
        throw new AssertionError("no " + type.getSimpleName());
    }

    private static int rows(RecyclerView list) {
        return list.getAdapter() == null ? 0 : list.getAdapter().getItemCount();
    }

    /** A finger's slow pull up over the view, from near its bottom to near its top, in the screen's window. */
    private static void pullUp(Activity screen, View view) {
        Rect seen = new Rect();
        assertTrue("the list is seen", view.getGlobalVisibleRect(seen));
        View window = screen.getWindow().getDecorView();
        long down = SystemClock.uptimeMillis();
        float x = seen.centerX();
        window.dispatchTouchEvent(MotionEvent.obtain(down, down, MotionEvent.ACTION_DOWN, x, seen.bottom - 1, 0));
        for (int step = 1; step <= 20; step++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            float y = seen.bottom - 1 - (seen.height() - 2) * step / 20f;
            window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_MOVE, x, y, 0));
        }
        ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
        window.dispatchTouchEvent(MotionEvent.obtain(down, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, x, seen.top + 1, 0));
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
    }

    @Test
    @org.robolectric.annotation.Config(qualifiers = "w360dp-h640dp") // a phone's screen, where the timetable shows below the teacher
    public void followTimetableIntroAndFineCourses() throws Exception {
        BackendStore store = BackendServer.get().store();
        for (int i = 1; i <= 11; i++) {
            JsonObject more = store.find("liveCourses", "id", "305").deepCopy();
            more.addProperty("id", "305" + i);
            store.insert("liveCourses", more);
        }
        LiveJobs.agreedAndSignedIn();
        LiveJobs.openLivePush("305");
        LiveClassPreviewActivity preview = LiveJobs.open(LiveJobs.nextScreen());
        // The finished class's video area shows its title, and nothing to buy: it is free.
        View area = preview.findViewById(R.id.ke_preview_layout);
        assertTrue(ProgramStarter.find(area, "考研英语直播：作文模板") != null);
        assertNull(ProgramStarter.find(preview.getWindow().getDecorView(), preview.getString(R.string.live_layout_buy)));
        // The close shows its X; customer service its picture and its word, below the list: its tap opens the chat.
        assertEquals(android.R.drawable.ic_menu_close_clear_cancel, shadowOf(((android.widget.ImageView)
                preview.findViewById(R.id.iv_live_close)).getDrawable()).getCreatedFromResId());
        Rect list = new Rect();
        Rect service = new Rect();
        preview.findViewById(R.id.ke_fragment_container).getGlobalVisibleRect(list);
        View customer = LiveJobs.control(preview, preview.getString(R.string.course_layout_kefu));
        assertTrue(customer.getGlobalVisibleRect(service) && service.height() == customer.getHeight() && !Rect.intersects(list, service));
        customer.performClick();
        assertEquals(ChatWebActivity.class.getName(), LiveJobs.nextScreen().getComponent().getClassName());
        LiveClassDetailFragment detail = (LiveClassDetailFragment)
                preview.getSupportFragmentManager().findFragmentById(R.id.ke_fragment_container);

        TextView follow = detail.getView().findViewById(R.id.tv_follow_teacher);
        follow.performClick();
        LiveJobs.await(() -> store.findAll("liveFollows", "teacherId", "72").size() == 1
                && preview.getString(R.string.has_follow_tip).equals(follow.getText().toString()));
        follow.performClick();
        LiveJobs.await(() -> store.findAll("liveFollows", "teacherId", "72").isEmpty()
                && preview.getString(R.string.un_follow_tip).equals(follow.getText().toString()));

        LiveTeacherCourseFragment timetable = child(detail, LiveTeacherCourseFragment.class);
        RecyclerView courses = timetable.getView().findViewById(R.id.rvCourseList);
        LiveJobs.await(() -> rows(courses) == 10);
        // The timetable's list is what its refresh layout moves: a finger pulling it up loads page 2.
        SmartRefreshLayout pager = timetable.getView().findViewById(R.id.srl_teacher_course);
        assertEquals(pager, timetable.getView().findViewById(R.id.nester_scroll_view).getParent());
        for (int pull = 0; pull < 30 && rows(courses) < 12; pull++) {
            pullUp(preview, pager);
        }
        LiveJobs.await(() -> rows(courses) == 12);

        X5WebView intro = child(detail, LiveClassIntroduceFragment.class).getView().findViewById(R.id.xw_introduce);
        assertEquals("https://m.edu.example/live/intro/305", intro.getUrl());

        RecyclerView fine = detail.getView().findViewById(R.id.rv_fine_sys_course);
        LiveJobs.await(() -> rows(fine) == 1 && fine.findViewHolderForAdapterPosition(0) != null);
        // A fine course opens its mall detail page, found by its product.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // screens opened so far
        }
        fine.findViewHolderForAdapterPosition(0).itemView.performClick();
        Intent mall = LiveJobs.nextScreen();
        assertEquals(MallHomeH5Activity.class.getName(), mall.getComponent().getClassName());
        assertEquals("http://127.0.0.1:18960/mall/detail/p7201.html", mall.getStringExtra("url"));
        assertFalse(LiveJobs.open(mall).isFinishing());
    }
}
