package com.tencent.qcloud.tim.lib.main;

import android.os.Bundle;
import android.widget.FrameLayout;

import com.tencent.qcloud.tim.lib.BaseActivity;
import com.tencent.qcloud.tim.lib.conversation.ConversationFragment;

/** The IM main screen: the conversation list. */
public class ImMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(android.R.id.content + 1);
        setContentView(container);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(container.getId(), new ConversationFragment()).commitAllowingStateLoss();
        }
    }
}
