package com.tencent.qcloud.tim.lib.chat;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import com.pritaren.backend.BackendServer;
import com.tencent.imsdk.StandInServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.file.activity.GroupFileListActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job: class settings - do-not-disturb reaches the IM, and the class's file row (from the backend) opens the files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ClassDetailActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void doNotDisturbAndFilesRow() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        server = ImHost.start("100001");
        ChatInfo chat = ImHost.classChat();
        ClassDetailActivity activity = Robolectric.buildActivity(ClassDetailActivity.class,
                new Intent(app, ClassDetailActivity.class).putExtra("chatInfo", chat)).setup().get();
        ShadowLooper.idleMainLooper();

        ((CheckBox) activity.findViewById(R.id.dlim_message_disturb_check)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, StandInServer.get().member("c1001", "100001").recvOpt);

        View root = activity.getWindow().getDecorView();
        String files = app.getString(R.string.dlim_class_file);
        ImHost.await("the class detail rows", () -> ImHost.findText(root, files) != null);
        ImHost.tap(root, files);
        Intent open = shadowOf(app).getNextStartedActivity();
        assertEquals(GroupFileListActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("c1001", open.getStringExtra("groupID"));
        assertEquals(2, open.getIntExtra("file_count", 0));
    }
}
