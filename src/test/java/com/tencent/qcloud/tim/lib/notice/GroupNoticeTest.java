package com.tencent.qcloud.tim.lib.notice;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.pritaren.backend.BackendServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.notice.activity.GroupNoticeDetailActivity;
import com.tencent.qcloud.tim.lib.notice.activity.GroupNoticeListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job: a class's notices - the list from the backend, a notice's detail, which marks it read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupNoticeTest {
    private static final String TEXT = "Chapter 3 homework is due on Friday.";
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void noticeOpensItsDetailAndIsMarkedRead() throws Exception {
        server = ImHost.start("100001");
        // As GroupNoticeListActivity.start opens it from the class details.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupNoticeListActivity.class)
                .putExtra("groupID", "c1001").putExtra("notice_count", 1);
        GroupNoticeListActivity list = Robolectric.buildActivity(GroupNoticeListActivity.class, intent).setup().get();
        View root = list.getWindow().getDecorView();
        ImHost.await("the notice list", () -> ImHost.findText(root, TEXT) != null);

        ImHost.tap(root, TEXT);
        Intent detail = shadowOf(list).getNextStartedActivity();
        assertEquals(GroupNoticeDetailActivity.class.getName(), detail.getComponent().getClassName());
        GroupNoticeDetailActivity activity = Robolectric.buildActivity(GroupNoticeDetailActivity.class, detail).setup().get();
        assertEquals(TEXT, ((TextView) activity.findViewById(R.id.tv_content)).getText().toString());
        ImHost.await("the read mark", () -> !server.store().findAll("imNoticeReads", "noticeID", "n1").isEmpty());
    }
}
