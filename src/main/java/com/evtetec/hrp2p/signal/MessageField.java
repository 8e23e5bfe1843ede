/*
 * Constant names are used verbatim as JSON keys via name(), so renaming one changes the wire
 * format.
 */
package com.evtetec.hrp2p.signal;

enum MessageField {
    type,
    candidate,
    sdpMid,
    sdpMLineIndex,
    device_id,
    sdp,
    role,
    user_code,
    token,
    iceServers,
    urls,
    user_id,
    peer_id,
    group_id,
    id,
    peers,
}
