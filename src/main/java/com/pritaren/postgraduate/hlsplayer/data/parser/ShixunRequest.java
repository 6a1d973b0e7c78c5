/*
 * Builds a two-level list from the reply's "shixunList". Each object becomes a PointChapter with
 * its id, name, order, type and course-ware id, and its nested "pointList" becomes that chapter's
 * PointVideo list. Each point takes its chapter and course-ware ids from the enclosing chapter
 * object. A "code" other than "1" gives an empty list. An exception returns only the chapters
 * fully added before it, because a chapter is added after its points are read.
 */
package com.pritaren.postgraduate.hlsplayer.data.parser;

import com.obdera.framework.builder.BuildResult;
import com.obdera.framework.data.provider.request.ListLoader;
import com.pritaren.postgraduate.hlsplayer.entity.PointChapter;
import com.pritaren.postgraduate.hlsplayer.entity.PointVideo;

import org.json.JSONArray;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * The practice (实训) list of a course ware: chapters with their points.
 */
public class ShixunRequest extends ListLoader<PointChapter> {
    @Override
    public List<PointChapter> load(BuildResult<PointChapter> buildResult, String json) {
        List<PointChapter> list = new ArrayList<>();
        try {
            JSONObject root = new JSONObject(json);
            if (!"1".equals(root.optString("code"))) {
                return list;
            }
            JSONArray array = root.optJSONArray("shixunList");
            for (int i = 0; array != null && i < array.length(); i++) {
                JSONObject item = array.optJSONObject(i);
                if (item == null) {
                    continue;
                }
                PointChapter chapter = new PointChapter();
                chapter.setChapterid(item.optString("chapterID"));
                chapter.setChaptertname(item.optString("chapterName"));
                chapter.setOrder(item.optInt("order"));
                chapter.setDomeType(item.optString("demoType"));
                chapter.setCwID(item.optString("cwID"));
                List<PointVideo> videos = new ArrayList<>();
                JSONArray points = item.optJSONArray("pointList");
                for (int j = 0; points != null && j < points.length(); j++) {
                    JSONObject p = points.optJSONObject(j);
                    PointVideo point = new PointVideo();
                    // Read from item, the chapter object, so every point of a chapter shares that
                    // chapter's chapterID and cwID.
                    point.setChapterID(item.optString("chapterID"));
                    point.setCwID(item.optString("cwID"));
                    point.setPointName(p.optString("pointName"));
                    point.setPointTime(p.optString("pointTime"));
                    point.setPointTimeEnd(p.optString("pointTimeEnd"));
                    point.setPointID(p.optString("pointID"));
                    point.setVideoID(p.optString("videoID"));
                    videos.add(point);
                }
                // A chapter whose "pointList" is missing still gets an empty, non-null list.
                chapter.setPointVideos(videos);
                list.add(chapter);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }
}
