package com.tencent.qcloud.tim.lib.profile;

import android.app.Activity;
import android.view.View;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import cdel.com.imcommonuilib.activity.PunchInActivity;
import cdel.com.imcommonuilib.activity.PunchInListActivity;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.main.ImMainActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: the IM profile's punch-in, from the program's start - 聊天's profile tab; the user has one class that is not VIP
 * (the other, type 10, is left out), so its entry opens that class's punch-in list; the list's punch-in button opens
 * the punch-in, whose note and album photo the backend keeps; the list then shows today's note (a tall screen shows
 * the day's log below the calendar).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ProfileFragmentTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void punchInFromTheProfile() throws Exception {
        ImHost.onWifi();
        ImMainActivity im = ImHost.openIm();
        ImHost.tap(im.getWindow().getDecorView(), im.getString(R.string.profile));
        ImHost.await("the punch-in entry", () -> im.findViewById(R.id.dlim_check_in) != null
                && im.findViewById(R.id.dlim_check_in).getVisibility() == View.VISIBLE);
        View entry = im.findViewById(R.id.dlim_check_in);
        entry.performClick();
        PunchInListActivity list = (PunchInListActivity) ImHost.next();
        assertEquals("c1001", list.getIntent().getStringExtra("classID"));
        View punch = list.findViewById(R.id.bar_right_btn);
        ImHost.await("the punch-in button for today", () -> punch.getVisibility() == View.VISIBLE);
        punch.performClick();
        PunchInActivity activity = (PunchInActivity) ImHost.next();

        // The add tile's dialog opens the album (the picker draws with the chat kit's image engine), which answers request 188.
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        grid.getChildAt(0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_file).performClick();
        ShadowActivity.IntentForResult album = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(188, album.requestCode);
        File photo = new File(activity.getCacheDir(), "notes.jpg");
        Files.write(photo.toPath(), "jpeg bytes".getBytes(StandardCharsets.UTF_8));
        LocalMedia picked = new LocalMedia();
        picked.setPath(photo.getPath());
        shadowOf(activity).receiveResult(album.intent, Activity.RESULT_OK,
                PictureSelector.putIntentResult(new ArrayList<>(Collections.singletonList(picked))));
        assertEquals(2, grid.getAdapter().getItemCount());

        // Submitting uploads the photo to the file server the upload parameters name, then saves the punch-in with its address.
        ((EditText) activity.findViewById(R.id.et_punch_write)).setText("Notes of chapter 4");
        activity.findViewById(R.id.submit).performClick();
        BackendServer server = BackendServer.get();
        ImHost.await("the saved punch-in", () -> !server.store().findAll("clockIns", "detail", "Notes of chapter 4").isEmpty());
        JsonObject row = server.store().findAll("clockIns", "detail", "Notes of chapter 4").get(0);
        assertEquals("c1001", row.get("classID").getAsString());
        JsonObject file = server.store().table("uploadedFiles").get(server.store().table("uploadedFiles").size() - 1);
        assertEquals("jpeg bytes", file.get("content").getAsString());
        assertTrue(row.get("imgUrl").getAsString().contains(server.baseUrl() + "/files/" + file.get("name").getAsString()));

        entry.performClick();
        View again = ImHost.next().getWindow().getDecorView();
        ImHost.await("today's punch-in in the list", () -> ImHost.findText(again, "Notes of chapter 4") != null);
    }

    /** On mobile data the profile offers the punch-in too. */
    @Test
    public void onMobileDataThePunchInShows() throws Exception {
        ImHost.onMobileData();
        ImMainActivity im = ImHost.openIm();
        ImHost.tap(im.getWindow().getDecorView(), im.getString(R.string.profile));
        ImHost.await("the punch-in entry", () -> im.findViewById(R.id.dlim_check_in) != null
                && im.findViewById(R.id.dlim_check_in).getVisibility() == View.VISIBLE);
    }
}
