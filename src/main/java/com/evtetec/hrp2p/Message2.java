/*
 * Base message holding only its MessageType, which each subclass sets in its constructor.
 */
package com.evtetec.hrp2p;

public class Message2 {
    MessageType type;

    public Message2(MessageType type) {
        this.type = type;
    }

    @Override
    public String toString() {
        return "Message{type=" + type + '}';
    }
}
