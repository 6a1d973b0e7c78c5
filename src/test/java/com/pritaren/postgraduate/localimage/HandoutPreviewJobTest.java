/*
 * Writes three files into a handout folder under the app's files directory (two pictures and one
 * text file), launches the preview through CourseLookUpHandoutActivity.start with the second
 * picture's path, then builds the activity from the intent that call started. It checks that the
 * folder name shows as the title, that the preview grid's adapter holds two items, and that a
 * popup window ends up showing.
 */
package com.pritaren.postgraduate.localimage;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlnet.NetTestApp;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.hlsplayer.activity.CourseLookUpHandoutActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: handout preview - a downloaded picture handout, opened as the handout list opens it, shows the pictures of its
 * folder (other files left out) in the preview grid and opens the big picture at once.
 */
@RunWith(RobolectricTestRunner.class)
public class HandoutPreviewJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void aPictureHandoutShowsTheFoldersPictures() throws Exception {
        Activity main = ProgramStarter.agreePrivacy();
        Application app = RuntimeEnvironment.getApplication();
        // The folder's last name, 第一讲, is also the title passed to start, and that title is what
        // the check at the first assertion looks for.
        File dir = new File(app.getFilesDir(), "handout/第一讲");
        dir.mkdirs();
        // Three bytes are not real image data. The count of 2 checked below depends only on which
        // of these names the preview keeps, with notes.txt the one left out.
        for (String name : new String[]{"p1.jpg", "p2.png", "notes.txt"}) {
            Files.write(new File(dir, name).toPath(), new byte[]{1, 2, 3});
        }
        CourseLookUpHandoutActivity.start(main, "第一讲", new File(dir, "p2.png").getPath());
        // Under Robolectric the launch is only recorded, so the intent is taken back here and the
        // activity is built from it, which runs its lifecycle through setup.
        Intent open = shadowOf(app).getNextStartedActivity();
        Activity preview = Robolectric.buildActivity(CourseLookUpHandoutActivity.class, open).setup().get();
        assertTrue(ProgramStarter.screenTexts(preview).toString(), ProgramStarter.find(preview.getWindow().getDecorView(), "第一讲") != null);
        // The grid's adapter may be attached after setup, so the condition waits for both the view
        // and its adapter before anything is counted.
        NetTestApp.awaitMain(() -> preview.findViewById(R.id.recycler_view) != null
                && ((RecyclerView) preview.findViewById(R.id.recycler_view)).getAdapter() != null);
        // Two items: p1.jpg and p2.png.
        assertEquals(2, ((RecyclerView) preview.findViewById(R.id.recycler_view)).getAdapter().getItemCount());
        NetTestApp.awaitMain(() -> shadowOf(app).getLatestPopupWindow() != null && shadowOf(app).getLatestPopupWindow().isShowing());
    }
}
