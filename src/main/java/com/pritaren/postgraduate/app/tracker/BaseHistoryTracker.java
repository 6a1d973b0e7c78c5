/*
 * Collects objects on a background HandlerThread, keeps them in two WeakHashMaps that swap roles,
 * and saves and uploads them through the HistoryStore hooks a subclass supplies. Callers post
 * message 100 to cache an object or 102 to upload, and dispatchMessage routes each one. Caching
 * schedules a save and usually an upload, while an upload request forces both to run without
 * delay. saveCount and uploadCount allow at most one unforced save and one unforced upload to wait
 * at a time.
 */
package com.pritaren.postgraduate.app.tracker;

import android.os.Handler;
import android.os.HandlerThread;
import android.os.Message;
import android.os.Process;

import com.obdera.dlconfig.util.MessageDispatcher;
import com.obdera.log.Logger;
import com.pritaren.postgraduate.app.config.AppConfig;
import com.pritaren.postgraduate.coursenew.data.upload.UploadRequest;
import com.pritaren.postgraduate.hlsplayer.entity.LastPosition;

import java.util.WeakHashMap;
import java.util.concurrent.atomic.AtomicInteger;

public abstract class BaseHistoryTracker implements HistoryStore {
    protected HandlerThread worker;
    protected MessageDispatcher handler;
    protected WeakHashMap<Object, Object> cacheA;
    protected WeakHashMap<Object, Object> cacheB;
    /**
     * activeCache receives new entries; pendingCache points at the map that saveToDb writes after
     * flushCache swaps the two.
     */
    protected WeakHashMap<Object, Object> activeCache;
    protected WeakHashMap<Object, Object> pendingCache;
    private SaveTask saveTask;
    public final String threadName = "tracker_thread";
    protected long lastSaveTime = 0;
    protected long lastUploadTime = 0;
    private AtomicInteger saveCount = new AtomicInteger(0);
    private AtomicInteger uploadCount = new AtomicInteger(0);
    private boolean forceSave = false;

    public BaseHistoryTracker() {
        initCaches();
        startWorker();
    }

    private void initCaches() {
        cacheA = new WeakHashMap<>();
        cacheB = new WeakHashMap<>();
        activeCache = cacheA;
        saveTask = new SaveTask();
    }

    private void startWorker() {
        worker = new HandlerThread(threadName, Process.THREAD_PRIORITY_BACKGROUND);
        worker.start();
        this.handler = new MessageDispatcher(worker.getLooper(), new Handler.Callback() {
            @Override
            public boolean handleMessage(Message msg) {
                dispatchMessage(msg);
                // Returning false tells the Handler that the message was not fully handled, so its
                // own handleMessage also receives it.
                return false;
            }
        });
    }

    /**
     * 缓存对象参与计算
     *
     * @param obj
     */
    public void enqueueObject(Object obj) {
        if (obj == null) {
            return;
        }
        Message msg = handler.obtainMessage();
        msg.what = 100;
        msg.obj = obj;
        handler.sendMessage(msg);
    }

    private void scheduleSave() {
        if (canSave()) {
            saveCount.incrementAndGet();
            // Unless forced, the expression still comes to 0: with 2000 ms since the last save,
            // min(0, 2000) is 0, max(0, 0) is 0 and 0 - 0 is 0, so the save task runs as soon as
            // the worker reaches it.
            long interval = forceSave ? 0 : 0L - Math.max(0L, Math.min(0L, System.currentTimeMillis() - lastSaveTime));
            handler.postDelayed(saveTask, interval);
        }else{
            Logger.info("history", "startSaveDB 不需要入库");
        }
    }

    public void enqueueUpload(UploadRequest.UploadCallback callback) {
        // onUpload sets forceSave on the worker thread; the worker handlers reset it to false after scheduling.
        Message msg = handler.obtainMessage();
        msg.what = 102;
        msg.obj = callback;
        handler.sendMessage(msg);
    }

    public boolean canSave() {
        // A save may be scheduled only when forced or when none is pending, which collapses a
        // burst of cached objects into one flush.
        return forceSave || saveCount.get() == 0;
    }

    public boolean canUpload() {
        return forceSave || uploadCount.get() == 0;
    }

    private void dispatchMessage(Message msg) {
        switch (msg.what) {
            // 缓存对象
            case 100:
                handleCached(msg.arg1, msg.obj);
                break;
            // 入库
            case 101:
                scheduleSave();
                break;
            // 上传
            case 102:
                onUpload(msg.obj);
                break;
            default:
                break;
        }
    }

    protected void flushCache() {
        lastSaveTime = System.currentTimeMillis();
        //每次保存时进行缓存切换
        if (activeCache == cacheA) {
            pendingCache = cacheA;
            activeCache = cacheB;
        } else {
            pendingCache = cacheB;
            activeCache = cacheA;
        }
        saveToDb();
        pendingCache.clear();
        saveCount.decrementAndGet();
        lastSaveTime = System.currentTimeMillis();
    }

    private void scheduleUpload(Object obj) {
        if (canUpload()) {
            uploadCount.incrementAndGet();
            long interval = 0;
            if (!forceSave) {
                //距上次上传不足30秒时，延后到满30秒再上传
                interval = 30000L - Math.max(0L, Math.min(30000L, System.currentTimeMillis() - lastUploadTime));
            }
            UploadRequest.UploadCallback callback = null;
            try {
                if (obj != null && obj instanceof UploadRequest.UploadCallback) {
                    callback = (UploadRequest.UploadCallback) obj;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Each upload gets its own UploadTask, so a later upload keeps the callback of one
            // still waiting to run.
            UploadTask task = new UploadTask();
            task.setItem(callback);
            handler.postDelayed(task, interval);
        }
        forceSave = false;
    }

    public void onUpload(Object obj) {
        // Setting forceSave first lets canSave and canUpload pass even with tasks pending, and
        // both tasks are posted with no delay. The save is posted first, so it runs ahead of the
        // upload.
        forceSave = true;
        scheduleSave();
        scheduleUpload(obj);
        forceSave = false;
    }

    private void handleCached(int hasUpLoad, Object obj) {
        Object key = buildKey(obj);
        if (key != null) {
            activeCache.put(key, obj);
            scheduleSave();
            // When sync is enabled, a LastPosition not flagged isUploadNow is only saved. Any
            // other object, or sync being off, also schedules an upload.
            if (AppConfig.getInstance().isSyncEnabled() && obj instanceof LastPosition
                    && !((LastPosition) obj).isUploadNow()) {
                forceSave = false;
                return;
            }
            scheduleUpload(null);
            forceSave = false;
        }
    }

    private void finishUpload(UploadRequest.UploadCallback callback) {
        upload(callback);
        // The count is lowered and the time recorded after upload returns, so the 30-second
        // spacing is measured from when the upload call ended.
        uploadCount.decrementAndGet();
        lastUploadTime = System.currentTimeMillis();
    }

    private final class UploadTask implements Runnable {
        private UploadRequest.UploadCallback item;

        public void setItem(UploadRequest.UploadCallback item) {
            this.item = item;
        }

        @Override
        public void run() {
            finishUpload(item);
        }
    }

    private final class SaveTask implements Runnable {
        @Override
        public void run() {
            flushCache();
        }
    }
}
