package utils;

import android.widget.Toast;

import com.fongmi.android.tv.App;

public final class Notify {
    public static void show(String text) {
        // Uses the application context, so no activity is needed.
        Toast.makeText(App.instance, text, Toast.LENGTH_SHORT).show();
    }

    /** The string resource filled with the error's message. */
    public static String getError(int resId, Throwable e) {
        // The error's message fills the resource's first format argument.
        return App.instance.getString(resId, e.getMessage());
    }
}
