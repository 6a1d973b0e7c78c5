package com.obdera.webcast.activity;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.obdera.webcast.Common;
import com.obdera.webcast.PritarenApp;
import com.obdera.webcast.R;
import com.obdera.webcast.consts.Global;
import com.obdera.webcast.vo.CourseVO;
import com.obdera.webcast.vo.ServerAddr;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/**
 * Job 7 of liveui, the legacy web broadcast room: the room's socket messages reach its chat and, through
 * the "com.app.websocketReceive" broadcast, the teacher's document (DocFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainSceneTest {

    private static String flip(int page) {
        return "{\"cmd\":\"flip\",\"role\":\"teacher\",\"content\":"
                + "\"{\\\"url\\\":\\\"http://127.0.0.1:1/doc/7\\\",\\\"name\\\":\\\"第一讲\\\",\\\"page_num\\\":" + page
                + ",\\\"page_count\\\":3}\"}";
    }

    private static ActivityController<MainScene> openRoom() {
        CourseVO course = new CourseVO();
        course.roomName = "考研数学";
        course.teacherName = "王老师";
        course.desc = "极限";
        course.teacherImgUrl = "";
        PritarenApp.getInstance().setCourseInfo(course);
        Global.teacher_online = false;
        return Robolectric.buildActivity(MainScene.class).setup();
    }

    private static String text(MainScene scene, int id) {
        return ((TextView) scene.findViewById(id)).getText().toString();
    }

    @Test
    public void roomMessagesReachTheChatAndTheDocument() {
        ActivityController<MainScene> controller = openRoom();
        MainScene scene = controller.get();

        scene.onRoomMessage("{\"cmd\":\"chat\",\"role\":\"student\",\"userName\":\"李同学\",\"content\":\"老师好\",\"time\":0}");
        ShadowLooper.idleMainLooper();
        ListView chat = scene.findViewById(R.id.webcast_chat_list);
        assertEquals(1, chat.getAdapter().getCount());

        scene.onRoomMessage(flip(2));
        ShadowLooper.idleMainLooper();
        assertEquals("2/3", ((TextView) scene.findViewById(R.id.webcast_page_txt)).getText().toString());
        assertEquals("第一讲", ((TextView) scene.findViewById(R.id.webcast_title_txt)).getText().toString());
        assertEquals(View.VISIBLE, scene.findViewById(R.id.id_viewPager).getVisibility());
        controller.pause().stop().destroy();
    }

    /** A viewer who turned to another page is offered the teacher's page instead of being moved; one who follows is moved. */
    @Test
    public void aViewerOnAnotherPageIsOfferedTheTeachersPage() {
        ActivityController<MainScene> controller = openRoom();
        MainScene scene = controller.get();
        scene.onRoomMessage(flip(2));
        ShadowLooper.idleMainLooper();
        ((ViewPager) scene.findViewById(R.id.id_viewPager)).setCurrentItem(0);
        ShadowLooper.idleMainLooper();

        scene.onRoomMessage(flip(3));
        ShadowLooper.idleMainLooper();
        assertEquals("1/3", text(scene, R.id.webcast_page_txt));
        assertEquals(View.VISIBLE, scene.findViewById(R.id.webcast_common_tip).getVisibility());

        scene.findViewById(R.id.webcast_common_tip).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("3/3", text(scene, R.id.webcast_page_txt));
        assertEquals(View.GONE, scene.findViewById(R.id.webcast_common_tip).getVisibility());

        scene.onRoomMessage(flip(2));
        ShadowLooper.idleMainLooper();
        assertEquals("2/3", text(scene, R.id.webcast_page_txt));
        assertEquals(View.GONE, scene.findViewById(R.id.webcast_common_tip).getVisibility());
        controller.pause().stop().destroy();
    }

    /** The line panel lists the room's socket servers; choosing another one makes it the room's line and closes the panel. */
    @Test
    public void choosingAnotherLineSwitchesTheRoomsServer() {
        Common.clearAddr();
        Global.videoPlayUrl = null;
        for (int port : new int[]{1, 2}) {
            ServerAddr addr = new ServerAddr();
            addr.setAddr("127.0.0.1");
            addr.setPort(port);
            Common.putAddrObj(addr);
        }
        ActivityController<MainScene> controller = openRoom();
        MainScene scene = controller.get();
        assertEquals("127.0.0.1:1", Global.currentIp);

        scene.findViewById(R.id.webcast_line_btn).performClick();
        ListView lines = scene.findViewById(R.id.id_lineList);
        lines.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
        lines.layout(0, 0, 1080, 1920);
        ViewGroup grid = lines.getChildAt(0).findViewById(R.id.id_itemContainer);
        assertEquals(2, grid.getChildCount());
        grid.getChildAt(1).performClick();
        ShadowLooper.idleMainLooper();

        assertEquals("127.0.0.1:2", Global.currentIp);
        assertNull(scene.findViewById(R.id.id_lineList));
        controller.pause().stop().destroy();
        Common.clearAddr();
    }
}
