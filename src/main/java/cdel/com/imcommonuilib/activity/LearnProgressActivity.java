/*
 * Hosts a learning-progress fragment. onCreate reads the "userID" and "classID" string extras,
 * binds the container, and puts a LearnProgressFragment built from those ids into it. The extras
 * must be read before addProgressFragment, which passes them on. Without an intent, both ids stay
 * null.
 */
package cdel.com.imcommonuilib.activity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import cdel.com.imcommonuilib.Resources2;
import cdel.com.imcommonuilib.fragment.LearnProgressFragment;

/**
 * 学习进度查看的页面
 */
public class LearnProgressActivity extends FragmentActivity {
    private String userId;
    private String classId;

    private RelativeLayout container;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(Resources2.Layout.imcommon_ui_activity_learn_progress);
        readIntentExtras();
        bindViews();
        initPlaceholder();
        addProgressFragment();
    }

    private void readIntentExtras() {
        Intent intent = getIntent();
        if(intent != null) {
            userId = intent.getStringExtra("userID");
            classId = intent.getStringExtra("classID");
        }

    }

    private void bindViews() {
        container = (RelativeLayout)findViewById(Resources2.Id.container);
    }

    private void initPlaceholder() {
    }


    /**
     * replace swaps out whatever fragment is already in the container instead of stacking a second
     * one, and the transaction is not added to the back stack.
     */
    private void addProgressFragment(){
        FragmentTransaction fragmentTransaction = getSupportFragmentManager()
                .beginTransaction();
        fragmentTransaction.replace(Resources2.Id.container, LearnProgressFragment.newInstance(userId, classId));
        fragmentTransaction.commit();
    }
}
