/*
 * Hosts MergeMessageFragment in its own activity. startMergeMessageShow packs the JSON and title
 * into intent extras and launches this activity. onCreate finishes at once if the extras are
 * missing or the JSON is empty. Otherwise it hands the same bundle to the fragment as its
 * arguments.
 */
package com.tencent.qcloud.tim.uikit.modules.chat.message;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import com.tencent.qcloud.tim.uikit.R;
import androidx.appcompat.app.AppCompatActivity;

public class MergeMessageShowActivity extends AppCompatActivity {
    private String  mergeMessage;
    private String    mergeTitle;
    private MergeMessageFragment mMergeMessageFragment;
    /**
     * 启动合并消息展示页面
     */
    public static void startMergeMessageShow(Context context, String message, String title) {
        Intent intent = new Intent(context, MergeMessageShowActivity.class);
        // FLAG_ACTIVITY_NEW_TASK lets the launch work from a context that is not an activity, such
        // as the application context.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        Bundle param = new Bundle();
        param.putString("mergeMessage", message);
        param.putString("merge_message_title", title);
        intent.putExtras(param);
        context.startActivity(intent);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merge_message);
        Bundle param = getIntent().getExtras();
        if (param == null) {
            finish();
        } else {
            mergeMessage = param.getString("mergeMessage");
            mergeTitle = param.getString("merge_message_title");
            if(TextUtils.isEmpty(mergeMessage)) {
                finish();
                return;
            }
            mMergeMessageFragment = new MergeMessageFragment();
            mMergeMessageFragment.setArguments(param);
            // The fragment is placed in the empty_view container; commitAllowingStateLoss does not
            // throw if state has already been saved.
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.empty_view, mMergeMessageFragment)
                    .commitAllowingStateLoss();
        }

    }
}
