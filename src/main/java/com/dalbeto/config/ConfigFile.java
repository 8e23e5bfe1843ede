package com.dalbeto.config;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * A key/value store kept in one file (java.util.Properties text in UTF-8). The file is read when
 * the store is made, and every put writes the file at once, so values survive a restart and other
 * instances on the same path see them when they are made.
 */
public class ConfigFile {

    private final File file;
    private Properties values;

    public ConfigFile(String path) {
        file = new File(path);
        values = load(file);
    }

    /**
     * The value under key, or "" when the key was never set.
     */
    public String get(String key) {
        String value = values.getProperty(key);
        return value == null ? "" : value;
    }

    /**
     * Stores value (null is stored as "") under key and writes the file; a failed write is logged.
     * The file is read again first, so keys that another instance wrote in the meantime are kept.
     */
    public void put(String key, String value) {
        values = load(file);
        values.setProperty(key, value == null ? "" : value);
        file.getAbsoluteFile().getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(file)) {
            values.store(new OutputStreamWriter(out, StandardCharsets.UTF_8), null);
        } catch (IOException e) {
            Log.w("ConfigFile", "cannot write " + file, e);
        }
    }

    private static Properties load(File file) {
        Properties properties = new Properties();
        if (file.isFile()) {
            try (InputStream in = new FileInputStream(file)) {
                properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            } catch (IOException | IllegalArgumentException e) {
                // An unreadable file counts as empty.
            }
        }
        return properties;
    }
}
