/*
 * Hosts the SDK video surface and a camera-state overlay, and drives the live session through the
 * DLLiveManager singleton. On construction it inflates the layout, hands the video view to the
 * manager, registers a camera listener with DLLiveCoreHandler and reads the current camera state.
 * The start, resume, pause and end methods each call the matching manager action and then show or
 * hide this layout. Start and resume also apply the stored camera flag to the overlay. Camera
 * events update that flag, so a change received while paused reaches the overlay on the next start
 * or resume.
 */
package com.obdera.dlliveuikit.live.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;

import com.obdera.dllivesdk.DLLiveManager;
import com.obdera.dllivesdk.baseView.DLLiveVideoView;
import com.obdera.dllivesdk.contants.DLLiveRoomStatus;
import com.obdera.dlliveuikit.DLLiveCoreHandler;
import com.obdera.dlliveuikit.listener.DLLiveStreamCameraListener;
import com.obdera.dlliveuikit.live.view.state.DLLiveCameraStateView;
import com.obdera.live.res.R;

/**
 * 描述：直播视频view
 */
public class DLLiveVideoLayout extends RelativeLayout {

    private DLLiveVideoView mDLLiveVideoView; //SDK视频view
    private DLLiveCameraStateView mCameraStateView; //摄像头状态view
    /**
     * Defaults to true, but initView replaces it with the manager's current state, and each later
     * camera event replaces it again.
     */
    private boolean mIsOpenCamera = true;   //摄像头状态

    public DLLiveVideoLayout(Context context) {
        this(context, null);
    }

    public DLLiveVideoLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DLLiveVideoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    /**
     * 初始化view
     *
     * @param context
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.live_video_state_layout, this, true);
        mDLLiveVideoView = findViewById(R.id.live_video_view);
        mCameraStateView = findViewById(R.id.live_camera_state_view);
        //初始化data
        DLLiveManager.getInstance().setLiveVideoView(mDLLiveVideoView);
        // Field initializers run before the constructor body, so the listener field is already set
        // when initView registers it here.
        DLLiveCoreHandler.getInstance().setLiveStreamCameraListener(dlLiveStreamCameraListener);
        mIsOpenCamera = DLLiveManager.getInstance().isCameraOpen();
    }

    /**
     * 直播开始状态
     */
    public void liveStartState() {
        DLLiveManager.getInstance().start();
        setVisibility(VISIBLE);
        if (mCameraStateView != null) {
            mCameraStateView.setCameraView(mIsOpenCamera);
        }
    }

    /**
     * 直播恢复状态
     */
    public void liveResumeState() {
        DLLiveManager.getInstance().resume();
        setVisibility(VISIBLE);
        if (mCameraStateView != null) {
            mCameraStateView.setCameraView(mIsOpenCamera);
        }
    }

    /**
     * 直播暂停状态
     */
    public void livePauseState(boolean isShowPauseView) {
        DLLiveManager.getInstance().pause();
        setVisibility(VISIBLE);
        // The overlay is reset only when the caller asks for it; otherwise it keeps whatever
        // camera or reset display it had.
        if (isShowPauseView && mCameraStateView != null) {
            mCameraStateView.setResetView();
        }
    }

    /**
     * 直播结束状态
     */
    public void liveEndState() {
        // Ending calls the manager's pause rather than a separate stop, then removes the layout
        // with GONE.
        DLLiveManager.getInstance().pause();
        setVisibility(GONE);
    }

    /**
     * 收到事件：(是否打开摄像头)
     */
    private final DLLiveStreamCameraListener dlLiveStreamCameraListener = new DLLiveStreamCameraListener() {
        @Override
        public void liveOpenCamera(boolean isOpen) {
            mIsOpenCamera = isOpen;
            // While the room is paused, the overlay shows its reset view instead of the camera
            // state. The new flag stored above is applied by the next start or resume.
            if (DLLiveManager.getInstance().getLiveRoomStatus() == DLLiveRoomStatus.PAUSE) {
                livePauseState(true);
                DLLiveManager.getInstance().pause();
            } else {
                if (mCameraStateView != null) {
                    mCameraStateView.setCameraView(isOpen);
                }
            }
        }
    };
}
