/*
 * Tracks the upload state of locally logged study_action rows in the history database through the
 * synstatus column. getRecordCwares collects up to 100 videos of the current user whose rows have
 * synstatus 2 or 1, and for each one getRecordTips reads the single watch segments and sets those
 * rows to 1 as it reads them. deleteUploaded then drops every row at 1, while resetUploadedStatus
 * returns them to 2; rows left at 1 are also read again by the next getRecordCwares.
 */
package com.pritaren.postgraduate.hlsplayer.database;

import android.database.Cursor;

import com.obdera.framework.BaseVolleyApplication;
import com.obdera.framework.helper.AppChannel;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.hlsplayer.entity.RecordCware;
import com.pritaren.postgraduate.hlsplayer.entity.RecordTips;

import java.util.ArrayList;
import java.util.List;

public class StudyRecordDao {
    /**
     * recordRandom is part of the match, so only the one logged segment carrying that value is
     * flagged, not every segment of the video.
     */
    public static void markUploaded(String cwareID, String videoID, String uId,
                                    String recordRandom) {
        String sql = "update study_action set synstatus = 1 where uid = ? and cwareID = ? and videoID = ? and recordRandom = ?";
        HistoryDbManager.getInstance().execSQL(sql, new Object[]{uId, cwareID, videoID, recordRandom});
    }

    public static void deleteUploaded() {
        String sql = "DELETE from study_action WHERE synstatus = 1";
        HistoryDbManager.getInstance().execSQL(sql);
    }

    public static void resetUploadedStatus() {
        HistoryDbManager.getInstance().execSQL("UPDATE study_action SET synstatus = 2 WHERE synstatus = 1", (Object[]) null);
    }

    /**
     * Returns null when nothing of the current user is pending. The range end of each entry comes
     * from the videolenth column of its grouped row and the start is always "0". Building the
     * entries has the side effect of flagging every returned segment as 1 through getRecordTips.
     */
    public static List<RecordCware> getRecordCwares() {
        // GROUP BY videoID yields one row per video, and limit 0,100 caps one batch at 100 videos;
        // further videos wait for a later call.
        String sql = "select cwareID,videoID,videolenth,recordRandom from study_action where uid = ? and (synstatus = ? or synstatus = ?) group by videoID limit 0,100";
        Cursor c = HistoryDbManager.getInstance().rawQuery(sql, new String[]{AppState.getUid(), "2", "1"});
        List<RecordCware> cwares = null;
        String deviceID = AppChannel.getDeviceID(BaseVolleyApplication.context);
        if (c.getCount() > 0) {
            cwares = new ArrayList<>();
            while (c.moveToNext()) {
                RecordCware recordCware = new RecordCware();
                recordCware.setCwareID(c.getString(c.getColumnIndex("cwareID")));
                recordCware.setDeviceID(deviceID);
                recordCware.setRangeEnd(c.getString(c.getColumnIndex("videolenth")));
                recordCware.setRangeStart("0");
                recordCware.setVideoID(c.getString(c.getColumnIndex("videoID")));
                recordCware.setRecordTipses(getRecordTips(recordCware.getCwareID(), recordCware.getVideoID()));
                cwares.add(recordCware);
            }
        }
        c.close();
        return cwares;
    }

    /**
     * Reads the pending records of one video and marks each of them as being uploaded.
     */
    private static List<RecordTips> getRecordTips(String cwareID, String videoID) {
        String sql = "SELECT systimeStart,sysTimeEnd,speed,videoTimeStart,videoTimeEnd,recordRandom FROM study_action WHERE cwareID = ? AND videoID = ? and uid = ? and (synstatus = 2 OR synstatus = 1 )";
        Cursor c = HistoryDbManager.getInstance().rawQuery(sql, new String[]{cwareID, videoID, AppState.getUid()});
        List<RecordTips> tips = null;
        if (c.getCount() > 0) {
            tips = new ArrayList<>();
            while (c.moveToNext()) {
                RecordTips recordTips = new RecordTips();
                recordTips.setP1(c.getString(c.getColumnIndex("videoTimeStart")));
                recordTips.setP2(c.getString(c.getColumnIndex("videoTimeEnd")));
                recordTips.setSp(c.getString(c.getColumnIndex("speed")));
                recordTips.setTimeEnd(c.getString(c.getColumnIndex("sysTimeEnd")));
                recordTips.setTimeStart(c.getString(c.getColumnIndex("systimeStart")));
                String recordRandom = c.getString(c.getColumnIndex("recordRandom"));
                // Flagging happens per row as it is read, so every segment in the returned list is
                // already at synstatus 1 when this method returns.
                markUploaded(cwareID, videoID, AppState.getUid(), recordRandom);
                tips.add(recordTips);
            }
        }
        c.close();
        return tips;
    }
}
