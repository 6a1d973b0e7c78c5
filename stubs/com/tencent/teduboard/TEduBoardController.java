/*
 * Events fire synchronously, inside the call that causes them, and reach only the callbacks
 * registered at that moment, whereas the SDK reports them later from its renderer.
 */
package com.tencent.teduboard;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the Tencent interactive whiteboard SDK (TEduBoard), whose web renderer can't be had
 * here. init answers onTEBInit (onTEBError for an empty signature, which the SDK's auth turns
 * down), the board view is an empty view, synced data is only kept, and a snapshot fails because
 * nothing is drawn.
 */
public class TEduBoardController {
    private final Context context;
    private final List<TEduBoardCallback> callbacks = new ArrayList<>();
    private final List<String> syncData = new ArrayList<>();
    private View renderView;
    private boolean drawEnable = true;

    public TEduBoardController(Context context) {
        this.context = context;
    }

    public void addCallback(TEduBoardCallback callback) {
        if (callback != null && !callbacks.contains(callback)) {
            callbacks.add(callback);
        }
    }

    public void removeCallback(TEduBoardCallback callback) {
        callbacks.remove(callback);
    }

    public void init(TEduBoardAuthParam authParam, int roomId, TEduBoardInitParam initParam) {
        // A copy is iterated so a callback may remove itself; no server check is made, and roomId
        // and initParam are ignored.
        for (TEduBoardCallback c : new ArrayList<>(callbacks)) {
            if (authParam.userSig == null || authParam.userSig.isEmpty()) {
                c.onTEBError(2, "auth failed: empty userSig"); // the SDK's TEDU_BOARD_ERROR_AUTH
            } else {
                c.onTEBInit();
            }
        }
    }

    public void uninit() {
        syncData.clear();
        renderView = null;
    }

    public View getBoardRenderView() {
        if (renderView == null) {
            renderView = new FrameLayout(context);
        }
        return renderView;
    }

    /**
     * Stored but read nowhere, so it changes nothing, unlike the SDK, where it turns the user's
     * drawing on or off.
     */
    public void setDrawEnable(boolean enable) {
        drawEnable = enable;
    }

    public void addSyncData(String data) {
        syncData.add(data);
    }

    public void snapshot(TEduBoardSnapshotInfo info) {
        for (TEduBoardCallback c : new ArrayList<>(callbacks)) {
            c.onTEBSnapshot("", -1, info != null ? info.path : null);
        }
    }

    public static class TEduBoardAuthParam {
        public int sdkAppId;
        public String userId;
        public String userSig;

        public TEduBoardAuthParam(int sdkAppId, String userId, String userSig) {
            this.sdkAppId = sdkAppId;
            this.userId = userId;
            this.userSig = userSig;
        }
    }

    public static class TEduBoardInitParam {
        public boolean timSync = true;
        public TEduBoardColor brushColor;
        public int smoothLevel;
    }

    public static class TEduBoardColor {
        public int red;
        public int green;
        public int blue;
        public int alpha;

        public TEduBoardColor(int red, int green, int blue, int alpha) {
            this.red = red;
            this.green = green;
            this.blue = blue;
            this.alpha = alpha;
        }
    }

    public static class TEduBoardSnapshotInfo {
        public String path;
    }

    public static class TEduBoardTranscodeFileResult {
    }

    public interface TEduBoardCallback {
        void onTEBError(int code, String msg);

        void onTEBWarning(int code, String msg);

        void onTEBInit();

        void onTEBAddBoard(List<String> boardIdList, String sourceFileId);

        void onTEBDeleteBoard(List<String> boardIdList, String fileId);

        void onTEBGotoBoard(String boardId, String fileId);

        void onTEBDeleteFile(String fileId);

        void onTEBRedoStatusChanged(boolean canRedo);

        void onTEBUndoStatusChanged(boolean canUndo);

        void onTEBImageStatusChanged(String url, String boardId, int code);

        void onTEBVideoStatusChanged(String url, int code, float currentTime, float totalTime);

        void onTEBAudioStatusChanged(String url, int code, float currentTime, float totalTime);

        void onTEBBackgroundH5StatusChanged(String boardId, String h5Path, int pageCount);

        void onTEBSwitchFile(String id);

        void onTEBAddImageElement(String data);

        void onTEBAddElement(String type, String data);

        void onTEBDeleteElement(List<String> idList);

        void onTEBRectSelected();

        void onTEBSetBackgroundImage(String data);

        void onTEBAddImagesFile(String data);

        void onTEBFileUploadProgress(String fileName, int totalBytes, int uploadBytes, int uploadSpeed, float percent);

        void onTEBFileUploadStatus(String fileName, int status, int fileID, String fileURL);

        void onTEBHistroyDataSyncCompleted();

        void onTEBFileTranscodeProgress(String boardId, String taskId, String status, TEduBoardTranscodeFileResult result);

        void onTEBRefresh();

        void onTEBGotoStep(int pageIndex, int stepIndex);

        void onTEBSnapshot(String boardId, int errorCode, String address);

        void onTEBSyncData(String data);

        void onTEBH5FileStatusChanged(String transcodeFileKey, int status);

        void onTEBH5PPTStatusChanged(int errorCode, String url, String fileId);
    }
}
