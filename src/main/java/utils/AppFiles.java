package utils;

import com.fongmi.android.tv.App;

import java.io.File;

public final class AppFiles {
    /** The cached config file with this index. */
    public static File config(int index) {
        // Index 0 gives config_0.json in the app's files directory.
        return new File(App.instance.getFilesDir(), "config_" + index + ".json");
    }
}
