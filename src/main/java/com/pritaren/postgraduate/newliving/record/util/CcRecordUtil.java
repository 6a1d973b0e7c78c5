package com.pritaren.postgraduate.newliving.record.util;

import com.pritaren.postgraduate.hlsplayer.database.StudyRecordDao;
import com.pritaren.postgraduate.hlsplayer.entity.RecordCware;
import com.pritaren.postgraduate.hlsplayer.helper.RecordUploadUtil;

import java.util.List;

/**
 * The pending study records of live replays, kept with the other study records, and their guid
 * list for the upload.
 */
public class CcRecordUtil {
    public static List<RecordCware> getRecords() {
        return StudyRecordDao.getRecordCwares();
    }

    public static String toGuidJson(List<RecordCware> records) {
        return RecordUploadUtil.toGuidListJson(records);
    }
}
