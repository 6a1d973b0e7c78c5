/*
 * Shows a friend's profile by passing the Serializable "content" extra to FriendProfileLayout, and
 * handles the layout's two buttons. Starting a conversation opens ChatActivity for a one-to-one
 * chat with that contact. Deleting a friend opens ImMainActivity.
 */
package com.tencent.qcloud.tim.lib.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.qcloud.tim.lib.BaseActivity;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.TimLibApplication;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.lib.main.ImMainActivity;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.FriendProfileLayout;

public class FriendProfileActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_friend_profile_activity);

        FriendProfileLayout layout = findViewById(R.id.friend_profile);
        layout.initData(getIntent().getSerializableExtra("content"));

        layout.setOnButtonClickListener(new FriendProfileLayout.OnButtonClickListener() {


            @Override
            public void onStartConversationClick(ContactItemBean contactItemBean) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setId(contactItemBean.getId());
                String name = contactItemBean.getId();
                // The chat title falls back from remark to nickname to id; e.g. an empty remark
                // with nickname "Lee" gives "Lee", and empty remark and nickname give the id.
                if (!TextUtils.isEmpty(contactItemBean.getRemark())) {
                    name = contactItemBean.getRemark();
                } else if (!TextUtils.isEmpty(contactItemBean.getNickname())) {
                    name = contactItemBean.getNickname();
                }
                chatInfo.setChatName(name);
                // The chat is started from the application context, which needs
                // FLAG_ACTIVITY_NEW_TASK to launch an activity outside an activity context.
                Intent intent = new Intent(TimLibApplication.getInstance().getContext(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                TimLibApplication.getInstance().getContext().startActivity(intent);
            }

            @Override
            public void onDeleteFriendClick(String name) {
                Intent intent = new Intent(TimLibApplication.getInstance().getContext(),ImMainActivity.class) ;
                startActivity(intent);
            }


        });

    }
}
