/*
 * Turns a JSON response into a list of DeviceBean items for the list-loading framework: when the
 * top-level code string is "1", each object in the mlist array becomes one bean with its string
 * fields copied. Any other code, a missing or empty array, or a JSON error yields an empty list
 * rather than null.
 */
package com.pritaren.postgraduate.personal.parser;

import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.data.provider.request.ListLoader;
import com.pritaren.postgraduate.personal.bean.DeviceBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 功能:设备列表解析
 */
public class DeviceListParser<S> extends ListLoader<S> {

    @Override
    public List<S> load(BuildResult<S> build, String jsonString) {
        ArrayList<S> mList = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(jsonString);
            // getString throws JSONException when "code" is absent, and the catch below turns that
            // into an empty list.
            if ("1".equals(jsonObject.getString("code"))) {
                JSONArray jsonArray = jsonObject.optJSONArray("mlist");
                if (jsonArray != null && jsonArray.length() > 0) {
                    for (int i = 0; i < jsonArray.length(); i++) {
                        DeviceBean bean = new DeviceBean();
                        JSONObject jsonItem = jsonArray.getJSONObject(i);
                        // optString gives "" for a missing key, so beans never hold null for these
                        // fields.
                        bean.setId(jsonItem.optString("id"));
                        bean.setAppname(jsonItem.optString("appname"));
                        bean.setLoginTime(jsonItem.optString("loginTime"));
                        bean.setMname(jsonItem.optString("mname"));
                        bean.setMid(jsonItem.optString("mid"));
                        bean.setBeself(jsonItem.optString("beself"));
                        bean.setDelflag(jsonItem.optString("delflag"));
                        // The cast is unchecked, so a wrong S shows up only later as a
                        // ClassCastException where callers read the items.
                        mList.add((S) bean);
                    }
                }
            }
        } catch (JSONException e) {
            // If element i is not an object, the beans already added for earlier elements are
            // still returned.
            e.printStackTrace();
            return mList;
        }
        return mList;
    }
}
