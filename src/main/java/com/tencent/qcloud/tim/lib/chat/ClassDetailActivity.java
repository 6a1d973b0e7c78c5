/*
 * Shows a group's settings screen: a do-not-disturb checkbox and a list of class rows for members,
 * files and notices. onCreate reads the group ID from the passed ChatInfo, builds the title bar
 * and list, and asks the IM SDK for the current receive option to set the checkbox. Toggling the
 * box sends a new receive option and, on success, updates the local conversation. On each resume,
 * if the network is up, the screen reads the group's classID custom field and fetches counts from
 * the server. It then checks the joined-group list to decide whether the member row and the
 * disturb layout appear, and hands the rows to the adapter.
 */
package com.tencent.qcloud.tim.lib.chat;

import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.obdera.dlconfig.util.NetworkUtil;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.TIMGroupReceiveMessageOpt;
import com.tencent.imsdk.TIMManager;
import com.tencent.imsdk.TIMValueCallBack;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.ext.group.TIMGroupSelfInfo;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.lib.BaseActivity;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.api.ImUtilManger;
import com.tencent.qcloud.tim.lib.chat.adapter.ClassDetailAdapter;
import com.tencent.qcloud.tim.lib.chat.bean.ClassDetailBean;
import com.tencent.qcloud.tim.lib.chat.bean.ClassDetailParse;
import com.tencent.qcloud.tim.lib.net.NetClient;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.conversation.ConversationManagerKit;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

/**
 * Expects an extras Bundle holding a serializable ChatInfo under the key "chatInfo"; without a
 * Bundle the activity finishes at once.
 */
public class ClassDetailActivity extends BaseActivity {

    private TitleBarLayout mTitleBar;
    private CheckBox mDisturbCheck;
    private LRecyclerView mClassDetailRecycle;
    private ChatInfo mChatInfo;
    String userId;
    private ClassDetailAdapter mClassDetailAdapter;
    private LRecyclerViewAdapter mClassDetailViewAdapter;
    private String groupId;
    /**
     * Reused across refreshes and handed to the adapter as the same instance, so the adapter
     * always holds this list.
     */
    private List<ClassDetailBean> details = new ArrayList<>();
    /**
     * The three row beans are rebuilt on each successful server response and read later by the
     * joined-group callback.
     */
    private ClassDetailBean member;
    private ClassDetailBean file;
    private ClassDetailBean notice;
    private RelativeLayout disturbLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_group_settings);
        // init must run before initView, because initView queries the receive option with groupId.
        init();
        initTitle();
        initView();
        setListener();
    }

    private void init() {
        Bundle bundle = getIntent().getExtras();
        if (bundle == null) {
            finish();
            return;
        }
        mChatInfo = (ChatInfo) bundle.getSerializable("chatInfo");
        // A missing ChatInfo does not finish the activity; groupId and userId then stay null.
        if (mChatInfo == null) {
            return;
        }
        groupId = mChatInfo.getId();
        userId = TIMManager.getInstance().getLoginUser();
    }

    private void initTitle() {
        mTitleBar = (TitleBarLayout) findViewById(R.id.dlim_group_setting_title);
        mTitleBar.setTitle(getString(R.string.dlim_group_setting), ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.getMiddleTitle().setTextColor(ContextCompat.getColor(this, R.color.im_common_ui_222222));
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setLeftIcon(R.drawable.title_btn_back_selector);
        mTitleBar.getLeftIcon().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void initView() {
        mDisturbCheck = (CheckBox) findViewById(R.id.dlim_message_disturb_check);
        disturbLayout = (RelativeLayout) findViewById(R.id.dlim_message_disturb_layout);
        // Shown by default; initClassDetailData hides it when the group is not among the joined
        // groups.
        disturbLayout.setVisibility(View.VISIBLE);
        //免打扰
        TIMGroupManager.getInstance().getSelfInfo(groupId, new TIMValueCallBack<TIMGroupSelfInfo>() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess(TIMGroupSelfInfo info) {
                // Only ReceiveAndNotify leaves the box unchecked. Every other receive option shows
                // as checked. The listener is off meanwhile, so showing the option sends none back.
                mDisturbCheck.setOnCheckedChangeListener(null);
                if (info.getRecvOpt() == TIMGroupReceiveMessageOpt.ReceiveAndNotify) {
                    mDisturbCheck.setChecked(false);
                } else {
                    mDisturbCheck.setChecked(true);
                }
                // Re-attaches the listener after the programmatic change, so only later user taps
                // reach modifyDisturbStatus.
                setListener();
            }
        });
        mClassDetailRecycle = (LRecyclerView) findViewById(R.id.dlim_class_detail_rv);
        final DLLinearLayoutManager linearLayoutManager = new DLLinearLayoutManager(this);
        mClassDetailRecycle.setLayoutManager(linearLayoutManager);
        mClassDetailRecycle.setHasFixedSize(false);
        // Pull-to-refresh and load-more are both off, so rows change only through
        // initClassDetailData on resume.
        mClassDetailRecycle.setPullRefreshEnabled(false);

        mClassDetailAdapter = new ClassDetailAdapter(this);

        // The wrapper only hosts the list; rows are set on the inner ClassDetailAdapter.
        mClassDetailViewAdapter = new LRecyclerViewAdapter(mClassDetailAdapter);
        mClassDetailRecycle.setAdapter(mClassDetailViewAdapter);
        mClassDetailRecycle.setLoadMoreEnabled(false);
    }

    private void setListener() {
        // Each call replaces the previous listener, so calling this again after detaching it never
        // stacks listeners.
        mDisturbCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                modifyDisturbStatus(isChecked);
            }
        });
    }

    /**
     * 修改免打扰信息
     *
     * @param status
     */
    private void modifyDisturbStatus(final boolean status) {
        // userId is null when init found no ChatInfo; nothing is sent then, and the box keeps the
        // state it was tapped to.
        if (userId == null) {
            return;
        }
        // 0: receive and notify, 2: receive without notification
        int disturbStatus = 0;
        if (status) {
            disturbStatus = 2;
        }
        // Example: checking the box sends 2 and, once the server accepts it, passes true to the
        // conversation update. An error leaves the conversation unchanged.
        V2TIMManager.getGroupManager().setReceiveMessageOpt(groupId, disturbStatus, new V2TIMCallback() {
            @Override
            public void onError(int code, String desc) {

            }

            @Override
            public void onSuccess() {
                setConversationDisturb(groupId, status);
            }
        });
    }

    /**
     * 更新会话免打扰
     *
     * @param status
     */
    public void setConversationDisturb(String id, boolean status) {
        ConversationManagerKit.getInstance().updateConversation(id, status);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the screens the rows open.
        initClassDetailData();
    }

    public void initClassDetailData() {
        // Without a network nothing runs, and the list keeps its previous rows; on first show it
        // stays empty.
        if (NetworkUtil.isNetworkAvailable(this)) {
            // Missing group info, a missing custom map, or a missing classID entry each end the
            // refresh silently.
            final TIMGroupDetailInfo info = TIMGroupManager.getInstance().queryGroupInfo(groupId);
            if (info == null) {
                return;
            }
            if (info.getCustom() == null) {
                return;
            }
            if (info.getCustom().get("classID") == null) {
                return;
            }
            // The class ID comes from the group's custom field rather than from groupId. It keys
            // the server request and is stored on the file and notice rows.
            final String classID = new String(info.getCustom().get("classID"));
            // The response arrives as a JSON string in onNext; errors and completion are ignored.
            NetClient.getInstance().getClassDetailInfo(ImUtilManger.getInstance().getUID(), classID, new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {

                }

                @Override
                public void onNext(String response) {
                    try {
                        // A null parse or a null result returns early and leaves the current rows
                        // in place.
                        ClassDetailParse classDetailParse = JsonParser2.getInstance().parse(ClassDetailParse.class, response);
                        if (classDetailParse == null) {
                            return;
                        }
                        if (classDetailParse.getResult() == null) {
                            return;
                        }
                        // The member row carries only the group ID, while the file and notice rows
                        // also carry the class ID, matching what the adapter passes to each
                        // screen.
                        member = new ClassDetailBean();
                        member.setTitle(getString(R.string.dlim_class_member));
                        member.setType("class_member");
                        member.setGroupId(groupId);
                        member.setNum(classDetailParse.getResult().getClassMember());
                        file = new ClassDetailBean();
                        file.setTitle(getString(R.string.dlim_class_file));
                        file.setType("class_file");
                        file.setGroupId(groupId);
                        file.setClassId(classID);
                        // If the file or notice part of the result is missing, the exception is
                        // caught below and the rows stay as they were.
                        file.setNum(classDetailParse.getResult().getClassFile().getTotal());
                        file.setUnRead(classDetailParse.getResult().getClassFile().getUnRead());
                        notice = new ClassDetailBean();
                        notice.setTitle(getString(R.string.dlim_class_notice));
                        notice.setType("class_notice");
                        notice.setGroupId(groupId);
                        notice.setClassId(classID);
                        notice.setNum(classDetailParse.getResult().getClassNotice().getTotal());
                        notice.setUnRead(classDetailParse.getResult().getClassNotice().getUnRead());
                        // The membership check runs as a second async step, after the counts are
                        // known.
                        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
                            @Override
                            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                                // Clearing first stops repeated resumes from appending duplicate
                                // rows.
                                details.clear();
                                boolean is = false;
                                for (int i = 0; i < v2TIMGroupInfos.size(); i++) {
                                    // Only a joined group whose ID equals groupId counts. An empty
                                    // joined list hides the member row.
                                    if (v2TIMGroupInfos.get(i).getGroupID().equals(groupId)) {
                                        is = true;
                                    }
                                }
                                // Example: when the group is joined the list becomes member, file,
                                // notice and the disturb layout shows; when it is not joined the
                                // list is file, notice and the layout is hidden.
                                if (is) {
                                    details.add(member);
                                    disturbLayout.setVisibility(View.VISIBLE);
                                } else {
                                    disturbLayout.setVisibility(View.GONE);
                                }
                                details.add(file);
                                details.add(notice);
                                // Passes the same list instance each time; notifyDataSetChanged in
                                // the adapter redraws it.
                                mClassDetailAdapter.setListData(details);
                            }

                            // On error the list and the disturb layout visibility stay as they
                            // were.
                            @Override
                            public void onError(int i, String s) {

                            }
                        });

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                @Override
                public void onError(Throwable e) {

                }

                @Override
                public void onComplete() {

                }
            });
        }
    }
}
