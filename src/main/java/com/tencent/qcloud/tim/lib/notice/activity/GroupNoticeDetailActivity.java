/*
 * Shows one group notice that arrives in the launching Intent and marks it as read on the server.
 * start serialises the Notice into the Intent. initData reads it back, fills the views bound in
 * initView, and asks the IM SDK for the sender's avatar asynchronously. If the notice is unread,
 * it also sends a read request and, when that succeeds, posts a "refresh_notice" event on the
 * EventBus. initData depends on the fields that initView assigns.
 */
package com.tencent.qcloud.tim.lib.notice.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cdel.com.imcommonuilib.activity.BaseTimActivity;
import cdel.com.imcommonuilib.bean.BaseBean;
import cdel.com.imcommonuilib.bean.Notice;
import cdel.com.imcommonuilib.util.FileRequestCallback;
import cdel.com.imcommonuilib.model.GroupModel;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.api.ImUtilManger;
import com.tencent.qcloud.tim.lib.utils.DemoLog;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.picture.imageEngine.impl.GlideEngine;

import java.util.Collections;
import java.util.List;

import org.simple.eventbus.EventBus;

public class GroupNoticeDetailActivity extends BaseTimActivity {
    private static final String TAG = "GroupNoticeDetailActivity";
    private ImageView ivHead;
    private TextView tvFrom;
    private TextView tvRole;
    private TextView tvDate;
    private TextView tvContent;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_group_notice_detail;
    }

    /**
     * A null context is ignored without error. FLAG_ACTIVITY_NEW_TASK lets callers start this
     * screen from a non-Activity context such as the application.
     */
    public static void start(Context context, Notice notice) {
        if (context != null) {
            Intent intent = new Intent(context, GroupNoticeDetailActivity.class);
            intent.putExtra("notice", notice);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    @Override
    protected void initView() {
        setTitle(getString(R.string.group_notice_detail));
        ivHead = findViewById(R.id.iv_head);
        tvFrom = findViewById(R.id.tv_from);
        tvDate = findViewById(R.id.tv_pub_date);
        tvRole = findViewById(R.id.tv_role);
        tvContent = findViewById(R.id.tv_content);
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra gives null, which leaves the views at their layout defaults and
            // sends no read request.
            Notice notice = (Notice) intent.getSerializableExtra("notice");
            if (notice != null) {
                showNotice(notice);
                setNoticeRead(notice);
            }
        }
    }

    private void showNotice(Notice notice) {
        // Only the avatar is loaded asynchronously; the text fields below are filled at once.
        getUserIcon(notice.getIdentifier());
        tvFrom.setText(notice.getGroupShowName());
        // When the role name is empty, the tag keeps its layout visibility and no background is
        // chosen.
        if (!TextUtils.isEmpty(notice.getRoleName())) {
            tvRole.setVisibility(View.VISIBLE);
            tvRole.setText(notice.getRoleName());
            // The role is compared with the localised class-teacher string. A match gets the
            // teacher tag background, and any other role gets the common one.
            if (notice.getRoleName().equals(TUIKit.getAppContext().getString(R.string.dlim_member_role_class_teacher))) {
                tvRole.setBackgroundResource(R.drawable.dlim_member_tag_bg);
            } else {
                tvRole.setBackgroundResource(R.drawable.dlim_member_tag_common_bg);
            }
        }
        tvDate.setText(getString(R.string.notice_pub_date_prefix, notice.getOpenTime()));
        tvContent.setText(notice.getContent());
    }


    private void getUserIcon(String identifier) {
        V2TIMManager.getInstance().getUsersInfo(Collections.singletonList(identifier), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                // Only one identifier was requested, so only the first entry is used. A null or
                // empty list leaves the head image unchanged.
                if (v2TIMUserFullInfos == null || v2TIMUserFullInfos.size() == 0) {
                    return;
                }
                V2TIMUserFullInfo userInfo = v2TIMUserFullInfos.get(0);
                GlideEngine.loadImage(ivHead, userInfo.getFaceUrl());
            }

            @Override
            public void onError(int i, String s) {
                // A failure is only logged, and the image keeps whatever the layout shows.
                DemoLog.e(TAG, "getUserIcon code " + i + " desc " + s);
            }
        });
    }

    private void setNoticeRead(Notice notice) {
        // A request is sent only when the notice has an id and getIsRead() is exactly 0. For
        // example, a notice with isRead 1 returns here, so nothing is sent and no event is posted.
        if (TextUtils.isEmpty(notice.getNoticeID()) || notice.getIsRead() != 0) {
            return;
        }
        String userID = ImUtilManger.getInstance().getUID();
        GroupModel.getInstance().setNoticeRead(userID, notice.getGroupID(), notice.getNoticeID(), new FileRequestCallback<String>() {

            @Override
            public void onNext(String json) {
                BaseBean baseBean = null;
                try {
                    // A parse failure is caught and leaves baseBean null, so the refresh event
                    // below is skipped.
                    baseBean = JsonParser2.getInstance().fromJson(BaseBean.class, json);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                if (baseBean != null && baseBean.isSuccess()) {
                    // The event is posted only after the server reports success. Subscribers to
                    // the "refresh_notice" tag receive an empty string as the payload.
                    EventBus.getDefault().post("", "refresh_notice");
                }
            }

            @Override
            public void onError(Throwable throwable) {
                // Network errors are only logged. The notice stays unread on the server, and no
                // refresh event is posted.
                DemoLog.e(TAG, "setNoticeRead onError  " + throwable.getMessage());
            }
        });
    }

    @Override
    protected void setListener() {

    }
}
