/*
 * Hosts a ContactFragment in the empty_view container of the merge-message layout. A new fragment
 * replaces whatever is there on every onCreate, and commitAllowingStateLoss lets the replace go
 * ahead even after state has been saved.
 */
package com.tencent.qcloud.tim.lib.contact;

import android.os.Bundle;

import com.tencent.qcloud.tim.lib.BaseActivity;
import com.tencent.qcloud.tim.lib.R;

public class ContactActivity extends BaseActivity {
    private ContactFragment contactFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_message);
        contactFragment = new ContactFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.empty_view, contactFragment).commitAllowingStateLoss();
    }
}
