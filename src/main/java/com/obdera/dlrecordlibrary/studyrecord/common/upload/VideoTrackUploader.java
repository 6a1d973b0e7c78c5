/*
 * Copies the segment part of a multi-record JSON string into a local upload-track table, and
 * passes query and delete calls straight through to StudyRecordDbManager. insertVideoTrack parses
 * the string and takes the video list from the first guid entry. It re-serializes that list and
 * inserts it under the given uid.
 */
package com.obdera.dlrecordlibrary.studyrecord.common.upload;

import android.text.TextUtils;

import com.obdera.log.Logger;
import com.obdera.dlconfig.dlutil.JsonParser2;
import com.obdera.dlconfig.util.ListUtil;
import com.obdera.dlrecordlibrary.studyrecord.common.StudyRecordDbManager;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.GuidListItem;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.MultiRecordJsonBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.UploadVideoTrackBean;
import com.obdera.dlrecordlibrary.studyrecord.common.entity.VideoStrItem;

import java.util.List;

public class VideoTrackUploader {
    private static String TAG = "VideoTrackUploader";

    public static void insertVideoTrack(String uid, String timebase) {
        try{
            // Any parse or lookup failure, including a null study JSON in the first entry, lands
            // in the catch below, which only prints the trace, so callers get no signal.
            MultiRecordJsonBean multiRecordJsonBean = JsonParser2.getInstance().fromJson(MultiRecordJsonBean.class, timebase);
            if(multiRecordJsonBean == null){
                return;
            }
            List<GuidListItem> guidListItems = multiRecordJsonBean.getGuidList();
            if(ListUtil.isEmpty(guidListItems)){
                return;
            }
            //只取guidlist中的第一个data
            GuidListItem dataItem = guidListItems.get(0);
            if(dataItem == null){
                return;
            }
            // Entries after the first in the guid list are ignored.
            List<VideoStrItem> videoStrItems = dataItem.getStudyVideoJson().getVideoStr();
            String videoJsonString = JsonParser2.getInstance().toJson(videoStrItems);
            Logger.debug(TAG, "insert uploadVideoTrack: " + videoJsonString);
            // Only a non-empty JSON string is inserted; a returned status above 0 is logged as
            // success.
            if(!TextUtils.isEmpty(videoJsonString)){
                long status = StudyRecordDbManager.getInstance().insertUploadVideoTrack(uid, videoJsonString);
                Logger.debug(TAG, "insert uploadVideoTrack: " + status + (status > 0 ? "插入成功" : "插入失败"));
            }
        }catch(Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Delegates directly; paperCount is passed through unchanged.
     */
    public static List<UploadVideoTrackBean> queryUploadTracks(int paperCount){
        return StudyRecordDbManager.getInstance().getUploadVideoTracks(paperCount);
    }

    public static void deleteUploadTrack(int timeStamp){
        // Delegates directly with the given int, and nothing is returned to the caller.
        StudyRecordDbManager.getInstance().deleteUploadVideoTracks(timeStamp);
    }

}
