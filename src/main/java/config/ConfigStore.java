/*
 * Reads the "config_url" setting, which is empty when unset; Holder creates one shared instance
 * when first used.
 */
package config;

import prefs.Setting;

/** The config address in use. */
public final class ConfigStore {
    public String current() {
        return Setting.getString("config_url", "");
    }

    public static final class Holder {
        public static final ConfigStore INSTANCE = new ConfigStore();
    }
}
