package com.pritaren.postgraduate.shopping;

import android.Manifest;
import android.app.Activity;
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
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job 6: the customer-service chat (signed in): a voice message recorded from the page is uploaded to the backend,
 * and the upload's answer goes back to the chat page.
 */
@RunWith(RobolectricTestRunner.class)
public class ChatJobTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    private static void fromPage(Object app, String method, Object... args) throws Exception {
        Class<?>[] types = new Class<?>[args.length];
        java.util.Arrays.fill(types, String.class);
        Method m = app.getClass().getMethod(method, types);
        // A page's calls come on the web view's bridge thread, which has a looper.
        Thread js = new Thread(() -> {
            android.os.Looper.prepare();
            try {
                m.invoke(app, args);
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        });
        js.start();
        js.join();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void voiceMessageReachesTheBackendAndThePage() throws Exception {
        Activity main = ShopJobs.signedIn();
        ChatWebActivity.start(main);
        ChatWebActivity chat = ShopJobs.open(ShopJobs.nextScreen());
        WebView view = chat.findViewById(R.id.base_web_wenView);
        Object app = shadowOf(view).getJavascriptInterface("app");

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        fromPage(app, "startRecord");
        Field helper = ChatWebActivity.class.getDeclaredField("chatMsgDataController");
        helper.setAccessible(true);
        String recorded = ((AudioUploadHelper) helper.get(chat)).getRecordedPath();
        assertTrue(recorded, recorded.endsWith(".amr"));
        // What the microphone recorded (the test host's MediaRecorder writes no file).
        Files.write(new File(recorded).toPath(), "#!AMR\n voice".getBytes("UTF-8"));
        fromPage(app, "stopRecord", "3");
        NetTestApp.awaitMain(() -> String.valueOf(shadowOf(view).getLastLoadedUrl()).contains("chat1.amr"));
        assertEquals("amr", BackendServer.get().store().find("chatUploads", "file", "chat1.amr").get("kind").getAsString());
    }
}
