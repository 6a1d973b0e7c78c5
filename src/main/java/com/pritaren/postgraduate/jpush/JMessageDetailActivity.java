/*
 * Shows one push message's title and body, filling them from the launch intent and then replacing
 * the body with a copy fetched from the server. initParams takes the title, content and id either
 * from the PushInfo that PushManager parses out of the intent or from a serialized PushMessage
 * extra, and it also sets needsRefresh. initListeners puts whatever is non-empty on screen and
 * starts loadDetail only when an id exists. loadDetail sends a signed GET request; a reply with
 * code "1" overwrites the text view and writes the content back through PushManager. finish passes
 * needsRefresh to JpushActionHandler.launchSplashIfFirst, so that flag must be set before the page
 * closes.
 */
package com.pritaren.postgraduate.jpush;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.obdera.baselib.view.TitleBarView;
import com.obdera.businesscommon.activity.BaseModelFragmentActivity;
import com.obdera.businesscommon.widget.base.BaseTitleBarView;
import com.obdera.dljpush.PushManager;
import com.obdera.dljpush.model.PushInfo;
import com.obdera.dljpush.model.PushMessage;
import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.common.SiteConfig;
import com.obdera.framework.util.UtilFormatter;
import com.obdera.framework.data.provider.request.JsonGetRequest;
import com.obdera.framework.task.BaseTask;
import com.obdera.framework.helper.AppChannel;
import com.obdera.framework.helper.AppManager;
import com.obdera.framework.helper.AppPermission;
import com.obdera.framework.helper.AppStore;
import com.pritaren.postgraduate.R;
import com.pritaren.postgraduate.app.config.AppConfig;

import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息列表的详情页面
 */
public class JMessageDetailActivity extends BaseModelFragmentActivity {
    private TextView detailText;
    private String pushTitle;
    private String pushId;
    private String pushContent;
    /**
     * Passed to launchSplashIfFirst when the page finishes. It is true on the PushInfo branch; on
     * the extra branch it is whatever isFromJpush reports for the intent.
     */
    public boolean needsRefresh = false;

    @Override
    protected void initParams() {
        Intent intent = getIntent();
        if (null != intent) {
            PushInfo pushInfo = PushManager.getInstance().parseNotificationIntent(this, getIntent());
            // When isRead() is true, the data comes from the parsed PushInfo; otherwise it comes
            // from the "msg" extra.
            if (pushInfo.isRead()) {
                pushTitle = pushInfo.getTitle();
                pushContent = pushInfo.getContent();
                JSONObject jsonObject;
                try {
                    // The data is expected to be a JSON object; an empty or missing
                    // "pushID" falls back to the msg id as the id.
                    jsonObject = new JSONObject(pushInfo.getData());
                    pushId = jsonObject.optString("pushID");
                    if (TextUtils.isEmpty(pushId)) {
                        pushId = pushInfo.getMsgId();
                    }
                    needsRefresh = true;
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Set again outside the try so the flag is true even when the data is not valid
                // JSON. In that case pushId stays unset and no detail request is made.
                needsRefresh = true;
            } else {
                // A missing "msg" extra leaves title, id and content null, so initListeners shows
                // nothing and loads nothing.
                PushMessage msg = (PushMessage) intent.getSerializableExtra("msg");
                if (null != msg) {
                    pushTitle = msg.getPushTitle();
                    pushId = msg.getPushID();
                    pushContent = msg.getPushContent();
                }
                needsRefresh = JpushActionHandler.isFromJpush(getIntent());
            }
        }
    }

    @Override
    protected void preInit() {
        setContentView(R.layout.activity_message_detail);
    }

    @Override
    protected void initData() {
    }

    @Override
    protected void initViews() {
        detailText = (TextView) findViewById(R.id.msg_detail);
    }

    @Override
    protected void initWidgets() {
        titleWidget.getLeftButton().setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The right button is hidden because this page has no action for it.
        titleWidget.getRightButton().setVisibility(View.GONE);
    }

    @Override
    protected void initListeners() {
        // Each value is applied only when non-empty, so missing data keeps the layout's defaults
        // instead of blanking the views.
        if (!TextUtils.isEmpty(pushContent)) {
            detailText.setText(pushContent);
        }
        if (!TextUtils.isEmpty(pushTitle)) {
            titleWidget.getTitleView().setText(pushTitle);
        }
        if (!TextUtils.isEmpty(pushId)) {
            loadDetail(pushId);
        }
    }

    /**
     * Builds the query from the id, a platform source of "1", the version name and the current
     * time. It signs them by encoding the concatenation of those values with the sign key and the
     * PERSONAL_KEY property; for pushId "42" and version "3.1", the signed string begins "4213.1",
     * followed by the time and the two keys.
     */
    private void loadDetail(final String pushId) {
        Map<String, String> ary = new HashMap<>();
        // The time is formatted once, so the value inside the signature matches the "time"
        // parameter exactly.
        String time = AppStore.formatDate(new Date());
        String versionName = AppChannel.getVersionName(this);
        String personType = "1";
        String str = pushId + personType + versionName + time
                + AppConfig.getInstance().getSignKey()
                + AppManager.getInstance().getProperties().getProperty("PERSONAL_KEY");
        String pKey = UtilFormatter.encode(str);
        ary.put("ltime", AppConfig.getInstance().getLtime());
        ary.put("pkey", pKey);
        ary.put("platformSource", personType);
        ary.put("pushID", pushId);
        ary.put("time", time);
        ary.put("siteID", SiteConfig.getSiteId());
        ary.put("version", versionName);
        // The base address and the detail path both come from the app properties, and
        // AppPermission.buildUrl appends the map as the query.
        String url = AppManager.getInstance().getProperties().getProperty("mobileapi")
                + AppManager.getInstance().getProperties().getProperty("NEW_MESSAGE_DETAIL");
        url = AppPermission.buildUrl(url, ary);
        JsonGetRequest jsonGetRequest = new JsonGetRequest(url);
        BaseVolleyApplication.getInstance().addToRequestQueueRx(jsonGetRequest, new BaseTask() {
            @Override
            public void onSubscribe(Disposable d) {
                // Hands the subscription to the base activity's addDisposable.
                addDisposable(d);
            }

            @Override
            public void handleResponse(String responseString) {
                try {
                    JSONObject jsonObject = new JSONObject(responseString);
                    String code = jsonObject.optString("code");
                    // Only code "1" is treated as success. Any other code, a missing "msgDetail"
                    // or malformed JSON leaves the intent's text on screen.
                    if ("1".equals(code)) {
                        JSONObject detailObj = jsonObject.optJSONObject("msgDetail");
                        if (null != detailObj) {
                            // optString returns "" when "pushContent" is absent, so such a reply
                            // blanks the text view and stores an empty body.
                            String content = detailObj.optString("pushContent");
                            detailText.setText(content);
                            PushManager.getInstance().updateMessage(content, pushId);
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onError(Throwable e) {
                // Errors go only to the base handler, so the text from the intent stays visible.
                super.onError(e);
            }
        });
    }

    @Override
    public BaseTitleBarView createTitleWidget() {
        return new TitleBarView(this);
    }

    @Override
    public void finish() {
        // The page closes first, and then the handler decides from needsRefresh whether to launch
        // the splash screen.
        super.finish();
        JpushActionHandler.launchSplashIfFirst(this, needsRefresh);
    }
}
