/*
 * Wraps one whiteboard SDK controller behind the board interface. initBoard creates the controller
 * once and registers an AccBoardCallback on it. loginBoard checks the room id and starts the SDK
 * init, and the callback turns the SDK's init or error event into one answer to the stored login
 * callback. getBoard, syncData and snapShot act on the controller only while it exists, and unInit
 * tears it down and drops both the listener and any pending login callback. initBoard must run
 * before loginBoard: with no controller, loginBoard returns without ever calling its callback.
 */
package com.pritaren.liveplus.core.modular.tic.board;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;

import com.pritaren.liveplus.constants.LivePlusCode;
import com.pritaren.liveplus.core.listener.OnLivePlusResultCallback;
import com.pritaren.liveplus.core.modular.LivePlusBoardModular;
import com.pritaren.liveplus.log.LPLog;
import com.tencent.teduboard.TEduBoardController;

import java.util.List;

/**
 * 白板SDK实现
 */
public class LivePlusTBoardImplModular extends LivePlusBoardModular {

    private static String TAG = "LivePlusTBoardImplModular";

    private TEduBoardController mBoard;                 // 白板SDK的实例
    private Context mContext;                           // 上下文
    private AccBoardCallback mBoardCallback;            // 白板SDK的初始化（登录）监听
    /**
     * Stored by initBoard and read by loginBoard to build the auth param, so a repeated initBoard
     * call changes the appId used by the next login even though the controller is not rebuilt.
     */
    private int mAppId;                                 // 白板appId
    /**
     * Set by loginBoard and answered once, from onTEBInit or onTEBError, which then clear it. unInit
     * clears it too, so an init result that arrives after unInit reaches no caller.
     */
    private OnLivePlusResultCallback mOnLivePlusResultCallback;

    /**
     * 初始化白板
     * @param context      上下文
     * @param appId        白板sdk的appId
     */
    @Override
    public void initBoard(Context context, int appId){
        // Context and appId are overwritten on every call, but the controller keeps the context it
        // was first built with, because a second call finds mBoard set and skips creation.
        mContext = context;
        mAppId = appId;
        if (mBoard == null) {
            mBoard = new TEduBoardController(mContext);
            mBoardCallback = new AccBoardCallback();             // 登录（初始化）白板sdk监听
            mBoard.addCallback(mBoardCallback);                  // 添加登录（初始化）白板sdk监听
            LPLog.D(TAG, "白板初始化成功");
        }
    }

    /**
     * 白板sdk登录（初始化）
     * @param userId    用户id
     * @param userSig   用户usersig
     * @param roomId   room id(类型为int)
     */
    @Override
    public void loginBoard(final String userId, final String userSig, final String roomId, OnLivePlusResultCallback<Boolean> onLivePlusResultCallback){
        // With no controller (before initBoard or after unInit) nothing happens, and the given
        // callback is not answered.
        if (mBoard != null){
            // Stored before the room id is checked; the two rejections below answer through the
            // parameter itself, not through this field.
            this.mOnLivePlusResultCallback = onLivePlusResultCallback;
            TEduBoardController.TEduBoardAuthParam authParam = new TEduBoardController.TEduBoardAuthParam(mAppId, userId, userSig);
            TEduBoardController.TEduBoardInitParam initParam = new TEduBoardController.TEduBoardInitParam();
            initParam.timSync = false;     // 不使用腾讯云IM同步数据，数据通过 addSyncData 同步
            initParam.brushColor = new TEduBoardController.TEduBoardColor(255, 0, 0, 255); // 设置默认画笔颜色：红色
            initParam.smoothLevel = 0; // 这里设置0，去掉笔迹平滑
            // An empty or non-numeric roomId returns without calling init, reporting an error to
            // the callback. isDigitsOnly does not limit length: "3000000000" passes but is
            // outside int range, and such a roomId also returns so.
            if (TextUtils.isEmpty(roomId) || !TextUtils.isDigitsOnly(roomId)){
                if (onLivePlusResultCallback != null) {
                    onLivePlusResultCallback.onError(LivePlusCode.HTTP_ERROR_CODE, "白板房间号无效：" + roomId);
                }
                return;
            }
            int roomIdValue;
            try {
                // Integer.valueOf parses base 10 and throws NumberFormatException for digit
                // strings above Integer.MAX_VALUE (2147483647). The catch answers with the same
                // message as the check above, so callers see one error for empty, non-numeric or
                // too-large ids.
                roomIdValue = Integer.valueOf(roomId);
            } catch (NumberFormatException e) {
                if (onLivePlusResultCallback != null) {
                    onLivePlusResultCallback.onError(LivePlusCode.HTTP_ERROR_CODE, "白板房间号无效：" + roomId);
                }
                return;
            }
            // Success arrives at onTEBInit and failure at onTEBError, which both report it back.
            mBoard.init(authParam, roomIdValue, initParam);  // 初始化白板SDK，结果在 onTEBInit 中回调
        }
    }

    /**
     * 获取白板画板
     */
    @Override
    public View getBoard(){
        // Returns null when there is no controller. Every call, not only the first, sets
        // draw-enable to false on the controller before returning its render view.
        View videoRoot = null;
        if (mBoard != null){
            videoRoot = mBoard.getBoardRenderView();      // 获取加载白板的view
            mBoard.setDrawEnable(false); // 设置初始状态不可以编辑
        }else{
            return null;
        }
        return videoRoot;
    }

    /**
     * 调用白板sdk的反初始化，清除缓存的方法
     */
    @Override
    public void unInit(){
        // Runs only when both the controller and its listener exist, that is after initBoard and
        // before an earlier unInit, so a second call does nothing. Clearing mBoard lets a later
        // initBoard build a fresh controller and register a new listener.
        if (mBoard != null && mBoardCallback != null){
            mBoard.uninit(); // 反初始化，清除缓存的方法
            mBoard.removeCallback(mBoardCallback);  // 移除登录（初始化）白板sdk监听
            LPLog.D(TAG, "白板销毁成功");
            mOnLivePlusResultCallback = null;
            mBoardCallback = null;
            mBoard = null;
        }
    }

    /**
     * 添加白板同步数据
     * @param data 同步数据
     */
    @Override
    public void syncData(String data){
        // Any exception from addSyncData is caught and printed, so it never reaches the caller.
        // With no controller the data is silently dropped.
        try {
            if (mBoard != null){
                mBoard.addSyncData(data);
            }
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void snapShot(String screenImagePath){
        // Does nothing without a controller, and no result is returned to the caller from here.
        if (mBoard != null) {
            TEduBoardController.TEduBoardSnapshotInfo info = new TEduBoardController.TEduBoardSnapshotInfo();
            info.path = screenImagePath;
            mBoard.snapshot(info);
        }
    }

    /**
     * 白板sdk登录（初始化）监听类
     */
    private class AccBoardCallback implements TEduBoardController.TEduBoardCallback {
        /**
         * Warnings are only logged. An error also fails a login that has no result yet.
         */
        @Override
        public void onTEBError(int code, String msg) {
            LPLog.d(TAG, "code: " + code + " msg: " + msg);
            if (mOnLivePlusResultCallback != null){
                mOnLivePlusResultCallback.onError(code, msg);
                // Cleared so the login is answered only once; a later onTEBInit then finds null
                // and does not also report success.
                mOnLivePlusResultCallback = null;
            }
        }

        @Override
        public void onTEBWarning(int code, String msg) {
            // Warnings never touch the pending login callback, so they neither fail nor complete a
            // login.
            LPLog.d(TAG, "code: " + code + " msg: " + msg);
        }

        @Override
        public void onTEBInit() {
            // This is null after unInit, once the login has its result, and also when init was
            // started without loginBoard storing a callback.
            if (mOnLivePlusResultCallback != null){
                mOnLivePlusResultCallback.onSuccess(LivePlusCode.SUCCESS_CODE, true);
                mOnLivePlusResultCallback = null;
            }
        }

        /**
         * Every event from here down is received and ignored; only init, error and warning have
         * any effect in this class.
         */
        @Override
        public void onTEBAddBoard(List<String> boardIdList, String sourceFileId) {

        }

        @Override
        public void onTEBDeleteBoard(List<String> boardIdList, String fileId) {

        }

        @Override
        public void onTEBGotoBoard(String boardId, String fileId) {

        }

        @Override
        public void onTEBDeleteFile(String fileId) {

        }

        @Override
        public void onTEBRedoStatusChanged(boolean canRedo) {

        }

        @Override
        public void onTEBUndoStatusChanged(boolean canUndo) {

        }

        @Override
        public void onTEBImageStatusChanged(String url, String boardId, int code) {

        }

        @Override
        public void onTEBVideoStatusChanged(String url, int code, float currentTime, float totalTime) {

        }

        @Override
        public void onTEBAudioStatusChanged(String url, int code, float currentTime, float totalTime) {

        }

        @Override
        public void onTEBBackgroundH5StatusChanged(String boardId, String h5Path, int pageCount) {

        }

        @Override
        public void onTEBSwitchFile(String id) {

        }

        @Override
        public void onTEBAddImageElement(String data) {

        }

        @Override
        public void onTEBAddElement(String type, String data) {

        }

        @Override
        public void onTEBDeleteElement(List<String> idList) {

        }

        @Override
        public void onTEBRectSelected() {

        }

        @Override
        public void onTEBSetBackgroundImage(String data) {

        }

        @Override
        public void onTEBAddImagesFile(String data) {

        }

        @Override
        public void onTEBFileUploadProgress(String fileName, int totalBytes, int uploadBytes, int uploadSpeed, float percent) {

        }

        @Override
        public void onTEBFileUploadStatus(String fileName, int status, int fileID, String fileURL) {
        }

        @Override
        public void onTEBHistroyDataSyncCompleted() {

        }

        @Override
        public void onTEBFileTranscodeProgress(String boardId, String taskId, String status, TEduBoardController.TEduBoardTranscodeFileResult result) {
        }

        @Override
        public void onTEBRefresh() {
        }

        @Override
        public void onTEBGotoStep(int pageIndex, int stepIndex) {

        }

        @Override
        public void onTEBSnapshot(String boardId, int errorCode, String address) {
        }

        @Override
        public void onTEBSyncData(String data) {
        }

        @Override
        public void onTEBH5FileStatusChanged(String transcodeFileKey, int status) {

        }

        @Override
        public void onTEBH5PPTStatusChanged(int errorCode, String url, String fileId) {

        }
    }
}
