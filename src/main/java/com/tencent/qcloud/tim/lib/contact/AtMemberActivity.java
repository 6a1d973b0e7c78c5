/*
 * Lets the user pick a group member to mention. onCreate reads the group id from a serialized
 * GroupInfo extra, and onResume pages through the group's members with the IM SDK, leaving out the
 * logged-in user, then shows them sorted. Typing in the search field filters the loaded members
 * through SearchClient. Tapping a row returns that member's nickname and id with result code 3 and
 * closes the page. mMembers is shared by the loader, the search watcher and the clear and cancel
 * buttons, and mLoadGeneration makes callbacks from an older load chain do nothing.
 */
package com.tencent.qcloud.tim.lib.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cdel.com.imcommonuilib.search.SearchClient;

import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.lib.BaseActivity;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.contact.adapter.MemberListAdapter;
import com.tencent.qcloud.tim.lib.contact.listener.OnItemClickListener;
import com.tencent.qcloud.tim.lib.contact.util.ContactConvertUtil;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.base.IUIKitCallBack;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.group.info.GroupInfo;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class AtMemberActivity extends BaseActivity {
    private EditText mSearchEdit;
    private ImageView mSearchClear;
    private TextView mSearchCancel, mSearchResult;
    private TitleBarLayout mTitleBar;
    private LRecyclerView mMemberRecycle;
    private LRecyclerViewAdapter mMemberViewAdapter;
    private MemberListAdapter mMemberAdapter;
    private String groupId;
    /**
     * Collects members across all pages of one load; onResume swaps in a fresh list before each
     * new load.
     */
    private List<ContactItemBean> mMembers = new ArrayList<>();
    /**
     * Reset to 0 on every text change and increased by the size of each search result the
     * SearchClient listener delivers.
     */
    private int searchCount = 0;
    /**
     * Incremented on each resume; every page callback compares it with the value captured when its
     * chain started and returns early if they differ.
     */
    private int mLoadGeneration = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_at_member);
        // Requires a GroupInfo serialized under "groupInfo"; with no extras, or a missing or
        // different object, this line throws and the page never builds.
        groupId = ((GroupInfo) getIntent().getExtras().getSerializable("groupInfo")).getId();
        initView();

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads from seq 0 on every resume into a new list (the adapter may still show the old
        // one) and drops an earlier load's pages, so re-entering does not list every member twice.
        mMembers = new ArrayList<>();
        mLoadGeneration++;
        // seq 0 asks for the first page; loadMemberData follows nextSeq until the last page before
        // calling back.
        loadMemberData(0, groupId, new IUIKitCallBack() {
            @Override
            public void onSuccess(Object data) {
                // Runs once, only after the final page, so the user never sees a partly loaded
                // list.
                mMemberAdapter.setListData(ContactConvertUtil.sortContact(mMembers), 1);
            }

            @Override
            public void onError(String module, int errCode, String errMsg) {
                // loadMemberData has already cleared mMembers on failure, so this shows an empty
                // list next to the error toast.
                mMemberAdapter.setListData(mMembers, 1);
                ToastUtil.toastShortMessage(errMsg);
            }
        });
    }

    private void initView() {
        mTitleBar = findViewById(R.id.dlim_at_member_titlebar);
        mTitleBar.setTitle(getString(R.string.dlim_at_member_title), ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.getLeftGroup().setVisibility(View.VISIBLE);
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setLeftIcon(R.drawable.title_btn_back_selector);
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        mMemberRecycle = findViewById(R.id.dlim_at_member__rv);
        DLLinearLayoutManager layoutManager = new DLLinearLayoutManager(this);
        mMemberRecycle.setLayoutManager(layoutManager);
        mMemberRecycle.setHasFixedSize(false);
        mMemberRecycle.setPullRefreshEnabled(false);
        mMemberAdapter = new MemberListAdapter(this);
        mMemberViewAdapter = new LRecyclerViewAdapter(mMemberAdapter);
        mMemberRecycle.setAdapter(mMemberViewAdapter);
        // Paging is driven in code through nextSeq, so the list's own pull-refresh and load-more
        // are both turned off.
        mMemberRecycle.setLoadMoreEnabled(false);
        mMemberAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ContactItemBean bean) {
                // The caller reads the nickname from "user_namecard_select" and the id from
                // "user_id_select", and must check for result code 3.
                Intent intent = new Intent();
                intent.putExtra("user_namecard_select", bean.getNickname());
                intent.putExtra("user_id_select", bean.getId());
                setResult(3, intent);
                finish();
            }
        });

        // 查找
        mSearchEdit = findViewById(R.id.dlim_at_member_edit);
        mSearchCancel = findViewById(R.id.dlim_at_member_search_cancel);
        mSearchClear = findViewById(R.id.dlim_at_member_search_clear);
        mSearchResult = findViewById(R.id.dlim_at_member_search_result);
        // Tapping the field switches into search mode by hiding the title bar and showing the
        // cancel button.
        mSearchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTitleBar.setVisibility(View.GONE);
                mSearchCancel.setVisibility(View.VISIBLE);
            }
        });
        mSearchEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a fresh count, so numbers from earlier queries do not add up.
                searchCount = 0;
                if (!TextUtils.isEmpty(s.toString())) {
                    mSearchClear.setVisibility(View.VISIBLE);
                    SearchClient.getInstance()
                            .computeHash(ContactConvertUtil.convertToSearchData(mMembers), s.toString(), new SearchClient.HashResultListener() {
                                @Override
                                public void onHashResult(HashMap<String, String> data) {
                                    List<ContactItemBean> searchData = ContactConvertUtil.convertToContact(mMembers, data);
                                    mMemberAdapter.setListData(searchData, 1);
                                    searchCount = searchCount + searchData.size();
                                }
                            });
                    mSearchResult.setVisibility(View.VISIBLE);
                    // The result line is formatted with searchCount as it stands once computeHash
                    // has returned.
                    mSearchResult.setText(String.format(getString(R.string.dlim_search_contact_result), String.valueOf(searchCount)));
                } else {
                    mSearchClear.setVisibility(View.GONE);
                    mSearchResult.setVisibility(View.GONE);
                    // Empty text restores the whole mMembers list and hides the clear icon and
                    // result line.
                    mMemberAdapter.setListData(mMembers, 1);
                }
            }
        });
        mSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mTitleBar.setVisibility(View.VISIBLE);
                mSearchCancel.setVisibility(View.GONE);
                // setText("") also fires afterTextChanged with empty text, which resets the list;
                // the lines below repeat that reset directly.
                mSearchEdit.setText("");
                mSearchResult.setVisibility(View.GONE);
                mMemberAdapter.setListData(mMembers, 1);
                // Closes the keyboard, since cancelling leaves search mode.
                SoftKeyBoardUtil.hideKeyBoard(mSearchEdit.getWindowToken());
            }
        });
        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEdit.setText("");
                mSearchResult.setVisibility(View.GONE);
                mMemberAdapter.setListData(mMembers, 1);
            }
        });
    }


    /**
     * Fetches one page starting at seq, adds it to mMembers, and calls itself with the returned
     * nextSeq. For example, seq 0 returns nextSeq N, the next call uses N, and when a page returns
     * nextSeq 0 the callback's onSuccess fires once with the group id. The same callback object is
     * passed down the whole chain.
     */
    private void loadMemberData(long seq, String groupId, final IUIKitCallBack callBack) {
        // Captured per call; a resume that starts a new load changes mLoadGeneration, so this
        // chain's later pages are ignored.
        final int generation = mLoadGeneration;
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, seq, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                if (generation != mLoadGeneration) {
                    return;
                }
                List<V2TIMGroupMemberFullInfo> memberList = new ArrayList<>();
                for (int i = 0; i < v2TIMGroupMemberInfoResult.getMemberInfoList().size(); i++) {
                    // Skips the logged-in user so they cannot mention themselves.
                    if (!v2TIMGroupMemberInfoResult.getMemberInfoList().get(i).getUserID().equals(V2TIMManager.getInstance().getLoginUser())) {
                        memberList.add(v2TIMGroupMemberInfoResult.getMemberInfoList().get(i));
                    }
                }

                for (V2TIMGroupMemberFullInfo full : memberList) {
                    ContactItemBean contactItemBean = new ContactItemBean();
                    mMembers.add(contactItemBean.covertTIMGroupMemberFullInfo(full));
                }
                // A nextSeq of 0 marks the last page; any other value means more members remain.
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
                // Drops pages already collected so that a failure does not leave a partial list
                // behind.
                mMembers.clear();
                callBack.onError("AtMemberActivity", code, desc);
            }
        });
    }
}
