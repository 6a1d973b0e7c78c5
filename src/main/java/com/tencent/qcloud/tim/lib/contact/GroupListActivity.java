/*
 * Shows the current user's classes, fetched from a server through NetClient rather than from the
 * IM SDK. init adds the PageStateManager loading and empty views to the content container, sets up
 * the title bar and list, and then calls loadDataSource, so data is loaded once, when the activity
 * is created. The response is a JSON string parsed into GroupListParse. Each GroupBean becomes a
 * ContactItemBean marked as a group, and the resulting list replaces the adapter's data.
 */
package com.tencent.qcloud.tim.lib.contact;

import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import cdel.com.imcommonuilib.util.PageStateManager;

import com.obdera.businesscommon.widget.list.DLLinearLayoutManager;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.NetworkUtil;
import com.github.jdsjlzx.recyclerview.LRecyclerView;
import com.github.jdsjlzx.recyclerview.LRecyclerViewAdapter;
import com.tencent.qcloud.tim.lib.BaseActivity;
import com.tencent.qcloud.tim.lib.R;
import com.tencent.qcloud.tim.lib.api.ImUtilManger;
import com.tencent.qcloud.tim.lib.contact.adapter.GroupListAdapter;
import com.tencent.qcloud.tim.lib.contact.bean.GroupBean;
import com.tencent.qcloud.tim.lib.contact.bean.GroupListParse;
import com.tencent.qcloud.tim.lib.net.NetClient;
import com.tencent.qcloud.tim.uikit.base.ITitleBarLayout;
import com.tencent.qcloud.tim.uikit.component.TitleBarLayout;
import com.tencent.qcloud.tim.uikit.modules.contact.ContactItemBean;

import io.reactivex.Observer;

import java.util.ArrayList;
import java.util.List;
import io.reactivex.disposables.Disposable;

public class GroupListActivity extends BaseActivity {

    private static final String TAG = "GroupListActivity";
    private TitleBarLayout mTitleBar;
    private LRecyclerView mListView;
    private GroupListAdapter groupListAdapter;
    private LRecyclerViewAdapter recyclerViewAdapter;

    private PageStateManager mLoadingAndErrorUtil;
    private FrameLayout mGroupContainer;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.group_list_activity);
        init();
    }

    /**
     * Only calls super; nothing is reloaded on resume.
     */
    @Override
    public void onResume() {
        super.onResume();
    }

    private void init(){
        mLoadingAndErrorUtil = new PageStateManager(this);//loading和error工具类
        mGroupContainer = findViewById(R.id.dlim_group_content_container);
        // Both state views fill the container, and PageStateManager shows or hides them over the
        // list.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        mGroupContainer.addView(mLoadingAndErrorUtil.getLoadingView().getView(), layoutParams);
        mGroupContainer.addView(mLoadingAndErrorUtil.getEmptyView().getView(), layoutParams);
        mTitleBar = findViewById(R.id.group_list_titlebar);
        mTitleBar.setTitle(getResources().getString(R.string.group), ITitleBarLayout.POSITION.MIDDLE);
        mTitleBar.getMiddleTitle().setTextColor(ContextCompat.getColor(this, R.color.im_common_ui_222222));
        mTitleBar.setOnLeftClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        // The back icon is tinted grey, while the right icon is hidden and its click listener does
        // nothing.
        mTitleBar.getLeftIcon().setColorFilter(Color.GRAY);
        mTitleBar.setLeftIcon(R.drawable.title_btn_back_selector);
        mTitleBar.getRightIcon().setVisibility(View.GONE);
        mTitleBar.setOnRightClickListener(v -> {

        });


        mListView = findViewById(R.id.group_list);
        DLLinearLayoutManager layoutManager = new DLLinearLayoutManager(this);
        mListView.setLayoutManager(layoutManager);
        mListView.setHasFixedSize(false);
        // Pull refresh is off; the list is filled only by loadDataSource.
        mListView.setPullRefreshEnabled(false);
        groupListAdapter = new GroupListAdapter(this);
        recyclerViewAdapter = new LRecyclerViewAdapter(groupListAdapter);
        mListView.setAdapter(recyclerViewAdapter);

        loadDataSource();
    }


    /**
     * The request is keyed by the UID from ImUtilManger. Loading is shown on subscribe and hidden
     * by either onNext or onComplete, whichever comes first.
     */
    public void loadDataSource() {

        // The request is made on any connection; with none nothing is requested.
        if(NetworkUtil.isNetworkAvailable(GroupListActivity.this)){
            NetClient.getInstance().getGroupListPostRawRequest(ImUtilManger.getInstance().getUID(), new Observer<String>() {
                @Override
                public void onSubscribe(Disposable d) {
                    mLoadingAndErrorUtil.showLoading();

                }

                @Override
                public void onNext(@NonNull String json) {
                    mLoadingAndErrorUtil.hideLoading();
                    try {
                        // Empty JSON or a null adapter sets nothing, so the list keeps its
                        // previous rows.
                        if(!TextUtils.isEmpty(json) && groupListAdapter!=null){
                            GroupListParse response = JsonParser2.getInstance().fromJson(GroupListParse.class, json);
                            List<ContactItemBean> groups = new ArrayList<>();
                            // A null result list throws inside the try and is caught like a parse
                            // failure: only the stack trace is printed and the list is left
                            // unchanged.
                            for (GroupBean group : response.getResult()) {
                                // The class id becomes the item id and the class name its
                                // nickname.
                                ContactItemBean item = new ContactItemBean(group.getClassID());
                                item.setNickname(group.getClassName());
                                item.setGroup(true);
                                groups.add(item);
                            }
                            groupListAdapter.setListData(groups);
                        }
                    } catch (Exception ex){
                        ex.printStackTrace();
                    }
                }

                @Override
                public void onError(@NonNull Throwable e) {
                    // Any error, whatever its cause, shows the empty view with the no-network
                    // message.
                    mLoadingAndErrorUtil.showNoData(getString(R.string.im_common_ui_no_net));
                }

                @Override
                public void onComplete() {
                    mLoadingAndErrorUtil.hideLoading();
                }
            });
        }


    }

    @Override
    public void finish() {
        super.finish();
    }




}
