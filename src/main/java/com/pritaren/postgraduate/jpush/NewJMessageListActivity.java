/*
 * A message-center list that pages push messages out of PushManager's local store. On start it
 * either sends a network request or reads the store directly, depending on connectivity. When the
 * request's callback fires, it ignores the result, stops the pull indicators and re-reads the
 * store, so the list always shows stored data. pageIndex and pageSize, together with the
 * isRefreshing and isLoadingMore flags, decide whether the shared messageList is cleared or
 * appended to. A tap marks the message read and routes it through handleAction by its action
 * string. The EventBus registration made in initParams is released in onDestroy.
 */
package com.pritaren.postgraduate.jpush;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Toast;

import com.obdera.baselib.activity.BaseModelFragmentActivity;
import com.obdera.baseui.widget.XListView;
import com.obdera.dljpush.PushManager;
import com.obdera.dljpush.model.PushMessage;
import com.obdera.dljpush.preferences.PushPreferences;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.builder.BuildListener;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.config.RequestType;
import com.obdera.framework.helper.AppCrash;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppSync;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.app.ui.MainActivity;
import com.pritaren.postgraduate.app.webbridge.StringValidator;
import com.pritaren.postgraduate.home.activities.PubH5DetailAcitivty;
import com.pritaren.postgraduate.jpush.adapter.MessageAdapter;
import com.pritaren.postgraduate.jpush.net.builder.ApiRequest;
import com.pritaren.postgraduate.newliving.livelaunch.LiveEntryLauncher;
import com.pritaren.postgraduate.shopping.activities.ChatWebActivity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;
import org.simple.eventbus.EventBus;
import org.simple.eventbus.Subscriber;

/**
 * 消息中心 页面
 */
public class NewJMessageListActivity<S> extends BaseModelFragmentActivity implements XListView.OnRefreshListener {

    /**
     * With a null context, it shows the server_error toast and opens nothing.
     */
    public static void start(Context context) {
        if (context == null) {
            AppSync.showToast(BaseVolleyApplication.appContext,
                    R.string.server_error, Toast.LENGTH_SHORT);
            return;
        }
        Intent intent = new Intent(context, NewJMessageListActivity.class);
        context.startActivity(intent);
    }

    private com.obdera.baseui.widget.XListView listView;// 消息列表
    private MessageAdapter adapter;
    /**
     * pageIndex starts at 1 and grows by 30 on each load-more; the local query uses it minus one
     * as its offset.
     */
    private int pageIndex;
    /**
     * Sent to the network request only; the local query always asks for 30 rows.
     */
    private int pageSize;
    private ApiRequest<S> presenter;
    List<PushMessage> messages;
    /**
     * Holds every page loaded so far and is the same list the adapter draws from. Changing it and
     * then calling notifyDataSetChanged is how the screen updates.
     */
    private final List<PushMessage> messageList = new ArrayList<>();
    // 是否刷新
    private boolean isRefreshing = false;
    // 是否加载更多
    private boolean isLoadingMore = false;
    // 是否已更新消息未读红点
    private boolean unreadUpdated = false;
    private RequestType request;

    @Override
    protected void initParams() {
        // Registered here and unregistered in onDestroy, so the tagged reload event reaches only a
        // live instance.
        EventBus.getDefault().register(this);
        resetPaging();
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_jpush_list);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        listView = (com.obdera.baseui.widget.XListView) findViewById(R.id.xl_message);
        // 支持下拉加载更多
        listView.setPullLoadEnable(true);
        titleWidget.getTitleView().setText(R.string.my_info);
    }

    @Override
    protected void initWidgets() {
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Retry clears the loading view and runs the same load again with the current paging
        // state.
        headerWidget.setRetryListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                hideLoading();
                loadMessages();
            }
        });
        listView.setRefreshListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is consumed here and only finishes the page.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    @Override
    protected void initListeners() {
        // 判断网络,有则从服务器获取列表 无则从本地获取
        if (AppCrash.isNetworkConnected(this)) {
            loadMessages();
        } else {
            loadLocalMessages();
        }
    }

    private void loadLocalMessages() {
        // The offset is pageIndex - 1 and the count is a fixed 30. The first page queries ("0",
        // "30"); after one load-more, pageIndex is 31 and the query is ("30", "30").
        messages = PushManager.getInstance()
                .queryMessages(String.valueOf(pageIndex - 1),
                        String.valueOf(30));
        // 判断消息列表是否为空,有则加入全局消息列表
        if (null != messages && messages.size() > 0) {
            // 刷新清空数据
            if (isRefreshing) {
                // Only a pull-to-refresh clears the list; a first load or a load-more appends to
                // it.
                messageList.clear();
            }
            messageList.addAll(messages);
        }
        // The check covers the whole list, so a load-more that returns nothing keeps the earlier
        // pages on screen.
        if (messageList.size() > 0) {
            setupAdapter();
        } else {
            // With nothing at all to show, the error view appears with retry hidden and the
            // data_null text.
            showError();
            headerWidget.showRetry(false);
            headerWidget.setErrorText(getResources().getString(R.string.data_null));
        }
    }

    /**
     * A post under this tag reloads with whatever paging and flags are currently set.
     */
    @Subscriber(tag = "updata_jpush_message")
    public void onEvent(Bundle bundle) {
        // 加载数据
        loadMessages();
    }

    /**
     * 加载消息数据
     */
    private void loadMessages() {
        // 首次加载显示进度条
        if (!isRefreshing && !isLoadingMore) {
            // The empty/progress state is shown only for a load that is neither a refresh nor a
            // load-more, because those have their own list indicators.
            switchToEmpty();
        }
        // 未保存UID时写入当前UID
        String UID = PushPreferences.getInstance().getJpushUid();
        // A stored UID is never overwritten; the current UID is written only when none is saved.
        if (TextUtils.isEmpty(UID)) {
            PushPreferences.getInstance().setJpushUid(AppState.getUid());
        }

        // Each load builds a fresh request and replaces the previous presenter.
        request = MessageListRequest.buildMessageListRequest(pageIndex, pageSize);
        presenter = new ApiRequest<>(request, loadCallback);
        presenter.start();
    }

    /**
     * The result is not inspected, so a success or a failure both end with the indicators stopped
     * and the store re-read.
     */
    private final BuildListener<S> loadCallback = new BuildListener<S>() {
        @Override
        public void onBuildResult(BuildResult<S> result) {
            listView.stopRefresh();// 下拉刷新完成
            listView.stopLoadMore();// 上拉加载更多完成
            hideEmpty();
            loadLocalMessages();
            // Runs after the list has been read, so the one-time markAllRead cannot affect what
            // this load displays.
            postUnreadUpdate();
        }
    };

    private void setupAdapter() {
        // The adapter is created once with messageList, and later loads only notify it.
        if (adapter == null) {
            adapter = new MessageAdapter(this, messageList, readListener);
            listView.setAdapter(adapter);
        } else {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Does nothing for a null message or an empty action. Unknown actions and several listed ones
     * do nothing either.
     */
    private void handleAction(PushMessage message) {
        if (message == null) {
            return;
        }
        String action = message.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        switch (action) {
            case "command_action_web": {
                // The push id is combined into the page URL before the H5 detail screen opens.
                String newUrl = JpushActionHandler.buildPushUrl(message.getUrl(), message.getPushID());
                PubH5DetailAcitivty.open(context, newUrl, message.getPushTitle(), "", "massageNotifyCenter", false, false);
                break;
            }
            case "CAU_MSB":
                break;
            case "command_action_shopcart": {
                JpushActionHandler.handleNotifyCenterAction(this, "massageNotifyCenter");
                break;
            }
            case "command_action_confirmorder": {
                // Here the URL field holds JSON text whose "msg" string is forwarded only when it
                // is non-empty and passes StringValidator.
                String url = message.getUrl();
                try {
                    JSONObject jsonObject = new JSONObject(url);
                    String msg = jsonObject.optString("msg");
                    if (!AppPermission.isEmpty(msg) && StringValidator.isValidString(msg)) {
                        JpushActionHandler.handlePushPayOrder(this, msg, "massageNotifyCenter");
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case "command_action_live": {
                String url = message.getUrl();
                try {
                    JSONObject msgJSONObj = parseMsg(url);
                    if (msgJSONObj == null) {
                        return;
                    }
                    // Reads the live room id from the "msg" object; optString gives "" when the id
                    // is absent.
                    String zbId = msgJSONObj.optString("zbId");
                    JpushActionHandler.openLiveRoomById(this, message.getPushID(), zbId);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            }
            case "command_action_live_list":
                PushRouter.ignoreCartAction(this, message.getUrl());
                break;
            case "command_action_homepage":
                PushRouter.openMainTab(this, message.getUrl());
                break;
            case "fiscal_questions_answers": {
                // 答疑详情
                if (TextUtils.isEmpty(message.getType()) || TextUtils.isEmpty(message.getQuestionID())) {
                    String url = message.getUrl();
                    try {
                        JSONObject jsonObject = parseMsg(url);
                        if (jsonObject != null) {
                            message.setType(jsonObject.optString("type"));
                            message.setQuestionID(jsonObject.optString("questionID"));
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                JpushActionHandler.ignoreMessage(this, message);
                break;
            }
            case "command_action_live_pay": {
                // 直播相关
                String url = message.getUrl();
                // An empty URL skips parsing, and an empty "zbId" skips entering the live room.
                if (!TextUtils.isEmpty(url)) {
                    try {
                        JSONObject jsonObject = parseMsg(url);
                        if (jsonObject != null) {
                            String code = jsonObject.optString("zbId");
                            if (!TextUtils.isEmpty(code)) {
                                new LiveEntryLauncher<>().enterLiveByCode(code);
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                break;
            }
            case "command_action_study":
                MainActivity.startMainActivity(this, 2);
                break;
            // These actions are recognised but open nothing.
            case "command_action_use":
            case "command_action_daytest":
            case "command_action_sign":
            case "command_action_faq_detail":
                break;
            case "command_action_free_data":
                PushRouter.ignorePushAction(this, message.getUrl());
                break;
            case "command_action_mall_class":
                PushRouter.ignoreWebAction(this, message.getUrl());
                break;
            case "command_action_mall_course":
                PushRouter.openProductDetail(this, message.getUrl());
                break;
            case "command_action_mall_list":
                PushRouter.ignoreLiveAction(this, message.getUrl());
                break;
            case "command_action_mall_list_edu":
                PushRouter.openEduCourse(this, message.getUrl());
                break;
            case "command_action_edu_home":
            case "command_action_book_self_home":
                break;
            case "command_action_faq_home":
                PushRouter.ignoreMallAction(this, message.getUrl());
                break;
            case "command_action_thesis":
                PushRouter.ignoreTabAction(this, 1, message.getUrl());
                break;
            case "command_action_performance":
                PushRouter.ignoreTabAction(this, 2, message.getUrl());
                break;
            case "command_action_chat":
                ChatWebActivity.launch(this,true);
                break;
            case "command_action_Charging_QuestionBank":
                break;
        }
    }

    /**
     * Expects the text to be a JSON object with a "msg" member that is itself an object. Malformed
     * text, or a missing or non-object "msg", throws a JSONException, which the callers catch.
     */
    private JSONObject parseMsg(String url) throws JSONException {
        JSONObject jsonObject = new JSONObject(url);
        return jsonObject.getJSONObject("msg");
    }

    private final MessageAdapter.ItemClickListener readListener = new MessageAdapter.ItemClickListener() {

        @Override
        public void onItemClick(PushMessage message) {
            // The message is marked read in memory and in the store before routing, so the row
            // updates even if the action fails. Any exception is caught, so a failing tap cannot
            // crash the list.
            try {
                message.setIsRead(1);
                // 更新数据库该条数据未读状态
                PushManager.getInstance().markRead(message.getPushID());
                adapter.notifyDataSetChanged();
                handleAction(message);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onRefresh() {
        // 重置加载翻页数
        resetPaging();
        isRefreshing = true;
        isLoadingMore = false;
        loadMessages();
    }

    /**
     * 重算分页
     */
    private void resetPaging() {
        pageIndex = 1;
        pageSize = 30;
    }

    @Override
    public void onLoadMore() {
        // 每次翻页数增加
        pageIndex = pageIndex + 30;
        pageSize = pageSize + 30;
        isRefreshing = false;
        isLoadingMore = true;
        loadMessages();
    }

    /**
     * 更新消息中心的未读消息数
     */
    private void postUnreadUpdate() {
        // Runs once per activity instance, after the first completed load. It is called after
        // loadLocalMessages, so the list is read before markAllRead runs.
        if (unreadUpdated) {
            return;
        }
        unreadUpdated = true;
        // Posts the string "1" under tag_hvae_unread_refresh, then calls markAllRead on
        // PushManager.
        EventBus.getDefault().post("1", "tag_hvae_unread_refresh");
        PushManager.getInstance().markAllRead();
    }
}
