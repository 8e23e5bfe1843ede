/*
 * Group membership states that RtcEngine and RejoinTask use to control delayed rejoins.
 */
package com.evtetec.hrp2p;

enum JoinState {
    left, joined, rejoining
}
