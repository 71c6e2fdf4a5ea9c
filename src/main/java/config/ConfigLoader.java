package config;

import bean.Config;

import java.io.File;
import java.nio.file.Files;

import org.json.JSONObject;

import prefs.Setting;

/** Loads the config JSON and keeps the Config in use. */
public class ConfigLoader {
    public final Events events;
    public Config config;
    public JSONObject json;

    public ConfigLoader(Events events) {
        this.events = events;
    }

    /** Parses the file as JSON when it exists. */
    public void load(File file) throws Exception {
        // A missing file leaves json unchanged; text that is not a JSON object throws.
        if (file.exists()) json = new JSONObject(new String(Files.readAllBytes(file.toPath()), "UTF-8"));
    }

    public void apply(Config config) {
        this.config = config;
    }

    /** Records index as the active cached config. */
    public static void activate(int index) {
        // Stored as a string because Setting only writes strings.
        Setting.put("config_index", String.valueOf(index));
    }

    public interface Events {
        void onLoaded();
    }
}
