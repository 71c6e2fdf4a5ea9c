package config;

import com.bumptech.glide.Callback;

/** Runnable whose kind 1 tells the callback that the config loaded. */
public final class ConfigTask implements Runnable {
    private final Callback callback;
    private final int kind;

    public ConfigTask(Callback callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        // Other kinds do nothing; success runs on whichever thread runs this task.
        if (kind == 1) callback.success();
    }
}
