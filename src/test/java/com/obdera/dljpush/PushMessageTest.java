/*
 * Checks that a live push is kept, listed and acted on. It signs in student01 and delivers an
 * arrived push through JPushInterface. It then opens the message centre at its route and looks for
 * the push title among the screen's texts. Next it delivers an opened push with the same extras
 * and waits for the screen that push starts. Last, it checks the stored push messages through
 * PushManager.
 */
package com.obdera.dljpush;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Bundle;

import cn.jpush.android.api.JPushInterface;

import com.obdera.dlnet.NetTestApp;
import com.pritaren.postgraduate.livemodule.LiveClassLiveActivity;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.pritaren.postgraduate.start.SignIn;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Job: a push message that reaches the signed-in user's app (its receiver JPushCoreReceiver, from the manifest) is kept
 * and listed in the message centre; opening it runs its action through the app's handler: a live push opens its
 * course's live class and is marked read.
 */
@RunWith(RobolectricTestRunner.class)
public class PushMessageTest {
    /**
     * Extras JSON nested three levels, each level inside the one above as an escaped string: the
     * outer action and data, then data's pushID p9, title and msg, then msg's zbId 301. Every
     * extra nesting level doubles the backslashes before a quote.
     */
    private static final String EXTRAS = "{\"action\":\"command_action_live\",\"data\":"
            + "\"{\\\"pushID\\\":\\\"p9\\\",\\\"pushTitle\\\":\\\"直播提醒\\\",\\\"msg\\\":\\\"{\\\\\\\"zbId\\\\\\\":\\\\\\\"301\\\\\\\"}\\\"}\"}";

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void anArrivedPushIsListedAndOpeningItOpensItsLiveRoom() throws Exception {
        SignIn.student01();
        Application app = RuntimeEnvironment.getApplication();
        JPushInterface.deliver(app, JPushInterface.KIND_ARRIVED, "m1", "直播提醒", "直播即将开始", EXTRAS);
        // Runs what the arrived push posted to the main thread, so the message exists before the
        // centre is opened.
        ShadowLooper.idleMainLooper();

        Activity centre = ProgramStarter.start("/message/NewMessageActivity", new Bundle());
        String listed = ProgramStarter.screenTexts(centre).toString();
        assertTrue(listed, listed.contains("直播提醒"));

        // Empties Robolectric's queue of started activities, so the later getNextStartedActivity
        // returns only a screen the opened push starts; the empty body is all the loop needs.
        while (shadowOf(app).getNextStartedActivity() != null) {
            // screens opened so far
        }
        JPushInterface.deliver(app, JPushInterface.KIND_OPENED, "m1", "直播提醒", "直播即将开始", EXTRAS);
        // A one-slot array, because the lambda can't assign a local variable but can fill an
        // array.
        Intent[] next = new Intent[1];
        try {
            NetTestApp.awaitMain(() -> (next[0] = shadowOf(app).getNextStartedActivity()) != null);
        } catch (AssertionError e) {
            // On a timeout, the latest toast text is added to the failure, since it is often the
            // only sign of why no screen opened.
            throw new AssertionError("no screen; toast " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), e);
        }
        assertEquals(LiveClassLiveActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals("push", next[0].getStringExtra("fromId"));
        // No kept message with pushID p9 may still have isRead 0 after the open.
        for (com.obdera.dljpush.model.PushMessage kept : PushManager.getInstance().queryMessages("0", "30")) {
            assertFalse("p9".equals(kept.getPushID()) && kept.getIsRead() == 0);
        }
    }
}
