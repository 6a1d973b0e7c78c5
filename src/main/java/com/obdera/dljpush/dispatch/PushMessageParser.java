/*
 * Builds an unread PushMessage from a push-SDK extras bundle. Title and content come from the
 * message keys, falling back to the notification keys, and an optional JSON extra supplies the
 * action and a nested data object with further fields. The data object can override both the
 * pushID and the title. A JSONException is printed and ends parsing, and the method returns
 * whatever was filled in before it.
 */
package com.obdera.dljpush.dispatch;

import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.obdera.dljpush.model.PushMessage;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description : 解析器
 */
public class PushMessageParser {

    /**
     * bundle must be non-null; the dispatcher checks this before calling.
     */
    public static PushMessage parse(Bundle bundle) {

        PushMessage pushMessage = new PushMessage();
        pushMessage.setIsRead(0);
        String pushId = bundle.getString("cn.jpush.android.MSG_ID");
        String title = bundle.getString("cn.jpush.android.TITLE");
        // A missing or empty title falls back to the notification content title; content uses the
        // same pattern with ALERT.
        if (TextUtils.isEmpty(title)) {
            title = bundle.getString("cn.jpush.android.NOTIFICATION_CONTENT_TITLE");
        }
        pushMessage.setPushTitle(title);
        String content = bundle.getString("cn.jpush.android.MESSAGE");
        if (TextUtils.isEmpty(content)) {
            content = bundle.getString("cn.jpush.android.ALERT");
        }
        pushMessage.setPushContent(content);
        // Set before the JSON parsing so it survives missing or malformed extras; a pushID in data
        // overrides it.
        pushMessage.setPushID(pushId);

        //获取附加字段
        String extraJson = bundle.getString("cn.jpush.android.EXTRA");

        Log.i("test", "extraJson=" + extraJson);

        try {
            if (!TextUtils.isEmpty(extraJson)) {
                JSONObject extra = new JSONObject(extraJson);

                //action
                String actionValue = extra.optString("action", "");
                // An empty or absent action becomes "command_action_short", which the dispatcher
                // treats as a plain launch.
                if (!TextUtils.isEmpty(actionValue)) {
                    pushMessage.setAction(actionValue);
                } else {
                    pushMessage.setAction("command_action_short");
                }

                //data
                String dataValue = extra.optString("data");
                // optString returns a nested object as its JSON text, so data may be an object or
                // a JSON string, e.g. {"action":"command_action_web","data":{"url":"u"}} yields
                // action command_action_web and url "u".
                if (!TextUtils.isEmpty(dataValue)) {
                    JSONObject data = new JSONObject(dataValue);
                    pushMessage.setUrl(data.optString("url", ""));
                    // Without a pushID in data, the MSG_ID read earlier is kept.
                    pushMessage.setPushID(data.optString("pushID", pushId));
                    pushMessage.setPushDate(data.optString("pushDate", ""));
                    pushMessage.setPushCategory(data.optString("pushCategory", ""));
                    pushMessage.setCategoryName(data.optString("categoryName", ""));
                    pushMessage.setPushStyle(data.optString("pushStyle", ""));
                    pushMessage.setPublisher(data.optString("publisher", ""));
                    pushMessage.setMsg(data.optString("msg", ""));
                    pushMessage.setMessageID(data.optString("messageID", ""));
                    pushMessage.setType(data.optString("type", ""));
                    pushMessage.setQuestionID(data.optString("questionID", ""));
                    pushMessage.setPushSource(data.optString("pushSource", ""));
                    // optInt yields 0 when the key is missing or not numeric, and optString
                    // without a default yields "" for imageUrl.
                    pushMessage.setMsgCategoryId(data.optInt("msgCategoryId"));
                    pushMessage.setImageUrl(data.optString("imageUrl"));

                    String tagValue = data.optString("pushTitle", "");
                    // A non-empty pushTitle in data replaces both SDK titles.
                    if (!TextUtils.isEmpty(tagValue)) {
                        pushMessage.setPushTitle(tagValue);
                    }
                }
            }
        } catch (JSONException e) {
            // Fields set before the failure remain, e.g. an unparsable data string leaves the
            // action set but no url.
            e.printStackTrace();
        }
        return pushMessage;
    }
}
