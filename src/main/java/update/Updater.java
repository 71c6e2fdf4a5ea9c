package update;

import android.app.Activity;
import android.app.AlertDialog;

import utils.Download;

/** Prompts for an app update and follows its download. */
public class Updater implements Download.Callback {
    public boolean dev;
    private AlertDialog dialog;

    public void show(Activity activity, String name, String desc) {
        // Each call replaces the reference, so dismiss() closes only the latest dialog.
        dialog = new AlertDialog.Builder(activity).setTitle(name).setMessage(desc).show();
    }

    public void dismiss() {
        // Needs show() first; dialog stays null until then.
        dialog.dismiss();
    }
}
