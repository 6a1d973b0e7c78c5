/*
 * Shows the message screen: a header with chat and notice entries, above a list of stored push
 * notices. onCreate connects the header listener and the list adapter to the notices field once.
 * Each time the screen returns, onResume refills that same list from the push store, counts the
 * entries with isRead 0 for the header badge, then notifies the adapter. Tapping a notice or the
 * header's notice entry opens the notice list, and the chat entry opens a screen by class name.
 */
package com.pritaren.postgraduate.message.ui.activities;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;

import androidx.appcompat.app.AppCompatActivity;

import com.obdera.dljpush.PushManager;
import com.obdera.dljpush.model.PushMessage;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.jpush.NewJMessageListActivity;
import com.pritaren.postgraduate.jpush.adapter.MessageAdapter;
import com.pritaren.postgraduate.message.view.MessageImHeaderView;

import java.util.ArrayList;
import java.util.List;

/**
 * The message centre (route "/message/NewMessageActivity"): chat and notices with the notices' unread
 * count, and the latest notices below; a notice opens the notice list.
 */
public class NewMessageActivity extends AppCompatActivity implements MessageImHeaderView.HeaderItemActionListener {
    /**
     * Started through setClassName, so this module needs no compile-time reference to that screen;
     * if no such activity is declared, startActivity throws ActivityNotFoundException.
     */
    private static final String IM_MAIN = "com.tencent.qcloud.tim.lib.main.ImMainActivity";

    private final List<PushMessage> notices = new ArrayList<>();
    private MessageImHeaderView header;
    private MessageAdapter adapter;

    public static void start(Context context) {
        Intent intent = new Intent(context, NewMessageActivity.class);
        // A context that is not an activity has no task to join, so Android requires NEW_TASK to
        // start an activity from it.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_message);
        header = findViewById(R.id.view_im_header);
        header.setHeaderItemActionListener(this);
        adapter = new MessageAdapter(this, notices, item -> onNoticeClicked());
        ((ListView) findViewById(R.id.listView)).setAdapter(adapter);
        // The loading view is hidden right away because queryMessages in onResume returns the
        // notices directly.
        findViewById(R.id.msg_loading).setVisibility(View.GONE);
    }

    @Override
    protected void onResume() {
        super.onResume();
        notices.clear();
        // The list is cleared first so that returning to the screen does not duplicate notices.
        // The two arguments are passed to the push store as they are.
        notices.addAll(PushManager.getInstance().queryMessages("0", "30"));
        int unread = 0;
        for (PushMessage m : notices) {
            if (m.getIsRead() == 0) {
                unread++;
            }
        }
        header.setUnreadCountForNotice(unread);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onNoticeClicked() {
        startActivity(new Intent(this, NewJMessageListActivity.class));
    }

    @Override
    public void onChatClicked() {
        startActivity(new Intent().setClassName(this, IM_MAIN));
    }
}
