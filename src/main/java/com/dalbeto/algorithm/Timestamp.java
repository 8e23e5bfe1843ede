package com.dalbeto.algorithm;

/**
 * Time stamps for requests.
 */
public class Timestamp {

    /** The current time in milliseconds since 1970-01-01 UTC. */
    public static long now() {
        return System.currentTimeMillis();
    }
}
