/*
 * Finds the position, within a list of video parts, of the part that holds a given courseware and
 * video. It matches the part ID first, then scans that part's videos for one whose courseware ID
 * and video ID both match.
 */
package com.pritaren.postgraduate.hlsplayer.helper;

import com.pritaren.postgraduate.course.entity.Video;
import com.pritaren.postgraduate.course.entity.VideoPart;

import java.util.List;

/**
 * <p>
 * 课程索引查找
 */
public class CourseIndexFinder {

    /**
     * 根据视频列表，cwareID，videoId 返回当前cwareID对应的课程集合所在视频列表中的位置
     *
     * @param list
     * @param cwareId
     * @param videoID
     * @param partId
     * @return
     */
    public static int findPartIndex(List<VideoPart> list, String cwareId, String videoID, String partId) {
        // This is the result when the list is null or empty or nothing matches, so a miss and a
        // match on the first part both return 0.
        int position = 0;
        if (null != list && list.size() > 0) {
            for (int i = 0; i < list.size(); i++) {
                // A part is only searched when its ID equals partId, and getPartID() is called on
                // every part until then.
                if (list.get(i).getPartID().equals(partId)) {
                    List<Video> videos = list.get(i).getVideoList();
                    if (null != videos && videos.size() > 0) {
                        for (int j = 0; j < videos.size(); j++) {
                            Video video = videos.get(j);
                            if (null != video && cwareId.equals(video.getCwareID())) {
                                if (videoID.equals(video.getVideoID())) {
                                    // Returns the part index i, not the video index j. The first
                                    // part that contains the video wins.
                                    return i;
                                }
                            }
                        }
                    }
                }
            }
        }
        return position;
    }

}
