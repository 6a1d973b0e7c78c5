/*
 * Parses a handout reply into BaseHandoutBean objects. After "code" is checked to read "1", each
 * object in "handoutList" yields one bean with its lecture id, name, order, file name, file size
 * and course-ware id. Parse failures are printed, and the beans built before the failure are
 * returned.
 */
package com.pritaren.postgraduate.hlsplayer.data.parser;

import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.data.provider.request.ListLoader;
import com.pritaren.postgraduate.hlsplayer.entity.BaseHandoutBean;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The downloadable handouts of a course ware, one per lecture with its file.
 */
public class HandoutDownloadRequest extends ListLoader<BaseHandoutBean> {
    @Override
    public List<BaseHandoutBean> load(BuildResult<BaseHandoutBean> buildResult, String json) {
        List<BaseHandoutBean> list = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(json);
            if (!"1".equals(root.optString("code"))) {
                return list;
            }
            JSONArray array = root.optJSONArray("handoutList");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects are skipped rather than producing an empty bean.
                if (item == null) {
                    continue;
                }
                BaseHandoutBean handout = new BaseHandoutBean();
                handout.setSmallListID(item.optString("smallListID"));
                handout.setSmallListName(item.optString("smallListName"));
                // optInt gives 0 when the order is missing or is not a number.
                handout.setSmallOrder(item.optInt("smallOrder"));
                handout.setJiangIiFile(item.optString("jiangIiFile"));
                // The size is read as a long, so byte counts beyond the int range keep their
                // value; a missing size becomes 0.
                handout.setJiangIiFilebyte(item.optLong("jiangIiFilebyte"));
                handout.setCwareID(item.optString("cwareID"));
                list.add(handout);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
