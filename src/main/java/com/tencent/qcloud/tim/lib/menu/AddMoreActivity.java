/*
 * A screen with one id field and one button that either joins a group or sends a friend request.
 * The "isGroup" extra chooses which, once, and is false when absent. The button passes the trimmed
 * text to add, which calls the IM SDK and waits for its callback. An error is shown as a short
 * toast and the screen stays open for another try, while success closes it.
 */
package com.tencent.qcloud.tim.lib.menu;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMFriendAddApplication;
import com.tencent.imsdk.v2.V2TIMFriendOperationResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.lib.BaseActivity;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

/** Adds a friend, or joins a group (extra "isGroup"), by its id. */
public class AddMoreActivity extends BaseActivity {
    private EditText mIdInput;
    /**
     * Read once in onCreate, this flag sets both the button's label and which call add makes.
     */
    private boolean mIsGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mIsGroup = getIntent().getBooleanExtra("isGroup", false);
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        mIdInput = new EditText(this);
        Button ok = new Button(this);
        ok.setText(mIsGroup ? R.string.add_group : R.string.add_friend);
        root.addView(mIdInput);
        root.addView(ok);
        setContentView(root);
        ok.setOnClickListener(v -> add(mIdInput.getText().toString().trim()));
    }

    private void add(String id) {
        // Blank or all-space input trims to empty, so it sends nothing and shows nothing.
        if (id.isEmpty()) {
            return;
        }
        if (mIsGroup) {
            // The join request carries an empty message, and the group id is the typed text as it
            // stands.
            V2TIMManager.getInstance().joinGroup(id, "", new V2TIMCallback() {
                @Override
                public void onError(int code, String desc) {
                    ToastUtil.toastShortMessage(desc);
                }

                @Override
                public void onSuccess() {
                    finish();
                }
            });
        } else {
            // The friend request carries only the typed user id.
            V2TIMManager.getFriendshipManager().addFriend(new V2TIMFriendAddApplication(id),
                    new V2TIMValueCallback<V2TIMFriendOperationResult>() {
                        @Override
                        public void onError(int code, String desc) {
                            ToastUtil.toastShortMessage(desc);
                        }

                        @Override
                        public void onSuccess(V2TIMFriendOperationResult result) {
                            finish();
                        }
                    });
        }
    }
}
