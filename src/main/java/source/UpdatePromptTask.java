/*
 * Holds an updater, an activity and an update's name and description; running it calls the
 * updater's show with them only when kind is 1, and otherwise does nothing.
 */
package source;

import android.app.Activity;

import update.Updater;

/** Runnable whose kind 1 shows the update prompt. */
public final class UpdatePromptTask implements Runnable {
    private final Updater updater;
    private final Activity activity;
    private final String name;
    private final String desc;
    private final int kind;

    public UpdatePromptTask(Updater updater, Activity activity, String name, String desc, int kind) {
        this.updater = updater;
        this.activity = activity;
        this.name = name;
        this.desc = desc;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (kind == 1) updater.show(activity, name, desc);
    }
}
