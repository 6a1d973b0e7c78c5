/*
 * Tests the customer-service chat screen through its page bridge, which is registered on the web
 * view as "app". The first test returns a picture the way the gallery screen does and records a
 * voice message through startRecord and stopRecord. For each, it checks both the backend's
 * chatUploads row and the javascript URL loaded back into the page. The second test sends
 * stopRecord from a separate thread with its own Looper and destroys the activity while the upload
 * runs. It checks that the answer still reaches the page. Recording needs RECORD_AUDIO granted
 * first, and each recording path is read from the screen's private chatMsgDataController field.
 */
package com.pritaren.postgraduate.shopping;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.webkit.WebView;

import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.shopping.activities.AudioUploadHelper;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;
import com.pritaren.postgraduate.start.ProgramStarter;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the customer-service chat (signed in): a picture chosen from the gallery and a recorded voice message are
 * uploaded to the backend, and each upload's answer goes back to the chat page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    /**
     * Starts the backend once, so both tests share its chatUploads table.
     */
    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }


    @Test
    public void pictureAndVoiceReachTheBackendAndThePage() throws Exception {
        Activity main = ShopJobs.signedIn();
        ChatWebActivity.start(main);
        ChatWebActivity chat = ShopJobs.open(ShopJobs.nextScreen());
        WebView view = chat.findViewById(R.id.base_web_wenView);
        // This bridge object is what the page's JavaScript calls; the tests invoke its methods
        // directly.
        Object app = shadowOf(view).getJavascriptInterface("app");

        // Writes a small file into the app's files directory so the upload has real bytes to send.
        File picture = new File(chat.getFilesDir(), "gallery.jpg");
        Files.write(picture.toPath(), "picture bytes".getBytes("UTF-8"));
        ArrayList<String> chosen = new ArrayList<>();
        chosen.add(picture.getAbsolutePath());
        // onActivityResult is protected, so it is reached by reflection to imitate the gallery
        // screen returning.
        Method result = Activity.class.getDeclaredMethod("onActivityResult", int.class, int.class, Intent.class);
        result.setAccessible(true);
        // Request code 27, with the chosen paths under Define.INTENT_PATH, is the result the chat
        // expects back from its picture picker.
        result.invoke(chat, 27, Activity.RESULT_OK, new Intent().putStringArrayListExtra(com.pritaren.postgraduate.localimage.bean.Define.INTENT_PATH, chosen));
        try {
            // On a timeout the assertion is rethrown with the last page URL and the upload table,
            // so a failure shows which side missed.
            NetTestApp.awaitMain(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("chat1.jpg"));
        } catch (AssertionError e) {
            throw new AssertionError("page got " + shadowOf(view).getLastLoadedUrl() + ", backend " + BackendServer.get().store().table("chatUploads"));
        }
        // The backend records the picture's upload with kind "pic".
        assertEquals("pic", BackendServer.get().store().find("chatUploads", "file", "chat1.jpg").get("kind").getAsString());

        // Without this permission, startRecord would not begin recording.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShopJobs.fromPage(app, "startRecord");
        Field helper = ChatWebActivity.class.getDeclaredField("chatMsgDataController");
        helper.setAccessible(true);
        // The path is only kept inside the helper, so reflection reads it in order to fill the
        // file.
        String recorded = ((AudioUploadHelper) helper.get(chat)).getRecordedPath();
        assertTrue(recorded, recorded.endsWith(".amr"));
        // Writes content into the recorded file before stopRecord, so that the upload finds a
        // non-empty file.
        Files.write(new File(recorded).toPath(), "#!AMR\n voice".getBytes("UTF-8"));
        ShopJobs.fromPage(app, "stopRecord", "3");
        // The voice message's answer reaches the page as a later load naming chat2.amr.
        NetTestApp.awaitMain(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("chat2.amr"));
        assertEquals("amr", BackendServer.get().store().find("chatUploads", "file", "chat2.amr").get("kind").getAsString());
    }

    @Test
    public void aVoiceUploadThatEndsAfterTheChatIsClosedDoesNotCrash() throws Exception {
        Activity main = ShopJobs.signedIn();
        ChatWebActivity.start(main);
        // Keeps the controller so the test can drive the activity through pause, stop and destroy
        // itself.
        ActivityController<ChatWebActivity> screen = Robolectric.buildActivity(ChatWebActivity.class, ShopJobs.nextScreen()).setup();
        ChatWebActivity chat = screen.get();
        WebView view = chat.findViewById(R.id.base_web_wenView);
        Object app = shadowOf(view).getJavascriptInterface("app");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        ShopJobs.fromPage(app, "startRecord");
        Field helper = ChatWebActivity.class.getDeclaredField("chatMsgDataController");
        helper.setAccessible(true);
        Files.write(new File(((AudioUploadHelper) helper.get(chat)).getRecordedPath()).toPath(), "#!AMR\n voice".getBytes("UTF-8"));
        // Counts the uploads before the stop, so the loop below can tell when this upload has
        // reached the backend.
        int uploads = BackendServer.get().store().table("chatUploads").size();
        // The page stops the recording on its bridge thread; the user leaves the chat while the voice is sent.
        Thread js = new Thread(() -> {
            // Gives the thread a Looper, since Android throws when a Handler is created on a
            // thread without one.
            Looper.prepare();
            try {
                app.getClass().getMethod("stopRecord", String.class).invoke(app, "3");
            } catch (ReflectiveOperationException e) {
                // The Runnable cannot throw checked exceptions, so reflection failures are
                // wrapped.
                throw new IllegalStateException(e);
            }
        });
        js.start();
        // Waits until the stop call has returned before the test polls for the upload.
        js.join();
        // Polls at most 500 times every 20 ms (about 10 s) until a new row appears. This way the
        // screen is closed after the upload arrives but possibly before its answer.
        for (int i = 0; i < 500 && BackendServer.get().store().table("chatUploads").size() == uploads; i++) {
            Thread.sleep(20);
        }
        screen.pause().stop().destroy();
        // The upload's answer still reaches the closed chat's page, without a crash.
        NetTestApp.awaitMain(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("appSendMsg"));
    }
}
