/*
 * Wraps one WebRTC peer connection to a single remote peer, named by remoteId, and turns the
 * connection's callbacks into PeerListener events. The owner calls createOffer, and the connection
 * delivers the offer to onCreateSuccess. That method sets the offer as the local description and
 * hands it to the listener to send. The answer comes back through applyRemoteDescription. Remote
 * ICE candidates come through addRemoteIceCandidate, which queues them until a remote description
 * has been applied. Local candidates, ICE state changes and remote tracks flow out through the
 * listener, and after dispose the methods that touch the connection return early.
 */
package com.bokecc.stream.webrtc;

import android.util.Log;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

import org.webrtc.AudioTrack;
import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.RtpReceiver;
import org.webrtc.SdpObserver;
import org.webrtc.SessionDescription;
import org.webrtc.VideoTrack;

public class PeerSession implements PeerConnection.Observer, SdpObserver {
    /**
     * Receives session events and may stay null; every callback checks it before use.
     */
    public PeerListener listener;
    private final String tag = PeerSession.class.getSimpleName();
    private PeerConnection peerConnection;
    private final String remoteId;
    private final PeerConnectionFactory factory;
    /**
     * Offer constraints: always ask to receive audio, and ask for video only when the
     * constructor's video flag is set.
     */
    private MediaConstraints localConstraints = new MediaConstraints();
    /**
     * Passed to createPeerConnection and carries the DTLS-SRTP key agreement option.
     */
    private MediaConstraints remoteConstraints = new MediaConstraints();
    private final List<PeerConnection.IceServer> iceServers;
    /**
     * Becomes true once applyRemoteDescription has issued the set call, and decides whether remote
     * candidates are applied at once or queued.
     */
    private boolean remoteDescriptionSet = false;
    /**
     * Remote candidates that arrive before the remote description, kept in arrival order.
     */
    private List<IceCandidate> queuedCandidates;


    /**
     * First video track of the most recent remote stream; onRemoveStream takes it back out of the
     * stream.
     */
    VideoTrack remoteVideoTrack;

    public PeerSession(PeerConnectionFactory factory, List<PeerConnection.IceServer> iceList, String remoteId, boolean video) {
        this.factory = factory;
        this.iceServers = iceList;
        this.remoteId = remoteId;

        localConstraints.mandatory.add(
                new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "true"));
        if (video) {
            localConstraints.mandatory.add(
                    new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
        }
        remoteConstraints.optional.add(new MediaConstraints.KeyValuePair(
                "DtlsSrtpKeyAgreement", "true"));
        // This object is the observer, so connection events land in the callbacks below. The
        // connection-using methods return early while peerConnection is null, which is the case
        // after dispose or when creation gave null.
        peerConnection = factory.createPeerConnection(iceServers, remoteConstraints, this);
        queuedCandidates = new ArrayList<IceCandidate>();
    }

    public void createOffer() {
        if (peerConnection == null) {
            return;
        }
        Log.d(tag, "createOffer");
        // The call is asynchronous: the result arrives in onCreateSuccess or onCreateFailure,
        // because this object is passed as the SDP observer.
        peerConnection.createOffer(this, localConstraints);
    }



    public void addLocalStream(MediaStream stream) {
        if (peerConnection == null) {
            return;
        }
        Log.d("peer_test", "addLocalStream" + this.remoteId);
        peerConnection.addStream(stream);
    }

    public void setLocalDescription(SessionDescription sdp) {
        if (peerConnection == null) {
            return;
        }
        Log.d(tag, "setLocalDescription");
        peerConnection.setLocalDescription(this, sdp);
    }

    public void dispose() {
        if (peerConnection == null) {
            return;
        }
        this.peerConnection.dispose();
        // Cleared so that later calls on this session become no-ops instead of touching a disposed
        // connection.
        this.peerConnection = null;
    }

    public void applyRemoteDescription(SessionDescription sdp) {
        if (peerConnection == null) {
            return;
        }
        Log.d(tag, "setRemoteDescription:");
        peerConnection.setRemoteDescription(this, sdp);
        // The flag is set right after the call is issued; onSetSuccess neither waits for it nor
        // changes it.
        remoteDescriptionSet = true;
        // Drains the candidates that arrived early. For example, three queued candidates are added
        // in arrival order and the list is emptied, so later candidates go straight to the
        // connection.
        if (queuedCandidates.size() > 0) {
            Log.d(tag, "queuedRemoteCandidates:" + queuedCandidates.size());
            for (int i = 0; i < queuedCandidates.size(); i++) {
                peerConnection.addIceCandidate(queuedCandidates.get(i));
            }
            queuedCandidates.clear();

        }
    }

    public interface PeerListener {
        void onConnected();

        void onCompleted();

        void onConnectFailed();

        void onStreamRemoved(String id);

        void onSendIceCandidate(String id, IceCandidate candidate);

        void onSendSdp(String id, SessionDescription sdp);

        void onRemoteTrack(String id, VideoTrack remoteTrack);
    }

    @Override
    public void onAddStream(MediaStream stream) {
        // Only the first audio track is enabled and only the first video track is passed on; any
        // further tracks are left as they are.
        LinkedList<AudioTrack> audioTracks = stream.audioTracks;
        if (audioTracks.size() > 0) {
            stream.audioTracks.get(0).setEnabled(true);
        }

        if (stream.videoTracks.size() > 0) {
            remoteVideoTrack = stream.videoTracks.get(0);
            if (listener != null) {
                listener.onRemoteTrack(remoteId, remoteVideoTrack);
            }
        }
    }

    @Override
    public void onAddTrack(RtpReceiver arg0, MediaStream[] arg1) {
        Log.d(tag, "onAddTrack");
    }

    @Override
    public void onCreateFailure(String error) {
        Log.i(tag, " SdpObserver onCreateFailure:" + error);
    }

    @Override
    public void onCreateSuccess(SessionDescription sdp) {
        // The created offer is set locally before it is passed on for signalling, and the listener
        // receives the same description object.
        Log.i(tag, " SdpObserver onCreateSuccess");
        setLocalDescription(sdp);
        if (listener != null) {
            listener.onSendSdp(remoteId, sdp);
        }

    }

    @Override
    public void onDataChannel(DataChannel arg0) {
        Log.d(tag, "onDataChannel");
    }

    @Override
    public void onIceCandidate(IceCandidate candidate) {
        Log.d(tag, "onIceCandidate");
        if (listener != null) {
            listener.onSendIceCandidate(remoteId, candidate);
        }
    }

    @Override
    public void onIceCandidatesRemoved(IceCandidate[] arg0) {
        Log.d(tag, "onIceCandidatesRemoved");
    }

    @Override
    public void onIceConnectionChange(PeerConnection.IceConnectionState state) {
        Log.d(tag, "onIceConnectionChange" + state);
        // Only CONNECTED, COMPLETED and FAILED reach the listener; other states such as
        // DISCONNECTED or CLOSED are only logged.
        switch (state) {
            case CONNECTED:

                if (listener != null) {
                    listener.onConnected();
                }
                break;
            case COMPLETED:
                if (listener != null) {
                    listener.onCompleted();
                }
                break;
            case FAILED:
                if (listener != null) {
                    listener.onConnectFailed();
                }
                break;
        }
    }

    @Override
    public void onIceConnectionReceivingChange(boolean arg0) {
        Log.d(tag, "onIceConnectionReceivingChange");
    }

    @Override
    public void onIceGatheringChange(PeerConnection.IceGatheringState arg0) {
        Log.d(tag, "onIceGatheringChange");
    }

    @Override
    public void onRemoveStream(MediaStream stream) {
        if (remoteVideoTrack != null) {
            stream.removeTrack(remoteVideoTrack);
        }
        if (listener != null) {
            listener.onStreamRemoved(remoteId);
        }
    }

    @Override
    public void onRenegotiationNeeded() {
        Log.d(tag, "onRenegotiationNeeded");
    }

    @Override
    public void onSetFailure(String error) {
        Log.e(tag, "SdpObserver onSetFailure:" + error);
    }

    @Override
    public void onSetSuccess() {
        Log.i(tag, " SdpObserver onSetSuccess");
    }

    @Override
    public void onSignalingChange(PeerConnection.SignalingState arg0) {
        Log.i(tag, "onSignalingChange：" + arg0.toString());
    }

    /**
     * Drops the candidate when the connection is null. Otherwise it applies the candidate or
     * queues it, depending on remoteDescriptionSet.
     */
    public synchronized void addRemoteIceCandidate(final IceCandidate candidate) {
        Log.d(tag, "addRemoteIceCandidate");
        if (peerConnection != null) {
            if (remoteDescriptionSet) {
                peerConnection.addIceCandidate(candidate);
            } else {
                queuedCandidates.add(candidate);
            }
        }
    }

    public void setListener(PeerListener peerListener) {
        this.listener = peerListener;
    }
}
