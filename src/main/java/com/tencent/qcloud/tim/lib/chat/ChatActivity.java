/*
 * Hosts one ChatFragment for the ChatInfo passed as the "chatInfo" extra. onCreate builds the
 * fragment from the launch intent. onNewIntent stores a new intent and sets a flag, so the next
 * onResume rebuilds the fragment from that intent in the empty_view container. Missing extras or a
 * missing ChatInfo finish the activity. The whole extras bundle becomes the fragment's arguments,
 * so the fragment sees chatInfo and every other extra.
 */
package com.tencent.qcloud.tim.lib.chat;

import android.content.Intent;
import android.os.Bundle;

import com.tencent.qcloud.tim.lib.BaseActivity;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;

public class ChatActivity extends BaseActivity {

    private ChatFragment mChatFragment;

    private ChatInfo mChatInfo;
    private boolean  isNewIntent = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // super runs BaseActivity's login check first, which may already have called finishAll
        // before the layout is set.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_message);
        final Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
        } else {
            mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
            if (mChatInfo == null) {
                finish();
                return;
            }
            mChatFragment = new ChatFragment();

            mChatFragment.setArguments(bundle);

            getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
        }

    }


    @Override
    protected void onResume() {
        super.onResume();
        if (isNewIntent){
            final Bundle bundle = getIntent().getExtras();
            if (bundle == null) {
                finish();
            } else {
                mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
                if (mChatInfo == null) {
                    finish();
                    return;
                }
                mChatFragment = new ChatFragment();

                mChatFragment.setArguments(bundle);

                getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, mChatFragment).commitAllowingStateLoss();
            }
            // Cleared so that ordinary resumes, such as returning from another screen, keep the
            // current fragment.
            isNewIntent = false;
        }
    }

    /**
     * 收到新的 Intent 时保存下来，在 onResume 中重新加载聊天页面。
     * */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        isNewIntent = true;
    }

    @Override
    public void onBackPressed() {
        // Saves the draft before super handles back, which may finish the activity.
        mChatFragment.setConversationDraft();
        super.onBackPressed();
    }


    /**
     * 显示或隐藏未读课件视图。
     * */
    public void showUnreadClassDetail(boolean isShow){
        mChatFragment.showUnreadView(isShow);
    }

}
