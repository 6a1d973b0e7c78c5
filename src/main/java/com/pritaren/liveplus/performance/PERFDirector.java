/*
 * Sends player block and error records to the server and keeps failed ones on disk for retry. Each
 * live record is posted asynchronously as a one-item list. On a transport error, or a reply code
 * outside the accepted set, startCache queues the record, and a single background thread appends
 * it as a JSON line to a cache file named from the room id and live key. searchCacheFiles runs on
 * that same thread: it reads each valid cache file, posts its records synchronously, and deletes
 * the file once the server accepts them. Because both jobs share one thread, writing and
 * re-sending never overlap.
 */
package com.pritaren.liveplus.performance;

import android.content.Context;
import android.text.TextUtils;

import com.obdera.dlconfig.dlutil.JsonParser2;
import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.constants.LivePlusConstants;
import com.pritaren.liveplus.core.entity.LivePlusBaseEntity;
import com.pritaren.liveplus.http.ClientResultCallback;
import com.pritaren.liveplus.http.LivePlusClient;
import com.pritaren.liveplus.performance.strategy.bean.PlayerPERFCheckBean;
import com.pritaren.liveplus.util.LiveMMKV;

import io.reactivex.functions.Consumer;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;

import org.json.JSONObject;

public class PERFDirector {

    /**
     * Filled lazily by setBlockInfo; this is the director's own instance, separate from the check
     * state held by LivePlayerPERFManager.
     */
    private PlayerPERFCheckBean checkBean;
    //后台单线程
    private ExecutorService executorService;
    //待缓存到本地的卡顿数据
    private LinkedBlockingQueue<PERFBean> mQueue;

    /**
     * 执行检测，并上传日志
     * @param startTime 卡顿的开始时间
     * @param duration 卡顿时长
     */
    public void doUploadBlock(Context context, long startTime, long duration){
        // -1 marks a duration missing from the bundle. A missing start time is replaced by the
        // current time only for the block info; the upload below still receives the raw value.
        if(duration != -1){
            setBlockInfo(startTime == -1 ? System.currentTimeMillis() : startTime, duration);
        }
        uploadLogToAsync(context, PERFConstants.STUCK_TYPE_BLOCK, startTime, duration, null);
    }

    public void doUploadError(Context context, long startTime, String errorInfo){
        // Errors have no duration, so -1 is passed and ends up as the stored duration text.
        uploadLogToAsync(context, PERFConstants.STUCK_TYPE_ERROR, startTime, -1, errorInfo);
    }

    public void searchCacheFiles(){
        //延后处理日志
        if(null == executorService){
            // Created lazily and shared with startCache, so cache reading and writing run one
            // after another on a single thread.
            executorService = Executors.newSingleThreadExecutor();
        }
        executorService.execute(new SearchCacheRunnable());
    }

    class SearchCacheRunnable implements Runnable{

        @Override
        public void run() {
            try{
                String cachePath = LivePlayerPERFManager.getInstance().getCacheFilePath();
                File parentFolder = new File(cachePath);
                // If the folder does not exist, nothing was ever cached.
                if(!parentFolder.exists()){
                    return;
                }
                File[] logFiles = parentFolder.listFiles();
                BufferedReader bf;
                FileReader fr;
                String lineData;//读取到每一行的文本数据
                String fileName;
                String sid, nick;
                // Each file is read line by line, one JSON record per line as written by
                // DoCacheRunnable. A line that fails to parse stops reading that file, but the
                // records already parsed are kept.
                for(File log : logFiles){
                    String[] names = isFileValid(log);
                    if(null == names) continue;
                    fileName = log.getName();
                    // The third and fourth name segments are sent as the room id and live key of
                    // the upload.
                    sid = names[2];
                    nick = names[3];
                    List<PERFBean> stuckLogs = new ArrayList<>();
                    bf = null;
                    fr = null;
                    try {
                        fr = new FileReader(cachePath + fileName);
                        bf = new BufferedReader(fr);
                        while ((lineData = bf.readLine()) != null){
                            PERFBean data = new PERFBean();
                            data.setupData(new JSONObject(lineData));
                            stuckLogs.add(data);
                        }
                    }catch (Exception ef){
                        ef.printStackTrace();
                    }finally {
                        //关闭文件流
                        try {
                            bf.close();
                            fr.close();
                        }catch (Exception ec){
                            ec.printStackTrace();
                        }
                    }
                    // A file with no readable records is neither uploaded nor deleted.
                    if(stuckLogs.size() == 0) continue;
                    uploadLogSync(cachePath + fileName, sid, nick, stuckLogs);
                }
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        /**
         * 校验缓存文件名，返回按下划线拆分的各段
         */
        private String[] isFileValid(File file){
            if(null == file && !file.isFile()){
                return null;
            }
            String fileName = file.getName();
            if(TextUtils.isEmpty(fileName)){
                return null;
            }
            if(!fileName.startsWith(PERFConstants.PERF_CACHE_FILE_PREFIX_NAME)){
                return null;
            }
            // For example, "LivePlusPERF_a_b_c_d" splits into five segments and passes; a segment
            // that itself contains an underscore changes the count, and the file is skipped.
            String[] spilt = fileName.split(PERFConstants.UNDERLINE);
            if(null == spilt || spilt.length != 5){
                return null;
            }
            if(!PERFConstants.PERF_CACHE_FILE_PREFIX_NAME.equals(spilt[0])){
                return null;
            }
            return spilt;
        }
    }

    private void uploadLogSync(String file, String roomId, String liveKey, List<PERFBean> list){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        try {
            params.put(PERFConstants.ROOM_ID, roomId);
            params.put(PERFConstants.LIVE_KEY, liveKey);
            // Unlike the live upload, total here is the number of records in the file.
            params.put(PERFConstants.TOTAL, list.size());
            params.put(PERFConstants.LIST, list);
        }catch (Exception e){
            e.printStackTrace();
        }
        LivePlusClient.getInstance().postStuckRecordSync(params)
                .subscribe(new Consumer<String>() {
                    @Override
                    public void accept(String result) throws Exception {
                        try{
                            LivePlusBaseEntity entity = JsonParser2.getInstance().fromJson(LivePlusBaseEntity.class, result);
                            int code;
                            // Success and the three listed codes count as accepted, and the file
                            // is deleted; any other code leaves the file for the next search.
                            if((code = entity.getCode()) == LivePlusCode.SUCCESS_CODE ||
                                    code == 40041 || code == 40042 ||
                                    code == 40020){
                                deleteFile(file);
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * 异步上传卡顿日志数据，上传失败时缓存到本地
     * @param stuckType 卡顿类型
     * @param startUtcTime 发生的UTC时间
     * @param duration 卡顿时长
     * @param errorInfo 错误信息
     */
    private void uploadLogToAsync(Context context, String stuckType, long startUtcTime, long duration, String errorInfo){
        WeakHashMap<String, Object> params = new WeakHashMap<>();
        // Session ids are read from the manager singleton at call time, so they reflect the latest
        // setBasicParams or clear.
        PERFBean bean = PERFDataHelper.setupBlockListData(context, stuckType, LivePlayerPERFManager.getInstance().getSid(),
                LivePlayerPERFManager.getInstance().getUserId(), LivePlayerPERFManager.getInstance().getNick(), startUtcTime,
                duration, errorInfo);
        try {
            params.put(PERFConstants.ROOM_ID, LivePlayerPERFManager.getInstance().getRoomId());
            // The live key comes from MMKV storage and defaults to an empty string.
            params.put(PERFConstants.LIVE_KEY, LiveMMKV.getStringKV(LivePlusConstants.MMKV_KEY_LIVEKEY, ""));
            params.put(PERFConstants.TOTAL, "");
            List<PERFBean> lists = new ArrayList<>();
            lists.add(bean);
            params.put(PERFConstants.LIST, lists);
        }catch (Exception e){
            e.printStackTrace();
        }
        LivePlusClient.getInstance().postStuckRecord(params, new ClientResultCallback() {
            @Override
            public void httpSuccess(String result) {
                try{
                    LivePlusBaseEntity entity = JsonParser2.getInstance().fromJson(LivePlusBaseEntity.class, result);
                    int code;
                    // A reply with a code outside the accepted set is cached for retry, as is a
                    // transport error; if parsing the reply throws, the record is not cached.
                    if((code = entity.getCode()) != LivePlusCode.SUCCESS_CODE &&
                            code != 40041 &&
                            code != 40042 &&
                            code != 40020){
                        startCache(bean);
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

            @Override
            public void httpError(String result) {
                startCache(bean);
            }
        });
    }

    private void startCache(PERFBean bean){
        if(null == mQueue){
            // The queue holds at most 50 records; offer returns false when the queue is full, and
            // that record is dropped.
            mQueue = new LinkedBlockingQueue<>(50);
        }
        if(null != bean){
            mQueue.offer(bean);
        }
        if(null == executorService){
            executorService = Executors.newSingleThreadExecutor();
        }
        // Each call schedules a drain; a runnable that finds the queue already empty does nothing.
        executorService.execute(new DoCacheRunnable());
    }

    class DoCacheRunnable implements Runnable{

        @Override
        public void run() {
            if(null == mQueue){
                return;
            }
            // Only the records present at start are drained; any record offered meanwhile is
            // written by the runnable scheduled with it.
            int size = mQueue.size();
            PERFBean temp;
            for(int i = 0; i < size; i++){
                try {
                    temp = mQueue.poll();
                    if(null == temp){
                        continue;
                    }
                    // Room id and live key are read at write time, so the file name reflects the
                    // session at that moment rather than when the record was created.
                    String sid = LivePlayerPERFManager.getInstance().getRoomId();//日志文件以房间号来标志
                    String liveKey = LiveMMKV.getStringKV(LivePlusConstants.MMKV_KEY_LIVEKEY, "");
                    String path = LivePlayerPERFManager.getInstance().getCacheFilePath();
                    String fileName = temp.generateLocalFileName(sid, liveKey);
                    if(TextUtils.isEmpty(path) || TextUtils.isEmpty(fileName)){
                        continue;
                    }
                    File folder = new File(path);
                    if(!folder.exists()){
                        folder.mkdirs();
                    }
                    File file = new File(path + fileName);
                    if(!file.exists() ){
                        try{
                            file.createNewFile();
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }
                    long length = file.length();
                    // The size check happens before writing, so a file just under 15000 bytes
                    // still takes one more record and can end above the limit; records for a file
                    // at or over the limit are dropped.
                    if(length >= PERFConstants.BLOCK_CACHE_FILE_MAX_LENGTH){
                        continue;
                    }
                    FileWriter fw = null;
                    try {
                        fw =  new FileWriter(file, true);
                        fw.write(temp.toJsonString());
                        // The CRLF terminator keeps one record per line, matching
                        // BufferedReader.readLine in SearchCacheRunnable.
                        fw.write("\r\n");
                        fw.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }finally {
                        try {
                            if(fw != null)
                                fw.close();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }

        }

    }

    private void deleteFile(String file){
        try{
            File f = new File(file);
            // A missing file is ignored.
            if(!f.exists()) return;
            f.delete();
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    public void setBlockInfo(long startUtcTime, long duration){
        // Check state is created on first use.
        if(null == checkBean)
            checkBean = new PlayerPERFCheckBean();
        checkBean.setBlock(startUtcTime, duration);
    }
}
