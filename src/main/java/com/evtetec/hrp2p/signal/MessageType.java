package com.evtetec.hrp2p.signal;

/**
 * Constant names are sent and matched as the type field, so they must match the server's strings
 * exactly.
 */
enum MessageType {
    get_config,
    callee_arrived,
    new_description,
    new_ice_candidate,
    join, // "role" with 0:leader 1:peer, role will change after set_leader
    set_leader,
    app_leaving,
    whoami,
    group_peers
}
