/*
 * Tests a class's files screen, opened from the class details' file row. openFiles is the shared
 * way in. Tests check read marks in BackendServer's store, and the paging tests seed extra imFiles
 * rows through addFiles. Those rows are removed in finally blocks, because the backend starts once
 * per class and every test shares its store. The paging tests find the files tab's RecyclerView
 * with fileRows and wait on the inner adapter's count: 20 rows, then 22. They scroll to the end to
 * load more, and one of them makes a load fail, then lets it succeed. The picture test switches
 * tabs and reads the viewer dialog's arguments.
 */
package com.tencent.qcloud.tim.lib.file;

import android.app.Activity;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.google.gson.JsonObject;
import com.pritaren.backend.BackendServer;
import com.pritaren.backend.BackendStore;
import com.pritaren.backend.ImOps;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.file.activity.GroupFileListActivity;

import cdel.com.imcommonuilib.fragment.GroupFileFragment;
import cdel.com.imcommonuilib.fragment.GroupFilePicAndVideoFragment;
import cdel.com.imcommonuilib.widget.GroupFileVideoAndPicView;
import cdel.com.imcommonuilib.widget.PicViewerDialog;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.IntSupplier;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/**
 * Job: a class's files, from the class details (聊天, the class chat's title, after the program's sign-in) - the list
 * comes from the backend, a tap opens the file in the app's web page screen and marks it read; the pictures tab opens
 * a picture.
 */
@RunWith(RobolectricTestRunner.class)
public class GroupFileListTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    /** The class details' file row opens the class's files. */
    public static GroupFileListActivity openFiles() throws Exception {
        Activity detail = ImHost.openClassDetail();
        // The row is found by its string resource's text, and the cast expects that row to open
        // GroupFileListActivity.
        return (GroupFileListActivity) ImHost.openRow(detail, detail.getString(R.string.dlim_class_file));
    }

    @Test
    public void fileListOpensAFileAndMarksItRead() throws Exception {
        GroupFileListActivity activity = openFiles();
        final View[] row = new View[1];
        // A one-slot array lets the lambda hand back the found view, since a lambda may only read
        // effectively final locals.
        ImHost.await("the file list", () -> (row[0] = ImHost.findText(activity.getWindow().getDecorView(), "chapter3.pdf")) != null);
        // The row's container is the tap target (cst_file, the parent of the name's column).
        View container = row[0];
        // The found view is the file name's text. Walking up the parents by id reaches cst_file,
        // the row container that takes the tap.
        while (container.getId() != R.id.cst_file) {
            container = (View) container.getParent();
        }
        container.performClick();
        BackendServer server = BackendServer.get();
        // The read mark is written asynchronously, so the test waits for it before get(0) reads
        // the first one.
        ImHost.await("the read mark", () -> !server.store().findAll("imFileReads", "fileID", "f1").isEmpty());
        JsonObject read = server.store().findAll("imFileReads", "fileID", "f1").get(0);
        assertEquals("100001", read.get("userID").getAsString());
        Activity page = ImHost.next();
        assertEquals(PubH5DetailAcitivty.class, page.getClass());
        // The web page screen receives the file's full URL under the "url" extra.
        assertEquals("http://127.0.0.1:18960/files/chapter3.pdf", page.getIntent().getStringExtra("url"));
    }

    @Test
    public void aFileReadOnTheSecondPageListsNoRowTwice() throws Exception {
        BackendStore store = BackendServer.get().store();
        // With f1 already stored, the class now has 22 files: 20 on the first page and 2 on the
        // second.
        List<JsonObject> added = addFiles(store);
        try {
            RecyclerView rows = fileRows(openFiles());
            IntSupplier count = () -> ((LRecyclerViewAdapter) rows.getAdapter()).getInnerAdapter().getItemCount();
            ImHost.await("the first page", () -> count.getAsInt() == 20);
            // Scrolling far past the end reaches the list's bottom and starts loading the next
            // page.
            rows.scrollBy(0, 100000);
            ImHost.await("the second page", () -> count.getAsInt() == 22);
            rows.scrollBy(0, 100000);
            View[] row = new View[1];
            ImHost.await("the second page's row", () -> (row[0] = ImHost.findText(rows, "page30.pdf")) != null);
            while (row[0].getId() != R.id.cst_file) {
                row[0] = (View) row[0].getParent();
            }
            row[0].performClick();
            // Opening a second-page file reloads the list. A count of 20 afterwards means only the
            // first page is back; 22 rows kept plus 20 reloaded would be 42.
            ImHost.await("the reload", () -> count.getAsInt() != 22);
            assertEquals(20, count.getAsInt());
        } finally {
            for (JsonObject f : added) {
                store.remove("imFiles", f);
            }
            // The tap wrote a read mark for page30, so it is cleared along with the added files.
            store.findAll("imFileReads", "fileID", "page30").forEach(read -> store.remove("imFileReads", read));
        }
    }

    @Test
    public void aFailedLoadMoreLoadsTheSecondPageOnTheNextTry() throws Exception {
        BackendServer server = BackendServer.get();
        List<JsonObject> added = addFiles(server.store());
        try {
            RecyclerView rows = fileRows(openFiles());
            IntSupplier count = () -> ((LRecyclerViewAdapter) rows.getAdapter()).getInnerAdapter().getItemCount();
            ImHost.await("the first page", () -> count.getAsInt() == 20);
            // The list call's handler is replaced by one that fails with "no network", so the next
            // load-more fails and the screen shows that text as a toast.
            server.op("+/im/file/getClassFileList", call -> {
                throw new BackendServer.BackendError(-1, "no network");
            });
            rows.scrollBy(0, 100000);
            ImHost.await("the failure", () -> "no network".equals(ShadowToast.getTextOfLatestToast()));
            // Registering ImOps again puts the normal handlers back before the retry.
            new ImOps().register(server);
            // Scrolling back up by 100 pixels moves the list off its end, so the next scroll
            // reaches the end again as a new scroll.
            rows.scrollBy(0, -100);
            rows.scrollBy(0, 100000);
            // A count of 22 means the retry brought the whole second page.
            ImHost.await("the second page", () -> count.getAsInt() == 22);
        } finally {
            // Handlers are restored even when an assertion fails, since later tests share this
            // server.
            new ImOps().register(server);
            added.forEach(f -> server.store().remove("imFiles", f));
        }
    }

    /** 21 more files of class c1001 (20 to a page): page30.pdf, the oldest, comes on the second page. */
    private static List<JsonObject> addFiles(BackendStore store) {
        List<JsonObject> added = new ArrayList<>();
        // i from 10 to 30 adds 21 files, page10 to page30; the two-digit i also forms the minute
        // of each creation time.
        for (int i = 10; i <= 30; i++) {
            JsonObject f = store.find("imFiles", "fileID", "f1").deepCopy();
            f.addProperty("fileID", "page" + i);
            f.addProperty("fileName", "page" + i + ".pdf");
            // Only page30 gets the earlier day, which makes it the oldest file added; the other
            // twenty share one day and differ by minute.
            f.addProperty("createTime", (i == 30 ? "2026-11-30" : "2026-12-02") + " 09:" + i + ":00");
            // f1's stored row is deep-copied so that editing the copy leaves f1 as it was; the
            // objects insert returns are kept and removed afterwards.
            added.add(store.insert("imFiles", f));
        }
        return added;
    }

    /** The files tab's list. */
    private static RecyclerView fileRows(GroupFileListActivity activity) {
        // Idling lets the fragments attach before the fragment manager is searched.
        ShadowLooper.idleMainLooper();
        RecyclerView found = null;
        // The last GroupFileFragment found supplies rv_file; the result stays null if there is
        // none.
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            found = f instanceof GroupFileFragment ? ((GroupFileFragment) f).getView().findViewById(R.id.rv_file) : found;
        }
        return found;
    }

    @Test
    public void pictureTabShowsAndOpensAPicture() throws Exception {
        GroupFileListActivity activity = openFiles();
        activity.findViewById(R.id.tv_pic_and_video).performClick();
        ShadowLooper.idleMainLooper();
        GroupFilePicAndVideoFragment pictures = null;
        for (Object f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof GroupFilePicAndVideoFragment) {
                pictures = (GroupFilePicAndVideoFragment) f;
            }
        }
        View root = pictures.getView();
        // Pictures load asynchronously, so the test waits for the day's heading to show.
        ImHost.await("the day's pictures", () -> ImHost.findText(root, "2026-12-01") != null);
        find(root).performClick();
        ShadowLooper.idleMainLooper();
        // The viewer is looked up in the fragment's child fragment manager under the "pic_viewer"
        // tag.
        PicViewerDialog viewer = (PicViewerDialog) pictures.getChildFragmentManager().findFragmentByTag("pic_viewer");
        assertTrue(viewer.getDialog().isShowing());
        // The viewer gets a list holding one URL, the tapped picture's.
        assertEquals("[http://127.0.0.1:18960/files/board.jpg]", viewer.getArguments().getStringArrayList("img_url_list").toString());
    }

    /**
     * Depth-first search that returns the first GroupFileVideoAndPicView in v's tree, v itself
     * included, or null when there is none.
     */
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
