/*
 * Payload kinds of a SignalMessage: session description or ICE candidate.
 */
package com.evtetec.hrp2p.signal;

public enum SignalMessageType {
    sdp,  // offer/answer
    candidate
}
