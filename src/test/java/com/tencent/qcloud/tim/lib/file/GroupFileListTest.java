package com.tencent.qcloud.tim.lib.file;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.pritaren.backend.BackendServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.api.ImApiListener;
import com.tencent.qcloud.tim.lib.api.ImUtilManger;
import com.tencent.qcloud.tim.lib.file.activity.GroupFileListActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/** Job: a class's files - the list comes from the backend, a tap opens the file in the host and marks it read. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class GroupFileListTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void fileListOpensAFileAndMarksItRead() throws Exception {
        server = ImHost.start("100001");
        final List<String> opened = new ArrayList<>();
        ImUtilManger.getInstance().setImApiListener(new ImApiListener() {
            public void jumpToStudyReport(String eid) { }
            public void openFile(String type, String url) {
                opened.add(type + " " + url);
            }
            public void openUrl(String url) { }
            public void updateHeadImage() { }
            public void jumpToExamQuestion(String examid) { }
        });

        // As GroupFileListActivity.start opens it from the class details.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupFileListActivity.class)
                .putExtra("groupID", "c1001").putExtra("file_count", 2);
        GroupFileListActivity activity = Robolectric.buildActivity(GroupFileListActivity.class, intent).setup().get();
        final View[] row = new View[1];
        ImHost.await("the file list", () -> (row[0] = ImHost.findText(activity.getWindow().getDecorView(), "chapter3.pdf")) != null);

        // The row's container is the tap target (cst_file, the parent of the name's column).
        View container = row[0];
        while (container.getId() != com.tencent.qcloud.tim.lib.R.id.cst_file) {
            container = (View) container.getParent();
        }
        container.performClick();
        ImHost.await("the read mark", () -> !server.store().findAll("imFileReads", "fileID", "f1").isEmpty());
        assertEquals("pdf http://127.0.0.1:18960/files/chapter3.pdf", opened.get(0));
        JsonObject read = server.store().findAll("imFileReads", "fileID", "f1").get(0);
        assertEquals("100001", read.get("userID").getAsString());
    }
}
