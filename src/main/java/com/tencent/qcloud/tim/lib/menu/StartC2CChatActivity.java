/*
 * Shows the friend list and, on a tap, opens a one-to-one chat with that contact. It then closes
 * itself, so going back from the chat skips the picker.
 */
package com.tencent.qcloud.tim.lib.menu;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.lib.BaseActivity;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

/** Picks a friend and opens the one-to-one chat with them. */
public class StartC2CChatActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ContactListView list = new ContactListView(this);
        setContentView(list);
        list.setOnItemClickListener((position, contact) -> {
            ChatInfo chatInfo = new ChatInfo();
            chatInfo.setType(V2TIMConversation.V2TIM_C2C);
            chatInfo.setId(contact.getId());
            // The chat title falls back to the user id when the contact has no nickname; for
            // example, id "u1" with a null nickname shows "u1".
            chatInfo.setChatName(contact.getNickname() == null ? contact.getId() : contact.getNickname());
            Intent intent = new Intent(this, ChatActivity.class);
            intent.putExtra("chatInfo", chatInfo);
            startActivity(intent);
            finish();
        });
        // The listener above is already attached when the friend list is requested here.
        list.loadDataSource(ContactListView.DATA_TYPE_FRIEND);
    }
}
