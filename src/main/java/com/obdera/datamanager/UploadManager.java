/*
 * Gathers stored upload records by type ("qz", "cware", "cwareNew"), splits each type into batches
 * of at most 20, and wraps each batch in a DataUploader placed in a FIFO queue. Batches are sent
 * one at a time. upload() starts only the first one. The handler given to every DataUploader polls
 * and starts the next one on message codes 1001 or 1003. The queue and current task are fields of
 * a lazily created singleton. upload() replaces the queue on each call, and clearQueue drops only
 * batches not yet started.
 */
package com.obdera.datamanager;

import android.os.Handler;
import android.os.Message;

import com.obdera.businesscommon.helper.AppPreferences;
import com.obdera.datamanager.db.UploadDataDao;
import com.obdera.datamanager.model.UploadRecord;
import com.obdera.datamanager.upload.DataUploader;
import com.obdera.log.Logger;

import java.util.EmptyStackException;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingDeque;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 数据上传
 */
public class UploadManager {
    /**
     * Filled by upload() only to test whether any stored record exists before batching.
     */
    private List<UploadRecord> records;
    private DataUploader currentTask;
    private BlockingQueue<DataUploader> queue;

    public static UploadManager instance;

    /**
     * Creates the shared instance on the first call and returns that same one afterwards.
     */
    public static UploadManager getInstance() {
        if (instance == null) {
            instance = new UploadManager();
        }
        return instance;
    }

    public void upload() {
        Logger.info("upload", "upload data");
        records = UploadDataDao.queryAll();
        // Returns before replacing the queue, so an earlier queue stays as it was when nothing is
        // stored.
        if (records == null || records.size() <= 0) {
            return;
        }
        // A fresh queue on each call. Types are enqueued in order, so every "qz" batch is sent
        // before any "cware" batch, and those before "cwareNew".
        queue = new LinkedBlockingDeque<DataUploader>();
        // 批量上传的数据
        // 考试数据
        enqueueType("qz");
        // 视频播放数据
        enqueueType("cware");
        enqueueType("cwareNew");
        try {
            // Only the head of the queue starts here; the rest are chained through the handler.
            if (queue.size() > 0) {
                currentTask = queue.poll();
                currentTask.upload();
            }
        } catch (EmptyStackException e) {
            Logger.error("UploadData", "queue is empty");
        }

    }

    private void enqueueType(String type) {
        List<UploadRecord> recordList = UploadDataDao.queryByType(type);
        if (recordList.size() > 0) {
            // Resets this type's tracker status before its batches are queued.
            UploadStatusTracker.getInstance().getTracker(type).setStatus("");
            // Fewer than 20 records go out as one batch from the list already loaded. Twenty or
            // more are reloaded page by page from the DAO.
            if (recordList.size() < 20) {
                enqueueBatch(recordList, type);
            } else {
                // 每批最多20条
                int batchesCount = recordList.size() / 20;
                // Ceiling division. For 45 records, 45 / 20 = 2, and the remainder of 5 adds a
                // third batch.
                if (recordList.size() % 20 > 0) {
                    batchesCount++;
                }
                int startRow = 0;
                // Pages go 0/19, 20/39, 40/59, and so on. UploadDataDao.queryPage takes the
                // first row and the page size.
                int endRow = 19;
                for (int i = 0; i < batchesCount; i++) {
                    // The page size works out to 20 on every pass. For example, the third pass
                    // sends offset "40" and size "20", and the last page may return fewer rows.
                    List<UploadRecord> tempList = UploadDataDao.queryPage(type, String.valueOf(startRow),
                            String.valueOf(endRow - startRow + 1));
                    enqueueBatch(tempList, type);
                    // Slides the window forward by 20 rows for the next page.
                    startRow = endRow + 1;
                    endRow += 20;
                }
            }
        } else {
            Logger.info("UploadData", "没有" + type + "数据");
        }
    }

    /**
     * Builds one UploadRecord carrying the whole batch payload. guids is sized to the batch and
     * filled by buildPayload as a side effect, so it must be created before that call and then
     * handed to the uploader.
     */
    private void enqueueBatch(List<UploadRecord> records, String type) {
        String[] guids = new String[records.size()];
        UploadRecord batchRecord = new UploadRecord();
        // 考试数据
        if (type.equals("qz")) {
            // Only "qz" batches get an empty online value; every other type gets "0".
            batchRecord.setOnline("");
        } else {
            batchRecord.setOnline("0");
        }
        batchRecord.setType(type);
        // The user id is read when the batch is queued, not when it is sent.
        batchRecord.setUserID(AppPreferences.getInstance().getUusid());
        batchRecord.setData(buildPayload(records, guids));
        DataUploader dataUploader = new DataUploader(handler, guids, batchRecord);
        queue.add(dataUploader);
    }

    /**
     * Produces {"guidList":[{"guid":..., key:data}, ...]}, where the key follows each record's own
     * type: paperScores, studyKcjyTime or studyVideoJson. Other types carry only the guid.
     * guids[i] is written in the same order as the list. An empty list, or a failure on the root
     * put, returns "".
     */
    private String buildPayload(List<UploadRecord> records, String[] guids) {
        if (records.size() > 0) {
            JSONArray guidList = new JSONArray();
            for (int i = 0; i < records.size(); i++) {
                UploadRecord record = records.get(i);
                JSONObject guidItem = new JSONObject();
                guids[i] = record.getGuid();
                try {
                    guidItem.put("guid", record.getGuid());
                    if (record.getType().equals("qz")) {
                        guidItem.put("paperScores", record.getData());
                    } else if (record.getType().equals("cware")) {
                        guidItem.put("studyKcjyTime", record.getData());
                    } else if (record.getType().equals("cwareNew")) {
                        guidItem.put("studyVideoJson", record.getData());
                    }
                } catch (JSONException e) {
                    // A failed put still leaves the item, possibly with only its guid, in the
                    // list.
                    e.printStackTrace();
                }
                guidList.put(guidItem);
            }
            JSONObject rootItem = new JSONObject();
            try {
                rootItem.put("guidList", guidList);
                return rootItem.toString();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return "";
    }

    // 上传状态的监控
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Codes 1001 and 1003 both advance to the next batch. Any other code stops the chain
            // until upload() is called again.
            switch (msg.what) {
            case 1001:
                // Null only before upload() has ever reached queue creation.
                if (queue != null) {
                    try {
                        if (queue.size() > 0) {
                            currentTask = queue.poll();
                            currentTask.upload();
                        }
                    } catch (EmptyStackException e) {
                        Logger.error("UploadData", "queue is empty");
                    }
                }
                break;
            case 1003:
                if (queue != null) {
                    try {
                        if (queue.size() > 0) {
                            currentTask = queue.poll();
                            currentTask.upload();
                        }
                    } catch (EmptyStackException e) {
                        Logger.error("UploadData", "queue is empty");
                    }
                }
                break;
            default:
                break;
            }
        }
    };

    /**
     * The batch already taken into currentTask is not affected; only queued ones are removed.
     */
    public void clearQueue() {
        if (queue != null) {
            queue.clear();
        }
    }
}
