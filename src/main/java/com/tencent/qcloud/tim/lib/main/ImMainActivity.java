/*
 * Builds the IM main screen in code: a vertical layout with a weighted page container above a row
 * of two equal-width text tabs. Each tab swaps its own fragment into the container when clicked.
 * On a first launch the code clicks the first tab itself, so the conversation list shows without a
 * tap.
 */
package com.tencent.qcloud.tim.lib.main;

import android.os.Bundle;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.tencent.qcloud.tim.lib.BaseActivity;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.conversation.ConversationFragment;
import com.tencent.qcloud.tim.lib.profile.ProfileFragment;

/** The IM main screen: the conversation list, and the profile page (its punch-in entry) as a second tab. */
public class ImMainActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LinearLayout screen = new LinearLayout(this);
        screen.setOrientation(LinearLayout.VERTICAL);
        FrameLayout container = new FrameLayout(this);
        // The container's id is the content id plus one, and the tab listeners replace into that
        // same id.
        container.setId(android.R.id.content + 1);
        screen.addView(container, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        LinearLayout tabs = new LinearLayout(this);
        tabs.addView(tab(R.string.push_chat, new ConversationFragment()), new LinearLayout.LayoutParams(0, 120, 1));
        tabs.addView(tab(R.string.profile, new ProfileFragment()), new LinearLayout.LayoutParams(0, 120, 1));
        screen.addView(tabs);
        setContentView(screen);
        // This runs only on a fresh start, because after recreation the fragment manager restores
        // the page that was showing, and a click here would replace it.
        if (savedInstanceState == null) {
            tabs.getChildAt(0).performClick();
        }
    }

    /** A tab's word, which shows its page in the container. */
    private TextView tab(int text, Fragment page) {
        TextView tab = new TextView(this);
        tab.setText(text);
        tab.setGravity(Gravity.CENTER);
        // Each tab keeps the one fragment made in onCreate and puts it back on every click.
        // commitAllowingStateLoss lets a click after state saving go through instead of throwing.
        tab.setOnClickListener(v -> getSupportFragmentManager().beginTransaction()
                .replace(android.R.id.content + 1, page).commitAllowingStateLoss());
        return tab;
    }
}
