/*
 * Collects the "downloadUrl" of each object in the reply's "urlList" into a list of strings, in
 * reply order. A code other than "1" gives an empty list, and a parse error returns the URLs read
 * before it.
 */
package com.pritaren.postgraduate.hlsplayer.data.parser;

import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.data.provider.request.ListLoader;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The download address of one lecture's handout (the first entry is used).
 */
public class HandoutDownloadUrlRequest extends ListLoader<String> {
    @Override
    public List<String> load(BuildResult<String> buildResult, String json) {
        List<String> list = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(json);
            if (!"1".equals(root.optString("code"))) {
                return list;
            }
            JSONArray array = root.optJSONArray("urlList");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                // An object without the key adds "" instead of being dropped, so positions still
                // match the object entries of the reply's array.
                list.add(item.optString("downloadUrl"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
