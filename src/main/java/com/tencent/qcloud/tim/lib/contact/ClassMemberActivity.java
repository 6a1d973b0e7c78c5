/*
 * Lists every member of a class group, including the current user, and opens a one-to-one chat
 * with a tapped member. The group id comes from the "group_id" string extra. onResume pages the
 * full member list from the IM SDK into mMembers. After the last page it gives the adapter the
 * group id and the sorted list, and adds the member count to the title. onStop empties mMembers,
 * and mLoadGeneration makes callbacks from an older load do nothing.
 */
package com.tencent.qcloud.tim.lib.contact;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.lib.BaseActivity;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.TimLibApplication;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.lib.contact.adapter.MemberListAdapter;
import com.tencent.qcloud.tim.lib.contact.listener.OnItemClickListener;
import com.tencent.qcloud.tim.lib.contact.util.ContactConvertUtil;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 班级成员列表页面
 */
public class ClassMemberActivity extends BaseActivity {
    private TitleBarLayout mTitleBar;
    private LRecyclerView mMemberRecycle;
    private LRecyclerViewAdapter mMemberViewAdapter;
    private MemberListAdapter mMemberAdapter;
    private String groupId;
    /**
     * Filled page by page during a load; emptied at the start of each resume and again on stop.
     */
    private List<ContactItemBean> mMembers = new ArrayList<>();
    /**
     * Incremented per resume; page callbacks captured with an older value return without touching
     * mMembers.
     */
    private int mLoadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_class_member);
        // Null if the extra is missing; it is passed unchanged to the SDK and the adapter.
        groupId = getIntent().getStringExtra("group_id");
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads all pages from seq 0 on each resume. mMembers is emptied and an earlier load's
        // pages are dropped first, so the count in the title is not doubled.
        mMembers.clear();
        mLoadGeneration++;
        loadMemberData(0, groupId, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // The adapter gets the group id before the rows it will bind.
                mMemberAdapter.setGroupInfo(groupId);
                mMemberAdapter.setListData(ContactConvertUtil.sortContact(mMembers));
                // With 25 members loaded the title reads the class-member label followed by
                // "(25)".
                mTitleBar.setTitle(getResources().getString(R.string.dlim_class_member) + "(" +
                        mMembers.size() + ")", ITitleBarLayout.POSITION.MIDDLE);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // Only a toast is shown; pages loaded before the failure stay in mMembers but are
                // not displayed until a later load succeeds.
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    private void initView() {
        mTitleBar = findViewById(R.id.dlim_class_member_titlebar);
        // Shown without a count until the first full load finishes.
        mTitleBar.setTitle(getResources().getString(R.string.dlim_class_member), ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.getLeftGroup().setVisibility(View.VISIBLE);
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setLeftIcon(R.drawable.title_btn_back_selector);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMemberRecycle = findViewById(R.id.dlim_class_member_rv);
        DLLinearLayoutManager layoutManager = new DLLinearLayoutManager(this);
        mMemberRecycle.setLayoutManager(layoutManager);
        mMemberRecycle.setHasFixedSize(false);
        mMemberRecycle.setPullRefreshEnabled(false);
        mMemberAdapter = new MemberListAdapter(this);
        mMemberViewAdapter = new LRecyclerViewAdapter(mMemberAdapter);
        mMemberRecycle.setAdapter(mMemberViewAdapter);
        mMemberRecycle.setLoadMoreEnabled(false);
        mMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ContactItemBean bean) {
                ChatInfo chatInfo = new ChatInfo();
                // The chat is opened with type 1 and the tapped member's nickname and id.
                chatInfo.setType(1);
                chatInfo.setChatName(bean.getNickname());
                chatInfo.setId(bean.getId());
                // Built against the application context and flagged NEW_TASK; the list then
                // finishes, so pressing back from the chat does not return here.
                Intent intent = new Intent(TimLibApplication.getInstance().getContext(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
                finish();
            }
        });

    }

    private void loadMemberData(long seq, String groupId, final IUIKitCallBack callBack) {
        final int generation = mLoadGeneration;
        // Same paging as the mention picker: fetch from seq, append, and follow nextSeq until it
        // is 0.
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, seq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                if (generation != mLoadGeneration) {
                    return;
                }
                List<V2TIMGroupMemberFullInfo> memberList = new ArrayList<>();
                for (int i = 0; i < v2TIMGroupMemberInfoResult.getMemberInfoList().size(); i++) {
                    // Copies every member with no filter, so the logged-in user is counted and
                    // listed too.
                    memberList.add(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i));
                }

                for (V2TIMGroupMemberFullInfo full : memberList) {
                    ContactItemBean contactItemBean = new ContactItemBean();
                    mMembers.add(contactItemBean.covertTIMGroupMemberFullInfo(full));
                }
                if (v2TIMGroupMemberInfoResult.getNextSeq() != 0) {
                    loadMemberData(v2TIMGroupMemberInfoResult.getNextSeq(), groupId, callBack);
                } else {
                    callBack.onSuccess(groupId);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (generation != mLoadGeneration) {
                    return;
                }
                // Reports the failure under this class's simple name as the module.
                callBack.onError(ClassMemberActivity.class.getSimpleName(), code, desc);
            }
        });
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Frees the list while the page is hidden; onResume clears it again anyway before
        // reloading.
        mMembers.clear();
    }
}
