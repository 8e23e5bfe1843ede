// Part of the org.webrtc stand-in (plain replacement for the native engine): reads the few SDP
// items the stand-in needs (session or first ice-ufrag, media sections with mid and direction,
// candidate lines and their host addresses).
package org.webrtc;

import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

class SdpText {
    /** The first "a=name:value" value, or null. */
    static String attribute(String sdp, String name) {
        String prefix = "a=" + name + ":";
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith(prefix)) return line.substring(prefix.length()).trim();
        }
        return null;
    }

    /** {media, mid, direction (null for application)} per m= section, in order. */
    static List<String[]> sections(String sdp) {
        List<String[]> result = new ArrayList<>();
        String[] current = null;
        for (String line : sdp.split("\r?\n")) {
            line = line.trim();
            if (line.startsWith("m=")) {
                String media = line.substring(2).split(" ")[0];
                current = new String[]{media, String.valueOf(result.size()), "application".equals(media) ? null : "sendrecv"};
                result.add(current);
            } else if (current != null) {
                if (line.startsWith("a=mid:")) {
                    current[1] = line.substring(6).trim();
                } else if (current[2] != null && (line.equals("a=sendrecv") || line.equals("a=sendonly")
                        || line.equals("a=recvonly") || line.equals("a=inactive"))) {
                    current[2] = line.substring(2);
                }
            }
        }
        return result;
    }

    /** The candidate attributes carried inside a description. */
    static List<String> candidates(String sdp) {
        List<String> result = new ArrayList<>();
        for (String line : sdp.split("\r?\n")) {
            if (line.startsWith("a=candidate:")) result.add(line.substring(2).trim());
        }
        return result;
    }

    /**
     * The address of a "candidate:foundation component transport priority address port typ ..."
     * line, or null when it can't be read.
     */
    static InetSocketAddress candidateAddress(String line) {
        if (line == null) return null;
        line = line.trim();
        if (line.startsWith("a=")) line = line.substring(2);
        if (!line.startsWith("candidate:")) return null;
        String[] parts = line.split("\\s+");
        if (parts.length < 8 || !"typ".equals(parts[6])) return null;
        try {
            int port = Integer.parseInt(parts[5]);
            if (port <= 0 || port > 65535) return null;
            return new InetSocketAddress(parts[4], port);
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
