// Stand-in (plain replacement) for the native WebRTC engine's SessionDescription: an offer or
// answer and its SDP text.
package org.webrtc;

public class SessionDescription {
    public enum Type {
        OFFER, PRANSWER, ANSWER;

        public String canonicalForm() {
            return name().toLowerCase();
        }
    }

    public final Type type;
    public final String description;

    public SessionDescription(Type type, String description) {
        this.type = type;
        this.description = description;
    }

    @Override
    public String toString() {
        return "SessionDescription{" + type.canonicalForm() + ", " + description.length() + " chars}";
    }
}
