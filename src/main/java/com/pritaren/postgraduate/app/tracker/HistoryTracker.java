/*
 * Stores LastPosition playback records for BaseHistoryTracker. Each record is keyed by its cware,
 * cw and video ids, a flush writes every cached position through LastPositionDao, and an upload
 * sends the whole stored table to the server as JSON.
 */
package com.pritaren.postgraduate.app.tracker;

import com.obdera.dlconfig.base.log.LogUtil;
import com.obdera.framework.config.RequestType;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.app.config.AppState;
import com.pritaren.postgraduate.coursenew.data.request.CourseRequestType;
import com.pritaren.postgraduate.coursenew.data.request.RequestBuilder;
import com.pritaren.postgraduate.coursenew.data.upload.UploadRequest;
import com.pritaren.postgraduate.coursenew.helper.StudyRecordUploader;
import com.pritaren.postgraduate.hlsplayer.database.LastPositionDao;
import com.pritaren.postgraduate.hlsplayer.entity.LastPosition;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class HistoryTracker extends BaseHistoryTracker {
    @Override
    public Object buildKey(Object obj) {
        // Returning null for anything but a LastPosition makes handleCached drop the object
        // without caching it or scheduling anything.
        if (obj == null || !(obj instanceof LastPosition)) {
            return null;
        }
        return getCacheKey((LastPosition) obj);
    }

    @Override
    public void saveToDb() {
        // An empty or unset pending map is logged, and nothing is written.
        if (pendingCache == null || pendingCache.isEmpty()) {
            Logger.info("history", "saveToDb databaseCache empty");
            return;
        }
        Iterator<Map.Entry<Object, Object>> iterator = pendingCache.entrySet().iterator();
        if (iterator == null) {
            Logger.info("history", "iterator empty");
            return;
        }
        while (iterator.hasNext()) {
            Map.Entry<Object, Object> entry = iterator.next();
            // Entries whose value is null or not a LastPosition are skipped one at a time, so the
            // rest of the batch still reaches the database.
            if (entry == null || entry.getValue() == null || !(entry.getValue() instanceof LastPosition)) {
                Logger.info("history", "entry empty or entry.getValue()");
                continue;
            }
            //入库
            LastPositionDao.updateLastPosition((LastPosition) entry.getValue());
        }
    }

    @Override
    public void upload(UploadRequest.UploadCallback callback) {
        // Only while signed in does this upload every stored position, not just the last batch;
        // otherwise the callback gets onFailure. An empty table counts as success without a
        // request.
        if (AppState.isLogin()) {
            LogUtil.debug(HistoryTrackerManager.TAG, "uploadToServer");
            List<LastPosition> historyList = LastPositionDao.getAllPositions();
            if (historyList != null && historyList.size() > 0) {
                RequestType requestType = CourseRequestType.SAVE_NEXT_BEGIN_TIME;
                requestType.addParam("history", StudyRecordUploader.toJson(historyList));
                String url = new RequestBuilder().buildUrl(requestType);
                Map<String, String> param = new RequestBuilder().buildParams(requestType);
                // The callback is handed to UploadRequest rather than called here, so the
                // request's success or failure is reported from there.
                new UploadRequest(url, param, callback).execute();
            } else {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        } else {
            if (callback != null) {
                callback.onFailure();
            }
        }
    }

    /**
     * @param position
     * @return 缓存唯一标致
     */
    private String getCacheKey(LastPosition position) {
        if (position == null) {
            return null;
        }
        // All three ids must be non-null; a position missing any of them gets no key and is never
        // cached.
        if (!allNonNull(position.getCwareID(), position.getVideoID(), position.getCwID())) {
            return null;
        }
        return joinKey(position);
    }

    /**
     * A null varargs array fails the check, the same as any null element.
     */
    private boolean allNonNull(Object... objects) {
        if (objects == null) {
            return false;
        }
        for (Object object : objects) {
            if (object == null) {
                return false;
            }
        }
        return true;
    }

    private String joinKey(LastPosition position) {
        // For example, cware "12", cw "3" and video "7" give "12@3@7", so a newer position for the
        // same video replaces the cached one.
        return position.getCwareID() + "@" + position.getCwID() + "@" + position.getVideoID();
    }
}
