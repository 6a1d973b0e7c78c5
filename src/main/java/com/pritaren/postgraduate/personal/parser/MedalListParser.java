/*
 * Parses a medal-list JSON response into MedalBean items for the list-loading framework. Unlike
 * the device parser, it returns null rather than an empty list when the input is empty, the code
 * is not 1, or the array has no elements. Any exception, not just a JSON error, is caught, logged
 * and ends parsing.
 */
package com.pritaren.postgraduate.personal.parser;

import android.text.TextUtils;

import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.data.provider.request.ListLoader;
import com.pritaren.postgraduate.home.entity.MedalBean;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class MedalListParser<S> extends ListLoader<S> {
    @Override
    public List<S> load(BuildResult<S> build, String jsonString) {
        ArrayList<S> mList = null;
        try {
            if (!TextUtils.isEmpty(jsonString)) {
                JSONObject jsonObject = new JSONObject(jsonString);
                // optInt accepts the code as the number 1 or the string "1"; a missing code reads
                // as 0 and is skipped.
                if (jsonObject.optInt("code") == 1) {
                    JSONArray jsonArray = jsonObject.optJSONArray("medalList");
                    // If medalList is absent, optJSONArray returns null and the resulting
                    // exception is handled by the catch below, giving null.
                    final int length = jsonArray.length();
                    if (length > 0) {
                        // The list is created only once at least one item exists, which is why
                        // callers see null, not an empty list, for zero medals.
                        mList = new ArrayList<>();
                        for (int i = 0; i < length; i++) {
                            MedalBean medalBean = new MedalBean();
                            final JSONObject jsonItem = jsonArray.getJSONObject(i);
                            // Each field defaults to "" when its key is missing.
                            medalBean.setGiveStatus(jsonItem.optString("giveStatus",""));
                            medalBean.setMedalID(jsonItem.optString("medalID", ""));
                            medalBean.setMedalImg(jsonItem.optString("medalImg", ""));
                            medalBean.setMedalName(jsonItem.optString("medalName", ""));
                            medalBean.setMedalOrder(jsonItem.optString("medalOrder", ""));
                            medalBean.setMedalType(jsonItem.optString("medalType", ""));
                            // The JSON keys differ from the setters: desccrible, medalCnt and
                            // createTime feed the description, number and time.
                            medalBean.setMedalDesccrible(jsonItem.optString("desccrible", ""));
                            medalBean.setMedalNumber(jsonItem.optString("medalCnt", ""));
                            medalBean.setMedalTime(jsonItem.optString("createTime", ""));
                            mList.add((S) medalBean);
                        }
                    }
                }
            }
        } catch (Exception e) {
            // An exception midway returns the medals parsed before it, or null if none were.
            e.printStackTrace();
            return mList;
        }
        return mList;
    }
}
