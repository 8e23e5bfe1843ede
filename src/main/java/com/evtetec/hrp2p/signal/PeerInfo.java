/*
 * Peer id with a role string; equality and hash use only id, so a set holds one entry per id and
 * lookups ignore role.
 */
package com.evtetec.hrp2p.signal;

public class PeerInfo {
    public String id;

    public String role;

    public PeerInfo(String id, String role) {
        this.id = id;
        this.role = role;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        PeerInfo peerInfo = (PeerInfo) o;

        // Two null ids count as equal.
        return id != null ? id.equals(peerInfo.id) : peerInfo.id == null;

    }

    @Override
    public int hashCode() {
        return id != null ? id.hashCode() : 0;
    }
}
