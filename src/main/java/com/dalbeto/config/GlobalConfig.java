package com.dalbeto.config;

import java.util.HashMap;
import java.util.Map;

/**
 * One process-wide key/value store held in memory (values last until the process ends).
 */
public class GlobalConfig {

    private static final Map<String, String> VALUES = new HashMap<>();

    /**
     * Stores value under key (null is stored as "").
     */
    public static void set(String key, String value) {
        synchronized (VALUES) {
            VALUES.put(key, value == null ? "" : value);
        }
    }

    /**
     * The value under key, or "" when it was never set.
     */
    public static String get(String key) {
        synchronized (VALUES) {
            String value = VALUES.get(key);
            return value == null ? "" : value;
        }
    }
}
