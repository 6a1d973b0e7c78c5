/*
 * Singleton that holds the session ids, the check state and the cache path for player performance
 * reporting, and routes player event bundles to PERFDirector. dealBlockBundle forwards a block
 * only when its duration reaches the threshold and every strategy accepts the current check state.
 * dealErrorBundle forwards errors without any check. searchLocalCacheFile asks the director to
 * re-send records cached on disk. Each entry point first refreshes the cache path, because the
 * director's background runnables read it back through getCacheFilePath.
 */
package com.pritaren.liveplus.performance;

import android.content.Context;
import android.os.Bundle;

import com.pritaren.liveplus.performance.strategy.ClassStatusStrategy;
import com.pritaren.liveplus.performance.strategy.IPerformanceStrategy;
import com.pritaren.liveplus.performance.strategy.MinuteFiveStrategy;
import com.pritaren.liveplus.performance.strategy.PlayerStatusStrategy;
import com.pritaren.liveplus.performance.strategy.TeacherCameraStrategy;
import com.pritaren.liveplus.performance.strategy.bean.PlayerPERFCheckBean;

import java.util.ArrayList;
import java.util.List;

public class LivePlayerPERFManager {

    public static final String TAG = "LivePlayerPERFManager";

    private static volatile LivePlayerPERFManager mInstance;

    /** 检测卡顿的相关基本参数 */
    private String mUserId, mSid, mNick, mRoomId;

    /** 内置缓存文件基本路径 */
    private String cacheFilePath = "";

    /** 卡顿判断策略 */
    private List<IPerformanceStrategy> strategyList;

    /** 卡顿参数 */
    private PlayerPERFCheckBean checkBean;

    /** 卡顿上传 */
    private PERFDirector mDirector;

    /**
     * Strategies run in the order added, and isValidBlock stops at the first one that rejects;
     * createStrategyList rebuilds the same order after clear().
     */
    private LivePlayerPERFManager() {
        strategyList = new ArrayList<>();
        strategyList.add(new ClassStatusStrategy());
        strategyList.add(new PlayerStatusStrategy());
        strategyList.add(new TeacherCameraStrategy());
        strategyList.add(new MinuteFiveStrategy());
        checkBean = new PlayerPERFCheckBean();
        mDirector = new PERFDirector();
    }

    public static LivePlayerPERFManager getInstance() {
        if(mInstance == null){
            synchronized (LivePlayerPERFManager.class){
                if(mInstance == null){
                    mInstance = new LivePlayerPERFManager();
                }
            }
        }
        return mInstance;
    }

    public void dealErrorBundle(Context context, Bundle bundle){
        if(null == bundle) return;
        // Without this refresh, the director would see only the initial path if no other entry
        // point had set it yet.
        initCacheFilePath(context);
        // A missing time key gives -1; a missing message falls back to a fixed player error text.
        long time = bundle.getLong(PERFConstants.KEY_PLAYER_EVT_UTC_TIME, -1);
        String errMsg = bundle.getString(PERFConstants.KEY_PLAYER_EVENT_MSG, "TX player code:-2103");
        if(null != mDirector){
            mDirector.doUploadError(context, time, errMsg);
        }
    }

    public void dealBlockBundle(Context context, Bundle bundle){
        if(null == bundle) return;
        initCacheFilePath(context);
        // For example, a duration of 2500 is below the 3000 threshold and is dropped, while 3000
        // goes on to the strategy checks; a missing key gives -1 and never passes.
        long duration = bundle.getLong(PERFConstants.KEY_PLAYER_BLOCK_DURATION, -1);
        long time = bundle.getLong(PERFConstants.KEY_PLAYER_EVT_UTC_TIME, -1);
        //卡顿时长达到阈值且策略判断为有效卡顿
        if(duration >= PERFConstants.PLAYER_BLOCK_THRESHOLD && isValidBlock()){
            if(null != mDirector){
                mDirector.doUploadBlock(context, time, duration);
            }
        }
    }

    public void searchLocalCacheFile(Context context){
        initCacheFilePath(context);
        //获取并进行文件处理, 解析内容并反馈数据, 回调删除文件
        if(null != mDirector){
            mDirector.searchCacheFiles();
        }
    }

    private void initCacheFilePath(Context context) {
        try {
            // Yields "<cache dir>/PERF/"; the trailing slash lets callers append a file name
            // directly. If the context call throws, the previous path is kept.
            cacheFilePath = context.getCacheDir().toString() + PERFConstants.SLASH +
                    PERFConstants.PERF_CACHE_FILE_PARENT_FOLDER_NAME + PERFConstants.SLASH;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 卡顿策略判断
     * @return true:有效卡顿, 反馈数据; false:无效卡顿, 不反馈数据
     */
    public boolean isValidBlock(){
        // After clear() the list is null, so it is built again before the check.
        if(null == strategyList) strategyList = createStrategyList();
        // Without check state, no block counts as valid.
        if(null == checkBean) return false;
        boolean result = true;
        try{
            // All strategies must accept. A throw leaves result at its current value, so a throw
            // before any rejection returns true.
            for(IPerformanceStrategy fair : strategyList){
                if(!fair.isEffectiveBlock(checkBean)){
                    result = false;
                    break;
                }
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return result;
    }

    /**
     * Builds a fresh list in the same order as the constructor.
     */
    private static List<IPerformanceStrategy> createStrategyList() {
        List<IPerformanceStrategy> list = new ArrayList<>();
        list.add(new ClassStatusStrategy());
        list.add(new PlayerStatusStrategy());
        list.add(new TeacherCameraStrategy());
        list.add(new MinuteFiveStrategy());
        return list;
    }

    /**
     * 设置状态 是否 播放中/上课中
     * @param status 状态
     */
    public void setClassStatus(String status){
        // Each setter creates the check state lazily, since status flags may arrive before any
        // block check.
        if(null == checkBean)
            checkBean = new PlayerPERFCheckBean();
        checkBean.setClassStatus(status);
    }

    /**
     * 标记是否正在切换清晰度
     * @param isSwitching true:正在切换, false:未在切换
     */
    public void setIsSwitching(boolean isSwitching){
        if (null == checkBean)
            checkBean = new PlayerPERFCheckBean();
        checkBean.setDefinitionSwitching(isSwitching);
    }

    /**
     * 标记老师摄像头是否打开
     * @param isOpen true:打开, false:关闭
     */
    public void setTeacherCameraAvailable(boolean isOpen){
        if (null == checkBean)
            checkBean = new PlayerPERFCheckBean();
        checkBean.setTeacherCameraAvailable(isOpen);
    }

    /**
     * 老师摄像头前端是否开启
     * @return true:开启, false:关闭
     */
    public boolean getTeacherCameraAvailable(){
        // Returns false when no check state exists yet.
        return null != checkBean && checkBean.isTeacherCameraAvailable();
    }

    /**
     * 设置基本参数及状态
     */
    public void setBasicParams(String user, String sid, String nick, String roomId, String status){
        this.mUserId = user;
        this.mSid = sid;
        this.mNick = nick;
        this.mRoomId = roomId;
        // Class status goes into the check state rather than into a field here, creating that
        // state if needed.
        setClassStatus(status);
    }

    public String getUserId() {
        return mUserId;
    }

    public String getNick() {
        return mNick;
    }

    public String getSid() {
        return mSid;
    }

    public String getRoomId() {
        return mRoomId;
    }

    public String getCacheFilePath() {
        return cacheFilePath;
    }

    /**
     * Nick, check state and cache path are kept. The strategies are rebuilt by the next
     * isValidBlock call.
     */
    public void clear(){
        mUserId = null;
        mSid = null;
        mRoomId = null;
        if(null != strategyList){
            strategyList.clear();
            strategyList = null;
        }
    }
}
