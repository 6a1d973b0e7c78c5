package cdel.com.imcommonuilib.activity;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonObject;
import com.luck.picture.lib.PictureSelector;
import com.luck.picture.lib.entity.LocalMedia;
import com.pritaren.backend.BackendServer;
import com.tencent.qcloud.tim.lib.ImHost;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;


import cdel.com.imcommonuilib.R;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Job: a punch-in with a note is submitted to the backend, which keeps it for the class and the day. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PunchInActivityTest {
    private BackendServer server;

    @After
    public void tearDown() {
        server.stop();
    }

    @Test
    public void punchInWithANoteIsSaved() throws Exception {
        server = ImHost.start("100001");
        // As the punch-in list's "go punch" button opens it.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PunchInActivity.class)
                .putExtra("userID", "100001").putExtra("classID", "c1001");
        PunchInActivity activity = Robolectric.buildActivity(PunchInActivity.class, intent).setup().get();
        ((EditText) activity.findViewById(R.id.et_punch_write)).setText("Finished chapter 3 exercises");
        activity.findViewById(R.id.submit).performClick();

        ImHost.await("the saved punch-in", () -> !server.store().findAll("clockIns", "userID", "100001").isEmpty());
        JsonObject row = server.store().findAll("clockIns", "userID", "100001").get(0);
        assertEquals("c1001", row.get("classID").getAsString());
        assertEquals("Finished chapter 3 exercises", row.get("detail").getAsString());
    }

    @Test
    public void albumPhotoIsUploadedWithThePunchIn() throws Exception {
        server = ImHost.start("100001");
        PunchInActivity activity = Robolectric.buildActivity(PunchInActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                PunchInActivity.class).putExtra("userID", "100001").putExtra("classID", "c1001")).setup().get();
        // The add tile's dialog opens the album (the picker draws with the chat kit's image engine), which answers request 188.
        RecyclerView grid = activity.findViewById(R.id.recyclerView);
        ShadowLooper.idleMainLooper();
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
        // The photo's tile comes before the add tile.
        assertEquals(2, grid.getAdapter().getItemCount());

        // Submitting uploads the photo to the file server the upload parameters name, then saves the punch-in with its address.
        ((EditText) activity.findViewById(R.id.et_punch_write)).setText("Notes of chapter 4");
        activity.findViewById(R.id.submit).performClick();
        ImHost.await("the saved punch-in", () -> !server.store().findAll("clockIns", "detail", "Notes of chapter 4").isEmpty());
        JsonObject row = server.store().findAll("clockIns", "detail", "Notes of chapter 4").get(0);
        JsonObject file = server.store().table("uploadedFiles").get(server.store().table("uploadedFiles").size() - 1);
        assertEquals("jpeg bytes", file.get("content").getAsString());
        assertTrue(row.get("imgUrl").getAsString().contains(server.baseUrl() + "/files/" + file.get("name").getAsString()));
    }
}
