/*
 * Turns a JSON reply into a list of PointVideo entries. load parses the root object and stops
 * unless "code" reads "1". It then walks the array stored under listKey and copies ten string
 * fields of each object into a new PointVideo. The array key is fixed at construction, so a
 * subclass can read items of the same shape from another key. A parse failure is printed and the
 * entries built before it are returned, so load never returns null.
 */
package com.pritaren.postgraduate.hlsplayer.data.parser;

import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.data.provider.request.ListLoader;
import com.pritaren.postgraduate.hlsplayer.entity.PointVideo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The exam points (考点) of one video with their start and end times, read from the reply's "pointList".
 */
public class GetVideoPointRequest extends ListLoader<PointVideo> {
    /**
     * Name of the reply's array that holds the items; every load call reads from this key.
     */
    private final String listKey;

    public GetVideoPointRequest() {
        this("pointList");
    }

    /**
     * Lets a subclass point load at another array key whose items have the same shape.
     */
    protected GetVideoPointRequest(String listKey) {
        this.listKey = listKey;
    }

    @Override
    public List<PointVideo> load(BuildResult<PointVideo> buildResult, String json) {
        List<PointVideo> list = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(json);
            // optString turns a numeric 1 into "1" and a missing code into "". So {"code":1}
            // passes, while a reply with code 0 or no code returns the empty list.
            if (!"1".equals(root.optString("code"))) {
                return list;
            }
            JSONArray array = root.optJSONArray(listKey);
            // The null test in the loop condition ends the loop at once when the key is missing or
            // does not hold an array.
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                // Entries that are not objects, such as null or plain strings, are skipped and add
                // nothing.
                if (item == null) {
                    continue;
                }
                PointVideo point = new PointVideo();
                point.setChapterID(item.optString("chapterID"));
                point.setDemoType(item.optString("demoType"));
                point.setCwID(item.optString("cwID"));
                point.setPointName(item.optString("pointName"));
                // Start and end times stay as the reply's text; a missing time becomes "".
                point.setPointTime(item.optString("pointTime"));
                point.setPointTimeEnd(item.optString("pointTimeEnd"));
                point.setPointID(item.optString("pointID"));
                point.setVideoID(item.optString("videoID"));
                point.setInnerCwareID(item.optString("innerCwareID"));
                point.setSmallListID(item.optString("smallListID"));
                list.add(point);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
