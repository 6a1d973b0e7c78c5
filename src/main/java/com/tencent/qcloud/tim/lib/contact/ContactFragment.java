/*
 * Shows two lists, friends and classes, each loaded from the IM SDK into a backing list, sorted,
 * and bound to its own GroupListAdapter, with a count label above it. onResume calls refreshData,
 * which reloads both lists, and each load clears its backing list before refilling it, so repeated
 * refreshes never duplicate rows. Typing in the search box passes each full list to SearchClient
 * and shows only the entries picked out through its result map, while empty text restores the full
 * lists. Tapping a friend opens a one-to-one chat and tapping a class opens a group chat, both
 * through ChatActivity with a ChatInfo extra.
 */
package com.tencent.qcloud.tim.lib.contact;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cdel.com.imcommonuilib.search.SearchClient;

import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tencent.imsdk.TIMGroupManager;
import com.tencent.imsdk.ext.group.TIMGroupDetailInfo;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMFriendInfo;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.tencent.qcloud.tim.lib.BaseFragment;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.chat.ChatActivity;
import com.tencent.qcloud.tim.lib.contact.adapter.GroupListAdapter;
import com.tencent.qcloud.tim.lib.contact.listener.OnItemClickListener;
import com.tencent.qcloud.tim.lib.contact.util.ContactConvertUtil;
import com.tencent.qcloud.tim.lib.utils.DemoLog;
import com.tencent.qcloud.tim.uikit.api.TuikitUtilManager;
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactLayout;
import com.tencent.qcloud.tim.uikit.utils.SoftKeyBoardUtil;
import com.tencent.qcloud.tim.uikit.utils.TUIKitLog;
import com.tencent.qcloud.tim.uikit.utils.ThreadHelper;
import com.tencent.qcloud.tim.uikit.utils.ToastUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

public class ContactFragment extends BaseFragment {

    private static final String TAG = "ContactFragment";

    //TUIkit 通讯录Layout
    private ContactLayout mContactLayout;

    /**
     * Friend count label: set to the full count after a load, and to the match count while a
     * search has matches.
     */
    private TextView mFriendNum;
    /**
     * Class count label, updated the same way as the friend label but with the class unit string.
     */
    private TextView mClassNum ;

    private LRecyclerView mFriendRecycle;
    private LRecyclerView mClassRecycle;

    /**
     * LRecyclerView takes these wrappers around the GroupListAdapters rather than the adapters
     * themselves.
     */
    private LRecyclerViewAdapter mFriendViewAdapter;
    private LRecyclerViewAdapter mClassViewAdapter;

    /**
     * Both adapters receive either the full backing list or a filtered search result through
     * setListData.
     */
    private GroupListAdapter mFriendAdapter;
    private GroupListAdapter mClassAdapter;

    //好友数据源
    private List<ContactItemBean> mFriends = new ArrayList<>();
    //班级数据源
    private List<ContactItemBean> mClasses = new ArrayList<>();

    //搜索框
    private EditText mSearchEdit;
    //搜索结果总数
    private TextView mSearchTotalResult ;
    //搜索取消
    private TextView mSearchCancel;
    //清楚输入
    private ImageView mSearchClear;
    //搜索总数
    private int searchCount = 0;
    //搜索 好友tag
    private LinearLayout mSearchFriendTagLayout;
    //搜索 班级tag
    private LinearLayout mSearchClassTagLayout;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework attaches the returned view itself.
        View contactView = inflater.inflate(R.layout.contact_fragment, container, false);
        initViews(contactView);
        return contactView;
    }


    /**
     * Runs once per view creation, which comes before onResume, so both adapters and labels exist
     * before any SDK callback calls setListData or setText.
     */
    private void initViews(View contactView) {

        mContactLayout = (ContactLayout) contactView.findViewById(R.id.contact_layout);
        // The right icon is hidden; the left group is shown with a back icon that closes the
        // hosting activity.
        mContactLayout.getTitleBar().getRightIcon().setVisibility(View.GONE);

        mContactLayout.getTitleBar().getLeftGroup().setVisibility(View.VISIBLE);
        mContactLayout.getTitleBar().setLeftIcon(R.drawable.title_btn_back_selector);
        mContactLayout.getTitleBar().setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        mFriendNum = contactView.findViewById(R.id.dlim_contact_friend_num);
        mClassNum = contactView.findViewById(R.id.dlim_contact_class_num);
        mFriendRecycle = (LRecyclerView) contactView.findViewById(R.id.dlim_contact_friend_rv);
        mClassRecycle = (LRecyclerView) contactView.findViewById(R.id.dlim_contact_class_rv);
        mSearchCancel = contactView.findViewById(R.id.dlim_search_cancel);
        mSearchTotalResult = contactView.findViewById(R.id.dlim_search_contact_result);
        mSearchClear = contactView.findViewById(R.id.dlim_search_clear);
        mSearchTotalResult.setVisibility(View.GONE);
        mSearchFriendTagLayout = contactView.findViewById(R.id.dlim_search_friend_tag_layout);
        mSearchClassTagLayout = contactView.findViewById(R.id.dlim_search_class_tag_layout);

        // Each list gets its own layout manager, because a RecyclerView layout manager can be
        // attached to only one RecyclerView at a time.
        DLLinearLayoutManager layoutManager = new DLLinearLayoutManager(getContext());
        mFriendRecycle.setLayoutManager(layoutManager);
        mFriendRecycle.setHasFixedSize(false);
        // Pull refresh is off; rows only change through refreshData or the search box.
        mFriendRecycle.setPullRefreshEnabled(false);
        mFriendAdapter = new GroupListAdapter(getContext());
        mFriendViewAdapter = new LRecyclerViewAdapter(mFriendAdapter);
        mFriendRecycle.setAdapter(mFriendViewAdapter);
        mFriendRecycle.setLoadMoreEnabled(false);

        DLLinearLayoutManager classLayoutManager = new DLLinearLayoutManager(getContext());
        mClassRecycle.setLayoutManager(classLayoutManager);
        mClassRecycle.setHasFixedSize(false);
        mClassRecycle.setPullRefreshEnabled(false);
        mClassAdapter = new GroupListAdapter(getContext());
        mClassViewAdapter = new LRecyclerViewAdapter(mClassAdapter);
        mClassRecycle.setAdapter(mClassViewAdapter);

        // Friend rows open a one-to-one chat, using the nickname as the chat title and the contact
        // id as the conversation id.
        mFriendAdapter.setOnItemClickListener(new OnItemClickListener(){
            @Override
            public void onItemClick(ContactItemBean bean) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_C2C);
                chatInfo.setChatName(bean.getNickname());
                chatInfo.setId(bean.getId());

                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        // Class rows open a group chat titled with the remark, which is also the field
        // sortGroupInfos orders classes by.
        mClassAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(ContactItemBean bean) {
                ChatInfo chatInfo = new ChatInfo();
                chatInfo.setType(V2TIMConversation.V2TIM_GROUP);
                chatInfo.setChatName(bean.getRemark());
                chatInfo.setId(bean.getId());

                Intent intent = new Intent(getContext(), ChatActivity.class);
                intent.putExtra("chatInfo", chatInfo);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });

        // The search box starts without focus, so the keyboard does not open when the page
        // appears.
        mSearchEdit = contactView.findViewById(R.id.dlim_search_edit);
        mSearchEdit.clearFocus();
        mSearchEdit.setSelected(false);

        // Tapping the box enters search mode: the title bar is hidden and the cancel button shown;
        // the cancel handler reverses both.
        mSearchEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContactLayout.getTitleBar().setVisibility(View.GONE);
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
                // The counter restarts on every edit, and each search callback below adds its own
                // match count to it.
                searchCount = 0;

                // Empty text restores both full lists, and the tag layouts follow those lists, so
                // a list with no entries keeps its tag hidden.
                if (TextUtils.isEmpty(s.toString()))
                {
                    mSearchClear.setVisibility(View.GONE);
                    mSearchTotalResult.setVisibility(View.GONE);

                    mFriendAdapter.setListData(mFriends);
                    mClassAdapter.setListData(mClasses);

                    searchFriendUI(mFriends);
                    searchClassUI(mClasses);
                }
                else {
                    mSearchClear.setVisibility(View.VISIBLE);

                    // The query runs over the friends converted to search data; on a result,
                    // convertToContact picks the matching entries of mFriends through the returned
                    // map, and only those are shown and counted.
                    SearchClient.getInstance().computeHash(ContactConvertUtil.convertToSearchData(mFriends), s.toString(),
                            new SearchClient.HashResultListener() {
                                @Override
                                public void onHashResult(HashMap<String, String> map) {

                                    List<ContactItemBean>  data = ContactConvertUtil.convertToContact(mFriends,map);

                                    mFriendAdapter.setListData(data);

                                    searchFriendUI(data);

                                    searchCount = searchCount + data.size();
                                }
                            });


                    // The same search is run separately for classes, with its own adapter, tag
                    // layout and count.
                    SearchClient.getInstance().computeHash(ContactConvertUtil.convertToSearchData(mClasses), s.toString(),
                            new SearchClient.HashResultListener() {
                                @Override
                                public void onHashResult(HashMap<String, String> map) {
                                    List<ContactItemBean>  data = ContactConvertUtil.convertToContact(mClasses,map);

                                    mClassAdapter.setListData(data);

                                    searchClassUI(data);

                                    searchCount = searchCount + data.size();
                                }
                            });




                    mSearchTotalResult.setVisibility(View.VISIBLE);
                    mSearchTotalResult.setText(String.format(getString(R.string.dlim_search_contact_result),String.valueOf(searchCount)));
                }
            }
        });

        // Cancel leaves search mode: setText("") fires the watcher's empty branch, then both lists
        // are reloaded from the SDK, the keyboard is hidden, and both tag layouts are forced
        // visible even when a list is empty.
        mSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mContactLayout.getTitleBar().setVisibility(View.VISIBLE);
                mSearchCancel.setVisibility(View.GONE);

                mSearchEdit.setText("");
                mSearchTotalResult.setVisibility(View.GONE);

                refreshData();

                SoftKeyBoardUtil.hideKeyBoard(mSearchEdit.getWindowToken());

                mSearchFriendTagLayout.setVisibility(View.VISIBLE);
                mSearchClassTagLayout.setVisibility(View.VISIBLE);
            }
        });

        // setText("") fires the watcher's empty branch, which also hides this button; both
        // adapters then get the full lists.
        mSearchClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mSearchEdit.setText("");
                mSearchTotalResult.setVisibility(View.GONE);

                mFriendAdapter.setListData(mFriends);
                mClassAdapter.setListData(mClasses);
            }
        });
    }

    /**
     * The two loads run independently and neither waits for the other, so either list may update
     * first.
     */
    private void refreshData() {
        loadFriendListDataAsync();
        loadGroupListData();
    }

    /**
     * Reloads on every resume, for example when coming back from a chat, so both lists follow the
     * current SDK state.
     */
    @Override
    public void onResume() {
        super.onResume();

        DemoLog.i(TAG,"onResume");

        refreshData();
    }

    /**
     * The friend list request is issued from a ThreadHelper task. On success a null list counts as
     * empty, and mFriends is cleared before being rebuilt; on error the old rows stay in place and
     * the error is logged and toasted.
     */
    private void loadFriendListDataAsync() {
        ThreadHelper.INST.execute(new Runnable() {
            @Override
            public void run() {
                V2TIMManager.getFriendshipManager().getFriendList(new V2TIMValueCallback<List<V2TIMFriendInfo>>() {
                    @Override
                    public void onError(int code, String desc) {
                        TUIKitLog.e(TAG, "loadFriendListDataAsync err code:" + code + ", desc:" + desc);
                        ToastUtil.toastShortMessage("loadFriendList error code = " + code + ", desc = " + desc);

                    }

                    @Override
                    public void onSuccess(List<V2TIMFriendInfo> v2TIMFriendInfos) {
                        List<V2TIMFriendInfo> v2TIMFriendInfoList = v2TIMFriendInfos;
                        if (v2TIMFriendInfoList == null) {
                            v2TIMFriendInfoList = new ArrayList<>();
                        }

                        TUIKitLog.i(TAG, "loadFriendListDataAsync->getFriendList:" + v2TIMFriendInfoList.size());

                        mFriends.clear();

                        assembleFriendListData(v2TIMFriendInfoList);
                    }
                });
            }
        });
    }

    /**
     * Sorts in place by the getPinYin key of each nickname, using String.compareTo; both keys are
     * rebuilt on every comparison rather than cached.
     */
    private void sortFriendInfos(List<ContactItemBean> array) {
        if (array.size() == 0) {
            return;
        }
        Collections.sort(array, (o1, o2) -> getPinYin(o1.getNickname()).compareTo(getPinYin(o2.getNickname())));
    }

    /**
     * Same ordering as for friends, but keyed on the remark.
     */
    private void sortGroupInfos(List<ContactItemBean> array) {
        if (array.size() == 0) {
            return;
        }
        Collections.sort(array, (o1, o2) -> getPinYin(o1.getRemark()).compareTo(getPinYin(o2.getRemark())));
    }

    /**
     * Builds a sort key from the converted value of each character, lowercased so case in that
     * output does not change the order. Empty or null input gives an empty key, which sorts first.
     */
    private String getPinYin(String input) {
        if (TextUtils.isEmpty(input)) {
            return "";
        }
        char[] chars = input.toCharArray();
        StringBuilder sb = new StringBuilder();
        for (char item : chars) {
            sb.append(com.github.a.a.a_2.a(item));
        }
        return sb.toString().toLowerCase();
    }

    /**
     * Appends to mFriends, so it depends on the caller having cleared it; then sorts, binds the
     * list and sets the label, e.g. 12 friends gives "12" followed by the person unit string.
     */
    private void assembleFriendListData(List<V2TIMFriendInfo> friends) {
        for (V2TIMFriendInfo friend : friends) {
            ContactItemBean contact = new ContactItemBean();
            contact.covertTIMFriend(friend);
            mFriends.add(contact);
        }

        sortFriendInfos(mFriends);
        mFriendAdapter.setListData(mFriends);
        mFriendNum.setText(mFriends.size() +getString(R.string.dlim_person_unit));
    }

    /**
     * On success the joined groups are narrowed by filterV2TIMGroupInfo, then by class type, then
     * sorted by remark and bound; on error mClasses and the list are left as they were.
     */
    private void loadGroupListData() {

        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfos) {
                TUIKitLog.i(TAG,"getGroupList success: " + v2TIMGroupInfos.size());
                if (v2TIMGroupInfos.size() == 0){
                    TUIKitLog.i(TAG,"getGroupList success but no data");
                }

                // Cleared before filling so a refresh replaces the classes instead of adding to
                // them.
                mClasses.clear();

                filterV2TIMGroupInfo(v2TIMGroupInfos);
                // keep only groups whose custom IM_classType is "99" or "98"
                for (V2TIMGroupInfo group : v2TIMGroupInfos) {
                    ContactItemBean contact = new ContactItemBean();
                    // A group is skipped when it has no detail info, no custom map, or no
                    // IM_classType entry.
                    TIMGroupDetailInfo timGroupDetailInfo = TIMGroupManager.getInstance().queryGroupInfo(group.getGroupID());

                    if (timGroupDetailInfo == null){
                        continue;
                    }

                    if (timGroupDetailInfo.getCustom() == null){
                        continue;
                    }
                    if (timGroupDetailInfo.getCustom().get("IM_classType") == null){
                        continue;
                    }
                    // The custom value is cast to byte[] and decoded with the platform default
                    // charset before the string comparison.
                    String type = new String((byte[])timGroupDetailInfo.getCustom().get("IM_classType"));
                    if (type.equals("99") || type.equals("98")){
                        mClasses.add(contact.covertTIMGroupBaseInfo(group));
                    }
                }
                sortGroupInfos(mClasses);

                mClassAdapter.setListData(mClasses);
                // The label counts only the groups that passed both filters.
                mClassNum.setText(mClasses.size()+getString(R.string.dlim_class_unit));

            }

            @Override
            public void onError(int code, String desc) {
                // The error is logged and toasted only; the previous classes stay displayed.
                TUIKitLog.e(TAG,"getGroupList err code = " + code + ", desc = " + desc);
                ToastUtil.toastShortMessage("Error code = " + code + ", desc = " + desc);
            }
        });
    }

    /**
     * Removes, in place, every group whose id is not in TuikitUtilManager's id list. A null or
     * empty group list, or a null or empty id list, leaves everything as it is. Example: ids [A,
     * B] and groups A, C leaves only A.
     */
    private void filterV2TIMGroupInfo(List<V2TIMGroupInfo> v2TIMGroupInfos){
        if (v2TIMGroupInfos == null || v2TIMGroupInfos.size() == 0){
            return;
        }

        List<String> strGroupIdList = TuikitUtilManager.getInstance().getGroupIdList();
        if (strGroupIdList == null || strGroupIdList.size() == 0){
            return;
        }

        Iterator<V2TIMGroupInfo> itr=v2TIMGroupInfos.iterator();
        while (itr.hasNext()) {
            V2TIMGroupInfo part = itr.next();
            if (!strGroupIdList.contains(part.getGroupID())) {
                Log.d("GroupIDListHelper"," ContactFragment filteV2TIMGroupInfo: " + part.getGroupID());

                itr.remove();
            }
        }
    }

    /**
     * With matches, the friend tag is shown and the label gets the match count. With null or no
     * matches, the tag is hidden and the label keeps its previous text.
     */
    private void searchFriendUI(List<ContactItemBean> data){
        if (data != null && data.size() > 0){

            mSearchFriendTagLayout.setVisibility(View.VISIBLE);
            mFriendNum.setText(data.size() +getString(R.string.dlim_person_unit));
        }
        else {
            mSearchFriendTagLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Same rule as searchFriendUI, applied to the class tag and the class label.
     */
    private void searchClassUI(List<ContactItemBean> data){
        if (data != null && data.size() > 0){
            mSearchClassTagLayout.setVisibility(View.VISIBLE);
            mClassNum.setText(data.size()+getString(R.string.dlim_class_unit));
        }
        else {
            mSearchClassTagLayout.setVisibility(View.GONE);
        }
    }
}
