package com.tencent.qcloud.tim.lib.contact;

import android.app.Activity;

import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.imsdk.StandInServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/**
 * Job: the blacklist, after the program's sign-in (nothing in the tree opens it: it opens by its Intent) - a blocked
 * classmate is listed; their profile opens from it, and its message button opens the one-to-one chat.
 */
@RunWith(RobolectricTestRunner.class)
public class BlackListActivityTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void blockedClassmateOpensTheirProfileAndChat() throws Exception {
        ImHost.openIm();
        StandInServer.get().blackListOf("100001").add("100002");
        Activity profile = ImHost.openRow(ProgramStarter.start(BlackListActivity.class.getName(), null), "student02");
        ChatActivity chat = (ChatActivity) ImHost.openRow(profile, profile.getString(R.string.profile_msg));
        ChatInfo info = (ChatInfo) chat.getIntent().getSerializableExtra("chatInfo");
        assertEquals("100002", info.getId());
        assertEquals("student02", info.getChatName());
    }
}
