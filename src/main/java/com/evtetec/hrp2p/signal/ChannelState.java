/*
 * States for JsonSignalChannel's state field, which its constructor sets to NEW.
 */
package com.evtetec.hrp2p.signal;

enum ChannelState{
    NEW,
    CONNECTED,
    CLOSED,
    ERROR
}
