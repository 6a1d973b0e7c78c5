/*
 * Creates a group with a typed name and opens its chat. The "type" extra picks the group kind from
 * TYPES once, in onCreate. The button trims the name, ignores it when empty, and asks the IM SDK
 * to create the group. On success it starts the chat screen with the new group's id and name and
 * closes itself; an error shows the SDK's text as a toast and leaves the screen open.
 */
package com.tencent.qcloud.tim.lib.menu;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.lib.BaseActivity;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/** Creates a group (extra "type": 0 private work group, 1 public group, 2 chat room) and opens its chat. */
public class StartGroupChatActivity extends BaseActivity {
    /**
     * Indexed by the "type" extra: positions 0, 1 and 2 map to the work, public and meeting group
     * types.
     */
    private static final String[] TYPES = {V2TIMManager.GROUP_TYPE_WORK, V2TIMManager.GROUP_TYPE_PUBLIC,
            V2TIMManager.GROUP_TYPE_MEETING};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("type", 0);
        // Any index outside 0..2 falls back to 0; for example, type 5 or -1 both create a work
        // group instead of throwing.
        final String groupType = TYPES[type >= 0 && type < TYPES.length ? type : 0];
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        final EditText name = new EditText(this);
        Button ok = new Button(this);
        ok.setText(R.string.create_group_chat);
        root.addView(name);
        root.addView(ok);
        setContentView(root);
        ok.setOnClickListener(v -> {
            final String groupName = name.getText().toString().trim();
            if (groupName.isEmpty()) {
                return;
            }
            // No group id is passed here; the chat opens with the id the SDK reports in onSuccess.
            V2TIMManager.getInstance().createGroup(groupType, null, groupName, new V2TIMValueCallback<String>() {
                @Override
                public void onError(int code, String desc) {
                    ToastUtil.toastShortMessage(desc);
                }

                @Override
                public void onSuccess(String groupId) {
                    GroupInfo info = new GroupInfo();
                    info.setId(groupId);
                    info.setChatName(groupName);
                    Intent intent = new Intent(StartGroupChatActivity.this, ChatActivity.class);
                    // This is the same "chatInfo" key that StartC2CChatActivity uses to hand its
                    // chat to ChatActivity.
                    intent.putExtra("chatInfo", info);
                    startActivity(intent);
                    finish();
                }
            });
        });
    }
}
