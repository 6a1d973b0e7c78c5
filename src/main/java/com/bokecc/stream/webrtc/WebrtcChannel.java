/*
 * Runs a one-to-one WebRTC call on Android: it captures local audio and, when enabled, camera
 * video, sends them to one remote peer through a PeerSession, and renders the remote video. The
 * calls must come in order. init fills the ICE servers and audio constraints, and joinChannel
 * builds the factory and the local stream. The remote view should exist before remote video
 * arrives, and receiveSpeakPeers then opens the session and sends an offer. Outgoing SDP and
 * candidates leave through RtcCallback, while incoming ones arrive via setRemoteDescription and
 * addRemoteIceCandidate. Those calls, session creation and close share one single-thread executor,
 * so they run in submission order.
 */
package com.bokecc.stream.webrtc;

import android.content.Context;
import android.hardware.Camera;
import android.util.Log;
import android.view.SurfaceView;

import com.bokecc.common.rtc.BaseRtcChannel;
import com.bokecc.common.rtc.RtcCallback;
import com.bokecc.common.utils.SpeedPopupWindow;
import com.bokecc.stream.model.StreamOptions;

import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import org.webrtc.AudioSource;
import org.webrtc.AudioTrack;
import org.webrtc.Camera1Enumerator;
import org.webrtc.CameraEnumerationAndroid;
import org.webrtc.CameraVideoCapturer;
import org.webrtc.EglBase;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RendererCommon;
import org.webrtc.SessionDescription;
import org.webrtc.SurfaceViewRenderer;
import org.webrtc.VideoCapturerAndroid;
import org.webrtc.VideoRenderer;
import org.webrtc.VideoSource;
import org.webrtc.VideoTrack;

public class WebrtcChannel extends BaseRtcChannel implements PeerSession.PeerListener {
    private VideoRenderer localRenderer;
    private AudioSource audioSource;
    private VideoTrack localVideoTrack;
    private EglBase eglBase;
    private Context context;
    protected String remoteId;
    protected SurfaceViewRenderer remoteView;
    private PeerConnectionFactory factory;
    private final String logTag = "sdk_stream_RTC";
    private MediaStream localStream;
    /**
     * A single worker thread runs session creation, remote SDP, remote candidates and release one
     * at a time, in the order they were submitted.
     */
    private final ScheduledExecutorService executor = Executors
            .newSingleThreadScheduledExecutor();
    /**
     * Filled by initIceConfig and handed to each new PeerSession, which keeps the same list.
     */
    private final LinkedList<PeerConnection.IceServer> iceServers = new LinkedList<PeerConnection.IceServer>();
    private VideoSource videoSource;
    protected SurfaceViewRenderer localView;
    private final MediaConstraints optionalConstraints = new MediaConstraints();
    /**
     * Used by joinChannel for the audio source, and stays empty unless init ran first.
     */
    private final MediaConstraints audioConstraints = new MediaConstraints();
    private PeerSession peerSession;
    private boolean enableVideo;
    /**
     * Set only when local video has started, and null otherwise, which also makes switchCamera
     * return false.
     */
    private VideoCapturerAndroid capturer;

    public WebrtcChannel(final Context context, RtcCallback callback, boolean enableVideo) {
        super.callback = callback;
        this.context = context;
        // Created here so that the local and remote views, made at different times, both render on
        // one shared EGL context.
        this.eglBase = EglBase.create();
        this.enableVideo = enableVideo;
    }

    /**
     * Disposes the peer connection first, then the views and EGL context, then the audio source,
     * capturer and video source, and last the factory. The capturer is stopped before it is
     * disposed. An interruption while stopping is rethrown unchecked, leaving the video source and
     * the factory undisposed.
     */
    private void release() {
        // A session's dispose is used when a session exists. The local stream is disposed directly
        // only when no session was ever created.
        if (this.peerSession != null) {
            this.peerSession.dispose();
        } else if (this.localStream != null) {
            this.localStream.dispose();
        }
        this.localStream = null;
        if (localView != null) {
            this.localView.release();
        }
        if (remoteView != null) {
            this.remoteView.release();
        }
        // The views are released before the EGL base they were initialised on.
        if (eglBase != null) {
            this.eglBase.releaseSurface();
            this.eglBase.release();
        }
        SpeedPopupWindow.log(logTag, "Closing audio source.");
        if (this.audioSource != null) {
            this.audioSource.dispose();
            this.audioSource = null;
        }
        SpeedPopupWindow.log(logTag, "Stopping capture.");
        if (capturer != null) {
            try {
                capturer.stopCapture();
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            capturer.dispose();
            capturer = null;
        }
        SpeedPopupWindow.log(logTag, "Closing video source.");
        if (this.videoSource != null) {
            this.videoSource.dispose();
            this.videoSource = null;
        }
        SpeedPopupWindow.log(logTag, "Closing peerConnection connection factory.");
        if (this.factory != null) {
            this.factory.dispose();
            this.factory = null;
        }
    }

    @Override
    protected SurfaceView createSurfaceView(Context context) {
        // Returns null; the views are made instead by createRemoteView and startLocalVideo.
        return null;
    }

    /**
     * Needs joinChannel to have set factory and localStream. Opens camera id 1 (id 0 when only one
     * camera exists) and captures at
     * that camera's first supported format at 30 fps. Adds the track to localStream, renders it
     * into a new localView, then reports the capture size to the callback.
     */
    private void startLocalVideo() {
        //获取摄像头设备
        int deviceId = Camera.getNumberOfCameras() > 1 ? 1 : 0;
        // The events handler reports camera errors to the callback as init failure -1, and the
        // other camera events are only logged.
        capturer = VideoCapturerAndroid.create(
                this.describeCamera(deviceId), new CameraVideoCapturer.CameraEventsHandler() {
                    @Override
                    public void onCameraError(String error) {
                        if (callback != null) {
                            callback.onInitFailure(-1);
                        }
                    }

                    @Override
                    public void onCameraDisconnected() {
                        Log.e(logTag, "onCameraDisconnected");
                    }

                    @Override
                    public void onCameraFreezed(String error) {
                        Log.e(logTag, "onCameraFreezed" + error);
                    }

                    @Override
                    public void onCameraOpening(String cameraName) {
                        Log.e(logTag, "onCameraOpening" + cameraName);

                    }

                    @Override
                    public void onFirstFrameAvailable() {
                        Log.d(logTag, "onFirstFrameAvailable");
                    }

                    @Override
                    public void onCameraClosed() {
                        Log.d(logTag, "onCameraClosed");
                    }
                }
        );

        //创建视频采集源
        if (capturer == null) {
            SpeedPopupWindow.log(logTag, "videoCapturerAndroid is null");
            if (callback != null) {
                callback.onInitFailure(-1);
            }
            return;
        }
        // The source feeds from the capturer; a null source is logged, but the method carries on.
        videoSource = factory.createVideoSource(capturer);
        if (videoSource == null) {
            SpeedPopupWindow.log(logTag, "localVideoSource = null");
        }
        // The camera name from describeCamera is reused so the formats belong to the same device.
        // The first listed format sets the capture size: for example, 1920x1080 gives
        // startCapture(1920, 1080, 30). An empty list makes get(0) throw.
        List<CameraEnumerationAndroid.CaptureFormat> formats = new Camera1Enumerator().getSupportedFormats(describeCamera(deviceId));
        int videoHeight = formats.get(0).height;
        int videoWidth = formats.get(0).width;
        capturer.startCapture(videoWidth, videoHeight, 30);
        this.localVideoTrack = factory.createVideoTrack("ARDAMSv0", videoSource);
        this.localVideoTrack.setEnabled(true);
        // The video track joins the same localStream that joinChannel made, before any PeerSession
        // adds that stream to its connection.
        this.localStream.addTrack(this.localVideoTrack);
        this.localView = new SurfaceViewRenderer(context);
        localView.init(eglBase.getEglBaseContext(), null);
        // The preview is mirrored, drawn above other surfaces and fills the view while keeping its
        // aspect ratio, cropping as needed.
        localView.setMirror(true);
        localView.setZOrderMediaOverlay(true);
        localView.setScalingType(RendererCommon.ScalingType.SCALE_ASPECT_FILL);
        this.localRenderer = new VideoRenderer(localView);
        localVideoTrack.addRenderer(localRenderer);
        if (callback != null) {
            callback.onCameraOpen(videoWidth, videoHeight);
        }
    }

    /**
     * Appends one TURN and one STUN server with credentials, plus the DTLS option and the audio
     * processing switches. Echo cancellation, the high-pass filter, noise suppression and level
     * control are on, and auto gain is off. Each call appends again, so calling it twice
     * duplicates every entry.
     */
    private void initIceConfig() {
        iceServers.add(new PeerConnection.IceServer("turn:turn.rtc-relay.example:3478",
                "<turn-username>", "<turn-password>"));
        iceServers.add(new PeerConnection.IceServer("stun:turn.rtc-relay.example:3478",
                "<turn-username>", "<turn-password>"));
        optionalConstraints.optional.add(new MediaConstraints.KeyValuePair(
                "DtlsSrtpKeyAgreement", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "googEchoCancellation", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "googAutoGainControl", "false"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "googHighpassFilter", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "googNoiseSuppression", "true"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair(
                "levelControl", "true"));
    }

    /**
     * options and status are not read. The view is initialised on the shared EGL context and kept
     * as remoteView, where onRemoteTrack later renders.
     */
    public SurfaceView createRemoteView(Context context, StreamOptions options, int status) {
        remoteView = new SurfaceViewRenderer(context);
        remoteView.init(eglBase.getEglBaseContext(), null);
        return remoteView;
    }

    public void init() {
        initIceConfig();
    }

    @Override
    public void onSendIceCandidate(String id, IceCandidate candidate) {
        if (callback != null) {
            // Flattens the candidate into its mid, m-line index and SDP text for the signalling
            // layer.
            callback.onWebrtcSendIceCandidate(id, candidate.sdpMid, candidate.sdpMLineIndex, candidate.sdp);
        }
    }

    @Override
    public void onSendSdp(String id, SessionDescription sdp) {
        if (callback != null) {
            // The type is sent in its canonical text form, such as "offer", together with the SDP
            // body.
            callback.onWebrtcSendSdp(id, sdp.type.canonicalForm(), sdp.description);
        }
    }

    @Override
    public void onRemoteTrack(String id, VideoTrack remoteTrack) {
        // Renders into the view set by createRemoteView, attaching a new renderer on each call.
        remoteTrack.addRenderer(new VideoRenderer(remoteView));
    }

    @Override
    public void onStreamRemoved(String id) {

    }

    /**
     * Only the first peer is used: for ["a", "b"] a session is opened with "a" alone, and an empty
     * list does nothing. The session gets the local stream before createOffer, so its tracks are
     * in place when the offer is made. Candidate or SDP tasks queued before this one find no
     * session and are dropped.
     */
    public void receiveSpeakPeers(final List<String> peers) {
        Log.d(logTag, "receiveSpeakPeerList:" + peers.size());
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peers.size() > 0) {
                    remoteId = peers.get(0);
                    Log.d(logTag, "_remoteId:" + remoteId);
                    peerSession = new PeerSession(factory, iceServers, remoteId, enableVideo);
                    peerSession.addLocalStream(localStream);
                    peerSession.setListener(WebrtcChannel.this);
                    peerSession.createOffer();
                }
            }
        });
    }

    /**
     * Dropped when no session exists by the time the task runs; otherwise the session applies or
     * queues the candidate.
     */
    public void addRemoteIceCandidate(final IceCandidate candidate) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerSession != null) {
                    peerSession.addRemoteIceCandidate(candidate);
                }
            }
        });
    }

    /**
     * Applied on the executor after any earlier queued tasks, and this also flushes the session's
     * queued candidates.
     */
    public void setRemoteDescription(final SessionDescription sdp) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                if (peerSession != null) {
                    peerSession.applyRemoteDescription(sdp);
                }
            }
        });
    }

    @Override
    public void onConnected() {
        if (callback != null) {
            // Connection success is reported with an empty string argument.
            callback.onRemoteStreamSuccess("");
        }
    }

    @Override
    public void onCompleted() {

    }

    @Override
    public void onConnectFailed() {
        if (callback != null) {
            // An ICE failure is reported with code -1.
            callback.onRemoteStreamFailure("onIceConnectFailed", -1, "onIceConnectFailed");
        }
    }

    /**
     * Needs init to have run first for the audio constraints. localStream is created before
     * startLocalVideo, which adds the video track to it, then the audio track follows and success
     * is reported. This runs on the caller's thread, not on the executor.
     */
    public void joinChannel() {
        if (!PeerConnectionFactory.initializeAndroidGlobals(context, true, true, true)) {
            if (callback != null) {
                callback.onInitFailure(-1);
                return;
            }
        }
        factory = new PeerConnectionFactory(new PeerConnectionFactory.Options());
        localStream = factory.createLocalMediaStream("ARDAMS");
        if (enableVideo) {
            startLocalVideo();
        }
        // createAudioTrack
        audioSource = factory.createAudioSource(audioConstraints);
        AudioTrack audioTrack = factory.createAudioTrack("ARDAMSa0", audioSource);
        localStream.addTrack(audioTrack);
        audioTrack.setEnabled(true);
        if (callback != null) {
            callback.onJoinChannelSuccess();
        }
    }

    public void detachRenderer() {
        // Removes only the local preview renderer, so capture and the sent track keep running.
        // Does nothing when video was never started.
        if (localRenderer != null && localVideoTrack != null) {
            localVideoTrack.removeRenderer(localRenderer);
        }
    }

    /**
     * Returns true as soon as a switch is requested, before it completes; the outcome is only
     * logged.
     */
    public boolean switchCamera() {
        if (capturer == null) {
            return false;
        }
        capturer.switchCamera(new CameraVideoCapturer.CameraSwitchHandler() {
            @Override
            public void onCameraSwitchDone(boolean isFrontCamera) {
                SpeedPopupWindow.log(logTag, "onCameraSwitchDone?b=" + isFrontCamera);
            }

            @Override
            public void onCameraSwitchError(String errorDescription) {

                SpeedPopupWindow.log(logTag, "onCameraSwitchError?error=" + errorDescription);
            }
        });
        return true;
    }

    /**
     * Release is queued behind pending signalling tasks, so it runs after them rather than
     * immediately. The executor then takes no further tasks, so the channel is not used again.
     */
    public void close() {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                release();
            }
        });
        executor.shutdown();
    }

    /**
     * Builds the camera name that is passed to both capturer creation and format lookup. For
     * example, id 1 facing front at 270 degrees gives "Camera 1, Facing front, Orientation 270".
     */
    private String describeCamera(int id) {
        Camera.CameraInfo cameraInfo = new Camera.CameraInfo();
        Camera.getCameraInfo(id, cameraInfo);
        return "Camera " + id + ", Facing " +
                (cameraInfo.facing == Camera.CameraInfo.CAMERA_FACING_FRONT ? "front" : "back") +
                ", Orientation " + cameraInfo.orientation;
    }
}
