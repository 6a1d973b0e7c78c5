/*
 * Turns a push-message list response into PushMessage objects. When the top-level "code" reads as
 * "1", each entry of "pushMsgList" is copied field by field into a PushMessage, saved through
 * PushManager, and added to the returned list. A JSONException is printed, and the list built so
 * far is returned.
 */
package com.pritaren.postgraduate.jpush.parse;

import com.obdera.log.Logger;
import com.obdera.dljpush.PushManager;
import com.obdera.dljpush.model.PushMessage;
import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.data.provider.request.ListLoader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能：推送信息
 */
public class PushMessageParser<S>  extends ListLoader<S> {
    @Override
    public List<S> load(BuildResult<S> result, String data) {
        Logger.log("request", data);
        List<S> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(data);
            // optString converts a numeric code to text, so both "1" and 1 in the JSON pass this
            // check.
            if("1".equals(jsonObject.optString("code"))){
                JSONArray jsonArray = jsonObject.getJSONArray("pushMsgList");
                if(jsonArray != null&& jsonArray.length()>0){
                    for (int i = 0; i < jsonArray.length(); i++) {
                        // getJSONObject throws if an entry is not an object. The loop then stops
                        // early, and the entries already saved and added stay in the result.
                        JSONObject item= jsonArray.getJSONObject(i);
                        PushMessage category = new PushMessage();
                        category.setUid(item.optString("uid"));
                        category.setAction(item.optString("action"));
                        category.setMsg(item.optString("msg"));
                        category.setUrl(item.optString("url"));
                        category.setPushID(item.optString("pushID"));
                        category.setPushTitle(item.optString("pushTitle"));
                        category.setPushContent(item.optString("pushContent"));
                        category.setPushDate(item.optString("pushDate"));
                        category.setPushCategory(item.optString("pushCategory"));
                        category.setCategoryName(item.optString("categoryName"));
                        category.setPushStyle(item.optString("pushStyle"));
                        category.setPublisher(item.optString("publisher"));
                        category.setPushSource(item.optString("pushSource"));
                        // A missing key gives "" from optString and 0 from optInt, so absent
                        // fields never produce nulls in the message.
                        category.setMsgCategoryId(item.optInt("msgCategoryId"));
                        category.setImageUrl(item.optString("imageUrl"));
                        category.setIsRead(item.optInt("readStatus"));
                        // Saving happens before the add, so every message in the returned list has
                        // also been handed to PushManager.
                        PushManager.getInstance().saveMessage(category);
                        // This cast is unchecked. S must be PushMessage or a supertype, otherwise
                        // the mismatch only fails where callers read the elements.
                        list.add((S) category);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return list;
    }
}
