package com.tencent.qcloud.tim.lib.notice;

import android.app.Activity;
import android.widget.TextView;

import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

/** Job: a class's notices, from the class details (聊天, the class chat's title, after the program's sign-in) - the list from the backend, a notice's detail, which marks it read. */
@RunWith(RobolectricTestRunner.class)
public class GroupNoticeTest {
    private static final String TEXT = "Chapter 3 homework is due on Friday.";

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void noticeOpensItsDetailAndIsMarkedRead() throws Exception {
        Activity detail = ImHost.openClassDetail();
        Activity list = ImHost.openRow(detail, detail.getString(R.string.dlim_class_notice));
        Activity notice = ImHost.openRow(list, TEXT);
        assertEquals(TEXT, ((TextView) notice.findViewById(R.id.tv_content)).getText().toString());
        BackendServer server = BackendServer.get();
        ImHost.await("the read mark", () -> !server.store().findAll("imNoticeReads", "noticeID", "n1").isEmpty());
    }
}
