package config;

import com.bumptech.glide.f_2;

/** Runnable whose kind 1 tells the callback that the config loaded. */
public final class ConfigTask implements Runnable {
    private final f_2 callback;
    private final int kind;

    public ConfigTask(f_2 callback, int kind) {
        this.callback = callback;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) callback.a();
    }
}
