package com.pritaren.postgraduate.hlsplayer.data.parser;

import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.data.provider.request.ListLoader;
import com.pritaren.postgraduate.hlsplayer.entity.PlayerZIYUAN;
import com.pritaren.postgraduate.hlsplayer.entity.PlayerZIYUANItem;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The resource (资源) list of one video: one group per lecture with its data files.
 */
public class ZiyuanForVideoRequest extends ListLoader<PlayerZIYUAN> {
    @Override
    public List<PlayerZIYUAN> load(BuildResult<PlayerZIYUAN> buildResult, String json) {
        List<PlayerZIYUAN> list = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(json);
            if (!"1".equals(root.optString("code"))) {
                return list;
            }
            JSONArray array = root.optJSONArray("ziyuanList");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                PlayerZIYUAN group = new PlayerZIYUAN();
                group.setSmallListName(item.optString("smallListName"));
                group.setSmallOrder(item.optInt("smallOrder"));
                ArrayList<PlayerZIYUANItem> items = new ArrayList<>();
                JSONArray datums = item.optJSONArray("datumList");
                for (int j = 0; datums != null && j < datums.length(); j++) {
                    JSONObject d = datums.optJSONObject(j);
                    PlayerZIYUANItem z = new PlayerZIYUANItem();
                    z.setDatumID(d.optInt("datumID"));
                    z.setDatumName(d.optString("datumName"));
                    z.setDatumType(d.optString("datumType"));
                    z.setDatumUrl(d.optString("datumUrl"));
                    z.setSmallListID(item.optInt("smallListID"));
                    z.setSmallListName(item.optString("smallListName"));
                    items.add(z);
                }
                group.setZiyuanItems(items);
                list.add(group);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
