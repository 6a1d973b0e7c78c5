package com.tencent.qcloud.tim.lib.file;

import android.app.Application;
import android.content.Intent;
import android.view.View;

import com.google.gson.JsonObject;
import com.pritaren.backend.BackendServer;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.api.ImUtilManger;
import com.tencent.qcloud.tim.lib.file.activity.GroupFileListActivity;

import cdel.com.imcommonuilib.fragment.GroupFileFragment;
import cdel.com.imcommonuilib.fragment.GroupFilePicAndVideoFragment;
import cdel.com.imcommonuilib.widget.GroupFileVideoAndPicView;
import cdel.com.imcommonuilib.widget.PicViewerDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Job: a class's files - the list comes from the backend, a tap opens the file in the host and marks it read; a teacher deletes one; the pictures tab opens a picture. */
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
        List<String> opened = ImHost.hostOpens();

        GroupFileListActivity activity = openFiles();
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

    @Test
    public void teacherDeletesAFile() throws Exception {
        server = ImHost.start("100001");
        GroupFileListActivity activity = openFiles();
        // A teacher's client makes the list with its delete and forward buttons.
        GroupFileFragment teacher = GroupFileFragment.newInstance("100001", "c1001", true);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, teacher).commitNow();
        final View[] row = new View[1];
        ImHost.await("the teacher's list", () -> (row[0] = ImHost.findText(teacher.getView(), "chapter3.pdf")) != null);
        while (row[0].getId() != com.tencent.qcloud.tim.lib.R.id.cst_file) {
            row[0] = (View) row[0].getParent();
        }
        row[0].findViewById(com.tencent.qcloud.tim.lib.R.id.iv_delete).performClick();
        // The class has no file left: the list reloads and shows its empty page.
        String empty = teacher.getString(cdel.com.imcommonuilib.R.string.empty_group_file);
        ImHost.await("the empty list", () -> ImHost.findText(teacher.getView(), empty) != null
                && ImHost.findText(teacher.getView(), empty).isShown());
        assertTrue(server.store().findAll("imFiles", "fileID", "f1").isEmpty());
    }

    @Test
    public void pictureTabShowsAndOpensAPicture() throws Exception {
        server = ImHost.start("100001");
        GroupFileListActivity activity = openFiles();
        activity.findViewById(com.tencent.qcloud.tim.lib.R.id.tv_pic_and_video).performClick();
        ShadowLooper.idleMainLooper();
        GroupFilePicAndVideoFragment pictures = null;
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupFilePicAndVideoFragment) {
                pictures = (GroupFilePicAndVideoFragment) f;
            }
        }
        View root = pictures.getView();
        ImHost.await("the day's pictures", () -> ImHost.findText(root, "2026-12-01") != null);
        find(root).performClick();
        ShadowLooper.idleMainLooper();
        PicViewerDialog viewer = (PicViewerDialog) pictures.getChildFragmentManager().findFragmentByTag("pic_viewer");
        assertTrue(viewer.getDialog().isShowing());
        assertEquals("[http://127.0.0.1:18960/files/board.jpg]", viewer.getArguments().getStringArrayList("img_url_list").toString());
    }

    /** As GroupFileListActivity.start opens it from the class details. */
    private static GroupFileListActivity openFiles() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupFileListActivity.class)
                .putExtra("groupID", "c1001").putExtra("file_count", 2);
        return Robolectric.buildActivity(GroupFileListActivity.class, intent).setup().get();
    }

    private static View find(View v) {
        if (v instanceof GroupFileVideoAndPicView) {
            return v;
        }
        for (int i = 0; v instanceof android.view.ViewGroup && i < ((android.view.ViewGroup) v).getChildCount(); i++) {
            View found = find(((android.view.ViewGroup) v).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }
}
