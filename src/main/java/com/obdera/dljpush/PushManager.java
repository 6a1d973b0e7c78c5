/*
 * Wraps JPush client calls, the local message store and the action dispatcher behind one
 * process-wide instance. Alias and tag requests draw increasing sequence numbers from a shared
 * counter held in that instance. When a notification is opened, parseNotificationIntent reads the
 * JSON payload from the intent and fills a PushInfo for the caller. It also builds a PushMessage,
 * stores it unless it carries one particular source, dispatches it and reports the open to JPush,
 * in that order. Clearing notifications is gated by an enabled flag that starts false and must
 * first be set through setEnabled. The storage and preference methods pass straight through to
 * MessageDao and PushPreferences.
 */
package com.obdera.dljpush;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.obdera.dljpush.db.MessageDao;
import com.obdera.dljpush.dispatch.PushActionDispatcher;
import com.obdera.dljpush.model.PushInfo;
import com.obdera.dljpush.model.PushMessage;
import com.obdera.dljpush.preferences.PushPreferences;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class PushManager {
    /**
     * Volatile so that a thread which sees a non-null value in getInstance also sees the fully
     * constructed object under the double-checked locking.
     */
    private static volatile PushManager instance;

    /**
     * Shared by setAlias and setTags: each call sends the current value and then increments it, so
     * with a fresh instance the first request goes out numbered 1.
     */
    private int sequence = 1;

    /**
     * Starts false, so clearAllNotifications does nothing until setEnabled(true) has been called.
     */
    private boolean enabled;

    public static PushManager getInstance() {

        // The unlocked check avoids taking the lock once the instance exists; the second check
        // inside the lock stops two threads that both saw null from each creating an instance.
        if (instance == null) {
            synchronized (PushManager.class) {
                if (instance == null) {
                    instance = new PushManager();
                }
            }
        }
        return instance;
    }

    /**
     * SDK停止推送
     */
    public void stopPush(Context context) {
        JPushInterface.stopPush(context);
    }

    /**
     * 设置标签
     */
    public void setTags(Context context, Set<String> tagSet) {
        JPushInterface.setTags(context, sequence++, tagSet);
    }

    /**
     * 设置别名和标签
     */
    public void setAliasAndTags(Context context, String alias, Set<String> tags) {
        // Tags are filtered through JPush before either request is sent. The alias is then sent
        // before the tags, each with its own sequence number: with the counter at 1, the alias
        // uses 1, the tags use 2, and the counter is left at 3.
        Set<String> filterTags = JPushInterface.filterValidTags(tags);
        setAlias(context, alias);
        setTags(context, filterTags);
    }

    /**
     * 设置别名
     */
    public void setAlias(Context context, String alias) {
        JPushInterface.setAlias(context, sequence++, alias);
    }

    /**
     * 清除本地通知
     */
    public void clearLocalNotifications(Context context) {
        JPushInterface.clearLocalNotifications(context);
    }

    /**
     * 获取通知栏开关状态
     */
    public int isNotificationEnabled(Context context) {
        // Returns the int status straight from JPushInterface without interpreting it.
        return JPushInterface.isNotificationEnabled(context);
    }

    /**
     * 打开通知栏设置
     */
    public void openNotificationSettings(Context context) {
        JPushInterface.goToAppNotificationSettings(context);
    }

    /**
     * 解析通知传递参数
     *
     * @param context 上下文对象
     * @param intent  intent中传递上来的数据
     */
    public PushInfo parseNotificationIntent(Context context, Intent intent) {
        // An empty PushInfo comes back for a null intent, an intent with no payload, or a payload
        // without msg_id, so callers never receive null.
        PushInfo pushInfo = new PushInfo();
        if (intent == null) {
            return pushInfo;
        }
        String uri = null;
        // The payload is taken from the intent's data URI first; the JMessageExtra extra is read
        // only when that URI is absent or empty.
        if (intent.getData() != null) {
            uri = intent.getData().toString();
        }
        if (TextUtils.isEmpty(uri) && intent.getExtras() != null) {
            uri = intent.getExtras().getString("JMessageExtra");
        }
        if (TextUtils.isEmpty(uri)) {
            return pushInfo;
        }
        try {
            JSONObject jsonObject = new JSONObject(uri);
            String msg_id = jsonObject.optString("msg_id");
            // optInt gives 0 when rom_type is absent; the value is narrowed to a byte only to pass
            // it to reportNotificationOpened.
            byte rom_type = (byte) jsonObject.optInt("rom_type");
            if (TextUtils.isEmpty(msg_id)) {
                return pushInfo;
            }
            pushInfo.setMsgId(jsonObject.optString("msg_id"));
            // 标题
            String n_title = jsonObject.optString("n_title");
            pushInfo.setTitle(n_title);
            // 推送内容
            String bigText = jsonObject.optString("n_content");
            pushInfo.setContent(bigText);

            String nextra = jsonObject.optString("n_extras");
            // optString returns an empty string when n_extras is missing, and building a
            // JSONObject from that throws JSONException, which lands in the catch below; the parse
            // of data further down fails the same way.
            JSONObject next_jsonObject = new JSONObject(nextra);
            //附加数据
            String data = next_jsonObject.optString("data");
            pushInfo.setData(data);
            // read becomes true whenever data is non-empty, but if data then fails to parse as
            // JSON the catch sets it back to false. For example, data "abc" ends with read false
            // while title, content, data and action stay filled.
            if (!TextUtils.isEmpty(pushInfo.getData())) {
                pushInfo.setRead(true);
            }
            //action
            String pushId = next_jsonObject.optString("action");
            pushInfo.setAction(pushId);

            JSONObject data_jsonObject = new JSONObject(data);

            String msg = data_jsonObject.optString("msg");
            pushInfo.setMsg(msg);
            PushMessage pushMessage = new PushMessage();
            pushMessage.setMsg(msg);
            //推送内容
            pushMessage.setPushContent(jsonObject.optString("n_content"));
            //action
            pushMessage.setAction(next_jsonObject.optString("action"));
            //图片链接
            pushMessage.setImageUrl(next_jsonObject.optString("imageUrl"));
            //pushTitle(通知标题)
            String pushTitle = data_jsonObject.optString("pushTitle");
            // Falls back to the notification title: with n_title "News" and no pushTitle inside
            // data, the message title is "News".
            if (TextUtils.isEmpty(pushTitle)) {
                pushMessage.setPushTitle(n_title);
            } else {
                pushMessage.setPushTitle(pushTitle);
            }
            //pushID(通知ID)
            pushMessage.setPushID(data_jsonObject.optString("pushID"));
            //pushDate(通知时间)
            pushMessage.setPushDate(data_jsonObject.optString("pushDate"));
            //pushCategory(分类)
            pushMessage.setPushCategory(data_jsonObject.optString("pushCategory"));
            //pushCategoryName(分类名称)
            pushMessage.setCategoryName(data_jsonObject.optString("pushCategoryName"));
            //pushStyle
            pushMessage.setPushStyle(data_jsonObject.optString("pushStyle"));
            //publisher
            pushMessage.setPublisher(data_jsonObject.optString("publisher"));
            //pushSource
            String pushSource = data_jsonObject.optString("pushSource");
            pushMessage.setPushSource(pushSource);
            pushMessage.setMsgCategoryId(data_jsonObject.optInt("msgCategoryId"));
            // Marked read before it is stored, matching the open that is reported to JPush below.
            pushMessage.setIsRead(1);

            // 存入数据库
            if (!"wk_bigdata".equals(pushSource)) {
                MessageDao.save(pushMessage);
            }

            // 分发
            PushActionDispatcher.notifyActionStart(context, pushMessage);

            // JPush上报通知点击事件
            JPushInterface.reportNotificationOpened(context, msg_id, rom_type);
        } catch (JSONException e) {
            e.printStackTrace();
            // Overrides any earlier setRead(true), so a partly parsed payload comes back unread.
            pushInfo.setRead(false);
        }
        return pushInfo;
    }


    public void saveMessage(PushMessage pushMessage) {
        MessageDao.save(pushMessage);
    }

    /**
     * Both filters go straight to MessageDao; which rows match, and in what order, is decided
     * there.
     */
    public List<PushMessage> queryMessages(String pushType, String categoryName) {
        return MessageDao.queryMessages(pushType, categoryName);
    }

    public void markRead(String msgID) {
        MessageDao.markRead(msgID);
    }


    public void markAllRead() {
        MessageDao.markAllRead();
    }

    public void updateMessage(String content, String pushId) {
        MessageDao.updateContent(content, pushId);
    }

    public void setJpushUid(String uid) {
        PushPreferences.getInstance().setJpushUid(uid);
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }


    public void clearAllNotifications(Context context) {
        // Needs a non-null context and the enabled flag. The three clears run in order, and an
        // exception in one skips the ones after it; it is printed rather than rethrown.
        if (context != null && isEnabled()) {
            try {
                JPushInterface.clearAllNotifications(context);
                clearLocalNotifications(context);
                MiPushClient.clearNotification(context);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


}
