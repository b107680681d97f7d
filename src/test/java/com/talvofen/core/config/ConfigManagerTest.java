/*
 * Checks the lookup order: the file value, then a system property that overrides it, then defaults
 * for a key found in neither place.
 */
package com.talvofen.core.config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import org.junit.After;
import org.junit.Test;

public class ConfigManagerTest {

    /**
     * Removing the property keeps the override from leaking into other tests.
     */
    @After
    public void clear() {
        System.clearProperty("ebean.db.username");
    }

    @Test
    public void systemPropertyBeatsFileAndAbsentKeyGivesDefault() {
        // Expects the test class path's config.properties to map this key to root.
        assertEquals("root", ConfigManager.getStr("ebean.db.username", "x"));
        System.setProperty("ebean.db.username", "other");
        assertEquals("other", ConfigManager.getStr("ebean.db.username", "x"));
        assertEquals(7, ConfigManager.getInt("absent.key", 7));
        assertFalse(ConfigManager.getBol("absent.key"));
    }
}
