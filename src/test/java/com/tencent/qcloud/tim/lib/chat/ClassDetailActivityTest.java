package com.tencent.qcloud.tim.lib.chat;

import android.app.Activity;
import android.widget.CheckBox;

import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.imsdk.StandInServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.file.activity.GroupFileListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: class settings, from the class chat's title (聊天, after the program's sign-in) - do-not-disturb reaches the IM, and the class's file row (from the backend) opens the files. */
@RunWith(RobolectricTestRunner.class)
public class ClassDetailActivityTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void doNotDisturbAndFilesRow() throws Exception {
        Activity activity = ImHost.openClassDetail();
        ((CheckBox) activity.findViewById(R.id.dlim_message_disturb_check)).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, StandInServer.get().member("c1001", "100001").recvOpt);
        GroupFileListActivity files = (GroupFileListActivity) ImHost.openRow(activity, activity.getString(R.string.dlim_class_file));
        assertEquals("c1001", files.getIntent().getStringExtra("groupID"));
        assertEquals(2, files.getIntent().getIntExtra("file_count", 0));
    }

    /** Opening the settings of a class whose messages are not received shows the box checked and keeps that option. */
    @Test
    public void openingKeepsNotReceiving() throws Exception {
        Activity activity = ImHost.openClassDetail();
        StandInServer.get().member("c1001", "100001").recvOpt = 1;
        Activity again = Robolectric.buildActivity(ClassDetailActivity.class, activity.getIntent()).setup().get();
        ShadowLooper.idleMainLooper();
        assertTrue(((CheckBox) again.findViewById(R.id.dlim_message_disturb_check)).isChecked());
        assertEquals(1, StandInServer.get().member("c1001", "100001").recvOpt);
    }
}
