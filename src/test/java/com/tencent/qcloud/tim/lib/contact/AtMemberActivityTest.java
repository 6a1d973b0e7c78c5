/*
 * Tests the @-member picker started from the class chat. Typing "@" into the chat's input starts
 * AtMemberActivity for a result. The test takes that pending start, builds the picker from its
 * intent, waits for the member list, taps student02 and feeds the picker's result back to the chat
 * by hand. The second test pauses and resumes the picker without stopping it, then checks that the
 * member list still holds a single row.
 */
package com.tencent.qcloud.tim.lib.contact;

import android.app.Activity;
import android.view.View;

import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.pritaren.postgraduate.start.ProgramStarter;
import com.tencent.qcloud.tim.lib.ImHost;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.ChatLayout;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Job: the @-member picker, from the class chat (聊天, after the program's sign-in): "@" typed lists the class's members, and the picked one goes back into the chat's input. */
@RunWith(RobolectricTestRunner.class)
public class AtMemberActivityTest {

    @BeforeClass
    public static void backend() {
        ProgramStarter.startBackend();
    }

    @Test
    public void pickedMemberGoesBackToTheChat() throws Exception {
        ChatActivity chat = ImHost.openClassChat();
        ChatLayout layout = chat.findViewById(R.id.chat_layout);
        layout.getInputLayout().getInputText().setText("@");
        // The "@" alone starts the picker. The pending start is taken here so the picker is built
        // from the very intent the chat sent, with whatever extras it carries.
        ShadowActivity.IntentForResult asked = shadowOf(chat).getNextStartedActivityForResult();
        Activity picker = Robolectric.buildActivity(AtMemberActivity.class, asked.intent).setup().get();
        View root = picker.getWindow().getDecorView();
        // The member list fills asynchronously, so the tap waits until student02's row is shown.
        ImHost.await("the member list", () -> ImHost.findText(root, "student02") != null);
        ImHost.tap(root, "student02");
        // The picker finishes with result code 3 and puts the chosen ID under "user_id_select";
        // the chat reads these back.
        assertEquals(3, shadowOf(picker).getResultCode());
        assertEquals("100002", shadowOf(picker).getResultIntent().getStringExtra("user_id_select"));
        // Robolectric does not pass results between activities on its own. receiveResult hands the
        // picker's result intent to the chat under the same code 3.
        shadowOf(chat).receiveResult(asked.intent, 3, shadowOf(picker).getResultIntent());
        ShadowLooper.idleMainLooper();
        // The typed "@" plus the picked nickname and one space gives "@student02 "; the user ID
        // does not show in the input.
        assertEquals("@student02 ", layout.getInputLayout().getInputText().getText().toString());
    }

    @Test
    public void membersAreListedOnceAfterAPauseWithoutAStop() throws Exception {
        ChatActivity chat = ImHost.openClassChat();
        ((ChatLayout) chat.findViewById(R.id.chat_layout)).getInputLayout().getInputText().setText("@");
        ActivityController<AtMemberActivity> picker = Robolectric.buildActivity(AtMemberActivity.class,
                shadowOf(chat).getNextStartedActivityForResult().intent).setup();
        View root = picker.get().getWindow().getDecorView();
        ImHost.await("the member list", () -> ImHost.findText(root, "student02") != null);
        // a dialog over the picker pauses it, and its close resumes it
        picker.pause().resume();
        ShadowLooper.idleMainLooper();
        LRecyclerView list = picker.get().findViewById(R.id.dlim_at_member__rv);
        // LRecyclerViewAdapter wraps the adapter that holds the rows; the inner one counts member
        // rows only.
        assertEquals(1, ((LRecyclerViewAdapter) list.getAdapter()).getInnerAdapter().getItemCount());
    }
}
