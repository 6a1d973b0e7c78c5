/*
 * Reads "pointTestList" from a reply whose "code" is "1" and builds one PointTest per object, with
 * its title, subtitle, remark and integer score. Entries that are not objects are skipped. A parse
 * error returns the tests built before it.
 */
package com.pritaren.postgraduate.hlsplayer.data.parser;

import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.data.provider.request.ListLoader;
import com.pritaren.postgraduate.hlsplayer.pointtest.PointTest;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The pop-up questions (弹题) of a video: title, subtitle, remark and score of each.
 */
public class PointTimeListRequest extends ListLoader<PointTest> {
    @Override
    public List<PointTest> load(BuildResult<PointTest> buildResult, String json) {
        List<PointTest> list = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(json);
            if (!"1".equals(root.optString("code"))) {
                return list;
            }
            JSONArray array = root.optJSONArray("pointTestList");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                PointTest test = new PointTest();
                test.setTitle(item.optString("title"));
                test.setSubtitle(item.optString("subtitle"));
                test.setRemark(item.optString("remark"));
                // optInt makes a missing or non-numeric score 0, and converts numeric text such as
                // "85" to 85.
                test.setScore(item.optInt("score"));
                list.add(test);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
