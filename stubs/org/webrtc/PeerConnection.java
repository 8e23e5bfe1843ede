// Stand-in (plain replacement) for the native WebRTC engine's PeerConnection. Offer/answer make
// real SDP text (ice-ufrag, mids, directions, codecs); setting a description gathers one
// loopback TCP host candidate; once both descriptions and a remote candidate are known the
// offering side connects (see PeerLink for the wire format). Data channels opened by the peer are
// reported through onDataChannel and carry buffers both ways; a remote description that sends
// video gives onAddStream with one VideoTrack fed by the peer's frames. All observer callbacks
// run on the factory's signaling thread, as in the native engine.
package org.webrtc;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;

/**
 * Apart from the getters, addIceCandidate's address parsing and close, the public calls post their
 * work to the factory's single signaling executor. The accept, connect and link-reader threads
 * also post their results there, except video frames, which are delivered on the reader thread.
 * Descriptions must be set in offer/answer order. Only the side whose local description is an
 * offer dials the collected remote addresses; the other side accepts connections on the listener
 * opened by gather.
 */
public class PeerConnection {

    public enum IceGatheringState { NEW, GATHERING, COMPLETE }

    public enum IceConnectionState { NEW, CHECKING, CONNECTED, COMPLETED, FAILED, DISCONNECTED, CLOSED }

    public enum SignalingState { STABLE, HAVE_LOCAL_OFFER, HAVE_LOCAL_PRANSWER, HAVE_REMOTE_OFFER, HAVE_REMOTE_PRANSWER, CLOSED }

    public enum IceTransportsType { NONE, RELAY, NOHOST, ALL }

    public enum BundlePolicy { BALANCED, MAXBUNDLE, MAXCOMPAT }

    public enum RtcpMuxPolicy { NEGOTIATE, REQUIRE }

    public enum TcpCandidatePolicy { ENABLED, DISABLED }

    public static class IceServer {
        public final String uri;
        public final String username;
        public final String password;

        public IceServer(String uri, String username, String password) {
            this.uri = uri;
            this.username = username;
            this.password = password;
        }

        @Override
        public String toString() {
            return uri + "[" + username + ":" + password + "]";
        }
    }

    public static class RTCConfiguration {
        public IceTransportsType iceTransportsType;
        public List<IceServer> iceServers;
        public BundlePolicy bundlePolicy;
        public RtcpMuxPolicy rtcpMuxPolicy;
        public TcpCandidatePolicy tcpCandidatePolicy;

        public RTCConfiguration(List<IceServer> iceServers) {
            this.iceTransportsType = IceTransportsType.ALL;
            this.bundlePolicy = BundlePolicy.BALANCED;
            this.rtcpMuxPolicy = RtcpMuxPolicy.NEGOTIATE;
            this.tcpCandidatePolicy = TcpCandidatePolicy.ENABLED;
            this.iceServers = iceServers;
        }
    }

    public interface Observer {
        void onSignalingChange(SignalingState newState);

        void onIceConnectionChange(IceConnectionState newState);

        void onIceConnectionReceivingChange(boolean receiving);

        void onIceGatheringChange(IceGatheringState newState);

        void onIceCandidate(IceCandidate candidate);

        void onAddStream(MediaStream stream);

        void onRemoveStream(MediaStream stream);

        void onDataChannel(DataChannel dataChannel);

        void onRenegotiationNeeded();
    }

    private static final SecureRandom random = new SecureRandom();
    private static final String TAG = "PeerConnection";

    private final ExecutorService signalingThread;
    private final Observer observer;
    private final RTCConfiguration config;
    private final String ufrag = randomToken(4);
    private final String pwd = randomToken(22);
    private final long sessionId = Math.abs(random.nextLong() >> 2);
    private int sessionVersion = 2;

    private volatile SessionDescription localDescription;
    private volatile SessionDescription remoteDescription;
    private volatile boolean closed;
    private SignalingState signalingState = SignalingState.STABLE;
    private IceConnectionState iceState = IceConnectionState.NEW;

    private ServerSocket listener;
    private volatile PeerLink link;
    private boolean connecting;
    private final List<InetSocketAddress> remoteCandidates = new CopyOnWriteArrayList<>();
    private final Map<String, DataChannel> channels = new ConcurrentHashMap<>();
    private volatile MediaStream remoteStream;

    /**
     * In this stub the constraints are ignored and the configuration's ICE servers and policies
     * change nothing, whereas the native engine applies them to candidate gathering and bundling.
     */
    PeerConnection(ExecutorService signalingThread, RTCConfiguration config, MediaConstraints constraints, Observer observer) {
        this.signalingThread = signalingThread;
        this.config = config;
        this.observer = observer;
    }

    // ------------------------------------------------------------------ offer / answer

    public void createOffer(final SdpObserver sdpObserver, final MediaConstraints constraints) {
        post(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    sdpObserver.onCreateFailure("PeerConnection is closed");
                    return;
                }
                List<String[]> sections = new ArrayList<>();
                // {media, mid, direction}
                if ("true".equals(constraints == null ? null : constraints.find("OfferToReceiveAudio"))) {
                    sections.add(new String[]{"audio", "audio", "recvonly"});
                }
                if ("true".equals(constraints == null ? null : constraints.find("OfferToReceiveVideo"))) {
                    sections.add(new String[]{"video", "video", "recvonly"});
                }
                // This stub always offers the data section, whereas the native engine adds it only
                // once a data channel has been created.
                sections.add(new String[]{"application", "data", null});
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.OFFER, buildSdp(sections, "actpass")));
            }
        });
    }

    public void createAnswer(final SdpObserver sdpObserver, MediaConstraints constraints) {
        post(new Runnable() {
            @Override
            public void run() {
                SessionDescription remote = remoteDescription;
                if (closed || remote == null || remote.type != SessionDescription.Type.OFFER) {
                    sdpObserver.onCreateFailure("CreateAnswer can't be called before SetRemoteDescription of an offer");
                    return;
                }
                List<String[]> sections = new ArrayList<>();
                for (String[] s : SdpText.sections(remote.description)) {
                    String direction = s[2];
                    if (direction != null) {
                        // Nothing is sent from this side: receive what the peer sends.
                        direction = ("sendonly".equals(direction) || "sendrecv".equals(direction)) ? "recvonly" : "inactive";
                    }
                    sections.add(new String[]{s[0], s[1], direction});
                }
                sdpObserver.onCreateSuccess(new SessionDescription(SessionDescription.Type.ANSWER, buildSdp(sections, "active")));
            }
        });
    }

    public void setLocalDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        post(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    sdpObserver.onSetFailure("PeerConnection is closed");
                    return;
                }
                if (sdp.type == SessionDescription.Type.ANSWER && (remoteDescription == null || remoteDescription.type != SessionDescription.Type.OFFER)) {
                    sdpObserver.onSetFailure("Called in wrong state: local answer without remote offer");
                    return;
                }
                if (!ufrag.equals(SdpText.attribute(sdp.description, "ice-ufrag"))) {
                    sdpObserver.onSetFailure("Local description was not created by this PeerConnection");
                    return;
                }
                localDescription = sdp;
                changeSignaling(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_LOCAL_OFFER : SignalingState.STABLE);
                sdpObserver.onSetSuccess();
                gather(sdp);
                maybeConnect();
            }
        });
    }

    public void setRemoteDescription(final SdpObserver sdpObserver, final SessionDescription sdp) {
        post(new Runnable() {
            @Override
            public void run() {
                if (closed) {
                    sdpObserver.onSetFailure("PeerConnection is closed");
                    return;
                }
                if (SdpText.attribute(sdp.description, "ice-ufrag") == null) {
                    sdpObserver.onSetFailure("Session description has no ice-ufrag");
                    return;
                }
                if (sdp.type == SessionDescription.Type.ANSWER && (localDescription == null || localDescription.type != SessionDescription.Type.OFFER)) {
                    sdpObserver.onSetFailure("Called in wrong state: remote answer without local offer");
                    return;
                }
                remoteDescription = sdp;
                changeSignaling(sdp.type == SessionDescription.Type.OFFER ? SignalingState.HAVE_REMOTE_OFFER : SignalingState.STABLE);
                for (String c : SdpText.candidates(sdp.description)) {
                    addCandidateAddress(c);
                }
                boolean sendsVideo = false;
                for (String[] s : SdpText.sections(sdp.description)) {
                    if ("video".equals(s[0]) && ("sendonly".equals(s[2]) || "sendrecv".equals(s[2]))) {
                        sendsVideo = true;
                    }
                }
                if (sendsVideo && remoteStream == null) {
                    MediaStream stream = new MediaStream("remote-stream");
                    stream.videoTracks.add(new VideoTrack("remote-video"));
                    remoteStream = stream;
                    observer.onAddStream(stream);
                }
                sdpObserver.onSetSuccess();
                maybeConnect();
            }
        });
    }

    public SessionDescription getLocalDescription() {
        return localDescription;
    }

    public SessionDescription getRemoteDescription() {
        return remoteDescription;
    }

    /**
     * Remote candidates are kept even before the remote description arrives; they are used once
     * both descriptions are set. False for a candidate line that can't be read.
     */
    public boolean addIceCandidate(IceCandidate candidate) {
        if (closed || candidate == null || !addCandidateAddress(candidate.sdp)) {
            return false;
        }
        post(new Runnable() {
            @Override
            public void run() {
                maybeConnect();
            }
        });
        return true;
    }

    /** Closes the link and the channels. No observer callback follows a close. */
    public void close() {
        if (closed) return;
        closed = true;
        signalingState = SignalingState.CLOSED;
        iceState = IceConnectionState.CLOSED;
        PeerLink l = link;
        link = null;
        if (l != null) l.close();
        synchronized (this) {
            if (listener != null) {
                try {
                    listener.close();
                } catch (IOException ignored) {
                }
                listener = null;
            }
        }
        for (DataChannel channel : channels.values()) {
            channel.changeState(DataChannel.State.CLOSED);
        }
        channels.clear();
    }

    /**
     * Here dispose only closes; the native call also frees the connection's native resources,
     * after which the object must not be used.
     */
    public void dispose() {
        close();
    }

    // ------------------------------------------------------------------ data channels

    boolean sendData(String label, boolean binary, byte[] data) {
        PeerLink l = link;
        if (l == null) return false;
        try {
            l.write(PeerLink.DATA, PeerLink.dataRecord(label, binary, data));
            return true;
        } catch (IOException e) {
            Logging.log(Logging.Severity.LS_WARNING, TAG, "send failed: " + e);
            return false;
        }
    }

    void closeChannel(String label) {
        channels.remove(label);
        PeerLink l = link;
        if (l != null) {
            try {
                l.write(PeerLink.CLOSE, PeerLink.utf8(label));
            } catch (IOException ignored) {
            }
        }
    }

    // ------------------------------------------------------------------ transport

    private void post(Runnable r) {
        signalingThread.execute(r);
    }

    private void changeSignaling(SignalingState state) {
        if (signalingState != state) {
            signalingState = state;
            observer.onSignalingChange(state);
        }
    }

    private void changeIce(IceConnectionState state) {
        if (!closed && iceState != state) {
            iceState = state;
            observer.onIceConnectionChange(state);
        }
    }

    /** Opens the listening socket once and reports it as this side's host candidate. */
    private void gather(SessionDescription local) {
        // A single loopback TCP address is gathered here, unlike the native engine, which gathers
        // over the device's interfaces and any configured STUN or TURN servers.
        synchronized (this) {
            if (listener != null || closed) return;
            try {
                listener = new ServerSocket(0, 4, InetAddress.getLoopbackAddress());
            } catch (IOException e) {
                Logging.log(Logging.Severity.LS_ERROR, TAG, "no local candidate: " + e);
                return;
            }
        }
        final ServerSocket server = listener;
        Thread accept = new Thread(new Runnable() {
            @Override
            public void run() {
                while (!closed) {
                    try {
                        Socket s = server.accept();
                        startLink(s);
                    } catch (IOException e) {
                        return;
                    }
                }
            }
        }, "webrtc-accept");
        accept.setDaemon(true);
        accept.start();
        observer.onIceGatheringChange(IceGatheringState.GATHERING);
        List<String[]> sections = SdpText.sections(local.description);
        String mid = sections.isEmpty() ? "0" : sections.get(0)[1];
        String line = "candidate:1 1 tcp 2122260223 " + server.getInetAddress().getHostAddress() + " "
                + server.getLocalPort() + " typ host tcptype passive generation 0 ufrag " + ufrag;
        observer.onIceCandidate(new IceCandidate(mid, 0, line));
        observer.onIceGatheringChange(IceGatheringState.COMPLETE);
    }

    private boolean addCandidateAddress(String line) {
        InetSocketAddress address = SdpText.candidateAddress(line);
        if (address == null) return false;
        if (!remoteCandidates.contains(address)) remoteCandidates.add(address);
        return true;
    }

    /** The offering side connects once both descriptions and a remote candidate are known. */
    private void maybeConnect() {
        // Only the offerer dials here, whereas in the native engine both ICE agents run
        // connectivity checks.
        if (closed || link != null || connecting || localDescription == null || remoteDescription == null
                || localDescription.type != SessionDescription.Type.OFFER || remoteCandidates.isEmpty()) {
            return;
        }
        connecting = true;
        changeIce(IceConnectionState.CHECKING);
        final List<InetSocketAddress> targets = new ArrayList<>(remoteCandidates);
        Thread t = new Thread(new Runnable() {
            @Override
            public void run() {
                for (InetSocketAddress target : targets) {
                    if (closed) return;
                    Socket s = new Socket();
                    try {
                        s.connect(target, 3000);
                        startLink(s);
                        return;
                    } catch (IOException e) {
                        Logging.log(Logging.Severity.LS_INFO, TAG, "candidate " + target + " failed: " + e);
                        try {
                            s.close();
                        } catch (IOException ignored) {
                        }
                    }
                }
                post(new Runnable() {
                    @Override
                    public void run() {
                        connecting = false;
                        if (link == null) changeIce(IceConnectionState.FAILED);
                    }
                });
            }
        }, "webrtc-connect");
        t.setDaemon(true);
        t.start();
    }

    /** Exchanges hellos on a fresh socket and, if the peer's ufrag matches, makes it the link. */
    private void startLink(Socket socket) {
        final PeerLink candidateLink;
        try {
            candidateLink = new PeerLink(socket);
            candidateLink.write(PeerLink.HELLO, PeerLink.utf8(ufrag));
            socket.setSoTimeout(5000);
            byte[] kind = new byte[1];
            byte[] hello = candidateLink.read(kind);
            socket.setSoTimeout(0);
            SessionDescription remote = remoteDescription;
            String expected = remote == null ? null : SdpText.attribute(remote.description, "ice-ufrag");
            if (kind[0] != PeerLink.HELLO || expected == null || !expected.equals(PeerLink.utf8(hello))) {
                candidateLink.close();
                return;
            }
        } catch (IOException e) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            return;
        }
        synchronized (this) {
            if (closed || link != null) {
                candidateLink.close();
                return;
            }
            link = candidateLink;
        }
        post(new Runnable() {
            @Override
            public void run() {
                connecting = false;
                changeIce(IceConnectionState.CHECKING);
                changeIce(IceConnectionState.CONNECTED);
                observer.onIceConnectionReceivingChange(true);
            }
        });
        candidateLink.startReading(new PeerLink.Handler() {
            @Override
            public void onRecord(byte kind, byte[] payload) {
                receive(kind, payload);
            }

            @Override
            public void onLinkClosed(IOException cause) {
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (link != candidateLink) return;
                        link = null;
                        for (DataChannel channel : channels.values()) {
                            channel.changeState(DataChannel.State.CLOSED);
                        }
                        channels.clear();
                        changeIce(IceConnectionState.DISCONNECTED);
                    }
                });
            }
        });
    }

    private void receive(byte kind, byte[] payload) {
        switch (kind) {
            case PeerLink.OPEN: {
                final String label = PeerLink.utf8(payload);
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (closed || channels.containsKey(label)) return;
                        DataChannel channel = new DataChannel(PeerConnection.this, label, DataChannel.State.OPEN);
                        channels.put(label, channel);
                        observer.onDataChannel(channel);
                    }
                });
                break;
            }
            case PeerLink.CLOSE: {
                final String label = PeerLink.utf8(payload);
                post(new Runnable() {
                    @Override
                    public void run() {
                        DataChannel channel = channels.remove(label);
                        if (channel != null) channel.changeState(DataChannel.State.CLOSED);
                    }
                });
                break;
            }
            case PeerLink.DATA: {
                int labelLength = ((payload[0] & 0xff) << 8) | (payload[1] & 0xff);
                final String label = new String(payload, 2, labelLength, java.nio.charset.StandardCharsets.UTF_8);
                final boolean binary = payload[2 + labelLength] != 0;
                final byte[] data = new byte[payload.length - 3 - labelLength];
                System.arraycopy(payload, 3 + labelLength, data, 0, data.length);
                post(new Runnable() {
                    @Override
                    public void run() {
                        DataChannel channel = channels.get(label);
                        if (channel != null) channel.receive(binary, data);
                    }
                });
                break;
            }
            case PeerLink.VIDEO: {
                MediaStream stream = remoteStream;
                if (stream == null || stream.videoTracks.isEmpty()) return;
                ByteBuffer b = ByteBuffer.wrap(payload);
                int width = b.getInt();
                int height = b.getInt();
                int ySize = width * height;
                int cSize = (width / 2) * (height / 2);
                if (width <= 0 || height <= 0 || payload.length != 8 + ySize + 2 * cSize) return;
                byte[][] planes = {new byte[ySize], new byte[cSize], new byte[cSize]};
                b.get(planes[0]);
                b.get(planes[1]);
                b.get(planes[2]);
                stream.videoTracks.get(0).deliver(width, height, new int[]{width, width / 2, width / 2}, planes);
                break;
            }
            default:
                break;
        }
    }

    private String buildSdp(List<String[]> sections, String setup) {
        String host = InetAddress.getLoopbackAddress().getHostAddress();
        StringBuilder sb = new StringBuilder();
        sb.append("v=0\r\n");
        sb.append("o=- ").append(sessionId).append(' ').append(sessionVersion++).append(" IN IP4 ").append(host).append("\r\n");
        sb.append("s=-\r\n");
        sb.append("t=0 0\r\n");
        sb.append("a=group:BUNDLE");
        for (String[] s : sections) sb.append(' ').append(s[1]);
        sb.append("\r\n");
        sb.append("a=msid-semantic: WMS\r\n");
        for (String[] s : sections) {
            if ("video".equals(s[0])) {
                sb.append("m=video 9 UDP/TLS/RTP/SAVPF 96 98 100\r\n");
            } else if ("audio".equals(s[0])) {
                sb.append("m=audio 9 UDP/TLS/RTP/SAVPF 111\r\n");
            } else {
                sb.append("m=application 9 DTLS/SCTP 5000\r\n");
            }
            sb.append("c=IN IP4 0.0.0.0\r\n");
            sb.append("a=ice-ufrag:").append(ufrag).append("\r\n");
            sb.append("a=ice-pwd:").append(pwd).append("\r\n");
            sb.append("a=setup:").append(setup).append("\r\n");
            sb.append("a=mid:").append(s[1]).append("\r\n");
            if ("video".equals(s[0])) {
                sb.append("a=").append(s[2]).append("\r\n");
                sb.append("a=rtcp-mux\r\n");
                sb.append("a=rtpmap:96 VP8/90000\r\n");
                sb.append("a=rtpmap:98 VP9/90000\r\n");
                sb.append("a=rtpmap:100 H264/90000\r\n");
                sb.append("a=fmtp:100 level-asymmetry-allowed=1;packetization-mode=1;profile-level-id=42e01f\r\n");
            } else if ("audio".equals(s[0])) {
                sb.append("a=").append(s[2]).append("\r\n");
                sb.append("a=rtcp-mux\r\n");
                sb.append("a=rtpmap:111 opus/48000/2\r\n");
            } else {
                sb.append("a=sctpmap:5000 webrtc-datachannel 1024\r\n");
            }
        }
        return sb.toString();
    }

    private static String randomToken(int length) {
        String chars = "abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ0123456789+/";
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) sb.append(chars.charAt(random.nextInt(chars.length())));
        return sb.toString();
    }
}
