/*
 * Robolectric tests that drive the main screen's "my" tab against the backend store shared by the
 * whole run. Each test signs in through myTab, opens screens with PersonalCentreJobTest.open, then
 * polls the main looper with NetTestApp.awaitMain until the screen shows a text or a store row
 * changes. shown and scrollTo work as a pair: each poll scrolls every visible matching TextView
 * into view before searching for it, so text below a scroll view's visible part is still found.
 * The store and some process-wide objects outlive a test, so several tests remove the rows they
 * add and reset flags before or after they run.
 */
package com.pritaren.postgraduate.personal;

import com.pritaren.postgraduate.home.PersonalCentreJobTest;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obdera.dlnet.NetTestApp;
import com.pritaren.backend.BackendServer;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppSettings;
import com.pritaren.postgraduate.localimage.activities.LocalImageAlbumActivity;
import com.pritaren.postgraduate.localimage.bean.Define;
import com.pritaren.postgraduate.personal.activity.LogSettingsActivity;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Jobs of the "my" tab of the main screen, signed in, against the backend stand-in: account security, the privacy and
 * recommendation switches, the log switch and its upload window, feedback with a picture, the medal wall, and the
 * profile page with the tab's home info, an avatar from the album and the signature's edit.
 */
@RunWith(RobolectricTestRunner.class)
public class MyTabJobsTest {

    /**
     * Runs once for the class. Every test then reads and writes the same store through
     * BackendServer.get().
     */
    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Before
    public void freshProcess() throws Exception {
        // a process starts with no update dialog showing (the flag outlives the tests' applications)
        com.obdera.dlupdate.UpdateDialogFragment.showing = false;
    }

    /** The main screen's "my" tab, signed in through the login screen (SignIn) with the backend's account of uid. */
    static Activity myTab(String uid) throws Exception {
        // Looks the account up by uid in the users table, so callers pass only a uid. Its username
        // and passwd fields are what the login screen is given.
        com.google.gson.JsonObject user = BackendServer.get().store().find("users", "uid", uid);
        Activity main = SignIn.asUser(user.get("username").getAsString(), user.get("passwd").getAsString());
        // Returns the main activity, not the tab, so callers find the tab's views on the main
        // screen after 我的 is tapped.
        PersonalCentreJobTest.click(ProgramStarter.find(main.getWindow().getDecorView(), "我的"));
        return main;
    }

    /** The view of this text once it shows, scrolled into view as a user scrolls to it. */
    static View shown(Activity screen, String text) throws Exception {
        // The wrapped AssertionError names the missing text and lists everything the screen does
        // show, so a failed wait explains itself.
        try {
            NetTestApp.awaitMain(() -> {
                // The scroll is repeated on every poll, because a row may appear only after a
                // later answer from the backend.
                scrollTo(screen.getWindow().getDecorView(), text);
                return ProgramStarter.find(screen.getWindow().getDecorView(), text) != null;
            });
        } catch (AssertionError e) {
            throw new AssertionError(text + " not in " + ProgramStarter.screenTexts(screen), e);
        }
        // Searched once more, because the polling lambda can return only a boolean, not the view
        // it found.
        return ProgramStarter.find(screen.getWindow().getDecorView(), text);
    }

    /** Scrolls each shown view of this text into its scroll view's visible part. */
    private static void scrollTo(View view, String text) {
        // Only a visible TextView whose trimmed text equals the text exactly is scrolled; a text
        // that merely contains it is not. Passing true asks the ancestors to scroll at once, so
        // the next find sees the new position.
        if (view instanceof TextView && view.isShown() && text.equals(((TextView) view).getText().toString().trim())) {
            view.requestRectangleOnScreen(new android.graphics.Rect(0, 0, view.getWidth(), view.getHeight()), true);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                scrollTo(((android.view.ViewGroup) view).getChildAt(i), text);
            }
        }
    }

    @Test
    public void accountSecurityShowsThePhoneBindingAndTheSignedInDevices() throws Exception {
        // Account 100002 has a bound phone, so the status waits for safe_edit and then for a
        // device named Pixel.
        Activity safe = PersonalCentreJobTest.open(shown(myTab("100002"), "账号安全"));
        TextView phone = safe.findViewById(R.id.tv_safe_phone_status);
        NetTestApp.awaitMain(() -> safe.getString(R.string.safe_edit).equals(phone.getText().toString()));
        shown(safe, "Pixel");
    }

    @Test
    public void theHistoryDevicesShowTheNewListOnPullToRefresh() throws Exception {
        Activity safe = PersonalCentreJobTest.open(shown(myTab("100002"), "账号安全"));
        Activity history = PersonalCentreJobTest.open(safe.findViewById(R.id.tv_btn_lsdlsb));
        shown(history, "Galaxy S9");
        com.google.gson.JsonObject device = new com.google.gson.JsonObject();
        device.addProperty("uid", "100002");
        device.addProperty("mname", "Nexus 5");
        device.addProperty("loginTime", "2026-10-03 09:00");
        // The row is added only after the first list has shown, so only a refresh can bring Nexus
        // 5 onto the screen.
        BackendServer.get().store().insert("hisDevices", device);
        try {
            View list = history.findViewById(R.id.xlv_his);
            // A pull down at x 10: pressed at y 10, moved to y 800, released at y 800. The events
            // go straight to the list's onTouchEvent.
            for (int[] step : new int[][]{{android.view.MotionEvent.ACTION_DOWN, 10}, {android.view.MotionEvent.ACTION_MOVE, 800},
                    {android.view.MotionEvent.ACTION_UP, 800}}) {
                list.onTouchEvent(android.view.MotionEvent.obtain(0, 0, step[0], 10, step[1], 0));
            }
            shown(history, "Nexus 5");
        } finally {
            // Removed even if the wait fails, so later tests on 100002 list only the store's own
            // devices.
            BackendServer.get().store().remove("hisDevices", device);
        }
    }

    @Test
    public void aRecommendationSwitchIsTurnedOffOnTheBackend() throws Exception {
        // Status 8 starts on, so one tap on the first switch turns it off. The wait below watches
        // for that change.
        AppSettings.getInstance().setSpecificStatus(8, true);
        Activity settings = PersonalCentreJobTest.open(shown(myTab("100001"), "设置"));
        Activity privacy = PersonalCentreJobTest.open(settings.findViewById(R.id.privacy_policy_setting));
        shown(privacy, "个性化推荐");
        RecyclerView rows = privacy.findViewById(R.id.recycle_view);
        // The privacy list's row at position 2 leads to the recommendation switches. The wait lets
        // the rows bind after layout.
        NetTestApp.awaitMain(() -> rows.findViewHolderForAdapterPosition(2) != null);
        Activity switches = PersonalCentreJobTest.open(rows.findViewHolderForAdapterPosition(2).itemView.findViewById(R.id.tv_state));
        RecyclerView list = switches.findViewById(R.id.rv_setting_specific);
        NetTestApp.awaitMain(() -> list.findViewHolderForAdapterPosition(0) != null);
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.cb_specific_status).performClick();
        NetTestApp.awaitMain(() -> !AppSettings.getInstance().isSpecificStatus(8));
        // The tap reaches the backend: the uid's first recommendSets row then holds status "0".
        assertEquals("0", BackendServer.get().store().findAll("recommendSets", "uid", "100001").get(0).get("status").getAsString());
    }

    @Test
    public void theLogSwitchShowsTheUploadWindowWhichSendsTheLogs() throws Exception {
        // Overlay drawing is allowed, so the upload window can show when logging is switched on.
        ShadowSettings.setCanDrawOverlays(true);
        // the upload window is process-wide: one an earlier test's application made is let go
        com.pritaren.postgraduate.personal.view.LogUploadFloatWindow.getInstance(RuntimeEnvironment.getApplication()).release();
        Activity settings = PersonalCentreJobTest.open(shown(myTab("100001"), "设置"));
        Activity more = PersonalCentreJobTest.open(settings.findViewById(R.id.more_setting));
        Activity logs = PersonalCentreJobTest.open(more.findViewById(R.id.log_setting));
        logs.findViewById(R.id.log_check).performClick();
        // log_check gives DLLOG_EXTEND_UPLOAD and shows the window; log_all_check below changes
        // the status to DLLOG_UPLOAD.
        assertEquals("DLLOG_EXTEND_UPLOAD", LogSettingsActivity.getLogStatus());
        assertTrue(com.pritaren.postgraduate.personal.view.floatwindow.FloatWindowManager.get().isShowing());
        logs.findViewById(R.id.log_all_check).performClick();
        assertEquals("DLLOG_UPLOAD", LogSettingsActivity.getLogStatus());
        // Writes one log line, so the upload has something to send.
        com.obdera.log.Logger.debug("MyTab", "log switch on");
        com.pritaren.backend.BackendStore store = BackendServer.get().store();
        // Both sizes are taken before the tap, so the waits below count only the rows this upload
        // adds.
        int reports = store.table("clientLogs").size();
        int files = store.table("uploadedFiles").size();
        // rootView is private, so it is read by reflection in order to tap the window itself.
        java.lang.reflect.Field window = com.pritaren.postgraduate.personal.view.LogUploadFloatWindow.class.getDeclaredField("rootView");
        window.setAccessible(true);
        ((View) window.get(com.pritaren.postgraduate.personal.view.LogUploadFloatWindow.getInstance(logs))).performClick();
        NetTestApp.awaitMain(() -> store.table("clientLogs").size() > reports);
        // the process's one store keeps no report or file of this upload (another test looks a log file up by name)
        NetTestApp.awaitMain(() -> store.table("uploadedFiles").size() > files);
        // The rows from the counted size to the end are copied into a new list first. Removing
        // from the table while walking its subList view would break the iteration.
        new ArrayList<>(store.table("clientLogs").subList(reports, store.table("clientLogs").size())).forEach(r -> store.remove("clientLogs", r));
        new ArrayList<>(store.table("uploadedFiles").subList(files, store.table("uploadedFiles").size())).forEach(r -> store.remove("uploadedFiles", r));
        logs.findViewById(R.id.log_check).performClick();
        // A second tap on log_check turns logging off: the status becomes empty and the window is
        // hidden.
        assertEquals("", LogSettingsActivity.getLogStatus());
        assertFalse(com.pritaren.postgraduate.personal.view.floatwindow.FloatWindowManager.get().isShowing());
    }

    @Test
    public void feedbackAttachesAPictureFromTheAlbum() throws Exception {
        Activity feedback = PersonalCentreJobTest.open(shown(myTab("100001"), "意见反馈"));
        com.tencent.smtt.sdk.WebView web = feedback.findViewById(R.id.basex5_web);
        String page = shadowOf((android.webkit.WebView) web.getView()).getLastLoadedUrl();
        assertTrue(page, page.contains("from=ydkt"));
        // the page asks for a file: the picture question shows, and the album is picked
        Uri[][] sent = new Uri[1][];
        // The chooser is called directly. Its callback stores the uris the page would receive.
        web.getWebChromeClient().onShowFileChooser(web, value -> sent[0] = value, null);
        // Item 1 of the picture question is the album, as the album intent checked next shows.
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent album = shadowOf(feedback).getNextStartedActivityForResult().intent;
        assertEquals(LocalImageAlbumActivity.class.getName(), album.getComponent().getClassName());
        File photo = new File(feedback.getFilesDir(), "photo.jpg");
        Files.write(photo.toPath(), new byte[]{1, 2, 3});
        // A result holding one path under INTENT_PATH acts as the picture picked in the album.
        shadowOf(feedback).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Define.INTENT_PATH, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        assertEquals(1, sent[0].length);
        // The picture reaches the page as one content uri under the app's fileprovider authority,
        // not as a file path.
        assertEquals(feedback.getPackageName() + ".fileprovider", sent[0][0].getAuthority());
        assertFalse(sent[0][0].toString().isEmpty());
    }

    @Test
    public void theMedalWallOpensTheLightUpOfAMedal() throws Exception {
        Activity profile = PersonalCentreJobTest.open(myTab("100001").findViewById(R.id.iv_my_top_pic));
        NetTestApp.awaitMain(() -> profile.findViewById(R.id.medal_layout) != null);
        Activity wall = PersonalCentreJobTest.open(profile.findViewById(R.id.medal_layout));
        shown(wall, "已点亮");
        android.widget.ListView list = wall.findViewById(R.id.xlv_medal);
        View lightUp = null;
        // Keeps the last row whose tv_medal_can is visible. If no row has one, lightUp stays null
        // and the open below fails.
        for (int i = 0; i < list.getChildCount(); i++) {
            View can = list.getChildAt(i).findViewById(R.id.tv_medal_can);
            lightUp = can != null && can.getVisibility() == View.VISIBLE ? can : lightUp;
        }
        Activity light = PersonalCentreJobTest.open(lightUp);
        // The row that can be lit carries medalID 302, which the store row checked below also
        // uses.
        assertEquals("302", light.getIntent().getStringExtra("medalID"));
        // a proof from the album is uploaded, and its address lights the medal
        File proof = new File(light.getFilesDir(), "proof.jpg");
        Files.write(proof.toPath(), "proof".getBytes());
        android.widget.GridView grid = light.findViewById(R.id.gv_medal_img);
        // Waits for the grid's first cell, which is tapped to add a picture.
        NetTestApp.awaitMain(() -> grid.getChildCount() > 0);
        grid.getChildAt(0).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        shadowOf(light).receiveResult(shadowOf(light).getNextStartedActivityForResult().intent, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Define.INTENT_PATH, new ArrayList<>(Collections.singletonList(proof.getPath()))));
        shown(light, "提交").performClick();
        com.google.gson.JsonObject medal = BackendServer.get().store().findAll("medals", "medalID", "302").get(0);
        // Submitting sets giveStatus to "1" and stores the uploaded proof's address, under the
        // backend's /files/, as certificateUrl.
        NetTestApp.awaitMain(() -> "1".equals(medal.get("giveStatus").getAsString()));
        assertTrue(medal.get("certificateUrl").getAsString().startsWith(BackendServer.get().baseUrl() + "/files/"));
    }

    @Test
    public void aSelectionOfAFullSignatureIsReplacedByWhatIsTyped() throws Exception {
        Activity profile = PersonalCentreJobTest.open(myTab("100001").findViewById(R.id.iv_my_top_pic));
        NetTestApp.awaitMain(() -> profile.findViewById(R.id.sign_layout) != null);
        Activity edit = PersonalCentreJobTest.open(profile.findViewById(R.id.sign_layout));
        android.widget.EditText sign = edit.findViewById(R.id.et_modify);
        sign.setText("每天进步一点点每天进步一点点每天进步一点点每天进步一点点加油");
        // the first two of the 30 characters are selected and typed over
        sign.getText().replace(0, 2, "今天");
        // Replacing 2 characters with 2 keeps the length at 30, and the other 28 characters stay
        // unchanged.
        assertEquals("今天进步一点点每天进步一点点每天进步一点点每天进步一点点加油", sign.getText().toString());
    }

    @Test
    public void theTabsHomeInfoReachesTheProfileWhoseAvatarComesFromTheAlbum() throws Exception {
        // Clearing grade_name means the wait below can pass only on the value this sign-in writes
        // (学霸).
        android.content.SharedPreferences config = RuntimeEnvironment.getApplication().getSharedPreferences("app_config", 0);
        config.edit().remove("grade_name").commit();
        Activity main = myTab("100001");
        NetTestApp.awaitMain(() -> "学霸".equals(config.getString("grade_name", "")));
        Activity profile = PersonalCentreJobTest.open(main.findViewById(R.id.iv_my_top_pic));
        // The signature comes from the homeInfos row's remark for 100001.
        assertEquals("每天进步一点点", ((TextView) profile.findViewById(R.id.tv_sign)).getText().toString());
        File avatar = com.pritaren.postgraduate.personal.helper.UserImageManager.getInstance().getAvatarPath("100001", profile);
        // Deleted so the wait for the file to exist is passed only by the avatar saved from this
        // pick.
        avatar.delete();
        profile.findViewById(R.id.iv_user_touxiang).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getListView().performItemClick(null, 1, 1);
        Intent album = shadowOf(profile).getNextStartedActivityForResult().intent;
        assertEquals(LocalImageAlbumActivity.class.getName(), album.getComponent().getClassName());
        File photo = new File(profile.getFilesDir(), "album.png");
        // A real 40 by 40 PNG is written, so the chosen file decodes as an image.
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
            android.graphics.Bitmap.createBitmap(40, 40, android.graphics.Bitmap.Config.ARGB_8888)
                    .compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(profile).receiveResult(album, Activity.RESULT_OK,
                new Intent().putStringArrayListExtra(Define.INTENT_PATH, new ArrayList<>(Collections.singletonList(photo.getPath()))));
        NetTestApp.awaitMain(avatar::exists);
        // the saved avatar is uploaded, and its address becomes the user's picture
        com.google.gson.JsonObject info = BackendServer.get().store().find("homeInfos", "uid", "100001");
        // The saved avatar is uploaded, and memImg then holds an address under the backend's
        // /files/.
        NetTestApp.awaitMain(() -> info.get("memImg").getAsString().startsWith(BackendServer.get().baseUrl() + "/files/"));
    }
}
