package com.obdera.webcast.activity;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.obdera.webcast.PritarenApp;
import com.obdera.webcast.R;
import com.obdera.webcast.consts.Global;
import com.obdera.webcast.vo.CourseVO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;

/**
 * Job 7 of liveui, the legacy web broadcast room: the room's socket messages reach its chat and, through
 * the "com.app.websocketReceive" broadcast, the teacher's document (DocFragment).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class MainSceneTest {

    @Test
    public void roomMessagesReachTheChatAndTheDocument() {
        CourseVO course = new CourseVO();
        course.roomName = "考研数学";
        course.teacherName = "王老师";
        course.desc = "极限";
        course.teacherImgUrl = "";
        PritarenApp.getInstance().setCourseInfo(course);
        Global.teacher_online = false;
        ActivityController<MainScene> controller = Robolectric.buildActivity(MainScene.class).setup();
        MainScene scene = controller.get();

        scene.onRoomMessage("{\"cmd\":\"chat\",\"role\":\"student\",\"userName\":\"李同学\",\"content\":\"老师好\",\"time\":0}");
        ShadowLooper.idleMainLooper();
        ListView chat = scene.findViewById(R.id.webcast_chat_list);
        assertEquals(1, chat.getAdapter().getCount());

        scene.onRoomMessage("{\"cmd\":\"flip\",\"role\":\"teacher\",\"content\":"
                + "\"{\\\"url\\\":\\\"http://127.0.0.1:1/doc/7\\\",\\\"name\\\":\\\"第一讲\\\",\\\"page_num\\\":2,\\\"page_count\\\":3}\"}");
        ShadowLooper.idleMainLooper();
        assertEquals("2/3", ((TextView) scene.findViewById(R.id.webcast_page_txt)).getText().toString());
        assertEquals("第一讲", ((TextView) scene.findViewById(R.id.webcast_title_txt)).getText().toString());
        assertEquals(View.VISIBLE, scene.findViewById(R.id.id_viewPager).getVisibility());
        controller.pause().stop().destroy();
    }
}
