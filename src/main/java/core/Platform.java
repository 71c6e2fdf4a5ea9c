package core;

import android.os.Build;

import java.util.Locale;

public final class Platform {
    public static final int sdkInt = Build.VERSION.SDK_INT;

    public static String formatInvariant(String format, Object... args) {
        return String.format(Locale.US, format, args);
    }
}
