// Stand-in (plain replacement) for the native WebRTC engine's SdpObserver: results of
// createOffer/createAnswer and setLocal/RemoteDescription.
package org.webrtc;

public interface SdpObserver {
    void onCreateSuccess(SessionDescription sdp);

    void onSetSuccess();

    void onCreateFailure(String error);

    void onSetFailure(String error);
}
