/*
 * Manages one WebRTC peer connection to the peer named by peerId, with a SignalChannel for offers,
 * answers and candidates and a DataChannelHandler for messages. setCallback starts everything by
 * queuing media constraints and connection creation on the executor, and many methods repost
 * themselves to that executor so connection state is touched from one thread. An offer is made
 * only once started, remoteReady and the connection all hold. Remote SDP is rewritten to list H264
 * first with a 1000 kbps start bitrate.
 */
package com.evtetec.hrp2p;

import android.util.Log;

import java.util.EnumSet;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.microedition.khronos.egl.EGLContext;

import org.webrtc.DataChannel;
import org.webrtc.IceCandidate;
import org.webrtc.Logging;
import org.webrtc.MediaConstraints;
import org.webrtc.MediaStream;
import org.webrtc.PeerConnection;
import org.webrtc.PeerConnection.BundlePolicy;
import org.webrtc.PeerConnection.IceConnectionState;
import org.webrtc.PeerConnection.RtcpMuxPolicy;
import org.webrtc.PeerConnection.TcpCandidatePolicy;
import org.webrtc.PeerConnectionFactory;
import org.webrtc.SessionDescription;
import org.webrtc.VideoTrack;

import com.evtetec.hrp2p.signal.NoOpSignalListener;
import com.evtetec.hrp2p.signal.SignalChannel;
import com.evtetec.hrp2p.signal.SignalEventListener;
import com.weltarix.p2p.utils.TaskExecutor;

public class PeerConnectionClient extends NoOpSignalListener implements DataChannelHandler.Listener, SignalEventListener {

    private static final String TAG = "PeerConnectionClient";

    private MediaConstraints audioConstraints;
    private MediaConstraints sdpConstraints;
    private MediaConstraints videoConstraints;
    private MediaConstraints pcConstraints;

    private PeerConnectionFactory factory;

    /**
     * Null until the queued createPeerConnection runs, and null again after release; the executor
     * tasks here check it before use.
     */
    PeerConnection peerConnection;
    SDPObserver sdpObserver;
    RtcEngine callback;
    DataChannel dataChannel;
    DataChannelHandler dataChannelHandler;

    SignalChannel signaling;
    String peerId;

    TaskExecutor executor;

    MediaStream remoteStream;

    /**
     * Set by any incoming signaling message or by setRemoteReady. It makes this side the offerer
     * in SDPObserver.onSetSuccess and is one of the three conditions in maybeCreateOffer.
     */
    boolean remoteReady;
    /**
     * True between startStreaming and stopStreaming; decides whether an arriving remote video
     * track is enabled.
     */
    boolean started;

    private PCObserver pcObserver;

    SessionDescription localSdp; // either offer or answer SDP

    private PeerConnection.RTCConfiguration rtcConfig;

    /**
     * Holds NEW, CONNECTED, or CHECKING while a reconnect failure check runs; it is not a copy of
     * the raw ICE state.
     */
    IceConnectionState iceState;
    IceConnectionState previousIceState;

    /**
     * Milliseconds since the epoch when the current failure check began, or 0 when none is
     * running.
     */
    long checkStartTime;

    public PeerConnectionClient(String peerId, SignalChannel signaling,
            PeerConnection.RTCConfiguration rtcConfig, PeerConnectionFactory factory,
            TaskExecutor executor) {
        this.peerId = peerId;
        this.signaling = signaling;
        // Registers this client as the signaling listener, so onMessage, onIceCandidate and
        // onSessionDescription receive that channel's events.
        signaling.setListener(this);
        this.rtcConfig = rtcConfig;
        this.factory = factory;
        this.remoteReady = false;
        this.pcObserver = new PCObserver(this);
        this.sdpObserver = new SDPObserver(this);
        this.executor = executor;
        this.dataChannelHandler = new DataChannelHandler(executor, this);
        this.started = false;
        this.iceState = IceConnectionState.NEW;
        this.previousIceState = IceConnectionState.NEW;
        this.checkStartTime = 0;
    }

    /**
     * Finds the payload number of the first rtpmap line for codec, then appends a bitrate to that
     * payload's first matching fmtp line, or inserts a new fmtp line right after the rtpmap when
     * none matches. Example with H264, video and 1000: from a=rtpmap:96 H264/90000 it takes 96,
     * and a=fmtp:96 mode=1 becomes a=fmtp:96 mode=1; x-google-start-bitrate=1000. For audio the
     * value is multiplied by 1000, so 32 gives maxaveragebitrate=32000. With no rtpmap, the input
     * is returned unchanged.
     */
    private static String setCodecBitrate(String codec, boolean isVideoCodec, String sdpDescription, int codecBitrateKbps) {
        // Splitting on CRLF drops trailing empty strings; the rebuild below ends every line, the
        // last included, with CRLF.
        String[] lines = sdpDescription.split("\r\n");
        int rtpmapLineIndex = -1;
        boolean sdpFormatUpdated = false;
        String codecRtpMap = null;
        String regex = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
        Pattern codecPattern = Pattern.compile(regex);
        for (int i = 0; i < lines.length; i++) {
            Matcher codecMatcher = codecPattern.matcher(lines[i]);
            if (codecMatcher.matches()) {
                codecRtpMap = codecMatcher.group(1);
                rtpmapLineIndex = i;
                break;
            }
        }
        if (codecRtpMap == null) {
            Log.w(TAG, "No rtpmap for " + codec + " codec");
            return sdpDescription;
        }
        Log.d(TAG, "Found " + codec + " rtpmap " + codecRtpMap + " at " + lines[rtpmapLineIndex]);
        // Only fmtp lines whose first parameter is word characters, an equals sign and digits
        // match. A first key containing a hyphen is therefore not found, and a new fmtp line is
        // inserted instead.
        regex = "^a=fmtp:" + codecRtpMap + " \\w+=\\d+.*[\r]?$";
        Pattern fmtpPattern = Pattern.compile(regex);
        for (int i = 0; i < lines.length; i++) {
            Matcher fmtpMatcher = fmtpPattern.matcher(lines[i]);
            if (fmtpMatcher.matches()) {
                sdpFormatUpdated = true;
                Log.d(TAG, "Found " + codec + " " + lines[i]);
                if (isVideoCodec) {
                    lines[i] += "; x-google-start-bitrate=" + codecBitrateKbps;
                } else {
                    lines[i] += "; maxaveragebitrate=" + codecBitrateKbps * 1000;
                }
                Log.d(TAG, "Update remote SDP line: " + lines[i]);
                break;
            }
        }
        StringBuilder newSdpDescription = new StringBuilder();
        for (int i = 0; i < lines.length; i++) {
            newSdpDescription.append(lines[i]).append("\r\n");
            // The insertion happens only when no fmtp line was changed, and only once, directly
            // after the matched rtpmap line.
            if (!sdpFormatUpdated && i == rtpmapLineIndex) {
                String bitrateSet;
                if (isVideoCodec) {
                    bitrateSet = "a=fmtp:" + codecRtpMap + " " + "x-google-start-bitrate=" + codecBitrateKbps;
                } else {
                    bitrateSet = "a=fmtp:" + codecRtpMap + " " + "maxaveragebitrate=" + codecBitrateKbps * 1000;
                }
                Log.d(TAG, "Add remote SDP line: " + bitrateSet);
                newSdpDescription.append(bitrateSet).append("\r\n");
            }
        }
        return newSdpDescription.toString();
    }

    /**
     * Both steps run in one queued task, so pcConstraints exist before createPeerConnection reads
     * them.
     */
    private void initialize(final EGLContext context) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                createMediaConstraints();
                createPeerConnection(context);
            }
        });
    }

    /**
     * Rewrites an incoming offer or answer to list H264 first with a 1000 kbps start bitrate, then
     * applies it; SDPObserver.onSetSuccess decides what follows. Descriptions arriving while there
     * is no connection are dropped.
     */
    private void setRemoteSdp(final SessionDescription desc) {
        if (!executor.isCurrentThread()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    setRemoteSdp(desc);
                }
            });
            return;
        }

        if (peerConnection == null) {
            return;
        }

        String sdpDescription = desc.description;

        sdpDescription = preferCodec(sdpDescription, "H264", false);

        sdpDescription = setCodecBitrate("H264", true, sdpDescription, 1000);

        final SessionDescription sdp = new SessionDescription(desc.type, sdpDescription);

        if (peerConnection != null) {
            peerConnection.setRemoteDescription(sdpObserver, sdp);
        }
    }

    /**
     * Moves the codec's payload number to the front of the matched m=video line (m=audio when
     * isAudio) and keeps the others in order. Example with a=rtpmap:96 H264/90000: m=video 9
     * UDP/TLS/RTP/SAVPF 100 96 97 becomes m=video 9 UDP/TLS/RTP/SAVPF 96 100 97. Without such an
     * m-line or rtpmap, the input is returned as is. An m-line with three or fewer fields is only
     * logged, and the SDP is rebuilt unchanged.
     */
    static String preferCodec(String sdpDescription, String codec, boolean isAudio) {
        String[] lines = sdpDescription.split("\r\n");
        int mLineIndex = -1;
        String codecRtpMap = null;
        String regex = "^a=rtpmap:(\\d+) " + codec + "(/\\d+)+[\r]?$";
        Pattern codecPattern = Pattern.compile(regex);
        String mediaDescription = "m=video ";
        if (isAudio) {
            mediaDescription = "m=audio ";
        }
        int i = 0;
        // Scanning stops as soon as both an m-line and an rtpmap have been seen; until then, a
        // later match overwrites an earlier one.
        while (i < lines.length && (mLineIndex == -1 || codecRtpMap == null)) {
            if (lines[i].startsWith(mediaDescription)) {
                mLineIndex = i;
            } else {
                Matcher codecMatcher = codecPattern.matcher(lines[i]);
                if (codecMatcher.matches()) {
                    codecRtpMap = codecMatcher.group(1);
                }
            }
            i++;
        }
        if (mLineIndex == -1) {
            Log.w(TAG, "No " + mediaDescription + " line, so can't prefer " + codec);
            return sdpDescription;
        }
        if (codecRtpMap == null) {
            Log.w(TAG, "No rtpmap for " + codec);
            return sdpDescription;
        }
        Log.d(TAG, "Found " + codec + " rtpmap " + codecRtpMap + ", prefer at " + lines[mLineIndex]);
        String[] origLineParts = lines[mLineIndex].split(" ");
        if (origLineParts.length > 3) {
            StringBuilder newMLine = new StringBuilder();
            int origPartIndex = 0;
            // Format is: m=<media> <port> <proto> <fmt> ...
            newMLine.append(origLineParts[origPartIndex++]).append(" ");
            newMLine.append(origLineParts[origPartIndex++]).append(" ");
            newMLine.append(origLineParts[origPartIndex++]).append(" ");
            newMLine.append(codecRtpMap);
            // Skips the codec's number in its old position, so it appears only once.
            for (; origPartIndex < origLineParts.length; origPartIndex++) {
                if (!origLineParts[origPartIndex].equals(codecRtpMap)) {
                    newMLine.append(" ").append(origLineParts[origPartIndex]);
                }
            }
            lines[mLineIndex] = newMLine.toString();
            Log.d(TAG, "Change media description: " + lines[mLineIndex]);
        } else {
            Log.e(TAG, "Wrong SDP media description format: " + lines[mLineIndex]);
        }
        StringBuilder newSdpDescription = new StringBuilder();
        for (String line : lines) {
            newSdpDescription.append(line).append("\r\n");
        }
        return newSdpDescription.toString();
    }

    private void createPeerConnection(EGLContext renderEGLContext) {
        if (factory == null) {
            Log.e(TAG, "Peerconnection factory is not created");
            return;
        }

        Log.d(TAG, "PCConstraints: " + pcConstraints.toString());
        if (videoConstraints != null) {
            Log.d(TAG, "VideoConstraints: " + videoConstraints.toString());
        }

        // These four fields are written into the RTCConfiguration object passed to the
        // constructor, overriding whatever the caller set for them.
        rtcConfig.tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
        rtcConfig.bundlePolicy = BundlePolicy.MAXBUNDLE;
        rtcConfig.rtcpMuxPolicy = RtcpMuxPolicy.REQUIRE;

        rtcConfig.iceTransportsType = PeerConnection.IceTransportsType.ALL;

        // Without an EGL context from the callback, no hardware acceleration options are set.
        if (renderEGLContext != null) {
            factory.setVideoHwAccelerationOptions(renderEGLContext);
        }

        peerConnection = factory.createPeerConnection(rtcConfig, pcConstraints, pcObserver);

        // If startStreaming and a remote message came before the connection existed, the offer is
        // made here.
        maybeCreateOffer();

        Logging.enableTracing("logcat:",
                EnumSet.of(Logging.TraceLevel.TRACE_DEFAULT),
                Logging.Severity.LS_INFO);

        Log.d(TAG, "Peer connection created.");
    }

    final void createMediaConstraints() {
        pcConstraints = new MediaConstraints();
        // Enable DTLS-SRTP key agreement.
        pcConstraints.optional.add(new MediaConstraints.KeyValuePair(
                "DtlsSrtpKeyAgreement", "true"));

        videoConstraints = new MediaConstraints();

        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("minWidth", Integer.toString(320)));
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxWidth", Integer.toString(1280)));
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("minHeight", Integer.toString(240)));
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxHeight", Integer.toString(1280)));

        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("minFrameRate", Integer.toString(3)));
        videoConstraints.mandatory.add(new MediaConstraints.KeyValuePair("maxFrameRate", Integer.toString(30)));

        audioConstraints = new MediaConstraints();
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googEchoCancellation", "false"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googAutoGainControl", "false"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googHighpassFilter", "false"));
        audioConstraints.mandatory.add(new MediaConstraints.KeyValuePair("googNoiseSuppression", "false"));

        // Used for both createOffer and createAnswer; the description asks to receive video but
        // not audio.
        sdpConstraints = new MediaConstraints();
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveAudio", "false"));
        sdpConstraints.mandatory.add(new MediaConstraints.KeyValuePair("OfferToReceiveVideo", "true"));
    }

    /**
     * The data channel is detached first, then streaming is stopped, then the connection is
     * closed, disposed and nulled so that queued executor tasks checking it do nothing. Off the
     * executor thread, the whole release is queued and runs after this returns. setCallback must
     * have been called first.
     */
    private void release() {
        if (!executor.isCurrentThread()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    release();
                }
            });
            return;
        }

        closeDataChannel();

        // This already runs on the executor thread, so stopStreaming takes effect immediately
        // rather than being queued.
        stopStreaming();

        if (dataChannel != null) {
            dataChannel.close();
            dataChannel.dispose();
        }

        if (peerConnection != null) {
            peerConnection.close();
            peerConnection.dispose();
            peerConnection = null;
        }

        // The callback hears of the disconnect even when there was no connection to close.
        callback.onPCDisconnected(this);
    }

    /**
     * Each step checks for null first, so calling it again after the channel is gone does nothing.
     */
    private void closeDataChannel() {
        if (dataChannelHandler != null) {
            dataChannelHandler.setChannel(null);
        }

        if (dataChannel != null) {
            dataChannel.close();
            dataChannel.dispose();
            dataChannel = null;
        }
    }

    /**
     * The callback's remote track is cleared even when no stream has arrived; only the first video
     * track of the stream is disabled.
     */
    final void disableRemoteVideo() {
        pauseVideo();
        if (remoteStream != null && remoteStream.videoTracks.size() > 0) {
            VideoTrack videoTrack = remoteStream.videoTracks.get(0);
            videoTrack.setEnabled(false);
        }
    }

    /**
     * Reached from startStreaming and, once streaming has started, from onAddStream, so whichever
     * of the two comes second shows the track. Only the first video track is enabled and handed to
     * the callback.
     */
    final void enableRemoteVideo() {
        if (remoteStream != null && remoteStream.videoTracks.size() > 0) {
            VideoTrack videoTrack = remoteStream.videoTracks.get(0);
            videoTrack.setEnabled(true);
            callback.onRemoteTrack(videoTrack);
        }
    }

    /**
     * Called from createPeerConnection, startStreaming and onMessage, so whichever of those
     * completes the three conditions makes the offer; setRemoteReady only sets the flag.
     */
    final void maybeCreateOffer() {
        if (!executor.isCurrentThread()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    maybeCreateOffer();
                }
            });
            return;
        }

        if (started && remoteReady && peerConnection != null) {
            createOffer();
        }
    }

    /**
     * The created description arrives in SDPObserver.onCreateSuccess.
     */
    final void createOffer() {
        if (!executor.isCurrentThread()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    createOffer();
                }
            });
            return;
        }

        if (peerConnection != null) {
            peerConnection.createOffer(sdpObserver, sdpConstraints);
        }
    }

    /**
     * Called by SDPObserver once a remote offer has been set on a side without remoteReady.
     */
    final void createAnswer() {
        if (!executor.isCurrentThread()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    createAnswer();
                }
            });
            return;
        }

        if (peerConnection != null) {
            peerConnection.createAnswer(sdpObserver, sdpConstraints);
        }
    }

    public String getPeerId() {
        return peerId;
    }

    /**
     * Must run before anything that uses callback. It also queues connection creation, so the peer
     * connection exists only after the executor runs that task.
     */
    public void setCallback(RtcEngine callback) {
        this.callback = callback;
        EGLContext context = null;
        if (callback.eglBase != null) {
            context = callback.eglBase.getContext();
        }
        initialize(context);
    }

    public void sendMessage(Message2 message) {
        dataChannelHandler.send(message);
    }

    /**
     * Any signaling message counts as the peer being ready; its text is ignored.
     */
    @Override
    public void onMessage(String message) {
        remoteReady = true;
        maybeCreateOffer();
    }

    /**
     * Candidates arriving while there is no peer connection, before creation or after release, are
     * dropped.
     */
    @Override
    public void onIceCandidate(final String peerId, final IceCandidate candidateUpdate) {
        if (!executor.isCurrentThread()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    onIceCandidate(peerId, candidateUpdate);
                }
            });
            return;
        }

        if (peerConnection != null) {
            peerConnection.addIceCandidate(candidateUpdate);
        }
    }

    /**
     * Offers and answers both go through setRemoteSdp; the peerId argument is not used.
     */
    @Override
    public void onSessionDescription(String peerId, SessionDescription sessionDescription) {
        setRemoteSdp(sessionDescription);
    }

    public SignalChannel getSignaling() {
        return signaling;
    }

    @Override
    public void onDataChannelMessage(Message2 message) {
        callback.onDataChannelMessage(this, message);
    }

    public void sendText(String text) {
        sendMessage(new UserMessage(text));
    }

    /**
     * Unlike onMessage, this does not try to create an offer; the flag is read at the next
     * maybeCreateOffer or SDP callback.
     */
    public void setRemoteReady() {
        remoteReady = true;
    }

    public void pauseVideo() {
        callback.clearRemoteTrack();
    }

    public void close() {
        release();
    }

    /**
     * Clears started, so a remote stream arriving later stays disabled, then disables the current
     * one.
     */
    public void stopStreaming() {
        if (!executor.isCurrentThread()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    stopStreaming();
                }
            });
            return;
        }

        started = false;
        disableRemoteVideo();
    }

    /**
     * started is set before maybeCreateOffer, so this call can itself complete the offer
     * conditions.
     */
    public void startStreaming() {
        if (!executor.isCurrentThread()) {
            executor.execute(new Runnable() {
                @Override
                public void run() {
                    startStreaming();
                }
            });
            return;
        }

        started = true;
        this.maybeCreateOffer();
        this.enableRemoteVideo();
    }

    public enum ChannelType {
        message,
        command,
    }

    /**
     * Lifecycle and message notifications, each passing the client it concerns.
     */
    public interface PCClientListener {
        void onPCConnected(PeerConnectionClient client);

        void onPCDisconnected(PeerConnectionClient client);

        void onDataChannelMessage(PeerConnectionClient client, Message2 message);

        void onDataChannelOpen(PeerConnectionClient client);

    }
}
