/*
 * Plain-text message tagged user. Its toString shows the full text, unlike ChunkMessage, which
 * hides its data.
 */
package com.evtetec.hrp2p;

public class UserMessage extends Message2 {
    String text;

    public UserMessage(String message) {
        super(MessageType.user);
        this.text = message;
    }

    @Override
    public String toString() {
        return "UserMessage{" +
                "message='" + text + '\'' +
                '}';
    }
}
