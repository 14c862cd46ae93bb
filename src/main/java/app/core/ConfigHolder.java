/*
 * Mutable holder for a single ConfigEntry reference, initially null.
 */
package app.core;

public final class ConfigHolder {
    public ConfigEntry config;
}
