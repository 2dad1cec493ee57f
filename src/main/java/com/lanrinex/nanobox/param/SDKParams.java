/*
 * Wraps the loaded Properties object with lookups that return "" for an absent key.
 */
package com.lanrinex.nanobox.param;

import java.util.Properties;

/**
 * The channel parameters read from the assets file developer_config.properties.
 */
public class SDKParams {

    private Properties properties;

    public SDKParams(Properties properties) {
        this.properties = properties;
    }

    public String getString(String key) {
        return properties.getProperty(key, "");
    }

    public int getInt(String key) {
        // Throws NumberFormatException when the key is absent, because "" cannot be parsed. Spaces
        // around the value are trimmed first, so " 42 " gives 42.
        return Integer.parseInt(getString(key).trim());
    }
}
