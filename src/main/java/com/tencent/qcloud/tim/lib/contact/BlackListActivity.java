/*
 * Shows the user's blacklist in a ContactListView. init sets up the title and back button and
 * loads data source 2. onResume loads it again, so changes made elsewhere, such as on a profile
 * page, show up on return. Tapping an entry opens FriendProfileActivity with that contact passed
 * under "content".
 */
package com.tencent.qcloud.tim.lib.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.tencent.qcloud.tim.lib.BaseActivity;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactListView;

public class BlackListActivity extends BaseActivity {

    private TitleBarLayout mTitleBar;
    private ContactListView mListView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.contact_blacklist_activity);
        init();
    }

    private void init() {
        mTitleBar = findViewById(R.id.black_list_titlebar);
        mTitleBar.setTitle(getResources().getString(R.string.blacklist), ITitleBarLayout.POSITION.LEFT);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mTitleBar.getRightGroup().setVisibility(View.GONE);
        mListView = findViewById(R.id.black_list);
        // onResume reloads the same source right after onCreate, so opening the page loads the
        // list twice.
        mListView.loadDataSource(2);
        mListView.setOnItemClickListener(new ContactListView.OnItemClickListener() {
            @Override
            public void onItemClick(int position, ContactItemBean contact) {
                Intent profileIntent = new Intent(BlackListActivity.this, FriendProfileActivity.class);
                // The whole ContactItemBean is passed, so FriendProfileActivity must read it under
                // the "content" key.
                profileIntent.putExtra("content", contact);
                startActivity(profileIntent);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadDataSource();
    }
    /**
     * Public, so other code holding this activity can trigger the same reload that onResume does.
     */
    public void loadDataSource(){
        mListView.loadDataSource(2);
    }
    @Override
    public void finish() {
        super.finish();
    }
}
