/*
 * Reads string, int, long and boolean settings by checking a JVM system property first, then
 * config.properties, loaded once when the class initializes, then the caller's default. The typed
 * getters turn their default into text, run it through the same string lookup and parse whatever
 * comes back.
 */
package com.talvofen.core.config;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

/**
 * Settings from config.properties on the class path, loaded once; a JVM system property of the
 * same key takes precedence.
 */
public class ConfigManager {

    private static final Properties props = new Properties();

    static {
        try (InputStream in = ConfigManager.class.getClassLoader().getResourceAsStream("config.properties")) {
            // A missing resource leaves the table empty, so every key falls back to a system
            // property or the default.
            if (in != null) {
                props.load(in);
            }
        } catch (IOException e) {
            throw new IllegalStateException("config.properties cannot be read", e);
        }
    }

    public static String getStr(String key, String def) {
        // The inner lookup runs first and supplies the fallback, so a system property wins over
        // the file, and the file wins over def.
        return System.getProperty(key, props.getProperty(key, def));
    }

    public static int getInt(String key, int def) {
        // A value that is not a valid int, from either source, throws NumberFormatException rather
        // than returning def.
        return Integer.parseInt(getStr(key, String.valueOf(def)));
    }

    public static long getLong(String key, long def) {
        return Long.parseLong(getStr(key, String.valueOf(def)));
    }

    public static boolean getBol(String key, boolean def) {
        // Any text other than "true", ignoring case, parses as false.
        return Boolean.parseBoolean(getStr(key, String.valueOf(def)));
    }

    public static boolean getBol(String key) {
        return getBol(key, false);
    }
}
